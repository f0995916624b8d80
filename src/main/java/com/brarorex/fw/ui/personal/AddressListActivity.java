/*
 * Shows the user's saved addresses in a list and reloads them from the server each time the screen
 * resumes. From this screen the user can edit, delete or add an address. getNetData clears
 * addressList, fills it from the response and notifies the adapter, so the adapter must exist
 * before the first load; onCreate builds it before onResume runs. A delete first asks for
 * confirmation, then sends the address id and reloads the list on success. Editing and adding open
 * NewAddressActivity, and coming back triggers onResume, which fetches the list again.
 */
package com.brarorex.fw.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.fw.model.parse.PostBaseParse;
import com.brarorex.fw.model.parse.order.FwAddressesParse;
import com.brarorex.fw.model.vo.PostBase;
import com.brarorex.fw.model.vo.order.FwAddress;
import com.brarorex.fw.model.vo.order.FwAddresses;
import com.brarorex.fw.net.BaseUrl;
import com.brarorex.fw.net.RequestVo;
import com.brarorex.fw.ui.BaseActivity;
import com.brarorex.fw.ui.adapter.AddressEditAdapter;
import com.brarorex.fw.view.DialogAsk;
import com.brarorex.ui.R;
import com.brarorex.wm.overall.interfaces.AskListener;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.view.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表管理界面
 * 
 */

public class AddressListActivity extends BaseActivity {

	/**
	 * The list handed to the adapter; it is only cleared and refilled in place, never reassigned,
	 * and each change is followed by notifyDataSetChanged.
	 */
	private List<FwAddress> addressList = new ArrayList<FwAddress>();
	private TextView title;
	private ListView listview;
	private AddressEditAdapter adapter;
	private WaitingDialog wd;
	/**
	 * Kept as a field so the confirm callback can dismiss it; every delete tap replaces it with a
	 * new dialog.
	 */
	private DialogAsk dialog;
	private AddressEditAdapter.FwAddressListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_activity_address);
		getIntents();
		wd = new WaitingDialog(this);
		// init must run before initListView, because initListView sets the adapter on listview,
		// which init looks up.
		init();
		initListView();
	}

	/**
	 * Rows are emptied and the adapter notified before the request, so old rows vanish while
	 * loading; a null response leaves the list empty.
	 */
	private void getNetData() {
		wd.show();
		addressList.clear();
		adapter.notifyDataSetChanged();
		RequestVo reqVo = new RequestVo();
		reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.userAddress;
		reqVo.parserJson = new FwAddressesParse();
		getDataFromServer(0, reqVo,
				new DataCallback<FwAddresses>() {

					@Override
					public void processData(FwAddresses paramObject,
							boolean paramBoolean) {
						wd.dismiss();
						if (paramObject != null) {
							if ("success".equals(paramObject.getStatus())) {
								if (paramObject.getData() != null && paramObject.getData().size() > 0) {
									addressList.addAll(paramObject.getData());
								}else {
									ToastUtil.show(getApplicationContext(), "暂无地址");
								}
								
								
							} else {
								ToastUtil.show(getApplicationContext(),
										paramObject.getStatus_info());
							}
						}
						// Runs in every branch, including a null response, so the view always
						// matches addressList after a load.
						adapter.notifyDataSetChanged();
					}

				});
	}

	private void initListView() {
		listener = new AddressEditAdapter.FwAddressListener() {

			@Override
			public void edit(FwAddress address) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(), NewAddressActivity.class);
				i.putExtra("address", address);
				startActivity(i);
			}

			@Override
			public void delete(final FwAddress address) {
				AskListener askListener = new AskListener() {

					@Override
					public void confirm() {
						deleteAddress(address);
						dialog.dismiss();
					}

					@Override
					public void cancel() {
					}
				};
				dialog = new DialogAsk(AddressListActivity.this, askListener);
				dialog.setBtnText("取消", "删除");
				dialog.setTitleText("确认删除该地址吗？");
				dialog.show();
			}

		};
		adapter = new AddressEditAdapter(this, addressList, listener);
		listview.setAdapter(adapter);
	}

	/**
	 * 删除地址
	 */
	private void deleteAddress(FwAddress address) {
		wd.show();
		RequestVo reqVo = new RequestVo();
		// The same endpoint used for listing, with the id as a query parameter, e.g. id 7 gives
		// userAddress?id=7.
		reqVo.requestUrl = BaseUrl.baseurl
				+ BaseUrl.userAddress
				+ "?id="
				+ address.getId();
		reqVo.parserJson = new PostBaseParse();

		getDataFromServer(3, reqVo, new DataCallback<PostBase>() {

			@Override
			public void processData(PostBase paramObject, boolean paramBoolean) {
				wd.dismiss();
				if (paramObject != null) {
					if ("success".equals(paramObject.getStatus())) {
						// The whole list is reloaded rather than the row being removed locally, so
						// it reflects the server's state.
						getNetData();
						ToastUtil.show(getApplicationContext(), "删除成功");
					} else {
						ToastUtil.show(getApplicationContext(),
								paramObject.getStatus_info());
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// NewAddressActivity is started without asking for a result and onActivityResult only
		// calls super, so this reload is what shows added or edited addresses.
		getNetData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
	}

	public void cancel(View v) {
		finish();
	}

	/**
	 * 新增地址
	 */
	public void toNewAdd(View v) {
		Intent i = new Intent();
		i.setClass(this, NewAddressActivity.class);
		startActivity(i);
	}

	private void init() {
		title = (TextView) findViewById(R.id.tv_fw_title);
		title.setText("我的地址");
		listview = (ListView) findViewById(R.id.lv_address);
	}

	private void getIntents() {
		
	}

	

}
