/*
 * Collects a district, a detailed address and a phone number, either to create a new address or to
 * change the one passed in the "address" extra. submit checks the inputs in order and stores the
 * trimmed values in fields. postAddressData then calls newAddress or editAddress, depending on
 * whether getIntents found an address to edit. Both send address, phone and city_id to the
 * userAddress endpoint and finish with RESULT_OK when the status is "success". An edit with
 * nothing changed finishes without any request.
 */
package com.brarorex.fw.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.fw.model.parse.PostBaseParse;
import com.brarorex.fw.model.vo.PostBase;
import com.brarorex.fw.model.vo.order.FwAddress;
import com.brarorex.fw.model.vo.personal.District;
import com.brarorex.fw.net.BaseUrl;
import com.brarorex.fw.net.RequestVo;
import com.brarorex.fw.ui.BaseActivity;
import com.brarorex.fw.view.DistrictDialog;
import com.brarorex.ui.R;
import com.brarorex.wm.overall.app.InputFilters;
import com.brarorex.util.CommonUtil;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.view.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新增和编辑地址
 * 
 */

public class NewAddressActivity extends BaseActivity {

	private TextView title, right_btn;
	private FwAddress editingAddress;// 现在正在编辑的地址
	private TextView tv_district;
	private EditText tv_address, tv_phone;
	private String cityId;// 城市id
	/**
	 * Filled only in submit, so newAddress and editAddress rely on submit having run first.
	 */
	private String district, address, phone;// 区域，地址，电话 用来保存当前输入数据，比对是否发生了更改
	private WaitingDialog wd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_new_address);
		getIntents();
		// Backing out or calling cancel(View) reports RESULT_CANCELED; only a successful save or
		// an unchanged edit replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);// 默认返回值为取消
		wd = new WaitingDialog(this);
		init();
		// In edit mode cityId starts as the address's own city id, so an untouched district still
		// compares equal in editAddress and is sent unchanged.
		if (editingAddress != null) {
			cityId = editingAddress.getCity_id();
			setAddData();
		}
	}

	/**
	 * 设置数据
	 */
	private void setAddData() {
		tv_district.setText(editingAddress.getCity_name());
		tv_address.setText(editingAddress.getAddress());
		tv_phone.setText(editingAddress.getPhone());
	}

	/**
	 * 提交地址修改或者新增地址动作
	 */
	private void postAddressData() {
		wd.show();
		if (editingAddress == null) {// 新增地址
			newAddress();
		} else {// 编辑修改地址信息
			editAddress();
		}

	}

	private void editAddress() {
		// Compares the stored address with the trimmed inputs from submit; if all three match, no
		// request is sent and the screen reports success at once.
		if(editingAddress.getCity_id().equals(cityId) && editingAddress.getAddress().equals(address) && editingAddress.getPhone().equals(phone)){
			wd.dismiss();
			ToastUtil.show(getApplicationContext(), "提交成功");
			setResult(RESULT_OK);// 返回值为确定,此时数据未更改
			finish();
		} else {// 数据有更改
			RequestVo reqVo = new RequestVo();
			// The id in the query string selects the address to update; newAddress posts to the
			// same path without an id.
			reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.userAddress
					+ "?id=" + editingAddress.getId();
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("address", address);// 详细地址
			hm.put("phone", phone);// 电话
			hm.put("city_id", cityId);// 城市id
			reqVo.reqMap = hm;
			reqVo.parserJson = new PostBaseParse();
			getDataFromServer(1, reqVo,
					new DataCallback<PostBase>() {

						@Override
						public void processData(PostBase paramObject,
								boolean paramBoolean) {
							wd.dismiss();
							// On a null response only the waiting dialog closes, and the user
							// stays on the form with the inputs intact.
							if (paramObject != null) {
								if ("success".equals(paramObject.getStatus())) {
									setResult(RESULT_OK);// 返回值为确定
									finish();
								} else {
									ToastUtil.show(getApplicationContext(),
											paramObject.getStatus_info());
								}
							}
						}

					});
		}
	}

	private void newAddress() {
		RequestVo reqVo = new RequestVo();
		reqVo.requestUrl = BaseUrl.baseurl+BaseUrl.userAddress;
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("address", address);// 详细地址
		hm.put("phone", phone);// 电话
		hm.put("city_id", cityId);// 城市id
		reqVo.reqMap = hm;
		reqVo.parserJson = new PostBaseParse();
		getDataFromServer(1, reqVo,
				new DataCallback<PostBase>() {

					@Override
					public void processData(PostBase paramObject,
							boolean paramBoolean) {
						wd.dismiss();
						if (paramObject != null) {
							if ("success".equals(paramObject.getStatus())) {
								setResult(RESULT_OK);// 返回值为确定
								finish();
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

	public void chooseDistrict(View v) {
		// The choices are built here on each tap with two fixed entries, ids "1" and "2"; the
		// chosen id becomes cityId and is sent as city_id.
		List<District> districtList = new ArrayList<District>();
		District district1 = new District();
		district1.setId("1");
		district1.setName("桥东区");
		District district2 = new District();
		district2.setId("2");
		district2.setName("桥西区");
		districtList.add(district1);
		districtList.add(district2);

		DistrictDialog.DistrictListener listener = new DistrictDialog.DistrictListener() {

			@Override
			public void onDistrictChoose(String districtName, String districtId) {
				// The label and cityId are updated together, so the shown district and the id that
				// is sent stay in step.
				tv_district.setText(districtName);
				cityId = districtId;
			}
		};

		DistrictDialog dialog = new DistrictDialog(this, districtList, listener);
		dialog.show();
	}

	public void submit(View v) {
		// The checks run in order: district, address, phone not empty, then phone format; the
		// first failure shows a toast and returns before anything is sent.
		district = tv_district.getText().toString().trim();
		if (district == null || "".equals(district)) {
			ToastUtil.show(this, "请选择区域");
			return;
		}
		address = tv_address.getText().toString().trim();
		if (address == null || "".equals(address)) {
			ToastUtil.show(this, "请输入地址");
			return;
		}
		phone = tv_phone.getText().toString().trim();
		if (phone == null || "".equals(phone)) {
			ToastUtil.show(this, "请输入手机号");
			return;
		} else if (!CommonUtil.isValidMobiNumber(phone)) {
			ToastUtil.show(this, "您输入的手机号码格式不正确！");
			return;
		}
		postAddressData();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tv_fw_title);
		title.setText("新增地址");
		right_btn = (TextView) findViewById(R.id.right_bnttext);
		right_btn.setText("完成");

		tv_district = (TextView) findViewById(R.id.tv_district);
		tv_address = (EditText) findViewById(R.id.edt_address);
		tv_phone = (EditText) findViewById(R.id.edt_phone);
		
		tv_address.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Fires whenever an edit leaves exactly 50 characters, which is the cap set by the
				// LengthFilter below.
				if(s.length()==50){
					ToastUtil.show(getApplicationContext(), "您已输入50个字");
				}
				
			}
		});
		// LengthFilter(50) caps the address at 50 characters; AddressFilter is applied before it
		// in the filter array.
		tv_address.setFilters(new InputFilter[]{new InputFilters.AddressFilter(getApplicationContext()), new InputFilter.LengthFilter(50)});
	}

	private void getIntents() {
		Intent i = getIntent();
		// If this extra is absent, editingAddress stays null and the screen works in add mode.
		if (i.hasExtra("address")) {
			editingAddress = (FwAddress) i.getSerializableExtra("address");
		}
	}

	

}
