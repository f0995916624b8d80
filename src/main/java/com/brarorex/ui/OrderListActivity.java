/*
 * Shows the signed-in user's orders in six filter tabs, loads them page by page from the order
 * API, and handles the actions each order row offers. A tab click sets rangeId, resets pageNo to 1
 * and calls loadOrders, which replaces the contents of the orders list the adapter displays.
 * Reaching the list end makes LoadMoreHelper call fetchOrdersAsync, whose worker thread hands each
 * further page to mHandler to append. The fields pageNo, parentIds, rangeId, totalCount and
 * pendingCount are shared by every loader and by buildOrderUrl. Row actions arrive through the
 * adapter listener; payment and evaluation screens report back through onActivityResult.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.OrderListAdapter;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.OrderListParser;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.pay.WeChatPay;
import com.brarorex.pay.UPPay;
import com.brarorex.alipay.PayDemoActivity;
import com.brarorex.net.PayMode;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ScreenUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.ViewUtil2;
import com.brarorex.vo.OrderList;
import com.brarorex.vo.Orders;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.Responses;
import com.brarorex.widget.DialogDelOrder;
import com.brarorex.widget.DialogReBuy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 订单界面
 *
 */
public class OrderListActivity extends BaseFragment implements
        View.OnClickListener, OrderListAdapter.OnOrderActionListener, DialogDelOrder.DelOrderListener {
    /**
     * Tab labels; the selected tab's label is coloured jinghuang and resetTabColors returns the
     * rest to txt_444444 first.
     */
    private TextView allOrderTv, unpayTv, ungetTv, evaluateTv, cancelTv, allTv, titleView, onlineTv, offlineTv;

    private LinearLayout evaluateLayout, tab0Layout, tab1Layout, tab2Layout, tab3Layout, tab4Layout, tab5Layout;

    /**
     * The one list instance the adapter wraps, so loaders change it in place (clear or addAll) and
     * then call notifyDataSetChanged to show the change.
     */
    private List<Orders> orders = new ArrayList<Orders>();
    private OrderListAdapter orderAdapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Comes from the "orderlist" extra, default 5; it picks which tab is clicked at start, and 3
     * or 4 also scrolls the sort bar to its right end.
     */
    private int orderType;
    /**
     * pageNo is the next page to request: tab clicks and reloads set it to 1, and each non-empty
     * response adds one, so after the first page it reads 2.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * pendingCount sums the picture counts of the unpaid entries in the latest response and
     * totalCount is its total_count; load-more goes on while the adapter holds fewer than
     * totalCount minus pendingCount rows.
     */
    private int pendingCount, totalCount;
    private ListView lv_order;
    private Context mContext;
    /**
     * Comma-terminated parent ids of the unpaid entries, rebuilt on each non-empty response and
     * sent as the parentids query value by buildOrderUrl.
     */
    private String parentIds;
    private HorizontalScrollView sortScroll;
    /**
     * Filter value for the active tab; it stays null until the first tab click, and buildOrderUrl
     * adds it only when non-empty.
     */
    private String rangeId;
    private View onlineTab, offlineTab;

    /**
     * Row index handed to payOrder, kept until a successful Alipay or UnionPay result passes it to
     * the adapter; -1 means no payment is waiting.
     */
    private int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        mContext = this;

        // initViews has to run before selectTabByType, because performClick goes straight into
        // onClick and loadOrders, which use the adapter and loadMoreHelper that initViews creates.
        orderType = getIntent().getIntExtra("orderlist", 5);
        initViews();
        selectTabByType();
        initOfflineViews();
    }

    /**
     * performClick runs the tab's click listener synchronously, so the matching onClick case and
     * its load start here; a value outside 0 to 5 selects no tab and loads nothing.
     */
    private void selectTabByType() {
        switch (orderType) {
            case 0:
                tab0Layout.performClick();
                break;
            case 1:
                tab1Layout.performClick();
                break;
            case 2:
                tab2Layout.performClick();
                break;
            case 3:
                tab3Layout.performClick();
                break;
            case 4:
                tab4Layout.performClick();
                break;
            case 5:
                tab5Layout.performClick();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        ImageView img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips);
        // The message button gets MessageBadgeClickListener with the badge image, so its clicks go
        // to that listener and not to this activity's onClick.
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), img_msg_tips));

        findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.wodedingdan);
        evaluateLayout = (LinearLayout) findViewById(R.id.lly_eva);
        unpayTv = (TextView) findViewById(R.id.unpay_tv_orderlist);
        allOrderTv = (TextView) findViewById(R.id.all_tv_orderlist);
        ungetTv = (TextView) findViewById(R.id.unget_tv_orderlist);
        evaluateTv = (TextView) findViewById(R.id.evaluate_tv_orderlist);
        cancelTv = (TextView) findViewById(R.id.cancel_tv_orderlist);
        allTv = (TextView) findViewById(R.id.tv_all);

        tab0Layout = (LinearLayout) findViewById(R.id.tab0);
        tab0Layout.setOnClickListener(this);

        tab1Layout = (LinearLayout) findViewById(R.id.tab1);
        tab1Layout.setOnClickListener(this);

        tab2Layout = (LinearLayout) findViewById(R.id.tab2);
        tab2Layout.setOnClickListener(this);

        tab3Layout = (LinearLayout) findViewById(R.id.tab3);
        tab3Layout.setOnClickListener(this);

        tab4Layout = (LinearLayout) findViewById(R.id.tab4);
        tab4Layout.setOnClickListener(this);

        tab5Layout = (LinearLayout) findViewById(R.id.tab5);
        tab5Layout.setOnClickListener(this);

        lv_order = (ListView) findViewById(R.id.lv_order);
        // Setting this activity as listener sends the row buttons to payOrder, cancelOrder,
        // deleteOrder, evaluateOrder and rebuyOrder.
        orderAdapter = new OrderListAdapter(mContext, orders);
        orderAdapter.setListener(this);
        lv_order.setAdapter(orderAdapter);

        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches another page while rows shown are below the expected total; for example
                // totalCount 25 and pendingCount 3 allow loading until the adapter holds 22 rows,
                // and at 22 paging is switched off.
                if (orderAdapter.getCount() < (totalCount - pendingCount)) {
                    // The what value 5 is the only one mHandler acts on.
                    fetchOrdersAsync(5, pageNo);
                } else {
                    // Disabling paging and clearing the loading flag stops further calls;
                    // loadOrders turns paging back on for the next tab.
                    loadMoreHelper.setLoadMoreEnabled(false);
                    loadMoreHelper.setLoading(false);
                }
            }
        });
        loadMoreHelper.attachToList(lv_order, orderAdapter);
        loadMoreHelper.setLoadMoreEnabled(true);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Orders order = (Orders) arg0.getItemAtPosition(arg2);

                // A row whose picture list is non-empty opens no screen; the method returns after
                // printing to standard error.
                if (order.getPicList() != null && order.getPicList().size() > 0) {
                    System.err.println("come to here");
                    return;
                }

                // A shop id equal to the literal "6001" opens OrderDetailActivity keyed by order
                // id; any other value opens MemberCardDetailActivity with the transaction number
                // passed as billNo.
                if ("6001".equals(order.getShopId())) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", order.getOrderId());
                    intent.putExtra("createTime", order.getTime());
                    intent.putExtra("transactionNo", order.getTransactionNo());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MemberCardDetailActivity.class);
                    intent.putExtra("billNo", order.getTransactionNo());
                    intent.putExtra("createTime", order.getTime());
                    intent.putExtra("transactionNo", order.getTransactionNo());
                    startActivity(intent);
                }
            }
        });

        // The sort bar is hidden here; for types 3 and 4 post queues the scroll behind the pending
        // layout, so fullScroll runs when the bar has a measured width.
        sortScroll = (HorizontalScrollView) findViewById(R.id.sort);
        sortScroll.setVisibility(View.GONE);
        if (orderType == 3 || orderType == 4) {
            sortScroll.post(new Runnable() {
                @Override
                public void run() {
                    sortScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    /**
     * Loads the first page of the current tab. parentIds is emptied before the URL is built, so
     * this request always sends an empty parentids value, and load-more is re-enabled for the new
     * tab.
     */
    private void loadOrders() {
        parentIds = "";
        loadMoreHelper.setLoadMoreEnabled(true);
        RequestConfig config = new RequestConfig();
        config.parser = new OrderListParser();
        config.url = buildOrderUrl();
        sendRequest(0, true, config, new ResultCallback<OrderList>() {
            @Override
            public void onResult(OrderList response, boolean success) {
                if (response != null) {
                    // Any non-null response clears the list, so a response with all three lists
                    // empty leaves the tab showing no orders.
                    orders.clear();
                    if ((response.getOrders_list() != null && response.getOrders_list().size() > 0)
                            || (response.getNopaylist() != null && response.getNopaylist().size() > 0)
                            || (response.getDataList() != null && response.getDataList().size() > 0)) {
                        // Only a response with at least one entry advances pageNo and replaces
                        // totalCount, pendingCount and parentIds.
                        pageNo++;
                        totalCount = response.getTotal_count();
                        pendingCount = 0;
                        parentIds = "";

                        if (response.getNopaylist() != null) {
                            for (int i = 0; i < response.getNopaylist().size(); i++) {
                                // Each unpaid entry must have a non-null picture list, since its
                                // size is read without a check.
                                pendingCount += response.getNopaylist().get(i).getPicList().size();
                                // Each pass appends to parentIds, and the value is sent as the
                                // parentids query parameter on later requests.
                                parentIds += response.getNopaylist().get(i).getParentid() + ",";
                            }

                            // Unpaid entries go in first, then orders_list, then dataList; the
                            // sort below then reorders them by time.
                            orders.addAll(response.getNopaylist());
                        }

                        if (response.getOrders_list() != null) {
                            orders.addAll(response.getOrders_list());
                        }

                        if (response.getDataList() != null) {
                            orders.addAll(response.getDataList());
                        }
                    }
                    // The first page is sorted newest first; pages appended by mHandler are not
                    // re-sorted.
                    orderAdapter.sortByTimeDesc();
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Every tab case follows one pattern: reset label colours, highlight its label, set rangeId
     * and pageNo 1, then loadOrders. The values are tab0 "4", tab1 "5", tab2 "2", tab3 "6", tab4
     * "3" and tab5 "1".
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab0:
                resetTabColors();
                unpayTv.setTextColor(getResources()
                        .getColor(R.color.jinghuang));
                rangeId = "4";
                pageNo = 1;
                loadOrders();
                break;
            case R.id.tab1:
                resetTabColors();
                ungetTv.setTextColor(getResources()
                        .getColor(R.color.jinghuang));
                pageNo = 1;
                rangeId = "5";
                loadOrders();
                break;
            case R.id.tab2:
                resetTabColors();
                evaluateTv.setTextColor(getResources().getColor(
                        R.color.jinghuang));
                pageNo = 1;
                rangeId = "2";
                // Only tab2 and tab4 change the title, and no other tab sets it back, so the last
                // of these titles stays after switching tabs.
                titleView.setText("待评价");
                loadOrders();
                break;
            case R.id.tab3:
                resetTabColors();
                allOrderTv.setTextColor(getResources()
                        .getColor(R.color.jinghuang));
                pageNo = 1;
                rangeId = "6";
                loadOrders();
                break;
            case R.id.tab4:
                resetTabColors();
                cancelTv.setTextColor(getResources()
                        .getColor(R.color.jinghuang));
                pageNo = 1;
                rangeId = "3";
                titleView.setText("退货/售后");
                tab4Layout.requestFocus();
                // The returns tab hides the evaluate bar and sets a 51dp top margin on the list;
                // no other tab undoes either change.
                evaluateLayout.setVisibility(View.GONE);
                ViewUtil2.setMargins(lv_order, 0, ScreenUtils.dpToPx(getApplicationContext(), 51), 0, 0);
                loadOrders();
                break;
            case R.id.tab5:
                resetTabColors();
                allTv.setTextColor(getResources().getColor(
                        R.color.jinghuang));
                tab5Layout.requestFocus();
                pageNo = 1;
                rangeId = "1";
                loadOrders();
                break;
            case R.id.rightBtn:
                if (!ApiClient2.isLoggedIn(OrderListActivity.this.mContext)) {
                    startActivity(new Intent(OrderListActivity.this.mContext, LoginActivity.class));
                }
                break;

            case R.id.back:
                // finish is called from the Timer's own thread 400 ms after the back press, not
                // from the UI thread.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 400);
                break;
            default:
                break;
        }
    }

    private void resetTabColors() {
        allOrderTv
                .setTextColor(getResources().getColor(R.color.txt_444444));
        unpayTv.setTextColor(getResources()
                .getColor(R.color.txt_444444));
        ungetTv.setTextColor(getResources()
                .getColor(R.color.txt_444444));
        evaluateTv.setTextColor(getResources().getColor(
                R.color.txt_444444));
        cancelTv.setTextColor(getResources()
                .getColor(R.color.txt_444444));
        allTv.setTextColor(getResources()
                .getColor(R.color.txt_444444));

    }

    /**
     * The request URL comes from the current field values through buildOrderUrl. The result
     * reaches mHandler with arg1 0 for success, 2 for a connect timeout, 1 for any other
     * IOException and 3 when there is no network.
     */
    private void fetchOrdersAsync(final int what, int pageNo) {

        if (ApiClient2.hasNetwork(mContext)) {
            new Thread(new Runnable() {
                public void run() {
                    Message msg = new Message();
                    try {
                        msg.what = what;
                        RequestConfig config = new RequestConfig();
                        config.url = buildOrderUrl();
                        config.parser = new OrderListParser();
                        msg.obj = ApiClient2.executeGet(config, ApiClient2.buildCommonHeaders(mContext));
                        // The loading flag is cleared on the worker thread before the message is
                        // posted, so a further load-more can begin before this page is appended.
                        loadMoreHelper.setLoading(false);
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg); // 向Handler发送消息,更新UI
                    } catch (IOException e) {
                        loadMoreHelper.setLoading(false);
                        // ConnectTimeoutException is an IOException subtype, so timeouts reach
                        // this catch and are told apart from other I/O failures by arg1.
                        if (e instanceof ConnectTimeoutException) {
                            msg.arg1 = 2;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.arg1 = 1;
                            mHandler.sendMessage(msg);
                        }

                    }

                }
            }).start();

        } else {

            // Without a network no thread is started; the failure message is posted straight from
            // the caller's thread.
            loadMoreHelper.setLoading(false);
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = 3;
            mHandler.sendMessage(msg); // 向Handler发送消息,更新UI
        }

    }

    /**
     * The no-argument Handler binds to the thread that creates this activity, so handleMessage
     * runs on the UI thread and can touch the list and adapter. Only what 5 is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                if (msg.arg1 == 0) {
                    // Success calls noOp with 2 and each failure code calls it with 1; the parsed
                    // page is then appended without clearing earlier rows.
                    noOp(2);
                    if (msg.obj != null) {

                        OrderList list = (OrderList) msg.obj;

                        if ((list.getOrders_list() != null && list.getOrders_list().size() > 0)
                                || (list.getNopaylist() != null && list.getNopaylist().size() > 0)
                                || (list.getDataList() != null && list.getDataList().size() > 0)) {
                            // Same bookkeeping as loadOrders: pageNo moves to the next page and
                            // totalCount, pendingCount and parentIds are replaced by this page's
                            // values, not added to.
                            pageNo++;
                            totalCount = list.getTotal_count();
                            pendingCount = 0;
                            parentIds = "";
                            if (list.getNopaylist() != null && list.getNopaylist().size() > 0) {
                                for (int i = 0; i < list.getNopaylist().size(); i++) {
                                    // pendingCount counts the pictures of each unpaid entry.
                                    pendingCount += list.getNopaylist().get(i).getPicList().size();
                                    parentIds += list.getNopaylist().get(i)
                                            .getParentid() + ",";
                                }
                            }

                            if (list.getNopaylist() != null)
                                orders.addAll(list.getNopaylist());
                            if (list.getOrders_list() != null)
                                orders.addAll(list.getOrders_list());
                            if (list.getDataList() != null) {
                                orders.addAll(list.getDataList());
                            }

                        }

                        // Appended rows keep server order after the existing ones, since no sort
                        // runs here.
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (msg.arg1 == 3) {
                    noOp(1);
                } else if (msg.arg1 == 2 || msg.arg1 == 1) {
                    noOp(1);
                }
            }
        }
    };

    /**
     * For example pageNo 2, parentIds "a," and rangeId "4" build the base URL with
     * "?page=2&per_page=10&parentids=a,&rangeId=4"; parentIds is placed in the URL as is, with no
     * encoding.
     */
    private String buildOrderUrl() {
        String URL = "https://api.shop.example/api/jointorders/newOrders?page=" + pageNo +
                "&per_page=" + pageSize + "&parentids=" + parentIds;
        if (rangeId != null && !rangeId.equals("")) {
            URL += "&rangeId=" + rangeId;
        }

        // The full URL is written to the log at error level on every call.
        Log.e("orderlisturl", "url-----" + URL);

        return URL;

    }

    /**
     * The adapter passes parentId, price, payModeId, payFlag and the row: the transaction number
     * comes from jointpay, as at checkout, and each pay mode returns to onActivityResult (Alipay
     * request code 2, WeChat 3, UnionPay "pay_result").
     */
    @Override
    public void payOrder(String orderIds, String shopId, final String paywayId, int orderType, int position) {
        // The row position is stored before the request so refreshAfterPay can mark that row after
        // a successful payment.
        pendingPosition = position;
        // The second argument carries the displayed price; removing "￥" turns "￥12.50" into
        // "12.50" for the price parameter.
        final String price = shopId.replace("￥", "");
        final String parentId = orderIds;
        RequestConfig config = new RequestConfig();
        config.url = "https://www.shop-mall.example/api/jointpay";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paymodeid", paywayId);
        params.put("parentid", parentId);
        params.put("price", price);
        config.params = params;
        config.parser = new PayTransNumberParser();
        sendRequest(1, true, config, new ResultCallback<PayTransNumber>() {
            @Override
            public void onResult(PayTransNumber t, boolean success) {
                // A null result ends the flow silently, with no toast.
                if (t == null) {
                    return;
                }
                // The toast appears only when both the bank order id and the pay record id are
                // empty; otherwise paywayId picks the payment channel, and an id matching none of
                // the three modes does nothing.
                if (TextUtils.isEmpty(t.getBankOrderId()) && TextUtils.isEmpty(t.getPayrecId())) {
                    ToastUtil.show(mContext, "交易流水号获取失败！");
                } else if (PayMode.WECHAT.equals(paywayId)) {
                    Intent intent = new Intent(mContext, WeChatPay.class);
                    intent.putExtra("wechatpay", t);
                    // The whole PayTransNumber goes to WeChatPay as an extra, and its result comes
                    // back under request code 3.
                    startActivityForResult(intent, 3);
                } else if (PayMode.ALI.equals(paywayId)) {
                    Intent intent = new Intent(mContext, PayDemoActivity.class);
                    intent.putExtra("orderId", t.getPayrecId());
                    intent.putExtra("orderId1", parentId);
                    intent.putExtra("orderValue", price);
                    intent.putExtra("sign", t.getSign());
                    startActivityForResult(intent, 2);
                } else if (PayMode.UP.equals(paywayId)) {
                    // UnionPay gets only the bank order id; onActivityResult checks its answer
                    // through the "pay_result" extra.
                    UPPay.uppay(OrderListActivity.this, t.getBankOrderId());
                }
            }
        });
    }

    /**
     * Cancels an unpaid order at once, as the detail screen's cancel does, then reloads the tab.
     */
    @Override
    public void cancelOrder(String orderId) {
        // The reply is parsed by FindPasswordParser into a Responses object; the server's text is
        // toasted and the tab reloaded only when that text is present.
        RequestConfig config = new RequestConfig();
        config.url = "https://www.shop.example/api/orderCancel";
        config.parser = new FindPasswordParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        config.params = params;
        sendRequest(1, true, config, new ResultCallback<Responses>() {
            @Override
            public void onResult(Responses t, boolean success) {
                if (t != null && t.getResponse() != null) {
                    ToastUtil.showToast(mContext, t.getResponse());
                    reloadOrders();
                }
            }
        });
    }

    /**
     * Delete only opens a confirmation dialog. The selection comes back through the
     * DelOrderListener callback.
     */
    @Override
    public void deleteOrder(String orderId) {
        // Only the dialog is created and shown here; this activity is passed as its listener, and
        // delOrderWay is the method that receives the choice.
        DialogDelOrder dialog = new DialogDelOrder(mContext, orderId);
        dialog.setDelListern(this);
        dialog.show();
    }

    /**
     * Reloads page 1 of the current rangeId. Unlike loadOrders it leaves the load-more switch and
     * sort order as they are, and it clears the list only on a non-null response.
     */
    private void reloadOrders() {
        parentIds = "";
        pageNo = 1;

        RequestConfig config = new RequestConfig();
        config.parser = new OrderListParser();
        config.url = buildOrderUrl();
        sendRequest(0, true, config, new ResultCallback<OrderList>() {
            @Override
            public void onResult(OrderList response, boolean success) {
                if (response != null) {
                    orders.clear();
                    if ((response.getOrders_list() != null && response
                            .getOrders_list().size() > 0)
                            || (response.getNopaylist() != null && response
                            .getNopaylist().size() > 0)
                            || (response.getDataList() != null && response
                            .getDataList().size() > 0)) {
                        pageNo++;
                        totalCount = response.getTotal_count();
                        pendingCount = 0;
                        parentIds = "";

                        if (response.getNopaylist() != null
                                && response.getNopaylist().size() > 0) {
                            for (int i = 0; i < response.getNopaylist().size(); i++) {
                                pendingCount += response.getNopaylist().get(i).getPicList().size();
                                parentIds += response.getNopaylist().get(i)
                                        .getParentid() + ",";
                            }
                        }

                        if (response.getNopaylist() != null)
                            orders.addAll(response.getNopaylist());
                        if (response.getOrders_list() != null)
                            orders.addAll(response.getOrders_list());
                        if (response.getDataList() != null)
                            orders.addAll(response.getDataList());

                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch looks only at RESULT_OK results, while the pay_result check below runs for
        // any result code as long as data is non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        String alipaycode = data.getStringExtra("alipaycode");
                        // The "9000" code shows success and marks the paid row through
                        // refreshAfterPay; "6001" and any other code do nothing.
                        if ("9000".equals(alipaycode)) {
                            ToastUtil.show(getApplicationContext(), "支付成功");
                            refreshAfterPay();
                        } else if ("6001".equals(alipaycode)) {
                        }

                    }
                    break;
                case 3:
                    // A missing extra gives the default 1, which reaches the unknown-error toast.
                    int wechatpay = data.getIntExtra("wechatpay", 1);

                    switch (wechatpay) {
                        case 0:
                            ToastUtil.show(mContext, "支付成功！");
                            // A WeChat success reloads page 1 from the server, while Alipay and
                            // UnionPay success only refresh the adapter locally.
                            reloadOrders();
                            break;
                        case -1:
                            ToastUtil.show(mContext, "错误代码：-1，系统错误，请联系客服");
                            break;
                        case -2:
                            ToastUtil.show(mContext, "取消支付！");
                            break;
                        default:
                            ToastUtil.show(mContext, "未知错误，请联系客服");
                    }

                    break;

                case 4:

                    // After an evaluation the current tab reloads its orders from page 1.
                    pageNo = 1;
                    loadOrders();
                    break;

            }
        }

        if (data == null) {
            return;
        }
        if (data.hasExtra("pay_result")) {
            String payResult = data.getExtras().getString("pay_result");
            // equalsIgnoreCase makes "SUCCESS" and "success" match alike; any other value shows no
            // toast.
            if (payResult.equalsIgnoreCase("success")) {
                ToastUtil.show(getApplicationContext(), "支付成功");
                refreshAfterPay();
            } else if (payResult.equalsIgnoreCase("fail")) {
                ToastUtil.show(getApplicationContext(), "支付失败");
            } else if (payResult.equalsIgnoreCase("cancel")) {
                ToastUtil.show(getApplicationContext(), "支付取消");
            }
        }
    }

    /**
     * The stored row position goes to the adapter before the redraw and is then set back to -1, so
     * a later refresh marks no row until payOrder stores a new one.
     */
    private void refreshAfterPay() {
        orderAdapter.setPendingPosition(pendingPosition);
        orderAdapter.notifyDataSetChanged();
        pendingPosition = -1;


    }


    /**
     * The type extra is 1 for a "销售" order with shop id "6001", 2 for a "销售" order with any other
     * shop, 3 for other operation types with "6001" and 4 otherwise; request code 4 makes
     * onActivityResult reload the tab.
     */
    @Override
    public void evaluateOrder(Orders order) {
        Intent intent = new Intent();
        intent.setClass(this, EvaluateOrderActivity.class);
        intent.putExtra("transactionNo", order.getTransactionNo());
        intent.putExtra("orderId", order.getOrderId());
        intent.putExtra("transAmount", order.getPrice());
        if ("销售".equals(order.getOperType())) {
            if ("6001".equals(order.getShopId())) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 2);
            }
        } else {
            if ("6001".equals(order.getShopId())) {
                intent.putExtra("type", 3);
            } else {
                intent.putExtra("type", 4);
            }
        }
        intent.putExtra("createTime", order.getTime());
        intent.putExtra("shopId", order.getShopId());
        this.startActivityForResult(intent, 4);
    }

    /**
     * This runs after selectTabByType, so these views are still null while the first tab load
     * starts; only showBrarorex reads them.
     */
    private void initOfflineViews() {
        onlineTv = (TextView) findViewById(R.id.tv_online);
        offlineTv = (TextView) findViewById(R.id.tv_offline);
        onlineTab = findViewById(R.id.tab_online);
        offlineTab = findViewById(R.id.tab_offline);
    }

    /**
     * The public void signature with a View parameter is the form Android needs for a layout
     * onClick handler. It shows the list and gives the offline tab the highlight colours.
     */
    public void showBrarorex(View view) {
        lv_order.setVisibility(View.VISIBLE);
        onlineTv.setTextColor(getResources().getColor(R.color.txt_444444));
        offlineTv.setTextColor(getResources().getColor(R.color.jinghuang));
        offlineTab.setBackgroundResource(R.color.jinghuang);
        onlineTab.setBackgroundResource(R.color.white);
    }

    public void showYouzan(View view) {


    }

    /**
     * Asks the server whether the order's goods can be bought again: flag true opens the cart,
     * otherwise DialogReBuy shows the server's mark and its confirm opens the cart.
     */
    @Override
    public void rebuyOrder(final String orderId) {
        // The order id is sent as the oid query parameter with the common headers, and the reply
        // decides between going to the cart directly and asking first.
        RequestParams param = new RequestParams();
        param.put("oid", orderId);
        HttpUtil.get(mContext, "https://www.shop.example/api/onceagain/judge", param,
                ApiClient2.buildCommonHeaders(mContext), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    // getBooleanValue gives false when flag is missing, so such a reply shows the
                    // dialog with the server's mark text.
                    if (object.getBooleanValue("flag")) {
                        openShopCar();
                    } else {
                        DialogReBuy reBuy = new DialogReBuy(mContext, orderId, object.getString("mark"));
                        reBuy.setreBuyListener(new DialogReBuy.reBuyListenere() {
                            @Override
                            public void reBuyWay(String oid) {
                                openShopCar();
                            }
                        });
                        reBuy.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the static currentTab to 2 before starting MainActivity, then finishes this screen so
     * it is not left on the back stack.
     */
    private void openShopCar() {
        MainActivity.currentTab = 2;
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void delOrderWay(String code) {
    }

}
