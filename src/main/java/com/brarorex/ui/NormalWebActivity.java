/*
 * Shows a WebView page loaded from the "url" intent extra and gives its scripts a JavaScript
 * bridge named AndroidFunction. Bridge calls arrive off the main thread. Getters answer directly.
 * Action calls post a numbered Message to MessageHandler, which runs on the main thread, re-checks
 * isOwnPage and then opens a native screen, a browser, a share flow, a download or a reload.
 * isOwnPage judges the most recently started page, or the initial url before any page starts.
 * Results from the file chooser (request 1) and the picture screens (request 3) come back through
 * onActivityResult into the page. Back presses record goingBack/backTime so that a redirect fired
 * right after going back is bounced back once more.
 */
package com.brarorex.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.brarorex.action.CustomViewListener;
import com.brarorex.action.UiCallback;
import com.brarorex.action.FullscreenVideoHelper;
import com.brarorex.device.UserIdStore;
import com.brarorex.net.LoginCheck;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.DeviceUtil;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.FilePathUtil;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ShareUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.commenPic.GetPicCommonActivity;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.home.HomeStartActivity;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.wm.overall.helper.LocationHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Acts as the click listener for the back and close bars. The bridge, chrome client and message
 * handler read and write this instance's fields directly.
 */
public class NormalWebActivity extends BaseFragment implements View.OnClickListener, UiCallback {
	private Context mContext;
	private TextView titleView;
	private RelativeLayout backButton, closeButton;
	private WebView webView;
	private LocationHelper locationHelper;
	private LoadingDialog2 loadingDialog5;
	/**
	 * Initial page from the "url" extra. isOwnPage falls back to it until onPageStarted has set
	 * lastUrl.
	 */
	private String url;
	/**
	 * Refreshed from UserDao on every onResume and empty when logged out. It is read from the
	 * bridge thread by getUserInfo.
	 */
	private String userInfo = "";
	/**
	 * Built once in onCreate and returned to own pages by getDeviceInfo.
	 */
	private String deviceInfo = "";
	/**
	 * Stays false unless changed, so reload(View) does nothing.
	 */
	private boolean debug = false;
	private String pageTitle = "";
	/**
	 * Cleared by the first title message so the statistics event is sent once per activity
	 * instance.
	 */
	private boolean firstLoad = true;
	private int resumeCount = 1;
	/**
	 * Single-Uri chooser callback, which onActivityResult prefers when both callbacks are set.
	 * Nothing in the shown code ever assigns it.
	 */
	private ValueCallback<Uri> filePathCallback;
	/**
	 * Array-form chooser callback, stored by onShowFileChooser and completed in onActivityResult
	 * for request code 1.
	 */
	private ValueCallback<Uri[]> filePathCallbacks;
	/**
	 * Written by toDefaultBrowser/toSelfBrowser before they post, and read by handler cases 7 and
	 * 8. A second call before handling replaces the first URL.
	 */
	private String toUrl = "";
	private LinearLayout rootLayout;
	/**
	 * Set by getPicScale and sent as the "scale" extra in case 17. Stays "1" until a page sets it.
	 */
	private String scale = "1";
	/**
	 * URL of the page that most recently started loading. isOwnPage and the back-bounce check in
	 * shouldOverrideUrlLoading both read it.
	 */
	private String lastUrl;

