/*
 * Shows one brand activity's detail: a read count, the shop name after the brand name, and an HTML
 * description in a WebView. onCreate reads billNo and the serialized MemberBrand from the intent.
 * initViews then writes the brand name into the name view, and loadDetail requests the detail by
 * billNo. showDetail fills the views from the parsed ActivityDetail, so initViews must run first
 * to set readCountText and webView.
 */
package com.brarorex.ui.brand;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.ActivityDetail;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.MemberBrand;

import java.util.HashMap;

/**
 * 品牌会员活动详情
 */
public class BrandActivityDetailActivity extends BaseFragment implements
		View.OnClickListener {

	private Context mContext;
	
	private TextView readCountText;
	
	private WebView webView;
	
	private MemberBrand memberBrand;
	
	private String billNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_actvity_detail);
		mContext = this;
		
		billNo = getIntent().getStringExtra("billNo");
		memberBrand = (MemberBrand) getIntent().getSerializableExtra("memberBrand");
		
		initViews();
		loadDetail();
	}

	/**
	 * 获取品牌会员活动详情
	 */
	private void loadDetail() {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.url = "https://www.shop.example/api/miniapp/activityDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("billNo", billNo);
		requestConfig.params = params;
		requestConfig.parser = new BaseReqParse();
		sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BaseReq>() {

			@Override
			public void onResult(BaseReq result, boolean fromCache) {
				// A null or non-success response leaves the screen as initViews set it up.
				if(result != null) {
					if(result.getResult() == 1) {
						// 请求成功
						ActivityDetail activityDetail = JSON.parseObject(result.getData(), ActivityDetail.class);
						// The data string is parsed as one ActivityDetail JSON object and handed
						// to showDetail.
						showDetail(activityDetail);
					}
				}
			}
		});		
		
	}

	/**
	 * 显示活动详情
	 */
	private void showDetail(ActivityDetail activityDetail) {
		if(activityDetail == null) {
			return;
		}
		readCountText.setText("阅读人数：" + activityDetail.getReadCount());
		
		TextView nameText = ((TextView) findViewById(R.id.tv_name));
		
		// Appends to the brand name set in initViews, so the text reads brand name, four spaces,
		// then shop name.
		nameText.append("    " + activityDetail.getShopName());
		
		if(activityDetail.getActivityDesc() != null) {
			// The description markup is rendered directly as UTF-8 HTML instead of being loaded
			// from a URL. A null description leaves the WebView empty.
			webView.loadDataWithBaseURL("", activityDetail.getActivityDesc(), "text/html", "UTF-8", "");
		}
		
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("活动详情");
		ImageView msgCenter = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgCenter));
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_name)).setText(memberBrand.getBrandName());
		readCountText = (TextView) findViewById(R.id.tv_num);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} 
	}
	
}
