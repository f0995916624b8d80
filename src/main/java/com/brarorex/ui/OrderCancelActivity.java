/*
 * Lets the user pick one reason for cancelling the order named by the "orderId" intent extra and
 * submits it after a confirmation dialog. loadReasons fills the shared reasons list that
 * ReasonAdapter draws. Checking a row stores its position in selectedIndex and redraws the list,
 * so only that row stays checked. toConfirm reads selectedIndex to pick the reason text. A
 * response with code 1 sets RESULT_OK and closes the screen.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.CancelReasonParse;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.CancelReason;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderCancelActivity extends BaseFragment implements View.OnClickListener {

	private Context mContext;
	private String orderId;
	private ListView reasonList;
	private ReasonAdapter reasonAdapter;
	private ArrayList<String> reasons = new ArrayList<String>();
	/**
	 * -1 means no reason has been checked yet; otherwise it is a position in reasons.
	 */
	private int selectedIndex = -1;
	private ConfirmDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order);
		mContext = this;
		Intent intent = this.getIntent();
		orderId = intent.getStringExtra("orderId");
		// initViews must run before loadReasons, because the reasons callback notifies
		// reasonAdapter.
		initViews();
		loadReasons();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * 确认按钮点击，弹窗确认后提交取消申请
	 * 
	 * @param v
	 */
	public void toConfirm(View v) {
		// Without a checked reason the dialog is never shown and nothing is sent.
		if (selectedIndex == -1) {
			ToastUtil.showToast(getApplicationContext(), "请选择原因");
			return;
		}
		dialog = new ConfirmDialog(this);
		dialog.setButtonTexts("取消", "确定");
		dialog.showNoticeHtml("您确定申请取消订单吗？");
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				RequestConfig requestConfig = new RequestConfig();
				requestConfig.url = "https://www.shop.example/api/applyOrderCancel";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("orderId", orderId);
				// The reason is sent as its display text, looked up by the checked position.
				params.put("reason", reasons.get(selectedIndex));
				requestConfig.params = params;
				requestConfig.parser = new BaseReqParse();
				sendRequestWithLoading(1, true,
						requestConfig, new ResultCallback<BaseReq>() {
							@Override
							public void onResult(BaseReq req,
									boolean isError) {
								// Only code 1 shows the message and closes with RESULT_OK. A null
								// or other response leaves the screen open with no message.
								if (req != null && req.getCode() == 1) {
									ToastUtil.showToast(
											getApplicationContext(),
											req.getMsg());
									setResult(RESULT_OK);
									finish();
								}
							}
						});
				// The dialog is dismissed right after the request is sent, without waiting for its
				// result.
				dialog.dismiss();
			}


			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 加载原因
	 */
	private void loadReasons() {

		RequestConfig requestConfig = new RequestConfig();
		requestConfig.url = "https://www.shop.example/api/applyOrderCancel/reason";
		requestConfig.parser = new CancelReasonParse();
		sendRequestWithLoading(0, true, requestConfig,
				new ResultCallback<CancelReason>() {
					@Override
					public void onResult(CancelReason req, boolean isError) {
						// The list is emptied before the response is checked, so a failed load
						// shows no reasons.
						reasons.clear();
						if (req != null && req.getReason() != null) {
							reasons.addAll(req.getReason());
						}
						reasonAdapter.notifyDataSetChanged();
					}
				});
	}

	// 初始化控件
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("选择取消原因");
		ImageView tipsView = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn)
				.setOnClickListener(
						new MessageBadgeClickListener(
								getApplicationContext(), tipsView));
		findViewById(R.id.back).setOnClickListener(this);

		reasonList = (ListView) findViewById(R.id.lv_reason);
		reasonAdapter = new ReasonAdapter();
		reasonList.setAdapter(reasonAdapter);
	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	class ReasonAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (reasons != null) {
				return reasons.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (reasons != null) {
				return reasons.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ReasonViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ReasonViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.item_reason, null);
				viewHolder.reasonCheckBox = (CheckBox) view.findViewById(R.id.cb_reason);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ReasonViewHolder) view.getTag();
			}
			
			viewHolder.reasonCheckBox.setText(" " + reasons.get(position));
			// The old listener is removed before setChecked. Otherwise, on a recycled row, the
			// listener left from the previous position would fire and overwrite selectedIndex. For
			// example, a view reused from row 2 for row 5 would set selectedIndex back to 2.
			viewHolder.reasonCheckBox.setOnCheckedChangeListener(null);
			if (selectedIndex == position) {
				viewHolder.reasonCheckBox.setChecked(true);
			} else {
				viewHolder.reasonCheckBox.setChecked(false);
			}

			viewHolder.reasonCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Only a check updates selectedIndex. The redraw then unchecks every
							// other row, which keeps a single choice.
							if (isChecked) {
								selectedIndex = position;
								ReasonAdapter.this.notifyDataSetChanged();
							}
						}
			});

			return view;
		}

	}

	class ReasonViewHolder {
		CheckBox reasonCheckBox;
	}

}
