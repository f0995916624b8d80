/*
 * Hosts a WebView page whose start address comes from the launching intent's "url" extra, and
 * turns calls from that page into native screens. Page script reaches the app through JsBridge,
 * registered as AndroidFunction; its methods store arguments in fields or in Message.obj and post
 * a numbered Message to handler, which runs the UI work and starts activities on the main thread.
 * The app pushes data back by evaluating script. onResume calls the page's setUserInfo with the
 * current login info, and a result for request code 3 calls setPic with an uploaded picture URL.
 * Link clicks stay in the WebView only when their host matches the start URL's host.
 */
package com.brarorex.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.action.UiCallback;
import com.brarorex.net.ApiClient2;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.FilePathUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ShareUtil;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.wm.view.LoadingDialog;

import java.io.File;
import java.io.Serializable;

public class UCMLWebActivity extends BaseFragment implements View.OnClickListener, UiCallback {

    private LoadingDialog resourceHolder;
    private RelativeLayout backButton, closeButton;
    private TextView titleView;
    private WebView webView;
    /**
     * Shown as soon as the activity is created. It is dismissed when any page finishes loading, or
     * at once when there is no URL to load.
     */
    private LoadingDialog2 loadingDialog;
    private Context mContext;
    /**
     * Start URL from the intent, possibly null. Besides being loaded first, its host decides which
     * followed links stay inside the WebView.
     */
    private String url;
    /**
     * Login info passed to the page. It is refreshed by loadUserInfo on every onResume and is ""
     * when logged out. getUserInfo returns whatever value was last loaded here.
     */
    private String userInfo = "";
    private boolean debug = false;
    private LinearLayout rootLayout;
    /**
     * Written by JsBridge.setTitle on the bridge thread and read by the handler's case 1 on the
     * main thread.
     */
    private String pageTitle = "";//页面title
    /**
     * Ensures the statistics event in case 1 is sent only for the first title a page reports in
     * this activity instance; later titles only update the text view.
     */
    private boolean firstTitlePending = true;//第一次刷新title标志
    private int resumeCount = 1;//计数器，每回到前台之后加1
    /**
     * Holds only the latest URL. If the page calls toDefaultBrowser or toSelfBrowser twice before
     * the handler runs, both messages open the second URL.
     */
    private String toUrl = "";// 要跳到的页面
    /**
     * Kept between calls. getPicScale overwrites it before posting case 17, which forwards it as
     * the "scale" extra.
     */
    private String picScale = "1";
    private ValueCallback<Uri> uploadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_web);
        mContext = this;
        // Opened before init so it covers the first page load. init closes it right away when the
        // URL is missing.
        loadingDialog = LoadingDialog2.show(this,"",true,true,null);
        url = getIntent().getStringExtra("url");
        init();
    }

    public void reload(View v) {

        if (debug)
            webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 判断是否登陆
        loadUserInfo(); // 获取最新的登陆信息
        resumeCount++;
        Log.e("userInfo", "a" + userInfo);
        // Runs on every return to the foreground, so a login or logout done in another screen
        // reaches the page. The page must define a global setUserInfo function for this to have
        // any effect.
        webView.loadUrl("javascript:setUserInfo('" + userInfo + "')");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Detaches the WebView from its parent layout before destroying it, so the view is no
            // longer attached to the window when destroy() runs.
            rootLayout.removeView(webView);

            webView.destroy();
        }
        if (resourceHolder != null)
            resourceHolder.dismiss();
    }

    private void loadUserInfo() {
        // Reads stored user info only while a login is active. Otherwise it clears the field, so a
        // logged-out page always receives "".
        if (ApiClient2.isLoggedIn(mContext)) {
            userInfo = PrefUtil.getString(mContext, PrefUtil.userInfoKey, "");
        } else {
            userInfo = "";
        }

    }

    /**
     * 初始化控件内容
     */
    private void init() {

        rootLayout = (LinearLayout) findViewById(R.id.lly_rootLayout);
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        closeButton = (RelativeLayout) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);

        webView = (WebView) findViewById(R.id.webview);

        // 屏蔽长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as consumed, so the WebView's own long-press
                // handling, such as the text selection menu, never starts.
                return true;
            }
        });
        // 设置web视图
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        String nua = webView.getSettings().getUserAgentString();
        String appVersion = new UserDao(this).queryValue(ConfigKeys.appVersionKey);
        // Appends the app tag and the stored app version to the default agent string. With a
        // stored version "2.3", the agent ends in ";brarorex.mall/2.3", which lets the server
        // recognise the app. A null version would append "null".
        webView.getSettings().setUserAgentString(nua + ";brarorex.mall/" + appVersion);
        // 将图片调整到适合webview的大小
        webView.getSettings().setUseWideViewPort(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocus();

        // 设置一个桥
        webView.addJavascriptInterface(new JsBridge(), "AndroidFunction");

        /** 强制不从缓存加载 */
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        // This later call replaces the LOAD_NO_CACHE mode set above, so pages load with the
        // default cache policy.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置Web视图
        webView.setWebChromeClient(new ChromeClient());


        // With no URL the method returns early, so nothing is loaded and no WebViewClient is
        // installed.
        if (url == null || "".equals(url)) {
            if (null!=loadingDialog){
                loadingDialog.dismiss();
            }
            return;
        } else {
            webView.loadUrl(url);
        }

        // The load started above is asynchronous and its callbacks run later on this same main
        // thread, so this client is in place before any of them fire.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Fires for every finished page, including same-host links followed later. Only
                // the first call has a visible effect.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Phone links open whatever app handles a tel: VIEW intent. Schemes other than
                // tel, http and https fall through to return true and are silently ignored.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Compares hosts only, so scheme and path may differ. A link on the start
                    // URL's host is loaded here; a link on any other host is handed to an external
                    // app through ACTION_VIEW.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(UCMLWebActivity.this.url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                // Returning true in every case stops the WebView from loading the URL itself.
                // Same-host pages load only through the explicit view.loadUrl above.
                return true;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button walks the WebView history first and closes the activity only when there
        // is none left. The close button always finishes the activity at once.
        switch (v.getId()) {
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * ----------------------------------------------------
     * 接口
     * --------------------
     * -------------------------------------------
     */
    public class JsBridge {

        // 获取用户信息，传递给js
        @JavascriptInterface
        public String getUserInfo() {

            // Runs on the WebView's bridge thread. It returns the value loaded at the last
            // onResume, not a fresh read of preferences.
            return userInfo;
        }

        @JavascriptInterface
        public void setTitle(String toTtitle) {
            // The title is stored in a field rather than in the message, and views may only be
            // touched on the main thread, so case 1 of the handler applies it.
            pageTitle = toTtitle;
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toLogin() {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toBindCard() {
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toMyCard() {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toMyCrmCard() {
            // Posts the same code as toBindCard, so it opens UserCardActivity when logged in and
            // the login screen otherwise.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toBingPhone() {
            Message msg = new Message();
            msg.what = 5;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void reload() {
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toDefaultBrowser(String url) {
            Message msg = new Message();
            msg.what = 7;
            // The URL is stored before sendMessage so that it is set by the time the handler's
            // case 7 reads it.
            toUrl = url;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toSelfBrowser(String url) {
            Message msg = new Message();
            msg.what = 8;
            toUrl = url;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public String getSdkINT() {

            // Returns the platform API level as a string, for example "28", for the page to branch
            // on.
            return "" + android.os.Build.VERSION.SDK_INT;

        }

        @JavascriptInterface
        public String getVersion() {

            // Returns the OS version saved in preferences, or "" when nothing is stored.
            return PrefUtil.getString(mContext, PrefUtil.osVersionKey, "");

        }

        @JavascriptInterface
        public void toGetCoordinate() {
            Message msg = new Message();
            msg.what = 9;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toShare(String title, String text, String imgUrl, String url) {
            Message msg = new Message();
            msg.what = 10;
            // The four share values travel inside the message object instead of through shared
            // fields, so each share call keeps its own values.
            ShareData shareData = new ShareData();
            shareData.imgUrl = imgUrl;
            shareData.text = text;
            shareData.title = title;
            shareData.url = url;
            msg.obj = shareData;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGetCoupons() {
            Message msg = new Message();
            msg.what = 11;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGrowthList() {
            Message msg = new Message();
            msg.what = 12;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toRecordList() {
            Message msg = new Message();
            msg.what = 13;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toConsumeList() {
            Message msg = new Message();
            msg.what = 14;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public String getAppVersion() {

            // Reads the same stored version that init appends to the user agent.
            return new UserDao(getApplicationContext()).queryValue(ConfigKeys.appVersionKey);

        }

        @JavascriptInterface
        public void getPic(String obtainActiveId) {
            Message msg = new Message();
            msg.what = 15;
            // Case 15 opens UploadPicActivity without a scale extra, even if picScale was set by
            // an earlier getPicScale call.
            msg.obj = obtainActiveId;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void getPicScale(String obtainActiveId, String scale) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = obtainActiveId;
            // Set before the message is posted, so case 17 reads this value unless another call
            // replaces it first.
            picScale = scale;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGetNewPhoneNum() {
            Message msg = new Message();
            msg.what = 16;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGoodsDetail(String skuNoId) {
            // The SKU id is forwarded as the "pid" extra of GoodsDetailActivity in case 18.
            Message msg = new Message();
            msg.what = 18;
            msg.obj = skuNoId;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGoodsList(String catNoId) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = catNoId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs on that thread. This is what lets bridge calls, which arrive on another
     * thread, update views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // Case 1 shows the title, and for the first title only it sends statistics
                    // event "101" with the title as its label.
                    titleView.setText(pageTitle);
                    if (firstTitlePending) {
                        StatService.onEvent(mContext, "101", pageTitle, 1);
                        firstTitlePending = false;
                    }
                    break;
                case 2:
                    // 跳转到登录界面
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, com.brarorex.ui.LoginActivity.class);
                    startActivity(intent1);
                    break;
                case 3:
                    // 绑卡界面
                    Intent intent2 = new Intent();
                    // Cases 3, 4, 5 and 11 to 14 all follow the same rule: they open the target
                    // screen when logged in and LoginActivity otherwise.
                    if (ApiClient2.isLoggedIn(mContext)) {
                        intent2.setClass(mContext, UserCardActivity.class);
                    }
                    else {
                        // 跳转到登录界面
                        intent2.setClass(mContext, com.brarorex.ui.LoginActivity.class);
                    }
                    startActivity(intent2);
                    break;
                // Opens the card and coupon screen with flag "coupons".
                case 4:
                    // 我的卡券 我的优惠券
                    if (ApiClient2.isLoggedIn(mContext)) {
                        Intent intent4 = new Intent(mContext, CardCouponsActivity.class);
                        intent4.putExtra("flag", "coupons");
                        startActivity(intent4);
                    }
                    else {
                        // 跳转到登录界面
                        Intent intent_mobile = new Intent(mContext, com.brarorex.ui.LoginActivity.class);
                        startActivity(intent_mobile);
                    }
                    break;
                case 5:
                    if (ApiClient2.isLoggedIn(mContext)) {
                        // 绑定手机界面
                        Intent intent5 = new Intent(mContext, MobileBindActivity.class);
                        startActivity(intent5);
                    }
                    else {
                        // 跳转到登录界面
                        Intent intent_mobile = new Intent(mContext, com.brarorex.ui.LoginActivity.class);
                        startActivity(intent_mobile);
                    }
                    break;
                case 6:
                    // 刷新
                    webView.reload();
                    break;

                case 7:
                    // 跳转到默认浏览器
                    String url = toUrl;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                case 8:

                    // 跳转到自带浏览器
                    Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(toUrl);
                    intent3.setData(content_url);
                    // 设置你要指定得到的浏览器包名
                    intent3.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    // Targets the stock browser component explicitly. On devices without it, the
                    // exception is caught and only logged, so nothing opens.
                    try {
                        startActivity(intent3);
                    } catch (ActivityNotFoundException e) {
                        Log.e("UCMLWebActivity", "browser not found", e);
                    }
                    break;
                case 10:
                    ShareData shareData = (ShareData) msg.obj;
                    // Passes title, url, text and image URL to ShareUtil, with url given in two
                    // positions and empty strings in the remaining ones.
                    ShareUtil.shareWebpage(UCMLWebActivity.this,shareData.title,shareData.url,shareData.text,"",shareData.imgUrl,shareData.url,"","","");
                    break;

                case 11:

                    if (ApiClient2.isLoggedIn(mContext)) {
                        Intent intent6 = new Intent(mContext, GetCouponActivity.class);
                        startActivity(intent6);
                    }
                    else {
                        // 跳转到登录界面
                        Intent intent_mobile = new Intent(mContext, com.brarorex.ui.LoginActivity.class);
                        startActivity(intent_mobile);
                    }
                    break;
                case 12:

                    if (ApiClient2.isLoggedIn(mContext)) {
                        Intent intent6 = new Intent(mContext, MemberClubDetailActivity.class);
                        startActivity(intent6);
                    }
                    else {
                        // 跳转到登录界面
                        Intent intent_mobile = new Intent(mContext, com.brarorex.ui.LoginActivity.class);
                        startActivity(intent_mobile);
                    }
                    break;

                case 13:

                    if (ApiClient2.isLoggedIn(mContext)) {
                        Intent intent6 = new Intent(mContext, MemberScoreListActivity.class);
                        startActivity(intent6);
                    }
                    else {
                        // 跳转到登录界面
                        Intent intent_mobile = new Intent(mContext, com.brarorex.ui.LoginActivity.class);
                        startActivity(intent_mobile);
                    }
                    break;

                case 14:

                    if (ApiClient2.isLoggedIn(mContext)) {
                        Intent intent6 = new Intent(mContext, MemberCardRecordActivity.class);
                        // Adds the stored member card number as "cardNumber" for the record
                        // screen.
                        intent6.putExtra("cardNumber", new UserDao(mContext).queryValue(ConfigKeys.crmCardNo));
                        startActivity(intent6);
                    }
                    else {
                        // 跳转到登录界面
                        Intent intent_mobile = new Intent(mContext, com.brarorex.ui.LoginActivity.class);
                        startActivity(intent_mobile);
                    }
                    break;
                case 15:
                    Intent intent15 = new Intent(mContext, UploadPicActivity.class);
                    // String concatenation turns a null id from the page into the text "null"
                    // rather than a missing extra. Request code 3 routes the result to
                    // onActivityResult.
                    intent15.putExtra("activityId", "" + (String) msg.obj);
                    startActivityForResult(intent15, 3);
                    break;
                // Unlike case 5, this opens MobileBindActivity without checking the login state.
                case 16:
                    // 绑定手机界面
                    Intent intent16 = new Intent(mContext, MobileBindActivity.class);
                    startActivity(intent16);
                    break;

                case 17:

                    Intent intent17 = new Intent(mContext, UploadPicActivity.class);
                    intent17.putExtra("activityId", "" + (String) msg.obj);
                    intent17.putExtra("scale", picScale);
                    // Same flow as case 15, plus the scale the page sent through getPicScale,
                    // which is "1" if none was sent.
                    startActivityForResult(intent17, 3);
                    break;
                case 18:
                    // 商品详情
                    Intent intent18 = new Intent(mContext, GoodsDetailActivity.class);
                    intent18.putExtra("pid", (String) msg.obj);
                    startActivity(intent18);
                    break;
                case 19:
                    // 商品系列
                    Intent intent19 = new Intent(mContext, GoodsListActivity.class);
                    intent19.putExtra("pid", (String) msg.obj);
                    // The series id goes in as "pid" together with flag "type", which tells
                    // GoodsListActivity how to treat it.
                    intent19.putExtra("flag", "type");
                    startActivity(intent19);
                    break;
            }
        }
    };

    public class ChromeClient extends WebChromeClient {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back button: it steps back through WebView
        // history and is consumed, falling through to default handling only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Carries one share request from the bridge thread to the handler as Message.obj. Its fields
     * are filled only by toShare.
     */
    class ShareData implements Serializable {
        private static final long serialVersionUID = 1L;

        String imgUrl;

        String text;

        String title;

        String url;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1) {
            if (null == uploadCallback) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {

                result = data.getData();
            }

            if (null == result) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
                return;
            }
            String path = FilePathUtil.getPath(UCMLWebActivity.this, result);
            if (TextUtils.isEmpty(path)) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
                return;
            }
            else {

                Uri realResult = Uri.fromFile(new File(path));
                if (android.os.Build.VERSION.SDK_INT >= 21) {

                    uploadCallback.onReceiveValue(realResult);
                }
                else {

                    uploadCallback.onReceiveValue(realResult);
                }
                uploadCallback = null;
                return;
            }

        }

        // Only a successful upload is passed on. The returned "url" extra is handed to the page's
        // setPic function by evaluating script.
        if (requestCode == 3 && resultCode == RESULT_OK) {

            String newUrl = data.getStringExtra("url");
            webView.loadUrl("javascript:setPic('" + newUrl + "')");
        }

    }
}
