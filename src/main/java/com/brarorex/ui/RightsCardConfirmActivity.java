/*
 * Confirms the purchase of a rights card. The card detail JSON from the starting intent and the
 * member level from stored user info are sent in a checkout request. Its reply fills the name,
 * price and expiry views and only then arms the confirm button. Confirming posts a submit-order
 * request with the checkout price. An accepted order opens the payment screen with the order code
 * and amount. Checkout is requested again on every resume, so the figures are rebuilt when the
 * user comes back to this page.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.RightCheckOutParse;
import com.brarorex.parse.RightSubmitOrderParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.RightCardDetail;
import com.brarorex.vo.RightCheckOut;
import com.brarorex.vo.RightSubmitOrder;
import com.brarorex.vo.UserInfo;

import java.math.BigDecimal;
import java.util.HashMap;

/**
  *权益卡下单
  */
public class RightsCardConfirmActivity extends BaseFragment implements View.OnClickListener{
 
	/** 用户昵称 */
	private TextView nameView;
	/** 用户账号 */
	private TextView phoneView;
	/** 权益卡价格 */
	private TextView priceView;
	/** 权益卡有效期 */
	private TextView deadlineView;
	/** 确认 */
	private Button confirmButton;
	/**
	 * Raw total from checkout in the smallest currency unit. It is shown divided by 100, but
	 * submitOrder sends it unchanged and it is passed on as the payment amount.
	 */
	private String price;				//权益卡价格（接口返回)
	
	private UserDao prefsStore;
	/** 权益卡详细信息（intent传入） */
	private RightCardDetail cardDetail = null;
	
	private final int defaultType = 1;
	private String userLevel;           //会员等级
	private String memo;				//提交订单时的memo字段内容
	private String reCode; 				//会员推荐码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plus_confirm_order);
		prefsStore = new UserDao(this);
		String userSvrInfo = prefsStore.queryValue(ConfigKeys.userInfoKey);
		// A null parse result means there is no usable stored profile, so the page warns and
		// closes instead of ordering without a member level.
		UserInfo userInfo = JSON.parseObject(userSvrInfo, UserInfo.class);
		if (userInfo != null)
			userLevel = userInfo.getCrmMemberLevel();
		else {
			ToastUtil.show(getApplicationContext(),"会员卡异常，请联系客服处理账号问题");
			finish();
		}
		// This must run before onResume, because requestCheckout reads the cardDetail, reCode and
		// memo values it sets.
		parseIntentJson();
	
		init();
	}
	
	  /**
	   * Runs every time the page comes to the front, including the return from the payment screen,
	   * so the views and the button listener come from a fresh checkout reply.
	   */
	  @Override
	  protected void onResume() {
	    super.onResume();
	    //获取界面数据
	    requestCheckout();
	  }

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		ImageView imgTag = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(), imgTag));
		((TextView) findViewById(R.id.title)).setText("确认下单");
	    nameView = (TextView) findViewById(R.id.tv_name);
	    phoneView = (TextView) findViewById(R.id.tv_phone);
	    priceView = (TextView) findViewById(R.id.tv_price);
	    deadlineView = (TextView) findViewById(R.id.tv_deadline);
	    confirmButton = (Button) findViewById(R.id.btn_confirm);
	    // The button stays inert until showCheckout has a reply and a price to send.
	    confirmButton.setClickable(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}

	/**解析intent中的信息*/
	private void parseIntentJson(){
		Intent intent = getIntent();
		// Without a json extra every parsed field stays null, and requestCheckout then stops at
		// its null check.
		if(intent.hasExtra("json")) {		//解析json
			String jsonStr = intent.getStringExtra("json");
			Log.e("json", jsonStr);
			try {
				cardDetail = JSON.parseObject(jsonStr, RightCardDetail.class);
				// The same text is parsed again as a generic object to read the age and reCode
				// keys directly. A missing key becomes an empty string.
				JSONObject jsonObj = JSON.parseObject(jsonStr);
				if(jsonObj.containsKey("age")){
					memo = jsonObj.getString("age");
				} else {
					memo = "";
				}
				
				if(jsonObj.containsKey("reCode")){
					reCode = jsonObj.getString("reCode");
				} else {
					reCode = "";
				}
			} catch (Exception e) {
				// Any parse failure leaves cardDetail null, which requestCheckout reports as a
				// data error without sending a request.
				cardDetail = null;
			}
		}
		return;
	}
	
