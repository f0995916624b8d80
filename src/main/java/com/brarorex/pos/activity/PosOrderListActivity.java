/*
 * Lists checkout-counter orders for one day, page by page, with an optional status filter.
 * loadOrders resets to page 1, clears the shared orders list and fetches it again. loadMore
 * appends the next page when a scroll comes to rest at the end of the list. The date, flag and
 * page number are fields that buildQueryString reads to form every request, and the loading,
 * loadingMore and hasMore flags keep tab switches and page fetches from overlapping. Tapping a row
 * opens PosOrderDetailActivity with that order's bill number.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.adapter.OrderListAdapter;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.model.parses.PosOrderListParse;
import com.brarorex.pos.model.vo.PosOrderItem;
import com.brarorex.pos.model.vo.PosOrderList;
import com.brarorex.ui.R;
import com.brarorex.util.DateUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.wm.util.DisplayUtils;
import com.brarorex.wm.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 款台订单列表
 */
public class PosOrderListActivity extends BaseActivity implements View.OnClickListener{

    private ListView lv_order;
    /**
     * Backing list handed to OrderListAdapter; it is only cleared and appended, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    private ArrayList<PosOrderItem> orders = new ArrayList<>();
    private OrderListAdapter orderAdapter;
    private TextView allTab;
    private TextView uncheckTab;
    private TextView unpayTab;
    private TextView sentTab;
    /**
     * Day being listed; it starts at DateUtils.now() and moves one day at a time with the previous
     * and next buttons.
     */
    private Date date;
    /**
     * Sent as vflag only when non-empty; an empty value requests orders of every status.
     */
    private String flag = "";
    private TextView dateText;
    /**
     * pageCount is the total number of pages reported for the current query; pageNum is the page
     * most recently requested.
     */
    private int pageCount;
    private int pageNum;

