/*
 * Shows a paged list of group-buy orders. onCreate wires the title bar, the pull-to-refresh layout
 * and the list with its load-more helper, then requests the first page. Each non-empty response
 * appends orders to the shared list that the adapter reads, advances page and records the server's
 * total. A swipe resets page to 1 so the next response replaces the list, and load-more keeps
 * requesting until the adapter holds totalCount rows.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.adapter.OrderAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TGOrderListParser;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.vo.TGOrder;
import com.brarorex.vo.TGOrderList;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购订单列表
 *
 */
public class TuanOrderListNewActivity extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    /**
     * OrderAdapter is given this list by reference, so loadOrders changes it in place and then
     * notifies the adapter.
     */
    private List<TGOrder> orders = new ArrayList<TGOrder>();
    private RelativeLayout backLayout;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty response, so a
     * failed or empty page is requested again on the next load.
     */
    private int page = 1;
    private int pageSize = 10;
    private MySwipeRefreshLayout refreshLayout;
    private ListView listView;
    private OrderAdapter orderAdapter;
    private LoadMoreHelper pageLoader;
    /**
     * Total order count from the last non-empty response, compared with the adapter's count to
     * decide whether more pages exist. It stays 0 until the first page arrives.
     */
    private int totalCount;
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_main_new);
        mContext = this;
        if (getIntent() != null) {
            cid = getIntent().getStringExtra("strCid");
        }
        // initRefresh and initList must run before loadOrders, because its callback uses
        // pageLoader, refreshLayout and orderAdapter.
        initViews();
        initRefresh();
        initList();

        loadOrders();

    }

    private void loadOrders() {
        RequestConfig config = new RequestConfig();
        // Paging travels in the query string. For example, page 2 with pageSize 10 asks for the
        // second block of ten orders.
        config.url = "http://mall.example/api/tuan/order/list?page=" + page + "&count=" + pageSize;
        config.parser = new TGOrderListParser();
        sendRequestWithLoading(0, true, config, new ResultCallback<TGOrderList>() {
            @Override
            public void onResult(TGOrderList result, boolean success) {
                // The helper's loading flag is cleared on every response, failures included, so a
                // later scroll can trigger another load.
                pageLoader.setLoading(false);

                // Stops the swipe spinner whether the request came from a refresh or from
                // load-more.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A missing or empty order list leaves the existing rows, page and totalCount
                // unchanged.
                if (result != null && result.getOrders() != null && result.getOrders().size() > 0) {
                    // Page 1 means the first load or a refresh, so old rows are dropped before the
                    // fresh ones are appended.
                    if (page == 1) {
                        orders.clear();
                    }
                    orders.addAll(result.getOrders());
                    orderAdapter.notifyDataSetChanged();

                    // For example, once page 1 has arrived, page becomes 2 for the next load-more.
                    page++;
                    totalCount = result.getTotal_count();
                }
            }
        });
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("订单列表");
        backLayout = findViewById(R.id.back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        listView = findViewById(R.id.lv_main);
    }

    private void initList() {
        orderAdapter = new OrderAdapter(mContext, orders);
        listView.setAdapter(orderAdapter);
        // getItemAtPosition returns the row's TGOrder from the adapter, and its id reaches the
        // detail screen under the key orderId.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TGOrder order = (TGOrder) parent.getItemAtPosition(position);
                if (order != null) {
                    Intent intent = new Intent(mContext, TuanOrderDetailNewActivity.class);
                    intent.putExtra("orderId", order.getId());

                    startActivity(intent);
                }
            }


        });

        // The helper calls onLoadMore as the list nears its end. If the adapter already shows
        // totalCount rows (for example 30 of 30), load-more is switched off instead of requesting.
        pageLoader = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (orderAdapter.getCount() < totalCount) {
                    loadOrders();
                } else {
                    pageLoader.setLoadMoreEnabled(false);
                }
            }
        });
        pageLoader.attachToList(listView, orderAdapter);
        pageLoader.setLoadMoreEnabled(true);
    }

    private void initRefresh() {
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sr_refresh);
        refreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Resetting page makes the next response clear the list. Load-more is re-enabled
                // because an earlier pass may have turned it off at the end of the data.
                page = 1;
                loadOrders();

                if (pageLoader != null) {
                    pageLoader.setLoadMoreEnabled(true);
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
