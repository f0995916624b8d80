/*
 * Hosts a shop web page in a WebView inside a fragment and links the page to native screens. The
 * page calls methods of JsBridge on the WebView's bridge thread; most void methods store any
 * needed value in a fragment field or a Message and post a numbered message to ShoppingHandler.
 * The handler then starts the matching activity, reloads, shares or launches a mini program on the
 * thread whose looper was current when the fragment was built. A WebViewClient keeps links on the
 * shop's host family inside the view and sends other web links and tel: links to outside apps. It
 * also works with the back button to skip redirects that fire right after going back. Photo and
 * file results come back through onActivityResult and are pushed into the page as JavaScript
 * calls, and the user info is pushed each time the fragment is shown.
 */
package com.brarorex.ui.youzan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorex.action.CustomViewListener;
import com.brarorex.action.FullscreenVideoHelper;
import com.brarorex.net.ApiClient2;
import com.brarorex.storage.UserDao;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.util.ShareUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.BindCarMainActivity;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardDiscountActivity;
import com.brarorex.ui.CardIntegralRebateActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.GetPhotoActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberCardRecordActivity;
import com.brarorex.ui.MemberClubDetailActivity;
import com.brarorex.ui.MemberScoreListActivity;
import com.brarorex.ui.MobileBindActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.RightCardPayActivity;
import com.brarorex.ui.RightsCardConfirmActivity;
import com.brarorex.ui.SafetyCenter;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanGouMainNew;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.TuanShopActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.ui.commenPic.GetPicCommonActivity;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.home.HomeStartActivity;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.ConfirmDialog.ConfirmDialogListener;
import com.brarorex.view.LoadingDialog2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * setUrl must be called before the view is created: init loads that URL only when it is non-empty,
 * and isShopUrl treats its host as the shop's own. Without it no page loads and the routing
 * WebViewClient is never installed.
 */
public class ShoppingFragment extends Fragment implements View.OnClickListener {
    private View view;
    private FragmentActivity activity;
    private Context mContext;
    private String url;
    private UserDao prefs;
    private MainCallback mainCallback;
    private LoadingDialog2 loadingDialog;
    /**
     * Set by the back button just before webView.goBack() and cleared by the next http or https
     * navigation. As a result, only the first navigation after a back tap can be treated as a
     * redirect to skip.
     */
    private boolean goingBack = false;

