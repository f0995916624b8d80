/*
 * Shows a member's points totals above a list of points records. init binds the views and attaches
 * the adapter to the records list. Each onResume starts two requests: loadRebateRule fills three
 * total fields, and loadScoreRecords refills the list. For the record reply, a return code of "1"
 * is needed before rows are added; any other code shows the server's message as a toast.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.MemberRecordAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.IntegralrebateActiviteParse;
import com.brarorex.parse.MemberCardRecordParse;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.IntegralRebateActivite;
import com.brarorex.vo.MemberRecord;
import com.brarorex.vo.MemberRecordItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户积分明细
 */
public class MemberScoreListActivity extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backButton;
	private TextView titleView;
	private RelativeLayout rightButton;
	private ImageView tipsImage;
	private TextView lastYearView;
	private TextView currentYearView;
	private TextView unusableView;
	private ListView scoreList;
	/**
	 * Shared with the adapter, so it is only ever cleared and refilled in place.
	 */
	private List<MemberRecordItem> records = new ArrayList<MemberRecordItem>();
	private MemberRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_score_list);
		init();
	}

	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("积分明细");
		scoreList = (ListView) findViewById(R.id.lv_member_score);
		currentYearView = (TextView) findViewById(R.id.thisyear_tv_rebateexchange);
		lastYearView = (TextView) findViewById(R.id.lastyear_tv_rebateexchange);
		unusableView = (TextView) findViewById(R.id.unuse_tv_rebateexchange);

		adapter = new MemberRecordAdapter(getApplicationContext(), records);
		scoreList.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate fetches both again each time the screen becomes
		// visible.
		loadRebateRule();
		loadScoreRecords();
	}

	/**
	 * 加载积分明细数据
	 */
	private void loadScoreRecords() {
		// Emptying the list before the request keeps old rows from showing while new ones load,
		// and covers every reply that adds nothing.
		records.clear();
		adapter.notifyDataSetChanged();

		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		String url = "https://www.store.example/api/V3.1/getScoreRecord";
		config.url = url;
		config.params = params;
		config.parser = new MemberCardRecordParse();
		sendRequest(1, true, config, new ResultCallback<MemberRecord>() {
			@Override
			public void onResult(MemberRecord result, boolean cache) {
				if (result != null) {
					// A null result or empty return code leaves the list empty. Code "1" with data
					// fills it, and code "1" without data shows the no-records toast.
					if (!TextUtils.isEmpty(result.getReturn_code())) {
						if (result.getReturn_code().equals("1")) {
							if (result.getData_list() != null) {
								records.clear();
								records.addAll(result.getData_list());
							} else {
								ToastUtil.show(MemberScoreListActivity.this, "暂无积分明细");
							}
						} else {
							ToastUtil.show(MemberScoreListActivity.this, result.getReturn_message());
						}
					}
				}
				// Runs on every path, including a null result, so the view always matches the list
				// after the reply.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 加载积分规则信息
	 */
	private void loadRebateRule() {
		RequestConfig config = new RequestConfig();
		String url = "https://www.store.example/api/pointpay/getrule";

		config.url = url;
		config.parser = new IntegralrebateActiviteParse();
		sendRequest(0, true, config, new ResultCallback<IntegralRebateActivite>() {
			@Override
			public void onResult(IntegralRebateActivite result, boolean cache) {
				if (result != null) {


					// Each total is written only when non-empty, so a missing value keeps the
					// view's earlier text.
					if (!TextUtils.isEmpty(result.getAmountHistory())) {
						lastYearView.setText(result.getAmountHistory());
					}

					if (!TextUtils.isEmpty(result.getAmountCurrent())) {
						currentYearView.setText(result.getAmountCurrent());
					}

					if (!TextUtils.isEmpty(result.getAmountUsable())) {
						unusableView.setText(result.getAmountUsable());
					}
				}
			}
		});
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is handled here, because the right button has its own listener from
		// init.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}
}