    /**
     * loading covers a first-page fetch and blocks select, loadingMore blocks overlapping page
     * fetches, and hasMore stops loadMore once the last page is in.
     */
    private boolean loading = false;
    private boolean loadingMore = false;
    private boolean hasMore = true;
    /**
     * Index just past the last visible row (first visible plus visible count), updated by
     * onScroll.
     */
    private int lastVisibleItem;
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_order_list);
        loadingDialog = new LoadingDialog(this);
        date = DateUtils.now();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches page 1 on every resume, so coming back from a detail screen shows current
        // data.
        loadOrders();
    }

    private void init() {
        ((TextView) findViewById(R.id.title)).setText("订单列表");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);

        lv_order = ((ListView) findViewById(R.id.lv_order));

        orderAdapter = new OrderListAdapter(this, orders);
        lv_order.setAdapter(orderAdapter);

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), PosOrderDetailActivity.class);
                // The clicked position indexes orders, the same list that was given to the
                // adapter.
                intent.putExtra("orderId", orders.get(i).getMohbillno());
                startActivity(intent);
            }
        });

        allTab = ((TextView) findViewById(R.id.tv_all));
        uncheckTab = ((TextView) findViewById(R.id.tv_uncheck));
        unpayTab = ((TextView) findViewById(R.id.tv_unpay));
        sentTab = ((TextView) findViewById(R.id.tv_sent));

        findViewById(R.id.btn_before).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        dateText = ((TextView) findViewById(R.id.tv_date));
    }

    /**
     * XML onClick handler for the tabs, ignored while a first-page fetch runs. All four tabs are
     * reset to the plain colour, then the tapped one is highlighted and sets the flag: unpay gives
     * "N", uncheck "P", sent "Y", all none. Any other view id leaves the flag empty and no tab
     * highlighted.
     */
    public void select(View view) {
        if (loading) return;
        allTab.setTextColor(Color.parseColor("#666666"));
        uncheckTab.setTextColor(Color.parseColor("#666666"));
        unpayTab.setTextColor(Color.parseColor("#666666"));
        sentTab.setTextColor(Color.parseColor("#666666"));

        flag = "";

        switch (view.getId()) {
            case R.id.tv_all:
                allTab.setTextColor(Color.parseColor("#F75F22"));
                break;
            case R.id.tv_unpay:
                unpayTab.setTextColor(Color.parseColor("#F75F22"));
                flag = "N";
                break;
            case R.id.tv_uncheck:
                uncheckTab.setTextColor(Color.parseColor("#F75F22"));
                flag = "P";
                break;
            case R.id.tv_sent:
                sentTab.setTextColor(Color.parseColor("#F75F22"));
                flag = "Y";
                break;
        }

        loadOrders();

    }

    /**
     * Shows the date and a dialog, resets to page 1 and empties the list before requesting, so
     * rows from the previous query or day don't linger during the fetch.
     */
    private void loadOrders() {
        dateText.setText(DateUtils.formatDate(date, 10));

        loadingDialog.show();

        pageNum = 1;
        loading = true;

        orders.clear();
        orderAdapter.notifyDataSetChanged();

        String param = buildQueryString();

        RequestConfig config = new RequestConfig();
        config.url = "http://pos.example/AutoCR/api/order/list" + param;
        config.parser = new PosOrderListParse();
        request(0, true, config, new Callback<PosOrderList>() {
            @Override
            public void onResult(PosOrderList result, boolean fromCache) {
                loadingDialog.dismiss();
                if (result == null) {
                    ToastUtil.show(getApplicationContext(), "网络错误，请稍后再试");
                } else if (result.getResult() == 1) {
                    if (result.getRordlist() != null && result.getRordlist().size() > 0) {
                        orders.addAll(result.getRordlist());
                        if (pageNum == 1) {
                            // pageCount is taken only from a first-page response.
                            pageCount = result.getRpagecnt();
                        }

                        // Example: pageCount 3 with pageNum 1 marks more pages as available, so a
                        // scroll to the end can call loadMore.
                        if (pageCount > pageNum) {
                            hasMore = true;
                        }

                        // The scroll listener is attached only once rows have arrived, and is
                        // replaced with a fresh one on each such load.
                        setScrollListener();
                    }
                    orderAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                }

                // Cleared in every outcome, including a null result, so the tabs become usable
                // again.
                loading = false;

            }
        });


    }

    /**
     * Steps pageNum forward before requesting; on an error or null response it is stepped back, so
     * the next scroll asks for the same page again. Example: with pageCount 3, page 2 keeps
     * hasMore true because 3 > 2, and page 3 sets it false.
     */
    protected void loadMore() {
        if (loadingMore || !hasMore) {
            return;
        }

        loadingMore = true;
        pageNum += 1;

        String param = buildQueryString();

        RequestConfig config = new RequestConfig();
        config.url = "http://pos.example/AutoCR/api/order/list" + param;
        config.parser = new PosOrderListParse();

        request(0, true, config, new Callback<PosOrderList>() {
            @Override
            public void onResult(PosOrderList result, boolean fromCache) {
                loadingMore = false;

                if (result != null) {
                    if (result.getResult() == 1) {
                        // An empty page leaves hasMore unchanged.
                        if (result.getRordlist() != null && result.getRordlist().size() > 0) {
                            orders.addAll(result.getRordlist());
                            orderAdapter.notifyDataSetChanged();

                            if (pageCount > pageNum) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                        }
                    } else {
                        pageNum -= 1;
                        DisplayUtils.AlertUtil.show(getApplicationContext(), result.getRmsg());
                    }
                } else {
                    pageNum -= 1;
                    DisplayUtils.AlertUtil.show(getApplicationContext(), "网络错误，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_before:
                // The date buttons shift the day by one and reload from page 1, keeping the
                // current flag.
                date = DateUtils.addDays(date, -1);
                loadOrders();
                break;
            case R.id.btn_next:
                date = DateUtils.addDays(date, 1);
                loadOrders();
                break;
        }
    }

    private void setScrollListener() {
        lv_order.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Fires when scrolling stops with the last row in view, e.g. first visible 5 plus
                // 5 visible rows equals an adapter count of 10.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == orderAdapter.getCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                lastVisibleItem = i + i1;
            }
        });
    }

    /**
     * Builds the query from the stored market, register and user ids, the date in DateUtils format
     * 10, the current page, and a fixed page size of 10. The values are joined as they are,
     * without URL encoding.
     */
    private String buildQueryString() {
        String param = "?vmkt=" + PrefStore.getValue(this, PrefStore.omktid, "");
        param = param + "&vsyjid=" + PrefStore.getValue(this, PrefStore.osyjid, "");
        param = param + "&vsyyid=" + PrefStore.getValue(this, PrefStore.userNumberKey, "");
        param = param + "&vdate=" + DateUtils.formatDate(date, 10);
        param = param + "&vpgnum=" + pageNum + "&vppcnt=10";

        if (flag != null && !"".equals(flag)) {
            param = param + ("&vflag=" + flag);
        }
        return param;
    }
}
