/*
 * Lists the user's orders under three filter tabs and reloads the list every time the screen
 * resumes. Tapping a row opens SelfOrderDetailActivity for that order. The adapter's action
 * callbacks either start a WeChat payment through the goPay request or open the QR code screen.
 * orderId is shared state: payOrder and onQrcode set it, and openQrCode reads it, including after
 * a WeChat result arrives under request code 11.
 */
package com.brarorex.selfpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.selfpay.activity.adapter.OrderListAdapter;
import com.brarorex.selfpay.model.OrderListResult;
import com.brarorex.selfpay.data.model.OrderSummary;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.selfpay.parser.OrderListParser2;
import com.brarorex.selfpay.parser.PaymentParser;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class SelfOrderListActivity extends BaseFragment implements View.OnClickListener {

	private RelativeLayout backView, rightBtn;
	private TextView titleText;
	private TextView allTab;
	private TextView	uncheckedTab;
	private TextView	unpaidTab;
	private ListView lv_order;
	private OrderListAdapter orderAdapter;
	private ArrayList<OrderSummary> orders = new ArrayList<OrderSummary>();

	private ImageView tipsImage;
	private String orderId;
	/**
	 * Appended as-is to the list URL. An empty string requests every order.
	 */
	private String filterQuery = "";
	/**
	 * Set when a list request starts and cleared in its callback. select ignores tab taps in
	 * between so that two loads do not fill the list at the same time.
	 */
	private boolean isLoading = false;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_activity_orderlist);

        init();
    }

    private void init() {

		// 标题和返回按钮
		backView = (RelativeLayout) findViewById(R.id.back);
		backView.setOnClickListener(this);
		rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
		tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtn.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),
				tipsImage));
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("订单列表");

		lv_order = (ListView) findViewById(R.id.lv_order);
		orderAdapter = new OrderListAdapter(this, orders);
		lv_order.setAdapter(orderAdapter);

        orderAdapter.setActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onPay(OrderSummary order) {
                payOrder(order);
            }

            @Override
            public void onQrcode(OrderSummary order) {
                orderId = order.getOrderId();
                openQrCode();
            }
        });

		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), SelfOrderDetailActivity.class);
				// No header view is added to this list, so the click position indexes orders
				// directly.
				intent.putExtra("orderId", orders.get(position).getOrderId());
				startActivity(intent);

			}
		});

		allTab = (TextView) findViewById(R.id.tv_all);
		uncheckedTab = (TextView) findViewById(R.id.tv_uncheck);
		unpaidTab = (TextView)findViewById(R.id.tv_unpay);

	}

	/**
	 * All tabs reset to the grey color with no filter, then the tapped tab is highlighted and its
	 * flag is set. Unchecked uses flag=Y and unpaid uses flag=N. An id that matches no case
	 * reloads with no filter.
	 */
	public void select(View view) {

		if (isLoading) {
			return;
		}

		allTab.setTextColor(Color.parseColor("#666666"));
		uncheckedTab.setTextColor(Color.parseColor("#666666"));
		unpaidTab.setTextColor(Color.parseColor("#666666"));
		filterQuery = "";

		switch (view.getId()) {
			case R.id.tv_all:
				allTab.setTextColor(Color.parseColor("#F75F22"));
				break;
			case R.id.tv_uncheck:
				uncheckedTab.setTextColor(Color.parseColor("#F75F22"));
				filterQuery = "?flag=Y";
				break;
			case R.id.tv_unpay:
				unpaidTab.setTextColor(Color.parseColor("#F75F22"));
				filterQuery = "?flag=N";
				break;
		}

		loadOrders();
	}

	private void openQrCode() {
		Intent intent = new Intent();
		intent.putExtra("orderId", orderId);
		intent.setClass(getApplicationContext(), QRCodeActivity.class);
		startActivity(intent);
	}

	/**
	 * onCreate does not load anything, so this produces the first list. It also refreshes the list
	 * after returning from the detail or payment screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadOrders();
	}

	private void loadOrders() {
		isLoading = true;
		// The list is cleared and the adapter notified before the response arrives; on a failed
		// request it stays empty.
		orders.clear();
		orderAdapter.notifyDataSetChanged();

		final RequestConfig conf = new RequestConfig();
		conf.url = "https://cashier.store.example/api/order/list" + filterQuery;
		conf.parser = new OrderListParser2();

		// The second argument is true here, while the detail screen passes false. The callback's
		// isLoading parameter shadows the field.
		sendRequestWithLoading(0, true, conf, new ResultCallback<OrderListResult>() {
			@Override
			public void onResult(OrderListResult result, boolean isLoading) {
				if (result != null) {
					if (result.getResult() == 1) {
						if (result.getOrders() != null) {
							orders.addAll(result.getOrders());
						}
						orderAdapter.notifyDataSetChanged();
					}
					else {
						ToastUtil.show(getApplicationContext(), result.getMsg());
					}
				}
				// Qualified so that the field is cleared, not the parameter. This runs even for a
				// null result, so the tabs unlock after a failed request.
				SelfOrderListActivity.this.isLoading = false;
			}
		});

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
            finish();
		}

	}

	private void payOrder(OrderSummary order) {
		// Stored before the request so that openQrCode can show this order once the WeChat result
		// comes back.
		orderId = order.getOrderId();
		// The pay-mode id is a fixed literal here, rather than being chosen from the order's pay
		// modes as on the detail screen.
		String queryParm = "?orderid=" + order.getOrderId()
				+ "&paymodeid=" + "0703" + "&storeid=" + order.getStoreId();

		final RequestConfig conf = new RequestConfig();
		conf.url = "https://cashier.store.example/api/pay/goPay" + queryParm;
		conf.parser = new PaymentParser();

		sendRequestWithLoading(0, true, conf, new ResultCallback<PayResponse>() {
			@Override
			public void onResult(PayResponse resp, boolean isLoading) {
				if (resp != null) {
					if (resp.getResult() == 1) {
						Intent intent = new Intent();
						intent.putExtra("wechatParm", resp);
						intent.setClass(getApplicationContext(),
								WechatActivity.class);
						startActivityForResult(intent, 11);

					} else {
						ToastUtil.show(getApplicationContext(),
								resp.getMsg());
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Same result codes as the detail screen. On success the QR code screen opens for the
		// orderId set in payOrder, and this list is closed.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			int result = data.getIntExtra("wechatpay", 1);
			switch (result) {
			case -2:
				ToastUtil.show(getApplicationContext(), "您已取消支付！");
				break;
			case -1:
				ToastUtil.show(getApplicationContext(),
						"错误代码：" + result + "，系统错误，请联系客服");
				break;
			case 0:
				ToastUtil.show(getApplicationContext(), "支付成功！");
				openQrCode();
				finish();
				break;
			default:
				ToastUtil.show(getApplicationContext(), "未知错误，请联系客服");
				break;
			}
		}

	}
}
