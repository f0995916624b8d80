/*
 * Shows one reservable product, identified by the "tid" extra, and hands its details to the
 * confirm screen when the user books it. initViews fetches the product info once and fills the
 * views. It also stores the price, pay infos, start state and remaining number that onClick later
 * forwards as extras. A self-reposting runnable calls loadBuyStatus every refreshInterval
 * milliseconds. Each call fetches the buy status on a worker thread and posts a message to
 * mHandler. mHandler updates startState, remainNumber and the buy button on the thread that
 * created the activity. onDestroy removes the runnable to stop the polling.
 */
package com.brarorex.ui.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TGProductInfoParser;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.TGProductInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 口罩商品
 * Intent
 * tid 商品ID
 * tname 商品名称
 * <p/>
 */
public class MaskGoodsActivity extends BaseFragment implements OnClickListener {

    private ImageView productPicView;
    private TextView productNameView, productPriceView,
            originalPriceView, discountView, introTextView;
    private WebView webView;
    private ScrollView scrollView;
    private RelativeLayout backLayout;
    private RelativeLayout giftLayout;
    private Button myOrderButton, buyButton;
    private Context mContext;
    private BrarorexApplication application3;
    private String tuanId;
    private TextView titleView;
    private String picUrl, remainNumber;
    private String tuanName = "";
    /**
     * Taken from the first product load and passed as the payInfo extra; stays null if that load
     * returned nothing.
     */
    private ArrayList<TGProductInfo.PayInfos> payInfos;
    /**
     * Full product info from the first load; onClick forwards it as the tgProductInfo extra only
     * when it is non-null.
     */
    private TGProductInfo app;
    private String price, proType;
    private String startState;
    /**
     * Starts as an empty string, so the saleInfo extra is empty when the product has no gift text.
     */
    private String saleInfo = "";

