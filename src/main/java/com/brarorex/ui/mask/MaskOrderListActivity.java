/*
 * Shows the user's reserved orders as a paged list with pull-to-refresh and load-more. loadOrders
 * asks for page number page of pageSize items. A result for page 1 replaces the list, later pages
 * append, and page advances only after a non-empty result. totalCount from the server decides
 * whether scrolling to the end loads another page. Tapping a row opens MaskOrderDetailActivity for
 * that order's id.
 */
package com.brarorex.ui.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TGOrderListParser;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.mask.adapter.OrderAdapter;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.vo.TGOrder;
import com.brarorex.vo.TGOrderList;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 口罩订单列表
 * @ClassName: MaskOrderListActivity 
 *
 */
public class MaskOrderListActivity extends BaseFragment implements android.view.View.OnClickListener {

	private MySwipeRefreshLayout refreshLayout;
	private ListView listView;
	private OrderAdapter adapter;
	private List<TGOrder> orders = new ArrayList<TGOrder>();
	private RelativeLayout backView;
	private String cid;
	private Context mContext;
	/**
	 * Next page to request, starting at 1; refresh resets it and each non-empty result advances
	 * it.
	 */
	private int page = 1;
	private int pageSize = 10;
	private LoadMoreHelper loadMoreHelper;
	/**
	 * Zero until the first response, so load-more makes no request before then.
	 */
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuan_main_new);
		mContext = this;
		if (getIntent() != null) {
			cid = getIntent().getStringExtra("strCid");
		}
		initViews();
		initRefresh();
		initList();
		// Runs after initRefresh and initList because the result callback uses refreshLayout,
		// loadMoreHelper and adapter.
		loadOrders();
	}

	private void loadOrders() {
		RequestConfig req = new RequestConfig();
		req.url = "http://api.shop.example/api/tuan/order/list?page=" + page + "&count=" + pageSize + "&isReserve=1";
		req.parser = new TGOrderListParser();
		sendRequestWithLoading(0, true, req, new ResultCallback<TGOrderList>() {
			@Override
			public void onResult(TGOrderList ret, boolean cached) {
				// The loading flag and refresh spinner are cleared before the empty check so they
				// stop even on a null or empty result.
				loadMoreHelper.setLoading(false);
				if (refreshLayout != null && refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				if (ret == null || ret.getOrders() == null || ret.getOrders().size() <= 0) {
					return;
				}
				// On a refresh the old rows are dropped, so the first page replaces the list
				// instead of being added after it.
				if (page == 1) {
					orders.clear();
				}
				orders.addAll(ret.getOrders());
				adapter.notifyDataSetChanged();
				page++;
				totalCount = ret.getTotal_count();
			}
		});
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("预约列表");

		backView = (RelativeLayout) findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_main);
	}

	private void initList() {

		adapter = new OrderAdapter(mContext, orders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TGOrder orderVo = (TGOrder) arg0.getItemAtPosition(arg2);
				if (orderVo != null) {
					Intent intent = new Intent(mContext, MaskOrderDetailActivity.class);
					intent.putExtra("orderId", orderVo.getId());
					startActivity(intent);
				}
			}
		});

		loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
			@Override public void onLoadMore() {
				// Loads more only while fewer rows are shown than the server total, e.g. 20 shown
				// of 25 requests page 3, while 25 of 25 turns load-more off.
				if (adapter.getCount() < totalCount) {
					loadOrders();
				} else {
					loadMoreHelper.setLoadMoreEnabled(false);
				}
			}
		});
		loadMoreHelper.attachToList(listView, adapter);
		loadMoreHelper.setLoadMoreEnabled(true);
	}

	private void initRefresh() {
		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sr_refresh);
		refreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The page is reset before loadOrders because the request URL is built from it.
				page = 1;
				loadOrders();
				if (loadMoreHelper != null) {
					loadMoreHelper.setLoadMoreEnabled(true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
