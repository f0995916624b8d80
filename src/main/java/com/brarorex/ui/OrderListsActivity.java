/*
 * Shows orders in a tabbed, paged list, next to a Youzan web order page in an embedded
 * YouzanBrowser; showYouzan and showBrarorex switch between the two. onCreate reads the filterid
 * extra, and switchFilter clicks the matching tab. onClick then sets rangeId, resets page to 1 and
 * calls getDataMed, whose URL getRequestUrl builds from the shared page, per_page, parentids and
 * rangeId fields. Pulling from the end calls requestServer, which fetches the next page on a
 * worker thread and hands it to mHandler to append to tgPro. Row actions from OrderListAdapter
 * start payment, cancel, rebuy or evaluation, and their results come back through
 * onActivityResult.
 */
package com.brarorex.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.OrderListAdapter;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.alipay.PayDemoActivity;
import com.brarorex.net.PayMode;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.OrderListParser;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.pay.UPPay;
import com.brarorex.pay.WeChatPay;
import com.brarorex.ui.youzan.YouzanActivity;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.wm.util.DensityUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MarginUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.OrderList;
import com.brarorex.vo.Orders;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.Responses;
import com.brarorex.widget.DialogDelOrder;
import com.brarorex.widget.DialogReBuy;
import com.brarorex.widget.OrderPayWayWindow;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsCheckAuthMobileEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 订单列表
 */
