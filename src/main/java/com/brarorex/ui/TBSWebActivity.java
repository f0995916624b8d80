/*
 * Shows one web page, given by the "url" extra, in an X5 WebView from com.tencent.smtt under a
 * title bar, and lets that page drive native screens through a JavaScript bridge. Each bridge
 * method stores what it needs in a Message or in an activity field and posts it to MyHandler,
 * which acts on the main thread by starting an activity, sharing, downloading or sending a WeChat
 * request. Results go back to the page by loading javascript: URLs: user info on every resume,
 * picked photo URLs, share results and coordinates. The chrome client and onActivityResult
 * together answer the page's file-chooser callbacks, and onDestroy clears cookies and destroys the
 * WebView.
 */
package com.brarorex.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.action.UiCallback;
import com.brarorex.business.IPBusiness;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.interfaces.IVideoTBS;
import com.brarorex.interfaces.Text_1_Listener;
import com.brarorex.net.NetUtil;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.home.HomeStartActivity;
import com.brarorex.util.FileUtils;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ShareUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.UUIDS;
import com.brarorex.util.Util;
import com.brarorex.view.ProgressHUD;
import com.brarorex.wm.overall.helper.LocationHelper;
import com.brarorex.wm.view.WaitingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * The page URL comes only from the launching intent. The bridge object, the handler and the chrome
 * client are nested types that read and write this activity's fields directly, so field values are
 * shared state between the page's calls and the UI thread.
 */
public class TBSWebActivity extends BaseActivity implements View.OnClickListener, Text_1_Listener, UiCallback {
	private RelativeLayout back, close;
	private TextView title;
	private WebView mWebView;
	private String url;
	// 获取登录用户信息
	private String userInfo = "";
	/**
	 * JSON text holding appIp and deviceId. It is built once in onCreate and returned unchanged by
	 * the bridge's getDeviceInfo.
	 */
	private String deviceInfo = "";
	private Context mContext;
	/**
	 * While this is false, reload(View) does nothing. The bridge's reload() goes through the
	 * handler as message 6 and does not check this flag.
	 */
	private boolean debug = false;
	/**
	 * Last title the page passed to setTitle. It is written on the bridge side and read by the
	 * handler when it processes message 1.
	 */
	private String titleS = "";
	/**
	 * Progress indicator created in onCreate before the page loads. It is dismissed by
	 * onPageFinished, or at once in init when there is no URL to load.
	 */
	private ProgressHUD dialog;

	/**
	 * Parent of the WebView. onDestroy removes the WebView from this layout before destroying it.
	 */
	private LinearLayout lly_rootLayout;

	/**
	 * Wires the two title-bar buttons, configures the WebView and starts loading url. onCreate
	 * must set url and dialog before calling this, because this method loads the first and may
	 * dismiss the second.
	 */
	private void init() {
		lly_rootLayout = (LinearLayout) this.findViewById(R.id.lly_rootLayout);
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		close = (RelativeLayout) findViewById(R.id.close);
		close.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		mWebView = (WebView) findViewById(R.id.webview);
		
		// Returning true consumes every long press, so the WebView's default long-press behaviour
		// never runs.
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
		mWebView.getSettings().setDefaultTextEncodingName("utf-8"); 
	
		// JavaScript must be enabled for the AndroidFunction bridge and for the javascript: calls
		// this class sends to the page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A wide viewport combined with overview mode lays the page out at its own declared width
		// and then zooms out to fit the screen. The built-in zoom controls let the user scale it
		// again.
		mWebView.getSettings().setUseWideViewPort(true);  
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);  
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.requestFocus();
		// 注册供网页调用的 JS 接口
		mWebView.addJavascriptInterface(new JavaScriptObject(), "AndroidFunction");
		// The bridge registered just above is exposed to page scripts as AndroidFunction. The
		// chrome client forwards custom video views and handles file-chooser requests.
		mWebView.setWebChromeClient(new XHSWebChromeClient());

