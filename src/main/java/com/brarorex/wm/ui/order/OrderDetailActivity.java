/*
 * Shows one order's details and offers one action button, for paying or for posting a review.
 * onCreate reads the saved user id and the order id from the launching intent, then binds the
 * views. Each onResume, or the refresh handler, builds a request from both ids and passes it to
 * getDataFromServer. The callback switches between the loading, error and content views, and on
 * result "1" fills the fields, the food list and the button. The click handler picks the next
 * screen from the button's current label and the payment id captured when the button was set.
 */
package com.brarorex.wm.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.parse.order.OrderDetailParse;
import com.brarorex.wm.model.vo.order.OrderDetail;
import com.brarorex.wm.model.vo.order.OrderDetailNet;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.util.DateUtils;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.OrderStatusUtil;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.ui.adapter.OrderDetailFoodAdapter;
import com.brarorex.wm.ui.main.AddShowActivity;
import com.brarorex.wm.ui.pay.PayAliActivity;
import com.brarorex.wm.ui.pay.PayUPAcitvity;

import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity{
	
	/**
	 * Request code for the UnionPay screen; onActivityResult handles only this code.
	 */
	private final int REQ_CODE_UPPAY = 4;
	
	private final int ALIPAY = 1;  
	
	private RelativeLayout rly_loading,errorView;
	
	private ScrollView scr_main;
	
	private LinearLayout rly_btn;
	
	private TextView tv_order_num,tv_order_date,tv_order_provider,tv_order_status,tv_name,tv_phone,
			tv_address,tv_price,tv_order_time,tv_yunfei,tv_youhui;
	
	private ListView lv_food;
	
	private Button btn1,btn2;
	
	/**
	 * Defaults to an empty string so the request carries "" rather than null when no user id is
	 * saved.
	 */
	private String userId = "";
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		userId =MySharedPreferences.getString(getApplicationContext(), MySharedPreferences.userId,"");
		
		// Must run before onResume, because setPostData reads orderId; a missing extra leaves it
		// null.
		this.getIntents();
		
		this.init();
		
	}
	@Override
	protected void onResume() {
		Log.i("速购私厨", "OrderDetailActivity");
		super.onResume();
		StatService.onResume(this);
		// The order is reloaded on every resume, so coming back from a payment or review screen
		// shows the current status.
		this.getOrderDetail();
	}
	
	/**
	 * Takes a View so it can serve as a layout onClick handler, like cancel below.
	 */
	public void refresh(View v){
		this.getOrderDetail();
	}
	private void getOrderDetail() {
		RequestVo reqVo = setPostData();
		getNetData(reqVo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Intent is null when the payment screen closes without data; results other than the three
		// labels below show no toast.
		if(requestCode==REQ_CODE_UPPAY && intent!=null){
            String result=intent.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) { // 支付成功单笔数据
            	ToastUtil.show(getApplicationContext(), "支付成功");
            } else if (result.equalsIgnoreCase("fail")) {
            	ToastUtil.show(getApplicationContext(), "支付失败！");
            } else if (result.equalsIgnoreCase("cancel")) {
            	ToastUtil.show(getApplicationContext(), "您取消了支付");
            }
        }
	}
	protected void getNetData(RequestVo reqVo) {
		// Content and buttons stay hidden while loading, so stale data is not shown during a
		// reload.
		rly_loading.setVisibility(View.VISIBLE);
		scr_main.setVisibility(View.GONE);
		rly_btn.setVisibility(View.GONE);
		getDataFromServer(1, reqVo, new DataCallback<OrderDetailNet>() {

			@Override
			public void processData(OrderDetailNet orderDetailNet, boolean paramBoolean) {
				rly_loading.setVisibility(View.GONE);
				// A false flag shows the error view; the content remains hidden until a later load
				// succeeds.
				if(!paramBoolean){
					errorView.setVisibility(View.VISIBLE);
				}
				else {
					errorView.setVisibility(View.GONE);
					// Only result "1" counts as success; otherwise the server message is toasted
					// and the content stays hidden.
					if (orderDetailNet.getResult().equals("1")) {
						OrderDetail orderDetail = orderDetailNet.getData();
						setSuccess(orderDetail);
					}else{
						ToastUtil.show(getApplicationContext(), orderDetailNet.getMsg());
					}
				}
			}
		});
		
	}
	
	private void setSuccess(OrderDetail orderDetail) {
		rly_btn.setVisibility(View.VISIBLE);
		scr_main.setVisibility(View.VISIBLE);
		
		String stamp = orderDetail.getCreate_date();
		// The same formatted string feeds both the order time line and the order date line.
		String dateS = DateUtils.formatDate(DateUtils.normalizeTimestamp(stamp),10);
		tv_order_time.setText(dateS+"订餐");
		tv_order_num.setText("订单编号："+orderDetail.getOrder_code());
		tv_order_date.setText("下单日期："+dateS);
		String status = OrderStatusUtil.getOrderStatusFrontName(orderDetail.getOrder_status_id());
		// Html.fromHtml colours only the status name, not the label before it.
		tv_order_status.setText(Html.fromHtml("订单状态：<font color=\"#f75f22\">"+status+"</font>"));
		
		tv_name.setText("联  系  人："+orderDetail.getUser_name());
		tv_phone.setText("联系电话："+orderDetail.getTel());
		tv_address.setText(orderDetail.getCity_name()+" "+orderDetail.getArea_name()+" "+orderDetail.getDelivery_address());

		tv_price.setText(Html.fromHtml("支付金额：<font color='#F75F22'>￥"+orderDetail.getNeed_pay()+"</font>"));

		tv_yunfei.setText("￥"+orderDetail.getShipping_fee());
		tv_youhui.setText("-￥"+orderDetail.getYh());


		// 分组4的菜品显示商户自己的名称
		if(orderDetail.getSku_order().get(0)!=null && "4".equals(orderDetail.getSku_order().get(0).getGroup_id())){
			tv_order_provider.setText("商户名称："+orderDetail.getProvider_name());
		}
		else{
			tv_order_provider.setText("商户名称：速购私厨");
		}
		
		
		OrderDetailFoodAdapter adapter = new OrderDetailFoodAdapter(orderDetail.getSku_order(), this);
		lv_food.setAdapter(adapter);
		
		this.setButton(orderDetail.getOrder_status_id(),orderDetail.getOrder_pay_id(),orderDetail.getIs_share());
	}
	/**
	 * The literal 00 is the integer zero. Example: status 0 with payId 1 or 4 shows "去支付"; status
	 * 20 with isShow 0 shows "去晒单"; status 10 hides the button; other statuses leave it as it
	 * already was.
	 */
	private void setButton(final int orderStatus,final int payId,final int isShow) {
		

		if(orderStatus==00){// 未支付

			if(payId==1||payId==4){// 可执行支付
				btn1.setText("去支付");
				btn1.setVisibility(View.VISIBLE);
			}
		}
		else if(orderStatus==20){
			if(isShow==0){
				btn1.setText("去晒单");
				btn1.setVisibility(View.VISIBLE);
			}
			else{
				btn1.setVisibility(View.GONE);
			}
		}
		else if(orderStatus==10){
			btn1.setVisibility(View.GONE);
		}

		// The listener is replaced on every successful load, and payId is the value captured for
		// this load.
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The branch depends on the label text, so the labels set above and the check
				// below must match.
				String btnWord = btn1.getText().toString().trim();

				if ("去支付".equals(btnWord)) {
					if (payId == 1) {
						Intent i = new Intent();
						i.putExtra("orderId", orderId);
						i.setClass(getApplicationContext(), PayAliActivity.class);
						// Alipay's request code is not checked in onActivityResult, so no toast
						// follows; the reload on resume shows the new status.
						startActivityForResult(i, ALIPAY);
					}
					else if(payId==4){// 银联
						Intent i = new Intent();
						i.putExtra("orderId", orderId);
						i.setClass(getApplicationContext(), PayUPAcitvity.class);
						startActivityForResult(i, REQ_CODE_UPPAY);
					}
				}
				else{
					// Any label other than "去支付" opens the review screen, started without waiting
					// for a result.
					Intent i = new Intent();
					i.setClass(getApplicationContext(), AddShowActivity.class);
					i.putExtra("orderId", orderId);
					startActivity(i);
					
				}
				
			}
		});


	}
	/**
	 * Sends the user and order ids under the keys "userid" and "orderid" to the order detail URL,
	 * with OrderDetailParse set as the response parser.
	 */
	private RequestVo setPostData() {
		RequestVo reqVo = new RequestVo();
		HashMap<String, String> hm = new HashMap<String, String>();
		
		hm.put("userid", userId);
		hm.put("orderid", orderId);
		
		reqVo.reqMap = hm;
		reqVo.requestUrl = BaseUrl.baseurl+BaseUrl.getOrderDetail;
		reqVo.parserJson = new OrderDetailParse();
		return reqVo;
	}
	public void cancel(View v){
    	this.finish();
    }
	private void init() {
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_price = (TextView) findViewById(R.id.tv_price);
		rly_btn = (LinearLayout) findViewById(R.id.rly_btn);
		scr_main = (ScrollView) findViewById(R.id.scr_main);
		errorView = (RelativeLayout) findViewById(R.id.rly_error);
		rly_loading = (RelativeLayout) findViewById(R.id.rel_loading);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		
		tv_order_provider= (TextView) findViewById(R.id.tv_order_provider);
		lv_food = (ListView) findViewById(R.id.mlv_food);
		btn1 = (Button) findViewById(R.id.btn_order1);
		btn2 = (Button) findViewById(R.id.btn_order2);
		
		// Both buttons start hidden; only setButton can reveal btn1.
		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
	}
	private void getIntents() {
		Intent intent = this.getIntent();
		orderId = intent.getStringExtra("orderId");
	}
	@Override
	protected void onPause() {
		Log.i("速购私厨", "OrderDetailActivity");
		super.onPause();
		// Paired with StatService.onResume so the statistics service can track time spent on this
		// screen.
		StatService.onPause(this);
	}
	
	
	
}