    /**
     * Stays 0 until the first load sets it from the product info.
     */
    private int limitPoint;
    /**
     * Delay in milliseconds before the first status poll and between later polls.
     */
    int refreshInterval = 5000;
    private Handler handler = new Handler();
    /**
     * Reposts itself after every run, so polling repeats until onDestroy removes it; loadBuyStatus
     * returns at once because its network call runs on its own thread.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadBuyStatus();
            handler.postDelayed(this, refreshInterval);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_goods);
        mContext = this;
        application3 = BrarorexApplication.instance;
        // A missing "tid" extra leaves tuanId null, and string concatenation then puts "tid=null"
        // into both request URLs.
        if (getIntent() != null) {
            tuanId = getIntent().getStringExtra("tid");
            tuanName = getIntent().getStringExtra("tname");
        }
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        giftLayout = (RelativeLayout) findViewById(R.id.rly_mz);
        giftLayout.setVisibility(View.GONE);
        originalPriceView = (TextView) findViewById(R.id.yuanjiatv);
        discountView = (TextView) findViewById(R.id.zhekoutv);

        productNameView = (TextView) findViewById(R.id.productName);
        productPriceView = (TextView) findViewById(R.id.productPrice);

        introTextView = (TextView) findViewById(R.id.chanpinjieshao);
        introTextView.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        productPicView = (ImageView) findViewById(R.id.productPic);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        myOrderButton = (Button) findViewById(R.id.rightBtn);
        myOrderButton.setText("我的预约");
        myOrderButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        // tuanName is null when the "tname" extra is missing, so the title falls back to an empty
        // string until the product name arrives.
        if (null != tuanName)
            titleView.setText(tuanName);
        else
            titleView.setText("");

        buyButton = (Button) findViewById(R.id.buy);
        buyButton.setOnClickListener(this);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "http://mask.store.example/api/tuan/productinfo?tid=" + tuanId;
        requestConfig.parser = new TGProductInfoParser();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<TGProductInfo>() {
            @Override
            public void onResult(TGProductInfo result, boolean isCache) {
                // A null result leaves the views as laid out and startState unset, so a later buy
                // tap shows the data-error toast unless a status refresh has filled startState.
                if (result != null) {
                    app = result;
                    limitPoint = app.getLimitPoint();
                    payInfos = result.getPayInfos();
                    startState = result.getStartState();
                    if (result.getPic() != null) {
                        application3.imageLoader.displayImage(result.getPic(), productPicView);
                        picUrl = result.getPic();

                    }
                    if (result.getProduct_name() != null) {
                        productNameView.setText(result.getProduct_name());
                        titleView.setText(result.getProduct_name());
                    }

                    if (result.getProduct_type() != null) {
                        proType = result.getProduct_type();
                    }

                    // Only the first price entry is used, and it must parse as a float; for
                    // example "0.00" shows "¥ 0" and "12.5" shows "¥12.5".
                    if (result.getPrices() != null && result.getPrices().size() > 0) {
                        price = result.getPrices().get(0).getValue();
                        if (Float.parseFloat(price) == 0)
                            productPriceView.setText("¥ 0");
                        else
                            productPriceView.setText("¥" + price);
                    }
                    //赠品
                    TextView textView = (TextView) findViewById(R.id.tv_info);
                    // Only gift type "1" shows the gift section; any other or null type hides it.
                    if (result.getGiftsType() != null && result.getGiftsType().equals("1")) {
                        giftLayout.setVisibility(View.VISIBLE);
                        if (result.getGiftsInfo() != null) {
                            List<String> giftList = result.getGiftsInfo();
                            if (giftList != null && giftList.size() > 0) {
                                // Joins the trimmed gift lines, each followed by a newline, and
                                // the substring then drops the final newline; for example [" A",
                                // "B "] builds "A\nB\n" and shows "A\nB".
                                String gift = "";
                                for (String g : giftList) {
                                    gift = gift + g.trim() + "\n";
                                }
                                if (!TextUtils.isEmpty(gift.substring(0, gift.length() - 1)))
                                    textView.setText(gift.substring(0, gift.length() - 1));
                                // saleInfo is read back from the view, so if the joined text was
                                // empty and not set, it takes whatever text the view already held.
                                saleInfo = textView.getText().toString().trim();
                            }
                        }
                    } else
                        giftLayout.setVisibility(View.GONE);

                    //商品详情
                    if (result.getContext() != null)
                        webView.loadDataWithBaseURL("", result.getContext(), "text/html", "UTF-8", "");


                    // Button rule: a remaining number of "0" always disables booking; otherwise
                    // start state "1" enables it, and any other non-null state disables it; a null
                    // number leaves the button untouched.
                    if (result.getNumber() != null) {
                        remainNumber = result.getNumber();
                        if (remainNumber.equals("0")){
                            buyButton.setClickable(false);
                            buyButton.setText("暂时不可预约");
                            buyButton.setBackgroundResource(R.color.bg_grey2);
                        }else{
                            // A null start state leaves the button in its laid-out state even when
                            // stock remains.
                            if (result.getStartState() != null) {
                                if ("1".equals(result.getStartState())) {
                                    buyButton.setClickable(true);
                                    buyButton.setText("立即预约");
                                    buyButton.setBackgroundResource(R.color.txt_f75f22);
                                } else {
                                    buyButton.setClickable(false);
                                    buyButton.setText("暂时不可预约");
                                    buyButton.setBackgroundResource(R.color.bg_grey2);
                                }
                            }
                        }
                    }

                }
            }
        });
        // 启动定时器
        handler.postDelayed(refreshRunnable, refreshInterval);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the runnable would keep reposting itself and polling after the
        // activity is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }


    /**
     * Receives what-4 messages from loadBuyStatus. Every message first hides the wait dialog. Only
     * arg1 0 with a non-null result changes state; the no-network, timeout and other-error codes
     * do nothing more.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideWaitDialog();

            if (msg.what == 4){
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        // The cast relies on executeGet returning what the TGProductInfoParser set
                        // in loadBuyStatus produced.
                        TGProductInfo result = (TGProductInfo) msg.obj;

                        // startState is refreshed even when the number is null, so the next buy
                        // tap checks the latest state.
                        startState = result.getStartState();
                        if (result.getNumber() != null) {
                            remainNumber = result.getNumber();
                            // Applies the same stock and start-state rule as the first load, so
                            // the button follows each poll.
                            if (remainNumber.equals("0")){
                                buyButton.setClickable(false);
                                buyButton.setText("暂时不可预约");
                                buyButton.setBackgroundResource(R.color.bg_grey2);
                            }else{
                                if (result.getStartState() != null) {
                                    if ("1".equals(result.getStartState())) {
                                        buyButton.setClickable(true);
                                        buyButton.setText("立即预约");
                                        buyButton.setBackgroundResource(R.color.txt_f75f22);
                                    } else {
                                        buyButton.setClickable(false);
                                        buyButton.setText("暂时不可预约");
                                        buyButton.setBackgroundResource(R.color.bg_grey2);
                                    }
                                }
                            }
                        }
                    }

                } else if (msg.arg1 == 3) {
                } else if (msg.arg1 == 2) {
                } else {
                }
            }
        }
    };


    /**
     * 刷新商品预约状态
     */
    private void loadBuyStatus() {
        // Without network, no thread is started and an arg1 3 message is posted straight to
        // mHandler.
        if (ApiClient2.hasNetwork(mContext)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    RequestConfig config = new RequestConfig();
                    config.url = "http://mask.store.example/api/tuan/productbuy?tid=" + tuanId;
                    config.parser = new TGProductInfoParser();
                    Header[] headers = ApiClient2.buildCommonHeaders(mContext);
                    // arg1 codes: 0 means success with the result in obj, 1 means another IO
                    // error, 2 means a connect timeout and 3 means no network.
                    Message msg = new Message();
                    msg.what = 4;
                    try {
                        // The blocking GET runs on this worker thread; views are touched only
                        // through mHandler.
                        Object result = ApiClient2.executeGet(config, headers);
                        msg.obj = result;
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        // ConnectTimeoutException is a subclass of IOException, so it is tested
                        // first to get code 2; every other IOException gets code 1. Exceptions
                        // that are not IOExceptions are not caught here, and no message is sent
                        // for them.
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
            Message msg = new Message();
            msg.what = 4;
            msg.arg1 = 3;
            mHandler.sendMessage(msg);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rightBtn:
                // Logged-in users go to their reservation list; everyone else goes to the login
                // screen.
                if (ApiClient2.isLoggedIn(mContext)) {
                    intent = new Intent(mContext, MaskOrderListActivity.class);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.buy:
                //检测登录
                if (!TextUtils.isEmpty(startState)) {
                    if (startState.equals("2")) { //过期
                        ToastUtil.showToast(mContext, "亲，该商品不在团购有效期内！");
                        return;
                    }else {
                        // Login is checked only after the start state passes, so an expired
                        // product shows its toast even to logged-out users.
                        if (ApiClient2.isLoggedIn(mContext)) {
                            intent = new Intent(mContext, MaskConfirmActivity.class);
                            intent.putExtra("proId", tuanId);
                            intent.putExtra("proName", productNameView.getText().toString());
                            // oldPrice is always sent as an empty string.
                            intent.putExtra("oldPrice", "");
                            intent.putExtra("price", price);
                            intent.putExtra("proNum", remainNumber);
                            intent.putExtra("proType", proType);
                            intent.putExtra("payInfo", payInfos);
                            intent.putExtra("goodPic", picUrl);
                            intent.putExtra("limitPoint", limitPoint);
                            intent.putExtra("saleInfo", saleInfo);
                            // app stays null when the first load returned nothing, while a status
                            // refresh may still have set startState, so this extra can be absent.
                            if (app != null)
                                intent.putExtra("tgProductInfo", app);
                            startActivity(intent);
                        } else
                            startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(mContext, "数据错误，请刷新页面");
                    return;
                }

                break;
            default:
                break;
        }
    }
}