		// 不使用缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The cache mode in effect is the one set at the end of this block, because a later
		// setCacheMode replaces the earlier LOAD_NO_CACHE.
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setDomStorageEnabled(true);
		// The application cache is capped at 1024*1024*8 = 8,388,608 bytes and is stored in the
		// app's private "cache" directory.
		webSettings.setAppCacheMaxSize(1024*1024*8);
		String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The WebViewClient is attached only when there is a URL. With a null or empty url nothing
		// loads and onPageFinished never fires, so the else branch dismisses the progress dialog
		// itself.
		if (url != null && !"".equals(url)) {
			mWebView.loadUrl(url);
			mWebView.setWebViewClient(new WebViewClient() {
				// Closes the progress dialog when a page finishes loading. This runs for the first
				// page and for every later one.
				@Override
				public void onPageFinished(WebView view, String url) {
					if(dialog != null) {
						dialog.dismiss();
					}
				}

				// Every URL the page navigates to passes through here, and the method always
				// returns true, so the WebView never loads one on its own. tel: links open with
				// ACTION_VIEW. http and https links on another host go to an outside app.
				// Same-host links have their cookies re-set and are then loaded here. Any other
				// scheme gets no action.
				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String s) {
					if (s.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
						startActivity(intent);
					} else if(s.startsWith("http:") || s.startsWith("https:")) {
						// A link whose host differs from the start URL's host opens with whatever
						// app handles ACTION_VIEW. If no app can handle it, the exception is only
						// printed, and the link is still not loaded in the WebView.
						if (!isSameHost(s)) {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
							return true;
						}
						//同步cookie 解决http:和https问题
						CookieManager cookieManager = CookieManager.getInstance();
						// The cookies already stored for this link are read back and written again
						// for the same link through setCookies, which also flushes them. Only then
						// is the WebView told to load the link.
						String cookie = cookieManager.getCookie(s);
						setCookies(s,cookie);
						webView.loadUrl(s);
					}

					return true;
				}
			});
		} else {
			if(dialog != null) {
				dialog.dismiss();
			}
		}
	}


	/**
	 * Compares the link's host with the start url's host, ignoring case, so hosts that differ only
	 * in letter case count as the same. If the start url has no host, every link counts as
	 * foreign. A link with no host never matches.
	 */
	private boolean isSameHost(String link) {
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
	}

	/**
	 * Back steps through the WebView history and finishes the activity only when no history is
	 * left. Close always finishes at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				if(mWebView.canGoBack()) {
					mWebView.goBack();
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
	 * Other keys, and Back when the history is empty, go to the superclass handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击物理返回键，webView直接返回到上一页
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Has the signature of a layout onClick handler. It reloads the page only while debug is true.
	 */
	public void reload(View v) {
		if (debug) {
			mWebView.reload();
		}
	}

	/**
	 * Downloads the image at the given URL with FinalHttp into DCIM/Camera on external storage.
	 * The file name is the current time in milliseconds plus ".jpg", which separates downloads
	 * made at different moments.
	 */
	private void downPic(String string) {
		final WaitingDialog wd = new WaitingDialog(TBSWebActivity.this);
		FinalHttp http = new FinalHttp();
		// mkdir creates only the final Camera directory, so it succeeds only when DCIM already
		// exists.
		File file =new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/");
		if (!file.exists()) {
			file.mkdir();
		}
		String name = new Date().getTime()+".jpg";
		final String path =Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+name ;
		http.download(string,path,
				new AjaxCallBack<File>() {
					// On success a media-scanner broadcast announces the new file so gallery apps
					// can list it. The waiting dialog shown in onStart is dismissed on both
					// success and failure.
					@Override
					public void onSuccess(File t) {
						ToastUtils.show(mContext, "下载图片到本地");
						wd.dismiss();
						super.onSuccess(t);
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						File f =new File(path);
						Uri uri = Uri.fromFile(f);
						intent.setData(uri);
						sendBroadcast(intent);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										  String strMsg) {
						ToastUtils.show(mContext, "下载图片失败");
						super.onFailure(t, errorNo, strMsg);
						wd.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						wd.show();
					}
				});
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main thread's Looper. Every
	 * bridge call that touches the UI reaches it through this one handler.
	 */
	private MyHandler handler = new MyHandler(this);


	/**
	 * Static, and holding the activity only through a WeakReference, so queued messages do not
	 * keep a finished activity alive. Each msg.what value is the code that one bridge method
	 * sends. Values read from activity fields, such as titleS, toUrl and scaleString, are the ones
	 * the bridge set just before sendMessage.
	 */
	static class MyHandler extends Handler {
		/**
		 * Thumbnail bytes for message 33. The worker thread writes them before it posts the
		 * UI-thread runnable that reads them.
		 */
		private byte[] miniPic;
		WeakReference weakReference;

		public MyHandler(TBSWebActivity activity) {
			weakReference = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final TBSWebActivity activity = (TBSWebActivity) weakReference.get();
			switch (msg.what) {
			case 1:
				// Message 1 applies the page title. The update flag lets statistics event "101"
				// fire only for the first title this activity receives.
				activity.title.setText(activity.titleS);
				if (activity.update) {
					StatService.onEvent(activity.mContext, "101", activity.titleS, 1);
					activity.update = false;
				}

				break;
			// Message 2 always opens the login screen.
			case 2:
				Intent intent = new Intent();
				intent.setClass(activity.mContext, LoginActivity.class);
				activity.startActivity(intent);
				break;
			// From this case onward, several messages are login-gated: when NetUtil.isLogin is
			// false, LoginActivity is started instead of the target screen.
			case 3: {
				intent = new Intent();
				if (NetUtil.isLogin(activity.mContext)) {
					intent.setClass(activity.mContext, UserCardActivity.class);
				} else {
					intent.setClass(activity.mContext, LoginActivity.class);
				}
				activity.startActivity(intent);
				break;
			}
			case 4:
				if (NetUtil.isLogin(activity.mContext)) {
					Intent intent1 = new Intent(activity.mContext, CardCouponsActivity.class);
					intent1.putExtra("flag", "coupons");
					activity.startActivity(intent1);
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 5:

				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MobileBindActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 6:
				activity.mWebView.reload();
				break;
			// Message 7 opens toUrl, which toDefaultBrowser set just before posting, with whatever
			// app the system picks for ACTION_VIEW.
			case 7:
				Uri uri = Uri.parse(activity.toUrl);
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			// Message 8 first tries the stock browser component. If that activity is missing,
			// clearing the component makes the same intent implicit so any app that handles
			// ACTION_VIEW can take it.
			case 8:
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(activity.toUrl);
				intent.setData(content_url);
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					intent.setComponent(null);
					activity.startActivity(intent);
				}
				break;
			case 9:
				// The helper is kept in locationHelper so onDestroy can stop it. When it reports,
				// the callback passes a JSON string with latitude and longitude to the page's
				// setCoordinate.
				activity.locationHelper = new LocationHelper(activity);
				LocationHelper.GetLoactionForWeb getLoactionForWeb = new LocationHelper.GetLoactionForWeb() {
					@Override
					public void handleData(int result) {
						activity.mWebView.loadUrl("javascript:setCoordinate('" + "{\"latitude\":\"" + "0.0" + "\",\"longitude\":\"" +"0.0"+ "\"}" + "')");
					}
				};
				activity.locationHelper.setWebListener(getLoactionForWeb);
				activity.locationHelper.getLocation();

				break;
			case 10:
				// 分享
				WebShare share = (WebShare) msg.obj;
				// The page's title, text, image URL and link go to ShareUtil. The link fills two
				// argument positions and the remaining ones are empty strings.
				ShareUtil.shareWebpage(activity, share.title, share.url, share.text, "", share.imgUrl, share.url, "", "", "");

				break;
			// The coupon screen gets scanTime and joinId only when the bundle has them. A user who
			// is not logged in is sent to login with the FOR_RELOAD request code.
			case 11:
				if (NetUtil.isLogin(activity.mContext)) {
					Intent intent2 = new Intent(activity.mContext, GetCouponActivity.class);
					if(msg.getData().containsKey("scanTime")){
						intent2.putExtra("scanTime",msg.getData().getString("scanTime"));
					}
					if(msg.getData().containsKey("joinId"))
						intent2.putExtra("joinId",msg.getData().getString("joinId"));
					activity.startActivity(intent2);
				} else {
					activity.startActivityForResult(new Intent(activity.mContext,LoginActivity.class),TBSWebActivity.FOR_RELOAD);
				}

				break;
			case 12:
				// 会员俱乐部
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MemberClubDetailActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 13:
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MemberScoreListActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			// The card number passed on is the crmCardNo value read from the local UserDao store.
			case 14:
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, MemberCardRecordActivity.class)
							.putExtra("cardNumber", new UserDao(activity.mContext).queryValue(SQLConstant.crmCardNo)));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}break;
			// Messages 15 and 17 both open GetPhotoActivity with GET_PHOTO, so onActivityResult
			// can hand the chosen picture's URL to the page's setPic. Joining with "" turns a null
			// activity id into the text "null".
			case 15:
				Intent intent4 = new Intent(activity.mContext, GetPhotoActivity.class);
				intent4.putExtra("activityId", "" + (String) msg.obj);
				activity.startActivityForResult(intent4, GET_PHOTO);
				break;
			case 16:
				// 获取手机号页面
				activity.startActivity(new Intent(activity.mContext, MobileBindActivity.class));
				break;
			case 17:
				Intent intent5 = new Intent(activity.mContext, GetPhotoActivity.class);
				intent5.putExtra("activityId", "" + (String) msg.obj);
				// scaleString starts as "1" and is replaced by getPicScale before message 17 is
				// posted.
				intent5.putExtra("scale", activity.scaleString);
				activity.startActivityForResult(intent5, GET_PHOTO);
				break;
			case 18:
				//商品系列
				Intent intent6 = new Intent(activity.mContext, GoodsDetailActivity.class);
				intent6.putExtra("pid", (String)msg.obj);
				activity.startActivity(intent6);
				break;
			case 19:
				//商品系列
				Intent intent7 = new Intent(activity.mContext, GoodsListActivity.class);
				intent7.putExtra("pid", (String)msg.obj);
				intent7.putExtra("flag", "type");
				activity.startActivity(intent7);
				break;
			case 20:
				activity.downPic((String) msg.obj);
				break;
			case 21:
				// 我的车辆
				intent = new Intent();
				if (NetUtil.isLogin(activity.mContext)) {
					intent.setClass(activity.mContext, BindCarMainActivity.class);
				} else {
					intent.setClass(activity.mContext, LoginActivity.class);
				}
				activity.startActivity(intent);
				break;
			case 22:
				// 团购首页
				activity.startActivity(new Intent(activity.mContext, TuanMainActivity.class));
				break;
			case 23:
				// The partner id and name come from the bundle toTuanShop filled.
				intent = new Intent(activity.mContext, TuanShopActivity.class);
				Bundle bundle1 = msg.getData();
				String pname = bundle1.getString("partnerName");
				intent.putExtra("partnerId", bundle1.getString("partnerId"));
				intent.putExtra("partnerName", pname);
				activity.startActivity(intent);
				break;
			case 24:
				Intent intent8 = new Intent(activity.mContext, TuanGouMainNew.class);
				intent8.putExtra("strCid", (String) msg.obj);
				activity.startActivity(intent8);
				break;
			case 25:
				// 团购商品信息页面
				Intent intent9 = new Intent(activity.mContext, TuanGouGoodsDetailActivity.class);
				Bundle bundle = msg.getData();
				String tname = bundle.getString("name");
				intent9.putExtra("tid", bundle.getString("id"));
				intent9.putExtra("tname", tname);
				activity.startActivity(intent9);
				break;
			case 26:
				// 易和折
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, CardDiscountActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 27:
				// 返利
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, CardIntegralRebateActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 28:
				// 自助支付
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, ChooseStoreActivity.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 29:
				// 摇一摇
				if (NetUtil.isLogin(activity.mContext)) {
					activity.startActivity(new Intent(activity.mContext, ShakeActivity1.class));
				} else {
					activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
				}
				break;
			case 30:
				// 切换到全部商品页面
				intent = new Intent(activity.mContext, MainActivity.class);
				intent.putExtra("skipType", 0);
				activity.startActivity(intent);
				break;
			case 31:
				// 切换到BH门店
				String market = (String) msg.obj;
				if(StringUtils.isEmpty(market)){
					market = "BH";
				}
				intent = new Intent(activity.mContext, MainActivity.class);
				if ("BH".equals(market)) {
					intent.putExtra("skipType", 1);
				} else {
					intent.putExtra("skipType", 2);
				}
				activity.startActivity(intent);
				break;
			// Message 32 builds a launch request for the page's mini-program user name and path
			// and sends it through a WeChat API object created for this activity.
			case 32:
				String userName = msg.getData().getString("userName");
				String path = msg.getData().getString("path");
				IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID"); //微信app id
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();  
				req.userName =  userName; // 小程序原始id
				req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
				req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
				api.sendReq(req);
				break;
			case 33:

				// Message 33 copies the bundle values into final locals for the inner classes.
				// Util.getHtmlByteArray then runs on a new thread, off the main thread, and the
				// share message is built and sent on the UI thread once miniPic holds the bytes.
				final String webpageUrl = msg.getData().getString("webpageUrl");
				final String hdImageData = msg.getData().getString("hdImageData");
				final String userName1 = msg.getData().getString("userName");
				final String path1 = msg.getData().getString("path");
				final String title = msg.getData().getString("title");
				final String description = msg.getData().getString("description");
				new Thread(){
					@Override
					public void run() {
						super.run();

						miniPic = Util.getHtmlByteArray(hdImageData);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID"); //微信app id
								WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
								miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
								miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
								miniProgramObj.userName = userName1;     // 小程序原始id
								miniProgramObj.path = path1;            //小程序页面路径
								WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
								msg.title = title;                    // 小程序消息title
								msg.description = description;               // 小程序消息desc
								msg.thumbData = miniPic;         // 小程序消息封面图片，小于128k
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = buildTransaction("miniProgram");
								req.message = msg;
								// WXSceneSession sends the card to a single chat.
								req.scene = SendMessageToWX.Req.WXSceneSession;
								api.sendReq(req);
							}
						});

					}
				}.start();

				break;
				// Message 34 opens SpecialLabelsActivity with type "multi". joinId is added only
				// when present, and title is null when the page gave no name.
				case 34:
					// 星星集码
					String activityId = msg.getData().getString("id");
					String title1 = msg.getData().getString("name");
					String sellerId = msg.getData().getString("sellerId");
					Intent skipIntent = new Intent();
					skipIntent.putExtra("type","multi");
					skipIntent.putExtra("sid",activityId);
					skipIntent.putExtra("title",title1);
					skipIntent.putExtra("sellerId", sellerId);
					skipIntent.putExtra("scanTime", msg.getData().getString("scanTime"));
					if (msg.getData().containsKey("joinId"))
						skipIntent.putExtra("joinId", msg.getData().getString("joinId"));
					skipIntent.setClass(activity,SpecialLabelsActivity.class);
					activity.startActivity(skipIntent);
					break;
				case 35:
					intent = new Intent();
					intent.setClass(activity,FamilyStartActivity.class);
					activity.startActivity(intent);
					break;

				case 36:
					intent = new Intent();
					// skipType 5 is the MainActivity tab this message selects. Messages 37 and 38
					// start their screens with FOR_RELOAD.
					intent.setClass(activity,MainActivity.class);
					intent.putExtra("skipType",5);
					activity.startActivity(intent);
					break;
				case 37:

					intent = new Intent();
					intent.setClass(activity,OrderListsActivity.class);
					activity.startActivityForResult(intent,FOR_RELOAD);
					break;
				case 38:
					intent = new Intent();
					intent.setClass(activity,SafetyCenter.class);
					activity.startActivityForResult(intent,FOR_RELOAD);
					break;
				case 39:
					intent = new Intent();
					if (NetUtil.isLogin(activity)) {
						intent.setClass(activity, HomeMainActivity.class);
						intent.putExtra("type","1");
					} else {
						intent.setClass(activity, LoginActivity.class);
					}
					activity.startActivity(intent);
					break;
				case 40:
					intent = new Intent();
					if(NetUtil.isLogin(activity)) {
						intent.setClass(activity, HomeStartActivity.class);
						intent.putExtra("type","1");
					} else {
						intent.setClass(activity, LoginActivity.class);
					}
					activity.startActivity(intent);
					break;
			}
		}

	}

	/**
	 * Builds a WeChat transaction tag from the type followed by the current time in milliseconds.
	 * A null type gives the time alone.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Set by toDefaultBrowser and toSelfBrowser and read by messages 7 and 8. It starts as an
	 * empty string.
	 */
	private String toUrl = "";
	private String scaleString = "1";

	public class JavaScriptObject {
		/**
		 * 获取登录用户信息
		 */
		@JavascriptInterface
		public String getUserInfo() {
			return userInfo;
		}

		/**
		 * titleS is written before the message is posted, so the handler reads the new title.
		 */
		@JavascriptInterface
		public void setTitle(String title){
			titleS = title;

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

		/**
		 * 跳转到会员卡激活页面
		 */
		@JavascriptInterface
		public void toBindCard() {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}

		/**
		 * 跳转到我的易币优惠券页面
		 */
		@JavascriptInterface
		public void toMyCard() {
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}

		/**
		 * Sends the same message 3 as toBindCard.
		 */
		@JavascriptInterface
		public void toMyCrmCard() {
			toBindCard();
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

		/**
		 * The URL travels in the shared toUrl field, not in the message itself.
		 */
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

		/**
		 * Returns the API level as text, e.g. "28" on API 28.
		 */
		@JavascriptInterface
		public String getSdkINT() {
			return Build.VERSION.SDK_INT + "";
		}

		/**
		 * Reads osVersion from shared preferences, or "" when none is stored. getAppVersion reads
		 * a different value from UserDao.
		 */
		@JavascriptInterface
		public String getVersion() {
			return MySharedPreferences.getString(mContext, MySharedPreferences.osVersion, "");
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
			WebShare share = new WebShare();
			share.imgUrl = imgUrl;
			share.text = text;
			share.title = title;
			share.url = url;
			msg.obj = share;
			handler.sendMessage(msg);
		}

		/**
		 * The no-argument form sends scanTime "0" and no joinId, so the coupon screen receives
		 * only scanTime.
		 */
		@JavascriptInterface
		public void toGetCoupons() {
			Message msg = new Message();
			msg.what = 11;
			//网页跳转需要
			Bundle bundle = new Bundle();
			bundle.putString("scanTime","0");
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		/**
		 * Null arguments are replaced, scanTime with "0" and joinId with "", so both keys always
		 * reach message 11.
		 */
		@JavascriptInterface
		public void toGetCoupons(String scanTime, String joinId) {
			Message msg = new Message();
			msg.what = 11;
			Bundle bundle = new Bundle();
			if(scanTime != null)
				bundle.putString("scanTime",scanTime);
			else
				bundle.putString("scanTime","0");
			if(joinId != null)
				bundle.putString("joinId",joinId);
			else
				bundle.putString("joinId","");
			msg.setData(bundle);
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
			return new UserDao(getApplicationContext()).queryValue(SQLConstant.appVersion);
		}

		@JavascriptInterface
		public void getPic(String activityId) {
			Message msg = new Message();
			msg.what = 15;
			msg.obj = activityId;
			handler.sendMessage(msg);
		}

		/**
		 * The scale goes into scaleString and the activity id into msg.obj. Message 17 reads both.
		 */
		@JavascriptInterface
		public void getPicScale(String activityId, String scale) {
			Message msg = new Message();
			msg.what = 17;
			msg.obj = activityId;
			scaleString = scale;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toGetNewPhoneNum() {
			Message msg = new Message();
			msg.what = 16;
			handler.sendMessage(msg);
		}
		//商品系列
		@JavascriptInterface
		public void toGoodsDetail(String pid) {
			Message msg = new Message();
			msg.what = 18;
			msg.obj = pid;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toGoodsList(String pid) {
			Message msg = new Message();
			msg.what = 19;
			msg.obj = pid;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public String getDeviceInfo() {
			return deviceInfo;
		}

		@JavascriptInterface
		public void downloadPic(String imgUrl) {
			Message msg = new Message();
			msg.what = 20;
			msg.obj = imgUrl;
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
			// 跳转到团购首页
			Message msg = new Message();
			msg.what = 22;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toTuanShop(String partnerId, String partnerName) {
			// 跳转到团购商家团购商品列表页面
			Message msg = new Message();
			msg.what = 23;
			Bundle bundle = new Bundle();
			bundle.putString("partnerId", partnerId);
			bundle.putString("partnerName", partnerName);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toTuanSpecial(String strCid) {
			// 特色页面跳转到团购商品列表页面
			Message msg = new Message();
			msg.what = 24;
			msg.obj = strCid;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toTuanGoods(String id, String name) {
			// 跳转团购我商品信息页面
			Message msg = new Message();
			msg.what = 25;
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("name", name);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toBrarorexCoupon() {
			// 跳转易和折
			Message msg = new Message();
			msg.what = 26;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toRebate() {
			// 跳转返利
			Message msg = new Message();
			msg.what = 27;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toSelfPay() {
			// 跳转自助支付
			Message msg = new Message();
			msg.what = 28;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toShake() {
			// 跳转摇一摇
			Message msg = new Message();
			msg.what = 29;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toShopping() {
			// 切换到全部商品页面
			Message msg = new Message();
			msg.what = 30;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toMarket(String market) {
			// 切换到BH
			Message msg = new Message();
			msg.what = 31;
			msg.obj = market;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toMiniProgram(String userName, String path) {
			// 调用微信小程序
			Message msg = new Message();
			msg.what = 32;
			Bundle bundle = new Bundle();
			bundle.putString("userName", userName);
			bundle.putString("path", path);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		/**
		 * All six page values ride in the bundle. hdImageData is used later only to fetch the
		 * thumbnail bytes.
		 */
		@JavascriptInterface
		public void toWechatSession(String webpageUrl,String userName, String path, String hdImageData ,String title,
									String description) {
			// 分享小程序到微信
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
			handler.sendMessage(msg);
		}

		/**
		 * The three-argument form always sets scanTime "0", never sets joinId, and adds name only
		 * when it is not null.
		 */
		@JavascriptInterface
		public void toSpecial(String id,String sellerId, String name) {
			// 星星集码
			Message msg = new Message();
			msg.what = 34;
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("sellerId", sellerId);
			if(name != null)
				bundle.putString("name",name);
			bundle.putString("scanTime","0");
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		/**
		 * Null scanTime becomes "0" and null joinId becomes "", so message 34 always gets both
		 * keys.
		 */
		@JavascriptInterface
		public void toSpecial(String id,String sellerId, String name, String scanTime, String joinId) {
			// 星星集码
			Message msg = new Message();
			msg.what = 34;
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("sellerId", sellerId);
			if(name != null)
				bundle.putString("name",name);
			if(scanTime != null)
				bundle.putString("scanTime",scanTime);
			else
				bundle.putString("scanTime","0");
			if(name != null)
				bundle.putString("name",name);
			if(joinId != null)
				bundle.putString("joinId",joinId);
			else
				bundle.putString("joinId","");
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toMyHome() {
			Message msg = new Message();
			msg.what = 35;
			handler.sendMessage(msg);
		}
		@JavascriptInterface
		public void toMine() {
			Message msg = new Message();
			msg.what = 36;
			handler.sendMessage(msg);
		}
		@JavascriptInterface
		public void toOrderList() {
			Message msg = new Message();
			msg.what = 37;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toMyAccount() {
			Message msg = new Message();
			msg.what = 38;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toHomeMain() {
			Message msg = new Message();
			msg.what = 39;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void toHomeBind() {
			Message msg = new Message();
			msg.what = 40;
			handler.sendMessage(msg);
		}


	}
	/**
	 * Holder for the four share values that message 10 carries in msg.obj.
	 */
	class WebShare implements Serializable {
		String title;
		String text;
		String imgUrl;
		String url;
		private static final long serialVersionUID = 1L;

	}
	private int times = 1;
	/**
	 * User info is re-read on every resume, so a login finished on another screen reaches the page
	 * when the user returns. The value is placed between single quotes in the setUserInfo call.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getUserInfo();
		times++;
		mWebView.loadUrl("javascript:setUserInfo('" + userInfo + "')");
	}
	private LocationHelper locationHelper;
	double longitude;
	double latitude;
	/**
	 * Starts true and is cleared after the first title's statistics event, so that event fires at
	 * most once per activity.
	 */
	private boolean update = true;
	/**
	 * Stores the UserDao userInfo value when logged in and "" otherwise. The bridge's getUserInfo
	 * returns whatever this call stored last.
	 */
	private void getUserInfo() {
		if (NetUtil.isLogin(mContext)) {
			userInfo = new UserDao(mContext).queryValue(SQLConstant.userInfo);
		} else {
			userInfo = "";
		}
	}
	/**
	 * CookieManager is an app-wide singleton, so removeAllCookie clears cookies for every X5
	 * WebView in the app, not only this one. Clients are detached and JavaScript is turned off
	 * before destroy, and the view is removed from its parent first.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();

			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.clearCache(true);
			lly_rootLayout.removeView(mWebView);
			mWebView.destroy();
		}

		if(locationHelper != null) {
			locationHelper.stopLocation();
		}
	}

	/**
	 * The dialog is shown and url is read before init, because init loads url and may dismiss the
	 * dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbs_web);

		mContext = this;
		dialog = ProgressHUD.show(mContext, "", true, true, null);
		url = this.getIntent().getStringExtra("url");
		init();
		// Produces text of the form {"appIp": "<ip>","deviceId": "<uuid>"}, built from
		// IPBusiness.syncIp and UUIDS.getUUID.
		deviceInfo = "{\"appIp\": \"" + IPBusiness.syncIp(this) + "\",\"deviceId\": \"" + UUIDS.getUUID() + "\"}";
	}
	
	/**
	 * text_1接口回调
	 */
	@Override
	public void text_1(String data) {
		// The share result is placed between single quotes in the page's setShareResult call and
		// also shown as a toast.
		mWebView.loadUrl("javascript:setShareResult('"+data+"')");
		ToastUtils.show(mContext, data);
	}

	/**
	 * Pending file-chooser callbacks. The first is the single-Uri form used by openFileChooser and
	 * the second the array form used by onShowFileChooser. Each is cleared once it has been
	 * answered.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsg5Plus;
	/**
	 * Request codes tell the results apart in onActivityResult: 1 for file picks, 3 for
	 * GetPhotoActivity, and 101 for the login, order and safety screens.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	private final static int FOR_RELOAD= 101;
	private static final int GET_PHOTO = 3;
	/**
	 * Fullscreen video requests are forwarded to mIVideo only after setmIVideo has supplied one.
	 * File requests are answered through mUploadMsg or mUploadMsg5Plus.
	 */
	public class XHSWebChromeClient extends WebChromeClient {
		private IVideoTBS mIVideo;  // a sample user-implemented interface to
		// handle the custom view



		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
			if (null != mIVideo) {
				mIVideo.onShowCustomView(view, callback);
			}
		}

		@Override
		public void onHideCustomView() {
			if (null != mIVideo) {
				mIVideo.onHideCustomView();
			}
		}

		/**
		 * Each chooser entry point first answers any still-pending callback with null, so the
		 * earlier request ends. It then stores the new callback and opens a system chooser with
		 * FILECHOOSER_RESULTCODE.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
			}
			mUploadMsg = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			TBSWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
			}
			mUploadMsg = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
			TBSWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
			}
			mUploadMsg = uploadMsg;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
			TBSWebActivity.this.startActivityForResult( Intent.createChooser( intent, "File Chooser" ), FILECHOOSER_RESULTCODE );

		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
			if (mUploadMsg5Plus != null) {
				mUploadMsg5Plus.onReceiveValue(null);
			}
			mUploadMsg5Plus = filePathCallback;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				if(fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0){
					intent.setType(fileChooserParams.getAcceptTypes()[0]);
				}else {
					intent.setType("*/*");
				}
			}
			TBSWebActivity.this.startActivityForResult( Intent.createChooser( intent, "File Chooser" ), FILECHOOSER_RESULTCODE );
			// Returning true tells the WebView that this code will answer filePathCallback.
			return true;
		}

		public void setmIVideo(IVideoTBS iV) {
			mIVideo = iV;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed pick answers both pending callbacks with null and clears them.
		if (requestCode == FILECHOOSER_RESULTCODE)
		{
			// 选择文件取消
			if (resultCode != RESULT_OK)
			{
				if (mUploadMsg5Plus != null) {
					mUploadMsg5Plus.onReceiveValue(null);
					mUploadMsg5Plus = null;
				}
				if (mUploadMsg != null) {
					mUploadMsg.onReceiveValue(null);
					mUploadMsg = null;
				}
			}
			else {
				try
				{
					// With no pending callback there is nothing to answer, so the result is
					// ignored.
					if (null == mUploadMsg  && null == mUploadMsg5Plus)
					{
						return;
					}
					// 选择文件（图片，视频等）获取到的URI
					Uri uri =  null;

					if(intent != null && resultCode == RESULT_OK){
						uri =  intent.getData();
					}
					// 这里uploadFile就是选择文件获取回调回来的结果。
					String uploadFile = FileUtils.getPath(TBSWebActivity.this, uri);
					if (!TextUtils.isEmpty(uploadFile)) {
						File file = new File(uploadFile);
						if (!file.exists())
						{
						}
					}
					// The single-Uri callback is answered first when it is pending. Otherwise the
					// array callback gets a one-element array, whose element is null when the
					// result had no data.
					if(mUploadMsg != null) {
						mUploadMsg.onReceiveValue(uri);
						mUploadMsg = null;
					}else {
						mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
						mUploadMsg5Plus = null;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				mUploadMsg = null;
			}
		}

		// 获取照片
		if (requestCode == GET_PHOTO && resultCode == RESULT_OK) {
			// The URL returned by GetPhotoActivity is placed between single quotes in the page's
			// setPic call.
			String urlString = intent.getStringExtra("url");
			mWebView.loadUrl("javascript:setPic('" + urlString + "')");
		}

	}

	/**
	 * Null or empty cookie text does nothing. Otherwise the text is split on ";", e.g. "a=1; b=2"
	 * gives "a=1" and " b=2", and each part is set for url.
	 */
	private void setCookies(String url, String cookie) {
		if (TextUtils.isEmpty(cookie)) {
			return;
		}

		String[] cookies = cookie.split(";");
		syncCookie(url, cookies);
	}

	/**
	 * Turns on cookie acceptance and sets each cookie string for url. The storage step then
	 * depends on the API level.
	 */
	private void syncCookie(String url, String[] cook) {
		CookieSyncManager.createInstance(this);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (cook.length > 0) {
			for (String cookie : cook) {
				cookieManager.setCookie(url, cookie);
			}
		}
		// On API 21 and above, third-party cookies are allowed for this WebView and the store is
		// flushed. Older versions use CookieSyncManager.sync instead.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(mWebView, true);
			cookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
	}

}
