/*
 * Shows the logged-in user's orders and opens the detail screen for a tapped one, passing its id
 * as the "orderId" extra. The list is fetched again on every onResume, so returning from the
 * detail screen reloads it. The callback refills the shared orders list in place and notifies the
 * inner adapter, which reads that same list to draw the code, date, status and amount. A result
 * other than "1" toasts the server message and keeps the old rows.
 */
package com.brarorex.wm.ui.order;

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
import com.brarorex.util.DateUtils;
import com.brarorex.wm.model.parse.order.OrderListParse;
import com.brarorex.wm.model.vo.order.OrderDetail;
import com.brarorex.wm.model.vo.order.OrderList;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.OrderStatusUtil;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单：列出订单，点击进入订单详情（extra "orderId"）
 */
public class OrderListActivity extends BaseActivity {

	private ListView lv_order;
	/**
	 * Only mutated and never reassigned, because the adapter and the click handler both read this
	 * field directly.
	 */
	private ArrayList<OrderDetail> orders = new ArrayList<OrderDetail>();
	private OrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wm_activity_order_list);
		((TextView) findViewById(R.id.title)).setText("我的订单");
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_order = (ListView) findViewById(R.id.lv_order);
		// The adapter starts with an empty list, so no rows appear until the first fetch
		// completes.
		adapter = new OrderAdapter();
		lv_order.setAdapter(adapter);
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(), OrderDetailActivity.class);
				// The position indexes orders directly, which matches the row because the adapter
				// draws from the same list in the same order.
				i.putExtra("orderId", orders.get(position).getOrder_id());
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "OrderListActivity");
		super.onResume();
		StatService.onResume(this);
		// Fetching here rather than in onCreate means every return to this screen, including the
		// first start, sends a request.
		getOrderList();
	}

	private void getOrderList() {
		RequestVo reqVo = new RequestVo();
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("userid", MySharedPreferences.getString(getApplicationContext(), MySharedPreferences.userId, ""));
		reqVo.reqMap = hm;
		reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.getOrderList;
		reqVo.parserJson = new OrderListParse();
		getDataFromServer(1, reqVo, new DataCallback<OrderList>() {
			@Override
			public void processData(OrderList orderList, boolean paramBoolean) {
				if (paramBoolean) {
					if ("1".equals(orderList.getResult())) {
						// Clearing and then adding keeps the same list object the adapter holds;
						// null data still counts as success and leaves the screen empty.
						orders.clear();
						if (orderList.getData() != null) {
							orders.addAll(orderList.getData());
						}
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.show(getApplicationContext(), orderList.getMsg());
					}
				}
			}
		});
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "OrderListActivity");
		super.onPause();
		StatService.onPause(this);
	}

	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(OrderListActivity.this, R.layout.wm_item_order, null);
			}
			OrderDetail order = orders.get(position);
			TextView tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			TextView tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
			TextView tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			tv_order_num.setText("订单编号：" + order.getOrder_code());
			// A null creation time shows blank without reaching the date helpers; otherwise the
			// text is normalized and then formatted.
			tv_order_date.setText(order.getCreate_date() == null ? ""
					: DateUtils.formatDate(DateUtils.normalizeTimestamp(order.getCreate_date()), 16));
			// The status int goes through the status helper to get a label, and the amount is
			// shown as received after the currency sign.
			tv_order_status.setText(OrderStatusUtil.getOrderStatusFrontName(order.getOrder_status_id()));
			tv_price.setText("￥" + order.getNeed_pay());
			return convertView;
		}
	}
}
