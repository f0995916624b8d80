/*
 * Shows a paged list of the member's electronic receipts for either the last one or the last three
 * months, and opens a tapped receipt in NormalWebActivity through a URL built from its
 * getShBillNo. selectTab sets month, resets pageNum to 1 and calls loadBills. loadBills sends one
 * page request, and its callback appends the rows to the shared bills list that BillAdapter draws.
 * The LoadMoreHelper listener calls loadBills again while the adapter holds fewer rows than the
 * server's total. pageNum, total and bills are shared by the tab switch, the request callback and
 * the load-more listener.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.OnlineBillListParse;
import com.brarorex.vo.OnlineBill;
import com.brarorex.vo.OnlineBillListReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnLineBillList extends BaseFragment implements View.OnClickListener {
	private UserDao prefs;
	@BindView(R.id.lv_order)
	ListView lv_order;
	private BillAdapter billAdapter;
	private List<OnlineBill> bills = new ArrayList<>();
	/**
	 * Next page to request, starting at 1. It advances only after a successful response, so a
	 * failed page is requested again on the next load.
	 */
	private int pageNum = 1;
	private int pageSize = 20;
	/**
	 * Row count reported by the last successful response. It is compared with the adapter count to
	 * decide whether more pages remain.
	 */
	private int total;
	private int month = 1;//1代表近一个月，3代表近三个月内订单
	@BindView(R.id.view1)
	View view1;
	@BindView(R.id.tv_1)
	TextView tv_1;
	@BindView(R.id.view2)
	View view2;
	@BindView(R.id.tv_2)
	TextView tv_2;
	private LoadMoreHelper loadMoreHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_bill_list);
		ButterKnife.bind(this);
		prefs = new UserDao(this);
		// init and initListView must run before selectTab, because selectTab uses loadMoreHelper,
		// which initListView creates.
		init();
		initListView();
		selectTab(1);
	}

	private void selectTab(int type) {
		// Restarting at page 1 makes the callback replace the previous range's rows instead of
		// appending to them. Load more is switched back on because the previous range may have
		// turned it off.
		pageNum = 1;
		this.month = type;
		if (type == 1) {
			tv_1.setTextColor(getResources().getColor(R.color.txt_f75f22));
			view1.setVisibility(View.VISIBLE);
			tv_2.setTextColor(getResources().getColor(R.color.txt_444444));
			view2.setVisibility(View.INVISIBLE);
		} else {
			tv_1.setTextColor(getResources().getColor(R.color.txt_444444));
			view1.setVisibility(View.INVISIBLE);
			tv_2.setTextColor(getResources().getColor(R.color.txt_f75f22));
			view2.setVisibility(View.VISIBLE);
		}
		loadMoreHelper.setLoadMoreEnabled(true);
		loadBills();
	}

	private void initListView() {
		billAdapter = new BillAdapter();
		lv_order.setAdapter(billAdapter);
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond the bill count have no bill behind them, so such taps are
				// ignored.
				if (position >= bills.size()) {
					return;
				}
				OnlineBill bill = bills.get(position);
				Intent intent = new Intent(getApplicationContext(), NormalWebActivity.class);
				intent.putExtra(
						"url",
						"https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/tickets/onlineticketdetail.html?billNo="
								+ bill.getShBillNo());
				startActivity(intent);
			}
		});
		loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// getCount equals bills.size(). For example, with pageSize 20 and total 45, a
				// third page is requested after 40 rows. Once 45 rows are shown, 45 is not below
				// 45, so load more is turned off instead.
				if (billAdapter.getCount() < total) {
					loadBills();
				} else {
					loadMoreHelper.setLoadMoreEnabled(false);
				}
			}
		});
		loadMoreHelper.attachToList(lv_order, billAdapter);
		loadMoreHelper.setLoadMoreEnabled(true);
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		ImageView tipsView = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(
				new MessageBadgeClickListener(getApplicationContext(), tipsView));
		((TextView) findViewById(R.id.title)).setText("电子小票");
	}

	/**
	 * Any view other than tv_1 selects the three-month range.
	 */
	public void select(View v) {
		if (v.getId() == R.id.tv_1) {
			selectTab(1);
		} else {
			selectTab(3);
		}

	}

	// 分页获取电子小票列表
	private void loadBills() {
		// The member id is read from storage on every call, and the current pageNum decides which
		// page is requested.
		String memberId = prefs.queryValue(ConfigKeys.crmMemberId);

		RequestConfig requestConfig = new RequestConfig();
		requestConfig.url = "https://www.shop.example/api/eticket/headList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memId", memberId);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		params.put("month", month + "");
		requestConfig.params = params;
		requestConfig.parser = new OnlineBillListParse();
		sendRequestWithLoading(0, true, requestConfig, new ResultCallback<OnlineBillListReq>() {
			@Override
			public void onResult(OnlineBillListReq req, boolean isError) {
				// Loading is cleared first, so it is reset whatever the outcome.
				loadMoreHelper.setLoading(false);
				// On the first page the old rows are dropped before the response is checked, so a
				// failed first load leaves the list empty.
				if (pageNum == 1) {
					bills.clear();
					billAdapter.notifyDataSetChanged();
				}
				if (req == null) {
					ToastUtil.showToast(getApplicationContext(), "当前网络不稳定");
				} else if (req.getCode() != 1) {
					ToastUtil.showToast(getApplicationContext(), req.getResult());
				} else {
					// Only on success is total refreshed, pageNum moved on and the new rows
					// appended.
					total = req.getTotal();
					pageNum++;
					bills.addAll(req.getList());
					billAdapter.notifyDataSetChanged();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	// 小票列表适配器
	class BillAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (bills != null) {
				return bills.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (bills != null) {
				return bills.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			BillViewHolder viewHolder = null;
			// A row is inflated only when no view is offered for reuse. Its text views are cached
			// in a BillViewHolder kept as the view's tag, so recycled rows skip the lookups.
			if (view == null) {
				viewHolder = new BillViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_bill, null);
				viewHolder.storeName = (TextView) view.findViewById(R.id.tv_store_name);
				viewHolder.amount = (TextView) view.findViewById(R.id.tv_order_amount);
				viewHolder.score = (TextView) view.findViewById(R.id.tv_order_score);
				viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
				viewHolder.type = (TextView) view.findViewById(R.id.tv_type);

				view.setTag(viewHolder);
			} else {
				viewHolder = (BillViewHolder) view.getTag();
			}
			OnlineBill bill = bills.get(position);
			viewHolder.storeName.setText(bill.getShMktName());
			viewHolder.type.setText("交易类型：" + bill.getShDjLb());
			viewHolder.amount.setText("消费金额：￥" + bill.getShFactPay());
			String d = bill.getShDate();
			viewHolder.time.setText(d);

			viewHolder.score.setText("获得积分：" + bill.getShBcJf());

			return view;
		}

	}

	class BillViewHolder {
		TextView storeName;
		TextView amount;
		TextView score;
		TextView time;
		TextView type;
	}
}
