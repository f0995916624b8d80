/*
 * Lists the activities of one brand for the current member and opens an activity's detail when it
 * is tapped. onCreate reads the brand id and the serialized MemberBrand from the intent, then
 * builds the list with BrandActivityAdapter over the shared activities list, then requests the
 * activities once. The callback parses the response's data string as a JSON array of BrandActivity
 * and refills that list in place. The MemberBrand is only passed on to the detail screen.
 */
package com.brarorex.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.brand.adapter.BrandActivityAdapter;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.BrandActivity;
import com.brarorex.vo.MemberBrand;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌会员活动
 */
public class BrandActivityActivity extends BaseFragment implements
		View.OnClickListener {

	private Context mContext;

	private ListView listView;
	
	private String brandId;

	private BrandActivityAdapter adapter;
	
	/**
	 * Same list instance handed to BrandActivityAdapter, so it must be mutated in place and never
	 * reassigned.
	 */
	private ArrayList<BrandActivity> activities = new ArrayList<BrandActivity>();
	
	/**
	 * Forwarded with each tap to BrandActivityDetailActivity, which reads the brand name from it.
	 */
	private MemberBrand memberBrand;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activity);
		mContext = this;
		brandId = getIntent().getStringExtra("brandId");
		memberBrand = (MemberBrand) getIntent().getSerializableExtra("memberBrand");
		initViews();
		setListeners();
		// 获取品牌会员活动
		loadActivities();
	}

	/**
	 * 获取品牌会员活动列表
	 */
	private void loadActivities() {
		
		String memberId = new UserDao(this).queryValue(ConfigKeys.crmMemberId);
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.url = "https://www.shop.example/api/brandMemPermission/activity/activityListForCustomer";
		HashMap<String, String> params = new HashMap<String, String>();
		// The request pairs the brand from the intent with the stored CRM member id.
		params.put("brandId", brandId);
		params.put("memberId", memberId);
		requestConfig.params = params;
		requestConfig.parser = new BaseReqParse();
		sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BaseReq>() {

			@Override
			public void onResult(BaseReq result, boolean fromCache) {
				// Cleared first, so a null or non-success response shows an empty list.
				activities.clear();
				if(result != null) {
					if(result.getResult() == 1) {
						// The response data is a JSON string, and parseArray turns it into
						// BrandActivity objects before they are appended.
						ArrayList<BrandActivity> temp = (ArrayList<BrandActivity>) JSON.parseArray(result.getData(), BrandActivity.class);
						activities.addAll(temp);
					}
				}

				adapter.notifyDataSetChanged();
			}
		});
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("所有活动");
		ImageView msgCenter = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgCenter));
		findViewById(R.id.back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_activity);
		adapter = new BrandActivityAdapter(this, activities);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), BrandActivityDetailActivity.class);
				// billNo identifies the activity for the detail request, and memberBrand travels
				// alongside it.
				intent.putExtra("billNo", activities.get(position).getBillNo());
				intent.putExtra("memberBrand", memberBrand);
				
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} 
	}
	
}