/** 权益卡下单（获取确认界面内容） */
	private void requestCheckout(){
		if(cardDetail == null){
			ToastUtil.show(getApplicationContext(),"数据错误，请退出重试");
			return;
		}
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/rightsOrder/checkout";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rightsCardId",cardDetail.getId());           //权益卡ID
		params.put("num", cardDetail.getSingleLimit());			 //数量
		params.put("payMode","2");                               //支付方式
		params.put("reCode",""+reCode);							 //推荐人
		params.put("userLevel",userLevel);
		config.params = params;
		config.parser = new RightCheckOutParse();
		
		sendRequestWithLoading(1, true, config,new ResultCallback<RightCheckOut>(){
			@Override
			public void onResult(RightCheckOut result, boolean hasLocal) {
				// A null reply is reported as a network problem. On the first load the confirm
				// button then stays disabled, because showCheckout is never reached.
				if(null != result){
					showCheckout(result);
				}else{
					ToastUtil.show(RightsCardConfirmActivity.this.getApplicationContext(), "当前网络不稳定");
				}
			}
		});
	}
	
	private void showCheckout(RightCheckOut result){
		nameView.setText(""+result.getName());
		price = result.getTotalPrice();
		// Example: a totalPrice of "12990" is divided to 129.9 and shown as ￥129.9, while price
		// keeps "12990" for the order request.
		if(!StringUtils.isEmpty(price)) {
			// 接口价格以分为单位
			BigDecimal disPrice = (new BigDecimal(price))
					.divide(new BigDecimal("100"));
			priceView.setText("￥"+disPrice);
		}
		
		if(!StringUtils.isEmpty(result.getEndTime())) {
			deadlineView.setText("购买立即生效，有效期至"+result.getEndTime());
		}		
		phoneView.setText(prefsStore.queryValue(ConfigKeys.mobileKey));
		// Each successful checkout replaces the click listener, so a tap triggers a single
		// submitOrder call.
		confirmButton.setClickable(true);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 submitOrder();
			}
		});
	}
 	
/** 权益卡下单（获取支付界面内容） */
	private void submitOrder(){
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/rightsOrder/submitOrder";
		HashMap<String, String> params = new HashMap<>();
		 params.put("rightsCardId",cardDetail.getId());		  //权益卡ID
		 params.put("num", cardDetail.getSingleLimit());	  //权益卡数量
		 params.put("payMode","2");						      //支付方式
		 params.put("price",price);							  //支付总额
		 params.put("isSale",cardDetail.getIsSale());		  //是否可销售
		 params.put("memo", memo);							  //推荐码memo
		 params.put("reCode", ""+reCode);					  //会员推荐码
		 params.put("userLevel",userLevel);					  //会员等级
		config.params = params;
		config.parser = new RightSubmitOrderParse();
		
		sendRequestWithLoading(1, true, config,new ResultCallback<RightSubmitOrder>(){
			@Override
			public void onResult(RightSubmitOrder result, boolean hasLocal) {
				if(null != result){
					// Only a result code of 1 counts as an accepted order. Any other code shows
					// the server message and stays on this page.
					if(result.getResult() == 1) {
						Intent intent = new Intent(getApplicationContext(), RightCardPayActivity.class);
						intent.putExtra("orderCode", result.getOrderCode());
					
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("orderCode", result.getOrderCode());
						// The payment screen receives the same raw total string that was sent in
						// the order request.
						jsonObj.put("amount", price);
					
						intent.putExtra("json", jsonObj.toJSONString());
						startActivity(intent);
					} else {
						ToastUtil.show(getApplicationContext(),result.getMsg());
					}
				}else{
					ToastUtil.show(RightsCardConfirmActivity.this.getApplicationContext(), "当前网络不稳定");
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only the back control is routed here. The confirm button has its own listener, set in
		// showCheckout.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