public class OrderListsActivity extends BaseActivity implements View.OnClickListener, OrderListAdapter.OnOrderActionListener,
        DialogDelOrder.DelOrderListener, DialogReBuy.reBuyListenere {
    /**
     * Request code for EvaluateOrderActivity. When that screen returns RESULT_OK, onActivityResult
     * runs switchFilter again to reload the list.
     */
    private static final int EVA_CODE = 4;
    private Context mContext;
    /**
     * 顶部布局
     */
    private TextView title;
    private RelativeLayout back;
    /**
     * Tab index taken from the "orderlist" extra. It defaults to 5, so tab5 is clicked when the
     * extra is absent; switchFilter clicks no tab for any value outside 0 to 5.
     */
    private int filterid;
    private PullToRefreshListView mListView;
    /**
     * Next page to request, counted from 1. It is reset to 1 on each tab click and by
     * getDataMedRefreseh, and it goes up by one after each load that returns at least one order.
     */
    private int page = 1;

    /**
     * Page size, sent as per_page in every list request.
     */
    private int per_page = 10;
    /**
     * 分级标签
     */
    private TextView tvUnPay;
    private TextView tvAll;
    private TextView tvUnGet;
    private TextView tvEvaluate;
    private TextView tvCancel;
    private TextView tv_all;
    private OrderListAdapter tgadapter;

    /**
     * Passed to tgadapter at construction. The code changes this list in place and then calls
     * notifyDataSetChanged on the adapter so the rows update.
     */
    private List<Orders> tgPro = new ArrayList<Orders>();

    private RelativeLayout rightBtn;
    private OrderPayWayWindow orderPayWay;
    /**
     * Adapter row of the order being paid. payOrder sets it, refreshAdapter hands it to the
     * adapter, and -1 means no row is pending.
     */
    private int paySucessPosition = -1;
    private View tab_online;
    private View tab_offline;
    private TextView tv_online;
    private TextView tv_offline;
    private ImageView img_msg_tips;
    private LinearLayout tab0, tab1, tab2, tab3, tab4, tab5, lly_eva;
    /**
     * total_count from the latest non-empty response. onRefresh subtracts nopayCount from it and
     * compares the result with the adapter's row count to decide whether more pages remain.
     */
    private int totalCount;
    private Button tuangou;
    private HorizontalScrollView sort;
    /**
     * Sent as rangeId in the list URL and set by each tab case in onClick. initYouzan also reads
     * it, so a tab must have been clicked before initYouzan runs.
     */
    private String rangeId;
    /**
     * Ids of the unpaid groups in the last loaded page, each followed by a comma, e.g. "11,12,".
     * It is sent back as the parentids query parameter.
     */
    private String parentids;
    private int nopayCount;//未付款订单的数量



    /***************************************youzan*******************************************************/
    private YouzanBrowser mWebView;
    /**
     * Counts showings of the web tab. Only the first showYouzan call reloads the page.
     */
    private int times = 1;
    /**
     * Order page first loaded into mWebView. shouldOverrideUrlLoading lets only this exact address
     * load in place.
     */
    private String url;
    private UserDao userDao;
    /**
     * Request code 17, used to start LoginActivity from the Youzan auth event. onActivityResult
     * checks it before any other request code.
     */
    static final int REQUEST_CODE_LOGIN = 0x11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_lists);
        this.mContext = this;
        // Order matters here. switchFilter needs the tab views from initView and sets rangeId
        // through onClick, and initYouzan then reads rangeId to choose its web page.
        filterid = getIntent().getIntExtra("orderlist", 5);
        initView();
        switchFilter();
        initYouzan();
        // userDao is read by loginYouzanBySdk, which runs from the auth event callback or from a
        // login result.
        userDao = new UserDao(this);
    }

    /**
     * performClick goes through onClick, so picking a tab here also highlights it, sets rangeId,
     * resets page to 1 and loads the first page of that tab.
     */
    private void switchFilter() {
        switch (filterid) {
            case 0:// 未付款
                tab0.performClick();
                break;
            case 1:// 待收货
                tab1.performClick();
                break;
            case 2:// 待评价
                tab2.performClick();
                break;
            case 3:
                tab3.performClick();
                break;
            case 4:// 退货
                tab4.performClick();
                break;
            case 5:// 全部
                tab5.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * @Title: initView
     * @Description: 初始化View
     */
    private void initView() {
        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips);
        // rightBtn gets its own BtnOnclickListener, which is given img_msg_tips.
        rightBtn.setOnClickListener(new BtnOnclickListener(getApplicationContext(), img_msg_tips));
        back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.wodedingdan);
        lly_eva = (LinearLayout)findViewById(R.id.lly_eva);
        tvUnPay = (TextView) findViewById(R.id.unpay_tv_orderlist);
        tvAll = (TextView) findViewById(R.id.all_tv_orderlist);
        tvUnGet = (TextView) findViewById(R.id.unget_tv_orderlist);
        tvEvaluate = (TextView) findViewById(R.id.evaluate_tv_orderlist);
        tvCancel = (TextView) findViewById(R.id.cancel_tv_orderlist);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tab0 = (LinearLayout)findViewById(R.id.tab0);
        tab0.setOnClickListener(this);
        tab1 = (LinearLayout)findViewById(R.id.tab1);
        tab1.setOnClickListener(this);
        tab2 = (LinearLayout)findViewById(R.id.tab2);
        tab2.setOnClickListener(this);
        tab3 = (LinearLayout)findViewById(R.id.tab3);
        tab3.setOnClickListener(this);
        tab4 = (LinearLayout)findViewById(R.id.tab4);
        tab4.setOnClickListener(this);
        tab5 = (LinearLayout)findViewById(R.id.tab5);
        tab5.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pulling up at the end of the list is enabled. It loads further pages and never
        // reloads the first one.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        tgadapter = new OrderListAdapter(mContext, tgPro);
        tgadapter.setListener(this);
        mListView.setAdapter(tgadapter);
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // Relabels the loading footer on each pull event in end mode and blanks the
                // last-updated line.
                if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("");
                }
            }

        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops when the rows shown reach the server total minus the unpaid count. For
                // example, total_count 25 with nopayCount 5 stops once 20 rows are shown.
                // Otherwise it fetches with action 5, the only code mHandler handles.
                if (tgadapter.getCount() >= (totalCount - nopayCount)) {//去除未付款订单的数量
                    // onRefreshComplete is posted so it runs on a later pass of the UI thread,
                    // after this refresh callback has returned, and is not called inside it.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                            Toast.makeText(mContext, "已是全部", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    requestServer(5, page);
                }
            }

        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows with a non-empty picture list open nothing. Every other row opens a detail
                // screen chosen by its shopId.
                Orders orders = (Orders) parent.getItemAtPosition(position);

                if (orders.getPicList() != null && orders.getPicList().size() > 0) {
                    System.err.println("come to here");
                } else {
                    // A shopId of "6001" opens OrderDetailActivity with the order id. Any other
                    // shopId opens MemberCardDetailActivity, which receives the transaction number
                    // as billNo.
                    if("6001".equals(orders.getShopId())){
                        Intent intent = new Intent(
                                mContext,
                                OrderDetailActivity.class);
                        intent.putExtra("orderId",
                                orders.getOrderId());
                        intent.putExtra("createTime",
                                orders.getTime());
                        intent.putExtra("transactionNo",
                                orders.getTransactionNo());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(
                                mContext,
                                MemberCardDetailActivity.class);
                        intent.putExtra("billNo",
                                orders.getTransactionNo());
                        intent.putExtra("createTime",
                                orders.getTime());
                        intent.putExtra("transactionNo",
                                orders.getTransactionNo());
                        startActivity(intent);
                    }

                }

            }
        });
        sort = (HorizontalScrollView) findViewById(R.id.sort);
        // The tab scroller starts hidden. For filters 3 and 4 it is scrolled to its right end once
        // it is laid out, through post.
        sort.setVisibility(View.GONE);

        if ((filterid == 3) || (filterid == 4)) {
            sort.post(new Runnable() {
                @Override
                public void run() {
                    //滚动到结尾
                    sort.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }


    /**
     * @Description:获取全部订单
     */
    private void getDataMed() {
        // Clears parentids before the URL is built, so the first page of a tab is requested with
        // an empty parentids parameter.
        parentids = "";
        RequestVo requestVo = new RequestVo();
        requestVo.parserJson = new OrderListParser();
        requestVo.requestUrl = getRequestUrl();
        getDataFromServer(0, true, requestVo,
                new DataCallback<OrderList>() {
                    @Override
                    public void processData(OrderList paramObject,
                                            boolean paramBoolean) {
                        // A null result leaves the list as it was. A non-null result always clears
                        // it first, so a tab with no orders shows an empty list.
                        if (paramObject != null) {
                            tgPro.clear();
                            if ((paramObject.getOrders_list() != null && paramObject.getOrders_list().size() > 0)
                                    || (paramObject.getNopaylist() != null && paramObject
                                    .getNopaylist().size() > 0)
                                    || (paramObject.getDataList() != null && paramObject
                                    .getDataList().size() > 0)
                                    ) {
                                // page, totalCount and nopayCount change only when at least one of
                                // the three lists has entries. An empty reply keeps the values
                                // from the previous load.
                                page++;

                                totalCount = paramObject.getTotal_count();
                                nopayCount = 0;
                                parentids = "";
                                if (paramObject.getNopaylist() != null) {
                                    for (int i = 0; i < paramObject.getNopaylist().size(); i++) {
                                        // Adds the picture list size of each unpaid group, not the
                                        // number of groups. For example, groups holding 3 and 2
                                        // pictures give nopayCount 5, and parentids becomes
                                        // "id1,id2,".
                                        nopayCount += paramObject.getNopaylist().get(i).getPicList().size();
                                        parentids += paramObject.getNopaylist().get(i).getParentid() + ",";
                                    }
                                    // Unpaid groups are added first, then orders_list, then
                                    // dataList, and sortByTimeDesc is called on the adapter after
                                    // that.
                                    tgPro.addAll(paramObject.getNopaylist());

                                }
                                if (paramObject.getOrders_list() != null) {
                                    tgPro.addAll(paramObject.getOrders_list());
                                }
                                if (paramObject.getDataList() != null) {
                                    tgPro.addAll(paramObject.getDataList());
                                }
                            }
                            tgadapter.sortByTimeDesc();
                            tgadapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Finishes the activity 400 ms after the tap, from a Timer thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 400);
                break;
            case R.id.rightBtn:
                if (!NetUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Every tab case follows the same steps: reset all labels, highlight its own, set
            // rangeId and page 1, then call getDataMed. tab0 sends rangeId 4.
            case R.id.tab0:
                //未付款
                defaultLevelState();
                tvUnPay.setTextColor(getResources().getColor(
                        R.color.jinghuang));
                rangeId = "4";
                page = 1;
                getDataMed();
                break;
            case R.id.tab1:
                //待收货
                defaultLevelState();
                // tab1 sends rangeId 5.
                tvUnGet
                        .setTextColor(getResources().getColor(R.color.jinghuang));

                page = 1;
                rangeId = "5";
                getDataMed();
                break;
            case R.id.tab2:
                //待评价
                defaultLevelState();
                tvEvaluate.setTextColor(getResources()
                        .getColor(R.color.jinghuang));

                page = 1;
                // tab2 and tab4 are the only tabs that replace the title text, here with "待评价".
                rangeId = "2";
                title.setText("待评价");
                getDataMed();
                break;
            case R.id.tab3:
                defaultLevelState();
                tvAll.setTextColor(getResources()
                        .getColor(R.color.jinghuang));

                page = 1;
                // tab3 highlights tvAll and sends rangeId 6.
                rangeId = "6";
                getDataMed();
                break;
            case R.id.tab4:

                //退货
                defaultLevelState();
                tvCancel.setTextColor(getResources().getColor(
                        R.color.jinghuang));

                page = 1;
                rangeId = "3";
                title.setText("退货/售后");
                tab4.requestFocus();
                // tab4 also hides lly_eva and gives the list a top margin from DensityUtil.dpToPx
                // with 51. No other case touches lly_eva or this margin, so both stay after
                // another tab is chosen.
                lly_eva.setVisibility(View.GONE);
                MarginUtil.setMargins(mListView,0, DensityUtil.dpToPx(getApplicationContext(), 51),0,0);
                getDataMed();
                break;
            case R.id.tab5:
                //全部
                defaultLevelState();
                tv_all.setTextColor(getResources().getColor(R.color.jinghuang));
                tab5.requestFocus();
                page = 1;
                // tab5 is the default filter and sends rangeId 1.
                rangeId = "1";
                getDataMed();
                break;
            default:
                break;
        }

    }

    /**
     * @Description: 恢复默认分级状态
     */
    private void defaultLevelState() {
        // Resets all six tab labels to txt_444444, so that only the label set right after this
        // call shows jinghuang.
        tvAll.setTextColor(getResources().getColor(R.color.txt_444444));
        tvUnPay.setTextColor(getResources().getColor(R.color.txt_444444));
        tvUnGet.setTextColor(getResources().getColor(R.color.txt_444444));
        tvEvaluate
                .setTextColor(getResources().getColor(R.color.txt_444444));
        tvCancel.setTextColor(getResources().getColor(R.color.txt_444444));
        tv_all.setTextColor(getResources().getColor(R.color.txt_444444));
    }


    /**
     * Built with the default constructor while the activity is being created on the main thread,
     * so handleMessage runs there and may touch views that requestServer's worker thread must not.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only action 5 is handled. arg1 carries the outcome set by requestServer: 0 for a
            // parsed result, 1 for another I/O error, 2 for a connect timeout and 3 for no
            // network.
            if (msg.what == 5) {
                // The pull indicator is ended first, whatever the outcome.
                mListView.onRefreshComplete();
                if (msg.arg1 == 0) {
                    addView(2);
                    if (msg.obj != null) {
                        // Unlike getDataMed, the new page is appended without clearing tgPro, and
                        // sortByTimeDesc is not called.
                        OrderList temp = (OrderList) msg.obj;
                        if ((temp.getOrders_list() != null && temp.getOrders_list().size() > 0)
                                || (temp.getNopaylist() != null && temp.getNopaylist().size() > 0)
                                || (temp.getDataList() != null && temp.getDataList().size() > 0)
                                ) {
                            page++;
                            totalCount = temp.getTotal_count();
                            nopayCount = 0;
                            // nopayCount and parentids are rebuilt from this page alone. The next
                            // request therefore sends only this page's unpaid ids.
                            parentids = "";
                            if (temp.getNopaylist() != null && temp.getNopaylist().size() > 0) {
                                for (int i = 0; i < temp.getNopaylist().size(); i++) {
                                    nopayCount += temp.getNopaylist().get(i).getPicList().size();
                                    parentids += temp.getNopaylist().get(i).getParentid() + ",";
                                }
                            }
                            if (temp.getNopaylist() != null) {
                                tgPro.addAll(temp.getNopaylist());
                            }
                            if (temp.getOrders_list() != null) {
                                tgPro.addAll(temp.getOrders_list());
                            }
                            if (temp.getDataList() != null) {
                                tgPro.addAll(temp.getDataList());
                            }

                        }
                        tgadapter.notifyDataSetChanged();
                    }

                } else if (msg.arg1 == 3) {
                    // All three failure outcomes (no network, timeout, other I/O error) call
                    // addView(1).
                    addView(1);
                } else if (msg.arg1 == 2
                        || msg.arg1 == 1) {
                    addView(1);
                }
            }
        }
    };

    /**
     * 读取json数据
     */
    private void requestServer(final int action, final int page) {
        // The network check runs on the calling thread. Without a connection, a message with arg1
        // 3 is sent at once and no thread starts.
        if (NetUtil.hasNetwork(mContext)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    try {
                        // The blocking NetUtil.get runs on a new thread for each pull.
                        // getRequestUrl reads the page field when the thread runs.
                        msg.what = action;

                        RequestVo requestVo = new RequestVo();
                        requestVo.requestUrl = getRequestUrl();
                        requestVo.parserJson = new OrderListParser();
                        msg.obj = NetUtil.get(requestVo,NetUtil.setHeader(mContext));
                        msg.arg1 = 0;

                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        // ConnectTimeoutException is a subtype of IOException, so it has to be
                        // told apart inside this catch. A timeout gives arg1 2, and any other I/O
                        // error gives 1.
                        if (e instanceof ConnectTimeoutException) {
                            msg.arg1 = 2;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.arg1 = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            });
            thread.start();

        } else {
            Message msg = new Message();
            msg.what = action;
            msg.arg1 = 3;
            mHandler.sendMessage(msg);
        }

    }

    private String getRequestUrl() {
        String url = "https://www.shop.example/api/jointorders/newOrders";
        // Builds the query from the current fields. For example, page 1, per_page 10, empty
        // parentids and rangeId 4 give "?page=1&per_page=10&parentids=&rangeId=4". rangeId is left
        // off when it is null or empty.
        url = url + "?page=" + page + "&per_page=" + per_page + "&parentids=" + parentids;
        if (rangeId != null && !rangeId.equals("")) {
            url += "&rangeId=" + rangeId;
        }

        // Logs the full request URL at error level on each call.
        Log.e("orderlisturl", "url-----" + url);
        return url;
    }

    /**
     * The adapter passes parentId, price, payModeId, payFlag and the row: the transaction number
     * comes from jointpay, as at checkout, and each pay mode returns to onActivityResult (Alipay
     * request code 2, WeChat 3, UnionPay "pay_result").
     */
    @Override
    public void payOrder(final String orderId, String price, final String orderno, int cx_type, int positon) {
        // Stores the row so that a later Alipay or pay_result success can pass it to the adapter
        // through refreshAdapter.
        paySucessPosition = positon;
        // Strips the currency sign, e.g. "￥128.00" becomes "128.00". This value is both the posted
        // price and the amount handed to the Alipay screen.
        final String amount = price.replace("￥", "");
        RequestVo vo = new RequestVo();
        vo.requestUrl = "https://www.shop-mall.example/api/jointpay";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paymodeid", orderno);
        map.put("parentid", orderId);
        map.put("price", amount);
        vo.reqMap = map;
        vo.parserJson = new PayTransNumberParser();
        getDataFromServerNew(1, true, vo, new DataCallback<PayTransNumber>() {
            @Override
            public void processData(PayTransNumber t, boolean paramBoolean) {
                if (t == null) {
                    return;
                }
                // A null reply does nothing. A reply with neither a bank order id nor a payrec id
                // shows a toast. An orderno that matches none of the three PayMode values opens
                // nothing.
                if (TextUtils.isEmpty(t.getBankOrderId()) && TextUtils.isEmpty(t.getPayrecId())) {
                    ToastUtils.show(mContext, "交易流水号获取失败！");
                } else if (PayMode.WECHAT.equals(orderno)) {
                    Intent intent = new Intent(mContext, WeChatPay.class);
                    intent.putExtra("wechatpay", t);
                    // The WeChat screen receives the whole PayTransNumber reply as its "wechatpay"
                    // extra.
                    startActivityForResult(intent, 3);
                } else if (PayMode.ALI.equals(orderno)) {
                    Intent intent = new Intent(mContext, PayDemoActivity.class);
                    intent.putExtra("orderId", t.getPayrecId());
                    intent.putExtra("orderId1", orderId);
                    intent.putExtra("orderValue", amount);
                    intent.putExtra("sign", t.getSign());
                    // The Alipay screen gets the payrec id, the parent order id, the stripped
                    // amount and the server's sign.
                    startActivityForResult(intent, 2);
                } else if (PayMode.UP.equals(orderno)) {
                    // UnionPay is started through UPPay.uppay with the bank order id, not with
                    // startActivityForResult here.
                    UPPay.uppay(OrderListsActivity.this, t.getBankOrderId());
                }
            }
        });
    }

    /**
     * Confirming DialogReBuy opens the cart, as a rebuy that the server allows at once does.
     */
    @Override
    public void reBuyWay(String oid) {
        // Sets the static MainActivity.currentTab to 2, starts MainActivity and finishes this
        // activity, the same steps rebuyOrder takes when the server returns flag true.
        MainActivity.currentTab = 2;
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Cancels an unpaid order at once, as the detail screen's cancel does, then reloads the list.
     */
    @Override
    public void cancelOrder(String orderId) {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "https://www.shop.example/api/orderCancel";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        vo.reqMap = map;
        // The reply is parsed with FindPasswordParser into Responses. Only a non-null response
        // text is shown, and only then is the list reloaded from page 1.
        vo.parserJson = new FindPasswordParser();
        getDataFromServerNew(1, true, vo, new DataCallback<Responses>() {
            @Override
            public void processData(Responses t, boolean paramBoolean) {
                if (t != null && t.getResponse() != null) {
                    ToastUtils.show(mContext, t.getResponse());
                    getDataMedRefreseh();
                }
            }
        });
    }

    /**
     * Progress indicator for rebuyOrder. Both rebuy callbacks set it back to null.
     */
    private ProgressHUD dialog;

    @Override
    public void deleteOrder(String orderId) {
        // Only opens the confirmation dialog, with this activity registered as its
        // DelOrderListener.
        DialogDelOrder del = new DialogDelOrder(mContext, orderId);
        del.setDelListern(this);
        del.show();
    }

    @Override
    public void rebuyOrder(final String orderId) {
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams param = new RequestParams();
        param.put("oid", orderId);
        // The progress dialog is created only when the field is null, so repeated taps while a
        // check is pending don't stack dialogs.
        if (dialog == null) {
            dialog = ProgressHUD.show(mContext, "", true, false, null);
        }
        HttpUtil.get(mContext, "https://www.shop.example/api/onceagain/judge", param, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                System.out.println("rebuy------------" + response);
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    // With getBooleanValue, a missing flag reads as false, which leads to the
                    // dialog branch.
                    boolean flag = object.getBooleanValue("flag");
                    if (flag) {
                        MainActivity.currentTab = 2;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //弹出 框
                        String mark = object.getString("mark");
                        // The server's mark text is shown in DialogReBuy, with this activity as
                        // its rebuy listener.
                        DialogReBuy reBuy = new DialogReBuy(mContext, orderId, mark);
                        reBuy.setreBuyListener(OrderListsActivity.this);
                        reBuy.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                // Failure only dismisses the progress dialog; the user sees no message.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(MySharedPreferences.getString(mContext,
                MySharedPreferences.userId, ""))) {
            return;
        }
    }



    /**
     * @Description:获取全部订单
     */
    private void getDataMedRefreseh() {
        // Same load as getDataMed, except that page is reset to 1 before the URL is built and
        // sortByTimeDesc is not called. It runs after a cancel and after a WeChat payment
        // succeeds.
        parentids = "";
        page = 1;
        RequestVo requestVo = new RequestVo();
        requestVo.parserJson = new OrderListParser();
        requestVo.requestUrl = getRequestUrl();
        getDataFromServer(0, true, requestVo,
                new DataCallback<OrderList>() {
                    @Override
                    public void processData(OrderList paramObject,
                                            boolean paramBoolean) {
                        if (paramObject != null) {
                            JSON.toJSONString(paramObject);
                            tgPro.clear();

                            if ((paramObject.getOrders_list() != null && paramObject.getOrders_list().size() > 0)
                                    || (paramObject.getNopaylist() != null && paramObject
                                    .getNopaylist().size() > 0)
                                    || (paramObject.getDataList() != null && paramObject
                                    .getDataList().size() > 0)
                                    ) {
                                page++;
                                totalCount = paramObject.getTotal_count();
                                nopayCount = 0;
                                parentids = "";
                                if (paramObject.getNopaylist() != null && paramObject.getNopaylist().size() > 0) {
                                    for (int i = 0; i < paramObject.getNopaylist().size(); i++) {
                                        nopayCount += paramObject.getNopaylist().get(i).getPicList().size();
                                        parentids += paramObject.getNopaylist().get(i).getParentid() + ",";
                                    }
                                }
                                if (paramObject.getNopaylist() != null) {
                                    tgPro.addAll(paramObject.getNopaylist());
                                }
                                if (paramObject.getOrders_list() != null) {
                                    tgPro.addAll(paramObject.getOrders_list());
                                }
                                if (paramObject.getDataList() != null) {
                                    tgPro.addAll(paramObject.getDataList());
                                }
                            }
                            tgadapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Youzan login result is handled on its own. RESULT_OK logs in through the Youzan SDK,
        // and any other result calls syncNot on the web view.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                loginYouzanBySdk();
            } else {
                mWebView.syncNot();
            }
        } else {
            // Every other result goes to the web view's receiveFile first, which is where the
            // chooser requests started from AbsChooserEvent come back. The pay and evaluation
            // codes are checked after that.
            mWebView.receiveFile(requestCode, data);
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 2:
                        // An Alipay success only updates the paid row through refreshAdapter,
                        // while a WeChat success reloads the whole list.
                        if (data != null) {
                            // 支付宝支付结果
                            String alipaycode = data
                                    .getStringExtra("alipaycode");
                            if ("9000".equals(alipaycode)) {
                                // 支付成功
                                ToastUtils.show(getApplicationContext(),
                                        "支付成功");
                                refreshAdapter();
                            } else if ("6001".equals(alipaycode)) {
                                // 用户中途取消
                            }
                        }
                        break;
                    case 3:
                        // A missing extra defaults to 1, which falls into the unknown-error
                        // branch.
                        int result = data.getIntExtra("wechatpay", 1);
                        switch (result) {
                            case 0:  //支付成功
                                ToastUtils.show(mContext, "支付成功！");
                                getDataMedRefreseh();
                                break;
                            case -1: //支付失败
                                ToastUtils.show(mContext, "错误代码：-1，系统错误，请联系客服");
                                break;
                            case -2: //用户取消
                                ToastUtils.show(mContext, "取消支付！");
                                break;
                            default:
                                ToastUtils.show(mContext, "未知错误，请联系客服");
                                break;
                        }
                        break;
                    case EVA_CODE: //评价成功返回刷新
                        // switchFilter clicks the tab chosen by the launching intent's filterid,
                        // which may not be the tab shown now.
                        switchFilter();
                        break;
                }

            }
            // The pay_result extra is checked for any request code and any result code, as long as
            // data is present.
            if (data == null) {
                return;
            }

            String str = "";

            if (data.hasExtra("pay_result")) {
                str = data.getExtras().getString("pay_result");
                // Matching ignores case, so "SUCCESS" also counts as success and refreshes the
                // paid row.
                if (str.equalsIgnoreCase("success")) {
                    ToastUtils.show(getApplicationContext(),
                            "支付成功");
                    refreshAdapter();
                } else if (str.equalsIgnoreCase("fail")) {
                    ToastUtils.show(getApplicationContext(), "支付失败");
                } else if (str.equalsIgnoreCase("cancel")) {
                    ToastUtils.show(getApplicationContext(),
                            "支付取消");
                }
            }

        }
    }

    private void refreshAdapter() {
        // 刷新
        tgadapter.setPendingPosition(paySucessPosition);
        tgadapter.notifyDataSetChanged();
        paySucessPosition = -1;
    }

    /**
     * 评价订单
     */
    @Override
    public void evaluateOrder(Orders orders) {
        Intent intent = new Intent();
        intent.setClass(this, EvaluateOrderActivity.class);
        intent.putExtra("transactionNo", orders.getTransactionNo());
        intent.putExtra("orderId", orders.getOrderId());
        intent.putExtra("transAmount", orders.getPrice());
        // type combines two tests. operType "销售" with shopId "6001" gives 1, "销售" with another
        // shop gives 2, another operType with "6001" gives 3, and every remaining case gives 4.
        if ("销售".equals(orders.getOperType())) {
            if ("6001".equals(orders.getShopId())) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 2);
            }
        } else {
            if ("6001".equals(orders.getShopId())) {
                intent.putExtra("type", 3);
            } else {
                intent.putExtra("type", 4);
            }
        }
        intent.putExtra("createTime", orders.getTime());
        intent.putExtra("shopId", orders.getShopId());
        // Started for EVA_CODE, so onActivityResult can reload the list when the user comes back.
        startActivityForResult(intent, EVA_CODE);
    }

    /**
     * 有赞初始化
     */
    private void initYouzan() {
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        tab_online = findViewById(R.id.tab_online);
        tab_offline = findViewById(R.id.tab_offline);
        mWebView = (YouzanBrowser) findViewById(R.id.webview);
        // 去掉加载动画
        mWebView.needLoading(false);

        mWebView.subscribe(new AbsAuthEvent() {
            @Override public void call(Context context, boolean needLogin) {

                // A user who is already logged in is signed into Youzan straight away. Otherwise
                // LoginActivity opens only when the page says login is needed, and its result
                // returns under REQUEST_CODE_LOGIN.
                if (NetUtil.isLogin(context)) {
                    loginYouzanBySdk();
                } else if (needLogin) {
                    Intent intent = new Intent(OrderListsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);
                }
            }
        });
        mWebView.subscribe(new AbsCheckAuthMobileEvent() {});
        mWebView.subscribe(new AbsChooserEvent() {
            /**
             * 该事件会在有赞页面中上传文件(如图片)，或者需要接入app相机的时候被调用
             */
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // Forwards the SDK's chooser intent with the SDK's own request code, so the result
                // reaches mWebView.receiveFile in onActivityResult.
                startActivityForResult(intent, requestCode);
            }
        });
        mWebView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShare) {
                // Shares the description and the link, joined by one space, as plain text with the
                // title as the subject.
                String sb = goodsShare.getDesc() + " " +
                        goodsShare.getLink();
                Intent it = new Intent();
                it.setAction(Intent.ACTION_SEND);
                it.putExtra(Intent.EXTRA_TEXT, sb);
                it.putExtra(Intent.EXTRA_SUBJECT, goodsShare.getTitle());
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setType("text/plain");
                OrderListsActivity.this.startActivity(it);
            }
        });

        // rangeId "2" opens the to-evaluate list, and every other value opens the full list. The
        // chosen address is kept in url for the check in shouldOverrideUrlLoading.
        if (rangeId.equals("2")) {
            url = "https://myshop.example/wsctrade/order/list?kdt_id=YOUR_KDT_ID&type=toevaluate";
            mWebView.loadUrl(url);
        } else {
            url = "https://myshop.example/wsctrade/order/list?kdt_id=YOUR_KDT_ID&type=all";
            mWebView.loadUrl(url);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Only the initial address loads in this view. Any other address opens in
                // YouzanActivity, and this web view stays on its page.
                if (url.equals(s)) {
                    return false;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), YouzanActivity.class);
                    intent.putExtra("url", s);
                    startActivity(intent);
                    return true;//返回true,webView不会加载
                }
            }
        });


    }

    /**
     * 通过有赞SDK登录
     */
    private void loginYouzanBySdk() {
        String nickName = "";
        // Logs in with the stored user id as buyer id and the stored user name as nickname. The
        // two open ids and the avatar are passed empty.
        YouzanSDK.yzlogin(
                userDao.queryValue(SQLConstant.userId),// buyer_id
                "",// private_open_id
                "",// weixin_open_id
                nickName + userDao.queryValue(SQLConstant.userName),// nickname
                "", // avataUrl
                new YzLoginCallback() {
                    @Override
                    public void onSuccess(final YouzanToken data) {
                        // Posted to the web view so that syncing the token with the SDK and with
                        // the browser runs on the UI thread.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                YouzanSDK.sync(getApplicationContext(), data);
                                mWebView.sync(data);
                            }
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the message is logged and syncNot is called, the same call
                        // made when the login screen returns without RESULT_OK.
                        Log.e("onFail", message);
                        mWebView.syncNot();
                    }
                }
        );
    }

    public void showYouzan(View v) {
        mListView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        // The page is reloaded only on the first switch to the web tab. Later switches keep
        // whatever page it is on.
        if (times == 1) {
            mWebView.reload();//重新刷新页面
            times++;
        }
        // Highlights the online tab and clears the offline one; showBrarorex does the opposite.
        tv_offline.setTextColor(getResources().getColor(R.color.txt_444444));
        tv_online.setTextColor(getResources().getColor(R.color.jinghuang));
        tab_online.setBackgroundResource(R.color.jinghuang);
        tab_offline.setBackgroundResource(R.color.white);

    }


    public void showBrarorex(View v) {
        // Brings back the native list and hides the web view. tgPro, page and the filter are left
        // as they were.
        mListView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        tv_online.setTextColor(getResources().getColor(R.color.txt_444444));
        tv_offline.setTextColor(getResources().getColor(R.color.jinghuang));
        tab_offline.setBackgroundResource(R.color.jinghuang);
        tab_online.setBackgroundResource(R.color.white);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web page history while the web view is shown and can go back.
        // Otherwise the activity handles the key as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getVisibility() == View.VISIBLE && mWebView.pageCanGoBack()) {
            mWebView.pageGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void delOrderWay(String orderId) {
    }
}
