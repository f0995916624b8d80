/*
 * Lists the user's delivery addresses and lets a tapped one be changed or deleted through a popup.
 * A tap stores the row in current and shows the popup. Delete posts the id at once. Change first
 * opens the area picker for a result, then posts an edit that keeps current's contact and street
 * text but takes the new city and district from the returned extras. Both actions go through
 * sendAndReload, which toasts the reply and refetches the whole list on success. The user id is
 * read once in onCreate and used by every request.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.BaseEntity;
import com.brarorex.wm.model.parse.person.AllAddressParse;
import com.brarorex.wm.model.parse.person.DeleteAddParse;
import com.brarorex.wm.model.parse.person.EditAddressParse;
import com.brarorex.wm.model.vo.person.Address;
import com.brarorex.wm.model.vo.person.AllAddress;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.PopupAddress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址管理：列出送餐地址；点击地址弹出修改/删除，修改时重新选择城市区域
 */
public class MyAddressActivity extends BaseActivity {

	/**
	 * Request code checked in onActivityResult so that only the area picker's reply leads to an
	 * edit.
	 */
	private static final int REQ_AREA = 1;

	private ListView lv_address;
	private ArrayList<Address> addresses = new ArrayList<Address>();
	private AddressAdapter adapter;
	private PopupAddress popupAddress;
	/**
	 * Set on each row tap and never cleared, so it still names the tapped address when delete runs
	 * or the picker returns.
	 */
	private Address current;// 正在操作的地址
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wm_activity_my_address);
		userId = MySharedPreferences.getString(getApplicationContext(), MySharedPreferences.userId, "");
		((TextView) findViewById(R.id.title)).setText("地址管理");
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_address = (ListView) findViewById(R.id.lv_address);
		adapter = new AddressAdapter();
		lv_address.setAdapter(adapter);

		// Built once and reused for every row; its two callbacks act on whichever address current
		// holds.
		popupAddress = new PopupAddress(this);
		popupAddress.setPopuListner(new PopupAddress.PopupListener() {
			@Override
			public void fixAdd() {
				popupAddress.dismiss();
				Intent i = new Intent(MyAddressActivity.this, AddAddressAreaActivity.class);
				startActivityForResult(i, REQ_AREA);
			}

			@Override
			public void deleteAdd() {
				popupAddress.dismiss();
				deleteAddress();
			}
		});
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				current = addresses.get(position);
				// Anchors the popup to the tapped row: the x offset lines up the right edges, and
				// the negative height lifts it onto the row itself. For example, a 720-wide row
				// with a 200-wide popup gives x = 520.
				popupAddress.showAsDropDown(view, view.getWidth() - popupAddress.getWidth(), -view.getHeight());
			}
		});
		// Loaded only here, so later changes appear through the reload after a successful edit or
		// delete.
		getAddressList();
	}

	private void getAddressList() {
		RequestVo reqVo = new RequestVo();
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("userid", userId);
		reqVo.reqMap = hm;
		reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.getAllAdd;
		reqVo.parserJson = new AllAddressParse();
		getDataFromServer(1, reqVo, new DataCallback<AllAddress>() {
			@Override
			public void processData(AllAddress allAddress, boolean paramBoolean) {
				if (paramBoolean) {
					if ("1".equals(allAddress.getResult())) {
						// Refilling in place keeps the adapter's list reference valid; null data
						// leaves the list empty.
						addresses.clear();
						if (allAddress.getData() != null) {
							addresses.addAll(allAddress.getData());
						}
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.show(getApplicationContext(), allAddress.getMsg());
					}
				}
			}
		});
	}

	private void deleteAddress() {
		RequestVo reqVo = new RequestVo();
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("userid", userId);
		// Needs a row to have been tapped first, since current is set only in the item click
		// handler.
		hm.put("id", current.getId());
		reqVo.reqMap = hm;
		reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.delAddr;
		reqVo.parserJson = new DeleteAddParse();
		sendAndReload(reqVo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An edit is sent only when all four conditions hold: this request code, a confirmed
		// result, a returned intent, and a previously tapped address. A cancelled picker changes
		// nothing.
		if (requestCode == REQ_AREA && resultCode == RESULT_OK && data != null && current != null) {
			RequestVo reqVo = new RequestVo();
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("userid", userId);
			hm.put("id", current.getId());
			// Contact and street fields are resent unchanged from current, so only the city and
			// district differ from the stored record.
			hm.put("user_name", current.getUser_name());
			hm.put("tel", current.getTel());
			// Extras are read by these four keys, and a missing key puts null into the form.
			hm.put("city_id", data.getStringExtra("cityId"));
			hm.put("city_name", data.getStringExtra("cityName"));
			hm.put("area_id", data.getStringExtra("areaId"));
			hm.put("area_name", data.getStringExtra("areaName"));
			hm.put("delivery_address", current.getDelivery_address());
			reqVo.reqMap = hm;
			reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.editAdd;
			reqVo.parserJson = new EditAddressParse();
			sendAndReload(reqVo);
		}
	}

	/**
	 * Shared by delete and edit: on a flagged reply the server message is toasted, and only result
	 * "1" triggers a full list refetch so the rows reflect the change.
	 */
	private void sendAndReload(RequestVo reqVo) {
		getDataFromServer(1, reqVo, new DataCallback<BaseEntity>() {
			@Override
			public void processData(BaseEntity entity, boolean paramBoolean) {
				if (paramBoolean) {
					ToastUtil.show(getApplicationContext(), entity.getMsg());
					if ("1".equals(entity.getResult())) {
						getAddressList();
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "MyAddressActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "MyAddressActivity");
		super.onPause();
		StatService.onPause(this);
	}

	class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MyAddressActivity.this, R.layout.wm_item_address, null);
			}
			Address address = addresses.get(position);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			tv_name.setText(address.getUser_name());
			tv_phone.setText(address.getTel());
			// Joins the city, district and street with single spaces, for example "CityA DistrictB
			// Street 1"; an unset part prints as "null".
			tv_address.setText(address.getCity_name() + " " + address.getArea_name() + " "
					+ address.getDelivery_address());
			return convertView;
		}
	}
}