    /**
     * Built when the fragment is constructed, so the Handler binds to that thread's looper. It
     * holds the fragment only through a WeakReference, so queued messages don't hold a strong
     * reference to it.
     */
    private ShoppingHandler handler = new ShoppingHandler(this);
    /**
     * Stored user info string, or empty when logged out. It is rebuilt by refreshUserInfo and read
     * both by the setUserInfo push and by JsBridge.getUserInfo.
     */
    private String userInfo = "";
    private TextView titleView;
    private WebView webView;
    /**
     * Written by JsBridge.setTitle on the bridge thread and read later by case 1 of the handler. A
     * second call made before the message is handled overwrites the first, so both messages show
     * the latest title.
     */
    private String title = "";
    /**
     * Shared by toDefaultBrowser and toSelfBrowser. The handler reads it when it runs, not when
     * the message was sent, so the most recent URL wins.
     */
    private String toUrl = "";
    private String deviceInfo = "";
    /**
     * Crop scale text handed to GetPhotoActivity by case 17. It starts as "1" and then keeps the
     * last value given to getPicScale.
     */
    private String scale = "1";
    /**
     * Millisecond time of the last back tap that called goBack. shouldOverrideUrlLoading compares
     * it against the 600 ms window.
     */
    private long backClickTime = 0;
    /**
     * URL of the page most recently started, set in onPageStarted. It stays null until the first
     * page starts, and while it is empty the redirect-skip check is off.
     */
    private String lastUrl;
    /**
     * Pending answer for the page's file input; at most one is held at a time. onActivityResult
     * answers it under request code 1 and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        view = inflater.inflate(R.layout.fragment_web, null);
        activity = getActivity();
        prefs = new UserDao(activity);
        // init must run before onHiddenChanged below, because init assigns webView and that call
        // uses it.
        init();
        // Called by hand because onHiddenChanged fires on later show and hide changes, not on
        // first creation. This pushes the stored user info into the page from the start.
        onHiddenChanged(false);
        return view;
    }

    /**
     * Must be called before onCreateView; the value is read by init and by every later isShopUrl
     * check.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
            webView.loadUrl("javascript:setUserInfo(\'" + userInfo + "\')");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshUserInfo() {
        boolean flag = ApiClient2.isLoggedIn(mContext);
        // Reset first, so a logged-out user always reads as "" rather than keeping the previous
        // user's data.
        userInfo = "";
        if (flag) {
            UserDao userdao = new UserDao(mContext);
            userInfo = userdao.queryValue(ConfigKeys.userInfoKey);
        }
    }

    /**
     * Wires the back button, configures the WebView, and attaches the JS bridge and chrome client.
     * Only when url is set does it load that URL and install the routing WebViewClient; otherwise
     * the default client stays in place.
     */
    private void init() {
        view.findViewById(R.id.back).setOnClickListener(this);
        webView = (WebView) view.findViewById(R.id.webview);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText("购物");

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);// (必须设置)支持网页的JS事件
        webView.getSettings().setUseWideViewPort(true);//设定支持viewport
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webView.setBackgroundColor(getResources().getColor(R.color.transparent)); // 背景色
        webView.requestFocus();
        // The page reaches the bridge as the global object AndroidFunction, and each
        // @JavascriptInterface method of JsBridge can be called from it.
        webView.addJavascriptInterface(new JsBridge(), "AndroidFunction");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setCacheMode is called again below with LOAD_DEFAULT; the last call wins, so normal
        // cache rules apply.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);//设置可以使用localStorage
        // Cap of 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);//应用可以有缓存
        // getDir opens, or creates, a private directory for the name "cache", so the app cache
        // stays inside the app's own storage.
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);//设置缓存路径
        settings.setAllowFileAccess(true);//可以读取文件缓存
        settings.setAppCacheEnabled(true);//应用可以有缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//正常使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0, HTTP content inside HTTPS pages is blocked by default.
            // Compatibility mode lets the WebView load some of it, as older versions did.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The chrome client hands fullscreen video views to FullscreenVideoHelper and answers file
        // inputs through onShowFileChooser.
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient();
        customWebChromeClient.setCustomViewListener(new FullscreenVideoHelper(getActivity(), webView));
        webView.setWebChromeClient(customWebChromeClient);
        // Both the page load and the routing client depend on a non-empty url; otherwise only the
        // loading dialog, if any, is dismissed.
        if (null != url && !"".equals(url)) {
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
		        	// Dismisses the loading dialog, if one exists, after each finished page.
		        	if(loadingDialog != null) {
		        		loadingDialog.dismiss();
		        	}
				}

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A tel: link opens the dialer with the number through ACTION_VIEW, and the
                    // WebView itself does not navigate.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Links outside the shop's host family leave the app: the system picks a
                        // browser or app for the URL, and the WebView stays on the current page.
                        if (!isShopUrl(url)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        // Before a shop page loads, the cookies already stored for that URL are
                        // read and written back for it; setCookies then accepts and flushes them.
                        String cookieStr = CookieManager.getInstance().getCookie(url);
                        syncCookies(url, cookieStr);//syncCookie到webview
                        // Milliseconds since the last back tap. The value is very large when back
                        // was never tapped, because backClickTime starts at 0.
                        long timeDistens = System.currentTimeMillis() - backClickTime;
                        // The URL loads normally unless all of these hold: a page has started
                        // before, the URL differs from it, a back tap is pending, and the tap came
                        // under 600 ms ago. Example: back is tapped at t=1000, the previous page
                        // starts at 1100, then redirects elsewhere at 1300. Since 300 < 600, the
                        // view goes back one more step instead, or returns to the main screen when
                        // no history is left. The same redirect at t=1700 (700 ms) would load.
                        if (TextUtils.isEmpty(lastUrl) || lastUrl.equals(url) || !goingBack || timeDistens >= 600) {
                            Log.e("url", url);
                            view.loadUrl(url);
                            // Cleared on both branches, so each back tap affects at most one
                            // navigation.
                            goingBack = false;
                            return true;
                        } else {
                            goingBack = false;
                            if (webView.canGoBack()) {
                                Log.e("goBack", "timeDistens:" + timeDistens);
                                webView.goBack();
                            } else {
                                if (mainCallback != null) mainCallback.toMain();
                            }
                        }
                    }
                    // true tells the WebView not to load the URL itself. Shop pages were already
                    // loaded by hand above, and schemes other than tel, http and https are neither
                    // opened nor loaded.
                    return true;//用于停止webView跳转
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Records the page now loading; the redirect check compares the next URL
                    // against it.
                    lastUrl = url;
                }
            });
		} else {
			if(loadingDialog != null) {
        		loadingDialog.dismiss();
        	}
        }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
            if (webView.canGoBack()) {
                goingBack = true;
                backClickTime = System.currentTimeMillis();
                webView.goBack();
            } else {
                if (mainCallback != null) mainCallback.toMain();
            }
        }

    }


    /**
     * Receives toMain when back is pressed, or a redirect is skipped, with no page history left.
     * Nothing happens while it is null.
     */
    public void setMainCallback(MainCallback mainCallback) {
        this.mainCallback = mainCallback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 1: the page's file input; 3: the photo that getPic, getPicScale or getImg asked for
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pending callback is answered once and then cleared. A picked file is sent as a
        // one-element array; a cancel or a result without data is sent as null, so a new chooser
        // can start afterwards.
        if (requestCode == 1 && filePathCallback != null) {
            filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null);
            filePathCallback = null;
        }
        // Passes the returned "url" extra to the page's setPic function; a cancelled pick leaves
        // the page untouched. Code 3 is shared by GetPhotoActivity (cases 15 and 17) and
        // GetPicCommonActivity (case 41).
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            webView.loadUrl("javascript:setPic('" + data.getStringExtra("url") + "')");
        }
    }

    /**
     * Accepts the shop's exact host, ignoring case, or any host under the parent domain of the
     * shop host, provided that parent still contains a dot. For shop host m.b.c the parent is b.c,
     * so pay.b.c and x.pay.b.c match, while b.c and m.b.cc do not. For shop host b.c the parent is
     * c, which has no dot, so only b.c matches. A link with no host returns false.
     */
    private boolean isShopUrl(String link) {
        String host = Uri.parse(link).getHost();
        String shopHost = Uri.parse(url).getHost();
        if (host == null || shopHost == null) return false;
        if (host.equalsIgnoreCase(shopHost)) return true;
        // indexOf returns -1 when the host has no dot, so substring(0) keeps the whole host, which
        // then fails the dot test below.
        String parent = shopHost.substring(shopHost.indexOf('.') + 1).toLowerCase();
        return parent.indexOf('.') > 0 && host.toLowerCase().endsWith("." + parent);
    }


    /**
     * Dispatches bridge requests by message code. Most codes start a single activity, and many
     * check login first, sending a logged-out user to LoginActivity instead. Input arrives in
     * msg.obj, in msg.getData(), or in fragment fields set just before sending.
     */
    static class ShoppingHandler extends Handler {
        WeakReference fragmentRef;
        /**
         * Thumbnail bytes for the latest mini-program share. They are written on a worker thread
         * in case 33 and read on the UI thread right after.
         */
        private byte[] thumbData;

        public ShoppingHandler(ShoppingFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final ShoppingFragment fragment = (ShoppingFragment) fragmentRef.get();
            switch (msg.what) {
                case 1:
                    // Shows the title last stored by JsBridge.setTitle.
                    fragment.titleView.setText(fragment.title);
                    break;
                case 2:
                    Intent intent1 = new Intent();
                    intent1.setClass(fragment.mContext, LoginActivity.class);
                    fragment.startActivity(intent1);
                    break;
                case 3:
                    // Reached from both toBindCard and toMyCrmCard.
                    Intent intent = new Intent();
                    boolean flag = ApiClient2.isLoggedIn(fragment.mContext);
                    if (flag) {
                        intent.setClass(fragment.mContext, UserCardActivity.class);
                    } else {
                        intent.setClass(fragment.mContext, LoginActivity.class);
                    }
                    fragment.startActivity(intent);
                    break;
                case 4:
                    boolean flag1 = ApiClient2.isLoggedIn(fragment.mContext);
                    if (flag1) {
                        Intent intent2 = new Intent(fragment.mContext, CardCouponsActivity.class);
                        intent2.putExtra("flag", "coupons");
                        fragment.startActivity(intent2);
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 5:
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        fragment.startActivity(new Intent(fragment.mContext, MobileBindActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 6:
                    fragment.webView.reload();
                    break;
                case 7:
                    // Lets the system choose the app for toUrl.
                    Uri uri = Uri.parse(fragment.toUrl);
                    Intent toDefaultBrowser = new Intent(Intent.ACTION_VIEW, uri);
                    fragment.startActivity(toDefaultBrowser);
                    break;
                case 8:
                    // Asks for the stock Android browser component first. If it isn't installed,
                    // the component is cleared and the plain VIEW intent is started, so any
                    // handler for the URL can open it.
                    Intent toSelfBrowser = new Intent();
                    toSelfBrowser.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(fragment.toUrl);
                    toSelfBrowser.setData(content_url);
                    toSelfBrowser.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    try {
                        fragment.startActivity(toSelfBrowser);
                    } catch (ActivityNotFoundException e) {
                        toSelfBrowser.setComponent(null);
                        fragment.startActivity(toSelfBrowser);
                    }
                    break;
                case 10:
                    // Shows a confirm dialog, and shares the page's title, text, image and link
                    // only after the user agrees.
                    ShareData shareData = (ShareData) msg.obj;
                    showShareDialog(fragment.getActivity(), shareData);
                    break;
                case 11:
                    // scanTime and joinId are passed on only when present in the bundle. The
                    // no-argument toGetCoupons sends scanTime "0" and no joinId, while the
                    // two-argument form always sends both. A logged-out user gets LoginActivity
                    // under request code 101.
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        Intent intent12 = new Intent(fragment.mContext, GetCouponActivity.class);
                        if (msg.getData().containsKey("scanTime")) {
                            intent12.putExtra("scanTime", msg.getData().getString("scanTime"));
                        }
                        if (msg.getData().containsKey("joinId")) {
                            intent12.putExtra("joinId", msg.getData().getString("joinId"));
                        }
                        fragment.getContext().startActivity(intent12);
                    } else {
                        fragment.startActivityForResult(new Intent(fragment.mContext, LoginActivity.class), 101);
                    }
                    break;
                case 12:
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        fragment.startActivity(new Intent(fragment.mContext, MemberClubDetailActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 13:
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        fragment.startActivity(new Intent(fragment.mContext, MemberScoreListActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 14:
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        // Passes the card number stored under crmCardNo as the cardNumber extra.
                        fragment.startActivity(new Intent(fragment.mContext, MemberCardRecordActivity.class)
                                .putExtra("cardNumber", new UserDao(fragment.mContext).queryValue(ConfigKeys.crmCardNo)));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 15:
                    // activityId is built as "" + obj, so a null obj becomes the text "null".
                    // Request code 3 sends the result back through setPic.
                    Intent intent3 = new Intent(fragment.mContext, GetPhotoActivity.class);
                    intent3.putExtra("activityId", "" + (String) msg.obj);
                    fragment.startActivityForResult(intent3, 3);
                    break;
                case 16:
                    fragment.startActivity(new Intent(fragment.mContext, MobileBindActivity.class));
                    break;
                case 17:
                    // Same as case 15, plus the crop scale last set by getPicScale.
                    Intent intent4 = new Intent(fragment.mContext, GetPhotoActivity.class);
                    intent4.putExtra("activityId", "" + (String) msg.obj);
                    intent4.putExtra("scale", fragment.scale);
                    fragment.startActivityForResult(intent4, 3);
                    break;
                case 21:
                    Intent intent5 = new Intent();
                    boolean isLogin = ApiClient2.isLoggedIn(fragment.mContext);
                    if (isLogin) {
                        intent5.setClass(fragment.mContext, BindCarMainActivity.class);
                    } else {
                        intent5.setClass(fragment.mContext, LoginActivity.class);
                    }
                    fragment.startActivity(intent5);
                    break;
                case 22:
                    fragment.startActivity(new Intent(fragment.mContext, TuanMainActivity.class));
                    break;
                case 23:
                    Intent intent6 = new Intent(fragment.mContext, TuanShopActivity.class);
                    // Passes the partner id and name from the bundle, as written by toTuanShop.
                    String partnerName = msg.getData().getString("partnerName");
                    intent6.putExtra("partnerId", msg.getData().getString("partnerId"));
                    intent6.putExtra("partnerName", partnerName);
                    fragment.startActivity(intent6);
                    break;
                case 24:
                    Intent intent7 = new Intent(fragment.mContext, TuanGouMainNew.class);
                    intent7.putExtra("strCid", (String) msg.obj);
                    fragment.startActivity(intent7);
                    break;
                case 25:
                    Intent intent8 = new Intent(fragment.mContext, TuanGouGoodsDetailActivity.class);
                    // The bundle's "name" key holds the second argument given to toTuanGoods, and
                    // it goes on as tname; "id" goes on as tid.
                    String tname = msg.getData().getString("name");
                    intent8.putExtra("tid", msg.getData().getString("id"));
                    intent8.putExtra("tname", tname);
                    fragment.startActivity(intent8);
                    break;
                case 26:
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        fragment.startActivity(new Intent(fragment.mContext, CardDiscountActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 27:
                    if (ApiClient2.isLoggedIn(fragment.mContext)) {
                        fragment.startActivity(new Intent(fragment.mContext, CardIntegralRebateActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 28:
                    boolean flag3 = ApiClient2.isLoggedIn(fragment.mContext);
                    if (flag3) {
                        fragment.startActivity(new Intent(fragment.mContext, ChooseStoreActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 29:
                    boolean isLogin1 = ApiClient2.isLoggedIn(fragment.mContext);
                    if (isLogin1) {
                        fragment.startActivity(new Intent(fragment.mContext, ShakeActivity1.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.mContext, LoginActivity.class));
                    }
                    break;
                case 30:
                    // Opens MainActivity with skipType 0.
                    Intent toPage = new Intent(fragment.mContext, MainActivity.class);
                    toPage.putExtra("skipType", 0);
                    fragment.startActivity(toPage);
                    break;
                case 31:
                    String supply = (String) msg.obj;
                    // An empty or null supply falls back to "BH". "BH" opens MainActivity with
                    // skipType 1, and any other value with skipType 2. Example: toMarket(null)
                    // gives 1, and toMarket("X") gives 2.
                    if (StringUtils.isEmpty(supply)) {
                        supply = "BH";
                    }
                    Intent toMarket = new Intent(fragment.mContext, MainActivity.class);
                    if ("BH".equals(supply)) {
                        toMarket.putExtra("skipType", 1);
                    } else {
                        toMarket.putExtra("skipType", 2);
                    }
                    fragment.startActivity(toMarket);
                    break;
                case 32:
                    String userName = msg.getData().getString("userName");
                    String path = msg.getData().getString("path");
                    // Skips the launch when the fragment is no longer attached to an activity.
                    if (fragment.getActivity() != null) {
                        MiniProgramUtil.launchMiniProgram(fragment.getActivity(), userName, path);
                    }
                    break;
                case 33:
                    // Runs only after the user confirms in toWechatSession. The thumbnail at
                    // hdImageData is downloaded off the main thread. The mini-program message is
                    // then built and sent on the UI thread; if the fragment has lost its activity
                    // by then, nothing is sent.
                    final String webpageUrl = msg.getData().getString("webpageUrl");
                    final String hdImageData = msg.getData().getString("hdImageData");
                    final String userName1 = msg.getData().getString("userName");
                    final String path1 = msg.getData().getString("path");
                    final String title = msg.getData().getString("title");
                    final String description = msg.getData().getString("description");
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The download result replaces thumbData on the handler, so
                            // overlapping shares would read whichever download finished last.
                            thumbData = BitmapEncoder.downloadBytes(hdImageData);
                            if (fragment.getActivity() == null) {
                                return;
                            }
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    IWXAPI api = WXAPIFactory.createWXAPI(fragment.getActivity(), "YOUR_WECHAT_APP_ID");

                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                    miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
                                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                                    miniProgramObj.userName = userName1;     // 小程序原始id
                                    miniProgramObj.path = path1;            //小程序页面路径
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = title;                    // 小程序消息title
                                    msg.description = description;               // 小程序消息desc
                                    msg.thumbData = thumbData;                      // 小程序消息封面图片


                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = createUniqueId("miniProgram");// transaction字段用于唯一标识一个请求
                                    req.message = msg;
                                    // Scene 0 is the SDK's chat-session scene, so the message goes
                                    // to a chat the user picks.
                                    req.scene = 0;
                                    api.sendReq(req);

                                }
                            });
                        }
                    }.start();


                    break;
                case 34:
                    // 单品详情页（专题）
                    Intent toSpecial = new Intent(fragment.mContext, SpecialLabelsActivity.class);
                    // The "name" key may be absent, in which case getString gives null for the
                    // title extra. joinId is copied only when the bundle holds it.
                    toSpecial.putExtra("type", "multi");
                    toSpecial.putExtra("sid", msg.getData().getString("id"));
                    toSpecial.putExtra("title", msg.getData().getString("name"));
                    toSpecial.putExtra("sellerId", msg.getData().getString("sellerId"));
                    toSpecial.putExtra("scanTime", msg.getData().getString("scanTime"));
                    if (msg.getData().containsKey("joinId"))
                        toSpecial.putExtra("joinId", msg.getData().getString("joinId"));
                    fragment.startActivity(toSpecial);
                    break;
                case 35:
                    Intent toFamily = new Intent();
                    toFamily.setClass(fragment.mContext, FamilyStartActivity.class);
                    fragment.startActivity(toFamily);
                    break;
                case 36:
                    Intent intent9 = new Intent();
                    intent9.setClass(fragment.mContext, MainActivity.class);
                    intent9.putExtra("skipType", 5);
                    fragment.startActivity(intent9);
                    break;
                case 37:
                    Intent toOrder = new Intent();
                    toOrder.setClass(fragment.mContext, OrderListActivity.class);
                    // Order list and safety center are started for result under code 101.
                    fragment.startActivityForResult(toOrder, 101);
                    break;
                case 38:
                    Intent toAccount = new Intent();
                    toAccount.setClass(fragment.mContext, SafetyCenter.class);
                    fragment.startActivityForResult(toAccount, 101);
                    break;
                case 39:
                    Intent toHomeMain;
                    // A logged-in user reaches HomeMainActivity with type "1"; everyone else gets
                    // LoginActivity.
                    boolean isLogin2 = ApiClient2.isLoggedIn(fragment.mContext);
                    if (isLogin2) {
                        toHomeMain = new Intent(fragment.mContext, HomeMainActivity.class);
                        toHomeMain.putExtra("type", "1");
                    } else {
                        toHomeMain = new Intent(fragment.mContext, LoginActivity.class);
                    }
                    fragment.startActivity(toHomeMain);
                    break;
                case 40:
                    Intent toHomeBind;
                    // A logged-in user reaches HomeStartActivity with type "1"; everyone else gets
                    // LoginActivity.
                    boolean isLogin3 = ApiClient2.isLoggedIn(fragment.mContext);
                    if (isLogin3) {
                        toHomeBind = new Intent(fragment.mContext, HomeStartActivity.class);
                        toHomeBind.putExtra("type", "1");
                    } else {
                        toHomeBind = new Intent(fragment.mContext, LoginActivity.class);
                    }
                    fragment.startActivity(toHomeBind);
                    break;
                case 41:
                    // Uses request code 3, so the chosen picture reaches the page through setPic,
                    // as in cases 15 and 17.
                    fragment.startActivityForResult(new Intent(fragment.mContext, GetPicCommonActivity.class), 3);
                    break;
                case 42:
                    String youzanUrl = (String) msg.obj;
                    // An empty or null url returns before any activity starts; otherwise the URL
                    // opens in NormalWebActivity.
                    if (StringUtils.isEmpty(youzanUrl)) {
                        return;
                    }
                    Intent intent13 = new Intent(fragment.mContext, NormalWebActivity.class);
                    intent13.putExtra("url", youzanUrl);
                    fragment.startActivity(intent13);
                    break;
                case 43:
                    String json1 = (String) msg.obj;
                    // An empty or null string returns early; otherwise it goes to
                    // RightsCardConfirmActivity as the json extra.
                    if (StringUtils.isEmpty(json1)) {
                        return;
                    }
                    Intent intent14 = new Intent(fragment.mContext, RightsCardConfirmActivity.class);
                    intent14.putExtra("json", json1);
                    fragment.startActivity(intent14);
                    break;
                case 44:
                    String json2 = (String) msg.obj;
                    // An empty or null string returns early; otherwise it goes to
                    // RightCardPayActivity as the json extra.
                    if (StringUtils.isEmpty(json2)) {
                        return;
                    }
                    Intent intent15 = new Intent(fragment.mContext, RightCardPayActivity.class);
                    intent15.putExtra("json", json2);
                    fragment.startActivity(intent15);
                    break;
            }
        }
    }


    /**
     * Appends the current millisecond time to the name; for example, "miniProgram" at time 12345
     * gives "miniProgram12345". A null name yields the time alone. Two calls in the same
     * millisecond give the same id.
     */
    private static String createUniqueId(String name) {
        return name == null ?
                String.valueOf(System.currentTimeMillis()) :
                name + System.currentTimeMillis();
    }

    /**
     * js调用android本地方法
     */
    public class JsBridge {

        /**
         * 将用户信息传递到web
         */
        @JavascriptInterface
        public String getUserInfo() {
            // Returns the value cached at the last refresh, not a fresh read; it is "" when the
            // user was logged out at that time.
            return userInfo;
        }

        /**
         * Like the other void methods here, this runs on the WebView's bridge thread rather than
         * the UI thread, so it only stores values and posts a message. title is written before the
         * message is sent so that case 1 finds it.
         */
        @JavascriptInterface
        public void setTitle(String title) {
            ShoppingFragment.this.title = title;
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

        /**
         * Uses code 3, the same path as toBindCard.
         */
        @JavascriptInterface
        public void toMyCrmCard() {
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
            return Build.VERSION.SDK_INT + "";
        }

        @JavascriptInterface
        public String getVersion() {
            // Reads the OS version string saved in preferences, or "" when none was saved.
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
            ShareData shareData = new ShareData();
            shareData.imgUrl = imgUrl;
            shareData.text = text;
            shareData.title = title;
            shareData.url = url;
            msg.obj = shareData;
            handler.sendMessage(msg);
        }

        /**
         * 领劵
         */
        @JavascriptInterface
        public void toGetCoupons() {
            Message msg = new Message();
            msg.what = 11;
            Bundle bundle = new Bundle();
            // Sends scanTime "0" and no joinId key, so case 11 adds only the scanTime extra.
            bundle.putString("scanTime", "0");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGetCoupons(String scanTime, String joinId) {
            Message msg = new Message();
            msg.what = 11;
            Bundle bundle = new Bundle();
            // Null arguments become scanTime "0" and joinId "", so this overload always gives case
            // 11 both extras.
            if (scanTime != null) {
                bundle.putString("scanTime", scanTime);
            } else {
                bundle.putString("scanTime", "0");
            }
            if (joinId != null) {
                bundle.putString("joinId", joinId);
            } else {
                bundle.putString("joinId", "");
            }
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        /**
         * 积分等级
         */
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

        /**
         * 获取App版本信息
         */
        @JavascriptInterface
        public String getAppVersion() {
            // Reads the app version saved under appVersionKey, using the activity's application
            // context.
            UserDao userdao = new UserDao(activity.getApplicationContext());
            return userdao.queryValue(ConfigKeys.appVersionKey);
        }

        /**
         * 摄影
         */
        @JavascriptInterface
        public void getPic(String activityId) {
            Message msg = new Message();
            msg.what = 15;
            msg.obj = activityId;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void getPicScale(String activityId, String scale) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = activityId;
            // scale is stored on the fragment before the message is sent, so case 17 reads the new
            // value.
            ShoppingFragment.this.scale = scale;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGetNewPhoneNum() {
            Message msg = new Message();
            msg.what = 16;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGoodsDetail(String productId) {
            Message msg = new Message();
            msg.what = 18;
            msg.obj = productId;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toGoodsList(String labelId) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = labelId;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            // Returns the deviceInfo field as it stands, which starts as an empty string.
            return deviceInfo;
        }

        @JavascriptInterface
        public void downloadPic(String url) {
            Message msg = new Message();
            msg.what = 20;
            msg.obj = url;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toMyCar() {
            Message msg = new Message();
            msg.what = 21;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toTuanMain() {
            Message msg = new Message();
            msg.what = 22;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toTuanShop(String partnerId, String partnerName) {
            Message msg = new Message();
            msg.what = 23;
            Bundle bundle = new Bundle();
            bundle.putString("partnerId", partnerId);
            bundle.putString("partnerName", partnerName);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toTuanSpecial(String cid) {
            Message msg = new Message();
            msg.what = 24;
            msg.obj = cid;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toTuanGoods(String activityId, String partnerId) {
            Message msg = new Message();
            msg.what = 25;
            Bundle bundle = new Bundle();
            bundle.putString("id", activityId);
            bundle.putString("name", partnerId);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toBrarorexCoupon() {
            Message msg = new Message();
            msg.what = 26;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toRebate() {
            Message msg = new Message();
            msg.what = 27;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toSelfPay() {
            Message msg = new Message();
            msg.what = 28;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toShake() {
            Message msg = new Message();
            msg.what = 29;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toShopping() {
            Message msg = new Message();
            msg.what = 30;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toMarket(String supply) {
            // supply travels in msg.obj; case 31 maps null, empty or "BH" to skipType 1 and
            // anything else to skipType 2.
            Message msg = new Message();
            msg.what = 31;
            msg.obj = supply;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toMiniProgram(String userName, String path) {
            Message msg = new Message();
            msg.what = 32;
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("path", path);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toWechatSession(String webpageUrl, String userName, String path, String hdImageData, String title, String description) {
            Message msg = new Message();
            msg.what = 33;
            Bundle bundle = new Bundle();
            bundle.putString("webpageUrl", webpageUrl);
            bundle.putString("userName", userName);
            bundle.putString("path", path);
            bundle.putString("hdImageData", hdImageData);
            bundle.putString("title", title);
            bundle.putString("description", description);
            msg.setData(bundle);
            final Message shareMessage = msg;
            // The bridge runs on the web view's own thread; the dialog is made and shown on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.showNoticeHtml("优选商城需要启动微信完成分享功能");
                    dialog.setButtonTexts("取消", "确定");
                    dialog.setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // Posting from the confirm callback means the download and send in
                            // case 33 start only after the user agrees.
                            handler.sendMessage(shareMessage);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * 单品详情页
         *
         * @param id
         */
        @JavascriptInterface
        public void toSpecial(String id, String sellerId, String name) {
            // Always sets scanTime "0" and no joinId; name is left out when null, so case 34 gets
            // a null title.
            Message message = new Message();
            message.what = 34;
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("sellerId", sellerId);
            if (name != null) {
                bundle.putString("name", name);
            }
            bundle.putString("scanTime", "0");
            message.setData(bundle);
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void toSpecial(String id, String sellerId, String name, String scanTime, String joinId) {
            Message message = new Message();
            message.what = 34;
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("sellerId", sellerId);
            if (name != null) {
                bundle.putString("name", name);
            }
            if (scanTime != null) {
                bundle.putString("scanTime", scanTime);
            } else {
                bundle.putString("scanTime", "0");
            }
            if (name != null) {
                bundle.putString("name", name);
            }
            if (joinId != null) {
                bundle.putString("joinId", joinId);
            } else {
                bundle.putString("joinId", "");
            }
            message.setData(bundle);
            handler.sendMessage(message);
        }

        /**
         * 我的家
         */
        @JavascriptInterface
        public void toMyHome() {
            Message msg = new Message();
            msg.what = 35;
            handler.sendMessage(msg);
        }

        /**
         * 我的 用户中心
         */
        @JavascriptInterface
        public void toMine() {
            Message msg = new Message();
            msg.what = 36;
            handler.sendMessage(msg);
        }

        /**
         * 所有订单
         */
        @JavascriptInterface
        public void toOrderList() {
            Message msg = new Message();
            msg.what = 37;
            handler.sendMessage(msg);
        }

        /**
         * 安全中心
         */
        @JavascriptInterface
        public void toMyAccount() {
            Message msg = new Message();
            msg.what = 38;
            handler.sendMessage(msg);
        }

        /**
         * 到管家首页
         */
        @JavascriptInterface
        public void toHomeMain() {
            Message msg = new Message();
            msg.what = 39;
            handler.sendMessage(msg);
        }

        /**
         * 到管家绑定页
         */
        @JavascriptInterface
        public void toHomeBind() {
            Message msg = new Message();
            msg.what = 40;
            handler.sendMessage(msg);
        }

        /**
         * 获取图片接口（通用）
         */
        @JavascriptInterface
        public void getImg() {
            Message msg = new Message();
            msg.what = 41;
            handler.sendMessage(msg);
        }

        /**
         * 有赞web页面
         */
        @JavascriptInterface
        public void toYouzanWeb(String url){
            // The URL travels in msg.obj; case 42 ignores it when empty and otherwise opens it in
            // NormalWebActivity.
            Message msg = new Message();
            msg.what = 42;
            msg.obj = url;
            handler.sendMessage(msg);
        }

        /**
         * 权益卡领取
         */
        @JavascriptInterface
        public void toRightCreatOrder(String url){
            // The argument, named url, is forwarded by case 43 as the json extra to
            // RightsCardConfirmActivity.
            Message msg = new Message();
            msg.what = 43;
            msg.obj = url;
            handler.sendMessage(msg);
        }

        /**
         * 权益卡购买
         */
        @JavascriptInterface
        public void toRightCardPay(String url){
            // The argument, named url, is forwarded by case 44 as the json extra to
            // RightCardPayActivity.
            Message msg = new Message();
            msg.what = 44;
            msg.obj = url;
            handler.sendMessage(msg);
        }



    }

    /**
     * Implemented by the host to return to its main screen when the web history runs out.
     */
    public interface MainCallback {
        void toMain();
    }


    /**
     * Hands fullscreen custom views to a listener and answers the page's file inputs with a system
     * picker.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        private CustomViewListener customViewListener;


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Without a listener, the request to show a custom view is ignored.
            if (customViewListener != null) {
                customViewListener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            // Without a listener, the request to hide the custom view is ignored.
            if (customViewListener != null) {
                customViewListener.onHideCustomView();
            }
        }


        public void setCustomViewListener(CustomViewListener customViewListener) {
            this.customViewListener = customViewListener;
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier pending callback is answered with null first, so the page's previous
            // input is released before the new one is stored.
            if (ShoppingFragment.this.filePathCallback != null) {
                ShoppingFragment.this.filePathCallback.onReceiveValue(null);
            }
            ShoppingFragment.this.filePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fileChooserParams != null
                        && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    i.setType("*/*");
                }
            }
            // Request code 1 ties the result to the filePathCallback branch of onActivityResult;
            // returning true tells the WebView the request is being handled.
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            return true;
        }
    }


    /**
     * Carries share fields from the bridge thread to case 10 through msg.obj.
     */
    class ShareData implements Serializable {
        private static final long serialVersionUID = 1L;
        String imgUrl;
        String text;
        String title;
        String url;
    }

    /**
     * Shares only after the user confirms, and the dialog is dismissed before ShareUtil runs. The
     * page url is passed in two positions and the image url in its own, and the remaining
     * arguments are empty strings; cancelling only closes the dialog.
     */
    private static void showShareDialog(final Activity activity, final ShareData shareData) {

        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.showNoticeHtml("优选商城需要启动第三方应用（QQ或微信）完成分享功能");
        dialog.setButtonTexts("取消", "确定");
        dialog.setListener(new ConfirmDialogListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();

            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                ShareUtil.shareWebpage(activity, shareData.title, shareData.url, shareData.text, "", shareData.imgUrl, shareData.url,
                        "", "", "");
            }
        });
        dialog.show();

    }

    private void syncCookies(String url, String cookies) {
        // A null or empty string does nothing. Otherwise the Cookie text is split at semicolons,
        // and each name=value piece is written back for the same URL. Example: "a=1; b=2" becomes
        // "a=1" and " b=2".
        if (!TextUtils.isEmpty(cookies)) {
            String[] cookieArray = cookies.split(";");
            setCookies(url, cookieArray);
        }
    }

    private void setCookies(String url, String[] cookies) {
        //noinspection deprecation
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        //允许接受cookies
        cookieManager.setAcceptCookie(true);
        if (cookies.length > 0) {
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }
        // On Android 5.0 and later, third-party cookies are allowed for this WebView and flush
        // writes cookies to storage; on older versions CookieSyncManager.sync is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.flush();
        } else
            CookieSyncManager.getInstance().sync();
    }

}