	/**
	 * Created during field initialisation on the main thread, so the handler binds to the main
	 * looper and handleMessage runs there.
	 */
	private MessageHandler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_web);
		mContext = this;

		// Created before init() because init dismisses it straight away when there is no URL, and
		// onPageFinished dismisses it later.
		loadingDialog5 = LoadingDialog2.create(this, "", true, true, null);
		url = getIntent().getStringExtra("url");
		init();
		// Built by plain concatenation. For example, user id 42 and device id d1 give {"appIp":
		// "42","deviceId": "d1"}. It is returned only to own pages through getDeviceInfo.
		deviceInfo = "{\"appIp\": \""+ UserIdStore.getUserId(this) + "\",\"deviceId\": \""+ DeviceUtil.getDeviceId() + "\"}";
	}

	/**
	 * Public View-taking method; it reloads only while debug is true.
	 */
	public void reload(View v) {
		if (debug) {
			webView.reload();
		}
	}

	/**
	 * Downloads imgUrl into external DCIM/Camera under a name made of the current millisecond
	 * count plus ".jpg" (for example 123456789.jpg). It shows a loading dialog while the download
	 * runs and toasts the outcome.
	 */
	private void downloadPicture(String imgUrl) {
		final com.brarorex.wm.view.LoadingDialog loadingDialog = new com.brarorex.wm.view.LoadingDialog(this);
		FinalHttp fh = new FinalHttp();
		File al = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
		if (!al.exists()) {
			// mkdir creates only the Camera directory itself, not missing parent directories, and
			// its result is not checked.
			al.mkdir();
		}
		String name = new Date().getTime() + ".jpg";
		final String picUrl = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
		// AjaxCallBack hooks: onStart shows the dialog, and onSuccess and onFailure both dismiss
		// it after their toast.
		fh.download(imgUrl, picUrl, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				ToastUtil.show(mContext, "下载图片到本地");
				loadingDialog.dismiss();
				super.onSuccess(t);
				// Asks the media scanner to index the new file so it shows up in the gallery.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(picUrl));
				intent.setData(uri);
				sendBroadcast(intent);
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtil.show(mContext, "下载图片失败");
				super.onFailure(t, errorNo, strMsg);
				loadingDialog.dismiss();
			};

			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

		});
	}

	protected void onResume() {
		super.onResume();
		// User info is reloaded on every return to this screen, so a login completed in another
		// screen reaches the page here.
		loadUserInfo();
		resumeCount++;
		Log.e("userInfo", "a" + userInfo);
		// Pushes the user info into the page's setUserInfo function, or an empty string when the
		// page is not own. escapeJs keeps quotes inside the literal: a value it's becomes
		// setUserInfo('it\'s').
		webView.loadUrl("javascript:setUserInfo('" + escapeJs(isOwnPage() ? userInfo : "") + "')");
	}

	/** Login user info, device info and the app's screens are only for the app's own https pages. */
	private boolean isOwnPage() {
		// Before any onPageStarted, lastUrl is null and the intent url is used. A null url becomes
		// the text "null", which has no scheme, so the check returns false.
		Uri page = Uri.parse(lastUrl == null ? String.valueOf(url) : lastUrl);
		return "https".equals(page.getScheme()) && page.getHost() != null && page.getHost().endsWith(".example");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// CookieSyncManager.getInstance needs createInstance to have run first, or the sync
			// call below throws. The cookie removal applies to the process-wide CookieManager, not
			// just this view.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie(); // Cookies all clear
			CookieSyncManager.getInstance().sync(); // To synchronize data in memory
			// Clients are detached and JavaScript is turned off before destroy so no callback or
			// bridge call reaches this finishing activity.
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearCache(true);
			// The view is taken out of its parent before destroy, because the WebView is meant to
			// be detached when destroyed.
			rootLayout.removeView(webView);
			webView.destroy();
		}
		// locationHelper exists only if a page triggered message 9.
		if (locationHelper != null) {
			locationHelper.stopLocation();
		}
	}

	private void loadUserInfo() {
		// Reads the stored user info string under ConfigKeys.userInfoKey only when LoginCheck
		// reports a logged-in user.
		if (LoginCheck.isLogin(mContext)) {
			UserDao loginDao = new UserDao(mContext);
			userInfo = loginDao.queryValue(ConfigKeys.userInfoKey);
		} else {
			userInfo = "";
		}
	}

	/**
	 * Binds the title bar views, configures the WebView, installs both clients and starts loading
	 * url. It must run after setContentView and after loadingDialog5 exists.
	 */
	private void init() {
		rootLayout = (LinearLayout) this.findViewById(R.id.lly_rootLayout);
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		closeButton = (RelativeLayout) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);

		webView = (WebView) findViewById(R.id.webview);
		// Returning true consumes every long press, so the WebView's own long-press handling (text
		// selection, context menu) never runs.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				return true;
			}
		});

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setBackgroundColor(getResources().getColor(R.color.transparent));
		webView.requestFocus();
		// Registered before the first load so the page's scripts can see AndroidFunction. Every
		// page in this view gets the bridge, which is why its getters and the handler check
		// isOwnPage.
		webView.addJavascriptInterface(new JsBridge(), "AndroidFunction");
		 // The LOAD_DEFAULT call further down replaces this mode, because the last setCacheMode
		 // wins.
		 webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		// App cache limit is 8 * 1024 * 1024 = 8388608 bytes, stored in the app-private directory
		// returned by getDir("cache").
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// setMixedContentMode exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// The chrome client forwards fullscreen video to FullscreenVideoHelper and handles
		// file-chooser requests.
		ChromeClient chromeClient = new ChromeClient();
		FullscreenVideoHelper webViewHelper = new FullscreenVideoHelper(this, webView);
		chromeClient.setCustomViewHandler(webViewHelper);

		webView.setWebChromeClient(chromeClient);
		// The WebViewClient is installed only when a URL was given. With no URL nothing loads, and
		// the dialog is dismissed at once in the else branch.
		if (url != null && !"".equals(url)) {
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				// 加载完成
				@Override
				public void onPageFinished(WebView view, String url) {
					// Runs for every finished page, including redirects and in-page navigations,
					// so the dialog is dismissed after the first page completes.
					if (loadingDialog5 != null)
						loadingDialog5.dismiss();
				}

				// 是否限制新打开
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Always returns true, so the WebView never navigates by itself. tel: links go
					// to an ACTION_VIEW activity, http(s) links are loaded explicitly or bounced
					// back, and every other scheme is silently dropped.
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}else if(url.startsWith("http:") || url.startsWith("https:") ){
						// Re-writes the cookies the manager already holds for this URL. Through
						// writeCookies this also turns cookie acceptance on and, on API 21+,
						// third-party cookies and a flush.
						String value = CookieManager.getInstance().getCookie(url);
						setCookies(url, value);
						long timeDistens = System.currentTimeMillis() - backTime;
						// Treats a new URL as a redirect caused by going back when all of these
						// hold: a back press set goingBack, under 600 ms have passed, and the URL
						// differs from lastUrl. For example, back pressed at t=1000 and a redirect
						// at t=1400 gives 400 < 600, so the view goes back again. At t=1700 the
						// gap is 700 and the URL loads normally.
						if (!TextUtils.isEmpty(lastUrl) && !lastUrl.equals(url) && goingBack && timeDistens < 600) {
							goingBack = false;
							if (webView.canGoBack()) {
								Log.e("goBack", "timeDistens:" + timeDistens);
								webView.goBack();
							}else{
								// With no history left to bounce back to, the screen closes
								// instead of showing the redirect target.
								finish();
							}
						} else {
							Log.e("url", url);
							view.loadUrl(url);
							// The flag is cleared on both paths, so only the first navigation
							// after a back press can be bounced.
							goingBack = false;
						}
					}
					return true;
				}

				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// lastUrl follows the page that started most recently, even one still loading.
					// The isOwnPage gate therefore moves as soon as a new page starts.
					lastUrl = url;
				};
			});
		} else {
			if (loadingDialog5 != null)
				loadingDialog5.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				goingBack = true;
				backTime = System.currentTimeMillis();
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
	 * Static because MessageHandler is static and passes its activity in. Confirming hands the
	 * share fields to ShareUtil.shareWebpage, which receives shareInfo.url twice and empty strings
	 * for the other arguments.
	 */
	private static void showShareDialog(final Activity activity, final ShareInfo shareInfo) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setMessage("示例商城需要启动第三方应用（QQ或微信）完成分享功能");
		confirmDialog.setButtons("取消", "确定");
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}

			@Override
			public void onConfirm() {
				confirmDialog.dismiss();
				ShareUtil.shareWebpage(activity, shareInfo.title, shareInfo.url, shareInfo.text, "", shareInfo.imgUrl,
						shareInfo.url, "", "", "");
			}
		});
		confirmDialog.show();
	}

	/**
	 * Set by the back bar and the back key, then read and cleared in shouldOverrideUrlLoading to
	 * spot redirects that follow a back step.
	 */
	private boolean goingBack = false;
	private long backTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only while the WebView has history. Otherwise the default handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			goingBack = true;
			backTime = System.currentTimeMillis();
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class ChromeClient extends WebChromeClient {
		/**
		 * Stays null until setCustomViewHandler is called. Fullscreen requests before that are
		 * ignored.
		 */
		private CustomViewListener customViewListener;

		public ChromeClient() {
		}

		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			if (customViewListener != null) {
				customViewListener.onShowCustomView(view, callback);
			}
		};

		public void onHideCustomView() {
			if (customViewListener != null) {
				customViewListener.onHideCustomView();
			}
		};

		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Completes any earlier pending request with null before keeping the new callback, so
			// every callback the WebView hands out gets an answer.
			if (filePathCallbacks != null) {
				filePathCallbacks.onReceiveValue(null);
			}
			filePathCallbacks = filePathCallback;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
						&& fileChooserParams.getAcceptTypes().length > 0) {
					intent.setType(fileChooserParams.getAcceptTypes()[0]);
				} else {
					intent.setType("*/*");
				}
			}
			startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
			return true;
		}

		public void setCustomViewHandler(CustomViewListener customViewListener) {
			this.customViewListener = customViewListener;
		}
	}

	public class JsBridge {
		@JavascriptInterface
		public String getUserInfo() {
			return isOwnPage() ? userInfo : "";
		}

		@JavascriptInterface
		public void setTitle(String title) {
			// The title is stored in a field and applied by case 1 on the main thread, because
			// views must not be touched from this thread.
			pageTitle = title;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toLogin() {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toBindCard() {
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toMyCard() {
			Message message = new Message();
			message.what = 4;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toMyCrmCard() {
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toBingPhone() {
			Message message = new Message();
			message.what = 5;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void reload() {
			Message message = new Message();
			message.what = 6;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toDefaultBrowser(String url) {
			Message message = new Message();
			message.what = 7;
			// The URL travels through the toUrl field rather than the message, so the handler
			// reads whatever was stored last.
			toUrl = url;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toSelfBrowser(String url) {
			Message message = new Message();
			message.what = 8;
			toUrl = url;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public String getSdkINT() {
			// Not gated: any page can read the platform API level, for example "29".
			return Build.VERSION.SDK_INT + "";
		}

		@JavascriptInterface
		public String getVersion() {
			// Reads PrefUtil's osVersionKey with "" as the default.
			return isOwnPage() ? PrefUtil.get(mContext, PrefUtil.osVersionKey, "") : "";
		}

		@JavascriptInterface
		public void toGetCoordinate() {
			Message message = new Message();
			message.what = 9;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toShare(String title, String text, String imgUrl, String url) {
			Message message = new Message();
			message.what = 10;
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.imgUrl = imgUrl;
			shareInfo.text = text;
			shareInfo.title = title;
			shareInfo.url = url;
			message.obj = shareInfo;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toGetCoupons() {
			Message message = new Message();
			message.what = 11;
			Bundle bundle = new Bundle();
			// The no-argument form sends only scanTime "0". Case 11 then adds no joinId extra.
			bundle.putString("scanTime","0");
			message.setData(bundle);
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toGetCoupons(String scanTime,String joinId) {
			Message message = new Message();
			message.what = 11;
			Bundle bundle = new Bundle();
			// Null arguments become scanTime "0" and joinId "", so case 11 always receives both
			// extras from this form.
			if(scanTime != null){
				bundle.putString("scanTime", scanTime);
			}else{
				bundle.putString("scanTime", "0");
			}

			if(joinId != null){
				bundle.putString("joinId", joinId);
			}else{
				bundle.putString("joinId", "");
			}
			message.setData(bundle);
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toGrowthList() {
			Message message = new Message();
			message.what = 12;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toRecordList() {
			Message message = new Message();
			message.what = 13;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toConsumeList() {
			Message message = new Message();
			message.what = 14;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public String getAppVersion() {
			UserDao loginDao = new UserDao(getApplicationContext());
			// The app version is read from UserDao under ConfigKeys.appVersionKey. The DAO is
			// constructed even when the answer will be empty.
			return isOwnPage() ? loginDao.queryValue(ConfigKeys.appVersionKey) : "";
		}

		@JavascriptInterface
		public void getPic(String activityId) {
			Message message = new Message();
			message.what = 15;
			message.obj = activityId;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void getPicScale(String activityId, String scale) {
			Message message = new Message();
			message.what = 17;
			message.obj = activityId;
			// The scale is stored in the activity field before the message is posted, so case 17
			// reads it as the "scale" extra.
			NormalWebActivity.this.scale = scale;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toGetNewPhoneNum() {
			Message message = new Message();
			message.what = 16;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toGoodsDetail(String sellerGoodsId) {
			Message message = new Message();
			message.what = 18;
			message.obj = sellerGoodsId;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toGoodsList(String typeId) {
			Message message = new Message();
			message.what = 19;
			message.obj = typeId;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public String getDeviceInfo() {
			return isOwnPage() ? deviceInfo : "";
		}

		@JavascriptInterface
		public void downloadPic(String url) {
			Message message = new Message();
			message.what = 20;
			message.obj = url;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toMyCar() {
			Message message = new Message();
			message.what = 21;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toTuanMain() {
			Message message = new Message();
			message.what = 22;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toTuanShop(String partnerId, String name) {
			Message message = new Message();
			message.what = 23;
			Bundle bd = new Bundle();
			bd.putString("partnerId", partnerId);
			// The name goes under "partnerName", which case 23 passes on unchanged.
			bd.putString("partnerName", name);
			message.setData(bd);
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toTuanSpecial(String cid) {
			Message message = new Message();
			message.what = 24;
			message.obj = cid;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toTuanGoods(String id, String name) {
			Message message = new Message();
			message.what = 25;
			Bundle bd = new Bundle();
			bd.putString("id", id);
			bd.putString("name", name);
			message.setData(bd);
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toBrarorexCoupon() {
			Message message = new Message();
			message.what = 26;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toRebate() {
			Message message = new Message();
			message.what = 27;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toSelfPay() {
			Message message = new Message();
			message.what = 28;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toShake() {
			Message message = new Message();
			message.what = 29;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toShopping() {
			Message message = new Message();
			message.what = 30;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toMarket(String marketCode) {
			Message message = new Message();
			message.what = 31;
			message.obj = marketCode;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toMiniProgram(String userName, String path) {
			Message message = new Message();
			message.what = 32;
			Bundle bd = new Bundle();
			bd.putString("userName", userName);
			bd.putString("path", path);
			message.setData(bd);
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toWechatSession(final String webpageUrl, final String userName,final String path,final String hdImageData,final String title,final String description) {
			// The message is only prepared here. It is posted to the handler when the user
			// confirms the dialog, and cancelling drops it.
			final Message message = new Message();
			message.what = 33;
			Bundle bd = new Bundle();
			bd.putString("webpageUrl", webpageUrl);
			bd.putString("userName", userName);
			bd.putString("path", path);
			bd.putString("hdImageData", hdImageData);
			bd.putString("title", title);
			bd.putString("description", description);
			message.setData(bd);

			// The bridge runs on the web view's own thread; the dialog is made and shown on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ConfirmDialog confirmDialog = new ConfirmDialog(NormalWebActivity.this);
					confirmDialog.setMessage("示例商城需要启动微信完成分享功能");
					confirmDialog.setButtons("取消", "确定");
					confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onCancel() {
							confirmDialog.dismiss();
						}

						@Override
						public void onConfirm() {
							handler.sendMessage(message);
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();
				}
			});
		}

		@JavascriptInterface
		public void toSpecial(final String cId,String sellerId,String couponId){
			Message msg = new Message();
			msg.what = 34;
			Bundle bd = new Bundle();
			bd.putString("id",cId);
			bd.putString("sellerId",sellerId);
			if(couponId != null){
				bd.putString("name", couponId);
			}
			bd.putString("scanTime","0");
			msg.setData(bd);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toSpecial(final String cId, String sellerId, String couponId, String scanTime, String joinId){
			Message msg = new Message();
			msg.what = 34;
			Bundle bd = new Bundle();
			bd.putString("id",cId);
			bd.putString("sellerId",sellerId);
			if(couponId != null){
				bd.putString("name", couponId);
			}
			if(scanTime != null){
				bd.putString("scanTime", scanTime);
			}else{
				bd.putString("scanTime", "0");
			}

			if(couponId != null){
				bd.putString("name", couponId);
			}

			if(joinId != null){
				bd.putString("joinId", joinId);
			}else{
				bd.putString("joinId", "");
			}

			msg.setData(bd);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toMyHome(){
			Message message = new Message();
			message.what = 35;
			handler.sendMessage(message);

		}

		@JavascriptInterface
		public void toMine(){
			Message message = new Message();
			message.what = 36;
			handler.sendMessage(message);

		}

		@JavascriptInterface
		public void toOrderList(){
			Message message = new Message();
			message.what = 37;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toMyAccount(){
			Message message = new Message();
			message.what = 38;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toHomeMain(){
			Message message = new Message();
			message.what = 39;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toHomeBind(){
			Message message = new Message();
			message.what = 40;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void getImg(){
			Message message = new Message();
			message.what = 41;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toYouzanWeb(String youzanUrl){
			Message message = new Message();
			message.what = 42;
			message.obj = youzanUrl;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toRightCreatOrder(String orderInfo){
			Message message = new Message();
			message.what = 43;
			message.obj = orderInfo;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void toRightCardPay(String payUrl){
			Message message = new Message();
			message.what = 44;
			message.obj = payUrl;
			handler.sendMessage(message);
		}
	}

	/**
	 * Static with a WeakReference so queued messages do not keep a finished activity alive. Each
	 * message is checked against isOwnPage when it is handled, not when it is posted.
	 */
	static class MessageHandler extends Handler {
		WeakReference activityRef;

		public MessageHandler(NormalWebActivity activity) {
			this.activityRef = new WeakReference(activity);
		}

		/**
		 * Written by the worker thread in case 33 and read back inside runOnUiThread. A later
		 * case-33 message can overwrite it before it is read.
		 */
		private byte[] thumbData;

		@Override
		public void handleMessage(android.os.Message msg) {
			final NormalWebActivity activity = (NormalWebActivity) activityRef.get();
			// The gate uses lastUrl at handling time, so a navigation between posting and handling
			// decides whether the action runs.
			if (!activity.isOwnPage()) {
				return;
			}
			switch (msg.what) {
			case 1:
				activity.titleView.setText(activity.pageTitle);
				// firstLoad makes the StatService event fire only for the first title a page sets.
				if (activity.firstLoad) {
					StatService.onEvent(activity.mContext, "101", activity.pageTitle, 1);
					activity.firstLoad = false;
				}
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(activity.mContext, LoginActivity.class);
				activity.startActivity(intent);
				break;
			case 3:
				Intent bindCardIntent = new Intent();
				// The login gate used by many cases below: a logged-in user goes to the target
				// screen, otherwise to LoginActivity.
				if (LoginCheck.isLogin(activity.mContext)) {
					bindCardIntent.setClass(activity.mContext, UserCardActivity.class);
				} else {
					bindCardIntent.setClass(activity.mContext, LoginActivity.class);
				}
				activity.startActivity(bindCardIntent);
				break;
			case 4:
				if (com.brarorex.net.LoginCheck.isLogin(activity.mContext)) {
					Intent myCardIntent = new Intent(activity.mContext, CardCouponsActivity.class);
					myCardIntent.putExtra("flag", "coupons");
					activity.startActivity(myCardIntent);
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 5:
				if (LoginCheck.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MobileBindActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 6:
				activity.webView.reload();
				break;
			case 7:
				Uri uri = Uri.parse(activity.toUrl);
				// Any app that handles ACTION_VIEW for the URI may open it. There is no catch
				// here.
				Intent intentDefault = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intentDefault);
				break;
			case 8:
				Intent intentSelf = new Intent();
				intentSelf.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(activity.toUrl);
				intentSelf.setData(content_url);
				// Tries the stock browser component first. If that activity is absent, clearing
				// the component lets the system pick any viewer.
				intentSelf.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				try {
					activity.startActivity(intentSelf);
				} catch (ActivityNotFoundException e) {
					intentSelf.setComponent(null);
					activity.startActivity(intentSelf);
				}
				break;
			case 9:
				// Kept in the activity field so onDestroy can stop location updates. The
				// listener's handleData is empty, so no result reaches the page.
				activity.locationHelper = new LocationHelper(activity);
				LocationHelper.GetLoactionForWeb listener = new LocationHelper.GetLoactionForWeb() {
					@Override
					public void handleData(int tag) {
					}
				};
				activity.locationHelper.setWebListener(listener);
				activity.locationHelper.getLocation();
				break;
			case 10:
				showShareDialog(activity, (ShareInfo) msg.obj);
				break;
			case 11:
				if(LoginCheck.isLogin(activity.mContext)){
					Intent couponIntent = new Intent(activity.mContext,GetCouponActivity.class);
					if(msg.getData().containsKey("scanTime")){
						couponIntent.putExtra("scanTime", msg.getData().getString("scanTime"));
					}
					if(msg.getData().containsKey("joinId")){
						couponIntent.putExtra("joinId", msg.getData().getString("joinId"));
					}
					activity.startActivity(couponIntent);
				}else {
					Intent intent1 = new Intent(activity.mContext, LoginActivity.class);
					// Logged-out users go to login with request code 101. onActivityResult acts
					// only on codes 1 and 3.
					activity.startActivityForResult(intent1, 101);
				}
				break;
			case 12:
				if (LoginCheck.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MemberClubDetailActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 13:
				if (LoginCheck.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MemberScoreListActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 14:
				if (LoginCheck.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MemberCardRecordActivity.class)
							.putExtra("cardNumber", new UserDao(activity.mContext).queryValue(ConfigKeys.crmCardNo)));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 15:
				Intent getPhotoIntent = new Intent(activity.mContext, GetPhotoActivity.class);
				getPhotoIntent.putExtra("activityId", msg.obj + "");
				// Request code 3: onActivityResult passes the result's "url" extra back to the
				// page through setPic.
				activity.startActivityForResult(getPhotoIntent, 3);
				break;
			case 16:
				activity.startActivity(new Intent(activity.mContext, MobileBindActivity.class));
				break;
			case 17:
				Intent gIntent = new Intent(activity.mContext, GetPhotoActivity.class);
				gIntent.putExtra("activityId", msg.obj + "");
				gIntent.putExtra("scale", activity.scale);
				activity.startActivityForResult(gIntent, 3);
				break;
			case 18:
				// 商品详情
				Intent goodsIntent = new Intent(activity.mContext, GoodsDetailActivity.class);
				goodsIntent.putExtra("pid", (String) msg.obj);
				activity.startActivity(goodsIntent);
				break;
			case 19:
				// 商品系列
				Intent listIntent = new Intent(activity.mContext, GoodsListActivity.class);
				listIntent.putExtra("pid", (String) msg.obj);
				listIntent.putExtra("flag", "type");
				activity.startActivity(listIntent);
				break;
			case 20:
				String data = (String) msg.obj;
				activity.downloadPicture(data);
				break;
			case 21:
				Intent Carintent = new Intent();
				if (LoginCheck.isLogin(activity.mContext)) {
					Carintent.setClass(activity.mContext, BindCarMainActivity.class);
				} else {
					Carintent.setClass(activity.mContext, LoginActivity.class);
				}
				activity.startActivity(Carintent);
				break;
			case 22:
				activity.startActivity(new Intent(activity.mContext, TuanMainActivity.class));
				break;
			case 23:
				Intent tuan = new Intent(activity.mContext, TuanShopActivity.class);
				String name = msg.getData().getString("partnerName");
				tuan.putExtra("partnerId", msg.getData().getString("partnerId"));
				tuan.putExtra("partnerName", name);
				activity.startActivity(tuan);
				break;
			case 24:
				Intent tuanIntent = new Intent(activity.mContext, TuanGouMainNew.class);
				tuanIntent.putExtra("strCid", (String) msg.obj);
				activity.startActivity(tuanIntent);
				break;
			case 25:
				Intent goodIntent = new Intent(activity.mContext, TuanGouGoodsDetailActivity.class);
				String goodsName = msg.getData().getString("name");
				goodIntent.putExtra("tid", msg.getData().getString("id"));
				goodIntent.putExtra("tname", goodsName);
				activity.startActivity(goodIntent);
				break;
			case 26:
				if (com.brarorex.net.LoginCheck.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, CardDiscountActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 27:
				if (com.brarorex.net.LoginCheck.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, CardIntegralRebateActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 28:
				if(LoginCheck.isLogin(activity.mContext)){
					activity.startActivity(new Intent(activity.mContext, ChooseStoreActivity.class));
				} else{
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 29:
				if(LoginCheck.isLogin(activity.mContext)){
					activity.startActivity(new Intent(activity.mContext, ShakeActivity1.class));
				} else{
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 30:
				Intent shopMainIntent = new Intent(activity.mContext, MainActivity.class);
				shopMainIntent.putExtra("skipType", 0);
				activity.startActivity(shopMainIntent);
				break;
			case 31:
				String cityCode = (String) msg.obj;

				if(StringUtils.isEmpty(cityCode)){
					cityCode = "BH";
				}
				Intent marketIntent = new Intent(activity.mContext, MainActivity.class);
				// An empty code defaults to "BH". "BH" opens MainActivity with skipType 1, and any
				// other code, for example "SH", uses skipType 2.
				if ("BH".equals(cityCode)) {
					marketIntent.putExtra("skipType",1);
				}else {
					marketIntent.putExtra("skipType",2);
				}
				activity.startActivity(marketIntent);
				break;
			case 32:
				MiniProgramUtil.launchMiniProgram(activity, msg.getData().getString("userName"),
						msg.getData().getString("path"));
				break;
			case 33: {
				final String webpageUrl = msg.getData().getString("webpageUrl");
				final String hdImageData = msg.getData().getString("hdImageData");
				final String userName = msg.getData().getString("userName");
				final String path = msg.getData().getString("path");
				final String title = msg.getData().getString("title");
				final String description = msg.getData().getString("description");
				// loads the thumbnail off the UI thread, then shares the mini program to a WeChat chat
				new Thread() {
					@Override
					public void run() {
						super.run();
						MessageHandler.this.thumbData = BitmapEncoder.downloadBytes(hdImageData);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
								WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
								miniProgramObject.webpageUrl = webpageUrl;
								miniProgramObject.miniprogramType = 0;
								miniProgramObject.userName = userName;
								miniProgramObject.path = path;
								WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
								mediaMessage.title = title;
								mediaMessage.description = description;
								mediaMessage.thumbData = MessageHandler.this.thumbData;
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								// Makes a unique transaction id such as "miniProgram1234" from the
								// current milliseconds.
								req.transaction = IfEmpty("miniProgram");
								req.message = mediaMessage;
								req.scene = 0;
								api.sendReq(req);
							}
						});
					}
				}.start();
				break;
			}
			case 34:
				// 专题页
				Intent specialIntent = new Intent();
				specialIntent.putExtra("type", "multi");
				specialIntent.putExtra("sid", msg.getData().getString("id"));
				// The "name" key holds the couponId from toSpecial. joinId is added only when the
				// five-argument form supplied it.
				specialIntent.putExtra("title", msg.getData().getString("name"));
				specialIntent.putExtra("sellerId", msg.getData().getString("sellerId"));
				specialIntent.putExtra("scanTime", msg.getData().getString("scanTime"));
				if (msg.getData().containsKey("joinId"))
					specialIntent.putExtra("joinId", msg.getData().getString("joinId"));
				specialIntent.setClass(activity, SpecialLabelsActivity.class);
				activity.startActivity(specialIntent);
				break;
			case 35:
				Intent intent2 = new Intent();
				intent2.setClass(activity,FamilyStartActivity.class);
				activity.startActivity(intent2);
				break;
			case 36:
				Intent intent3 = new Intent();
				intent3.setClass(activity,MainActivity.class);
				intent3.putExtra("skipType",5);
				activity.startActivity(intent3);
				break;
			case 37:
				Intent intent4 = new Intent();
				intent4.setClass(activity,OrderListActivity.class);
				// OrderListActivity and SafetyCenter are started for result code 101, which
				// onActivityResult does not act on.
				activity.startActivityForResult(intent4, 101);
				break;
			case 38:
				Intent intent5 = new Intent();
				intent5.setClass(activity,SafetyCenter.class);
				activity.startActivityForResult(intent5, 101);
				break;
			case 39:

				Intent intent6;
				if(LoginCheck.isLogin(activity)){
					intent6 = new Intent(activity,HomeMainActivity.class);
					intent6.putExtra("type","1");
				}else{
					intent6 = new Intent(activity,LoginActivity.class);
				}

				activity.startActivity(intent6);
				break;
			case 40:

				Intent intent7 ;
				if(LoginCheck.isLogin(activity)){
					intent7 = new Intent(activity,HomeStartActivity.class);
					intent7.putExtra("type","1");
				}else{
					intent7 = new Intent(activity,LoginActivity.class);
				}

				activity.startActivity(intent7);
				break;
			case 41:
				Intent getPicIntent = new Intent(activity.mContext, GetPicCommonActivity.class);
				activity.startActivityForResult(getPicIntent, 3);
				break;

			case 42:
				String url = (String) msg.obj;
				if(!StringUtils.isEmpty(url)){
					// Opens a new instance of this screen for the given URL. Empty URLs are
					// ignored.
					Intent youzanIntent = new Intent(activity.mContext, NormalWebActivity.class);
					youzanIntent.putExtra("url",url);
					activity.startActivity(youzanIntent);
				}
				break;
			case 43:
				String orderInfo = (String) msg.obj;
				if(!StringUtils.isEmpty(orderInfo)){
					Intent rightIntent = new Intent(activity.mContext, RightsCardConfirmActivity.class);
					// The raw string from the page goes on unchanged as the "json" extra. Case 44
					// does the same with the payment string.
					rightIntent.putExtra("json",orderInfo);
					activity.startActivity(rightIntent);
				}
				break;
			case 44:
				String payUrl = (String) msg.obj;
				if(!StringUtils.isEmpty(payUrl)){
					Intent payIntent = new Intent(activity.mContext, RightCardPayActivity.class);
					payIntent.putExtra("json",payUrl);
					activity.startActivity(payIntent);
				}
				break;
			}
		}
	}

	/**
	 * Carries toShare's four strings in message.obj from the bridge thread to case 10.
	 */
	class ShareInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		String title;
		String text;
		String imgUrl;
		String url;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Request 1 is the file chooser. A non-OK result answers the array callback with null so
		// the page's input is released.
		if (arg0 == 1) {
			if (arg1 != RESULT_OK) {
				filePathCallbacks.onReceiveValue(null);
				filePathCallbacks = null;
				return;
			}
			try {
				if (filePathCallback == null && filePathCallbacks == null)
					return;
				Uri uri = null;
				// A missing result intent leaves uri null, so the array callback then receives an
				// array holding one null.
				if ((arg2 != null) && (arg1 == RESULT_OK)) {
					uri = arg2.getData();
				}
				String selectedImagePath = FilePathUtil.getPath(this, uri);
				if (!TextUtils.isEmpty(selectedImagePath)) {
					new File(selectedImagePath).exists();
				}
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(uri);
					filePathCallback = null;
				} else {
					filePathCallbacks.onReceiveValue(new Uri[] { uri });
					filePathCallbacks = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			filePathCallback = null;

		}
		if (arg0 == 3) {
			if (arg1 == RESULT_OK) {
				// Request 3 comes from the picture screens (cases 15, 17 and 41). The returned
				// "url" is escaped and passed to the page's setPic function.
				String url = arg2.getStringExtra("url");
				webView.loadUrl("javascript:setPic('" + escapeJs(url) + "')");
			}
		}
	}

	private static String IfEmpty(String s) {
		// Appends the current milliseconds to s. For example, "miniProgram" at 1234 gives
		// "miniProgram1234", and null gives just "1234".
		return s == null ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
	}

	// escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again.
		// For example, a'b\ becomes a'b\\ and then a\'b\\. A null input returns null, which the
		// callers concatenate into the script as the text null.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	private void setCookies(String url, String value) {
		if (!TextUtils.isEmpty(value)) {
			// Splits on ";" only and keeps surrounding spaces: "a=1; b=2" gives "a=1" and " b=2".
			// Null or empty values are skipped.
			String cookies[] = value.split(";");
			writeCookies(url, cookies);
		}
	}

	/**
	 * 写入cookies
	 */
	private void writeCookies(String url, String[] cookies) {
		// Sets each piece for the URL. A value of just ";" splits into zero pieces, so nothing is
		// set and only the accept flags and sync run.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (cookies.length > 0) {
			for (int i = 0; i < cookies.length; i++) {
				cookieManager.setCookie(url, cookies[i]);
			}
		}
		// From API 21 the view also accepts third-party cookies and flush writes them to storage.
		// Older platforms persist them through CookieSyncManager.sync.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
			cookieManager.flush();
		}else {
			CookieSyncManager.getInstance().sync();
		}
	}
}
