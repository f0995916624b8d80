/*
 * Shows a store page full-screen in a Youzan SDK browser and keeps the page's login state in step
 * with the app's. The page is the field's default home page, or a URL passed in the "url" intent
 * extra. init() must run before loadUrl so the title, auth, file-chooser, share and link handlers
 * are in place for the first page. On an auth request, a logged-in user is signed into the SDK
 * from values stored in UserDao. Otherwise LoginActivity is started, and onActivityResult either
 * retries the SDK login or reports not-logged-in through syncNot(). Back steps through page
 * history before closing the activity.
 */
package com.brarorex.ui.youzan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.BaseActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.tencent.smtt.sdk.WebChromeClient;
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

public class YouzanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for LoginActivity. onActivityResult sends only this code down the login path
     * and passes every other code to receiveFile, so it must differ from any request code the
     * chooser event supplies.
     */
    static final int REQUEST_CODE_LOGIN = 17;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_youzan_browser);
        userDao = new UserDao(this);
        init();
        // With no "url" extra the field's default home page loads; the tab fragments forward a
        // tapped link through this extra.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            Log.e("url", url);
        }
        mWebView.loadUrl(url);
    }

    private String url = "https://m.store.example/v2/showcase/homepage?kdt_id=YOUR_KDT_ID";

    private TextView title;

    private void init() {
        this.findViewById(R.id.back).setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.title);
        this.findViewById(R.id.close).setOnClickListener(this);
        mWebView = this.findViewById(R.id.webview);
        mWebView.needLoading(false);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (mWebView != null && title!= null) {
                    title.setText(mWebView.getTitle());
                }
            }
        });

        mWebView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // If the user is already logged in to the app, their stored identity is exchanged
                // for an SDK token. If not, and needLogin is true, LoginActivity opens and its
                // result returns in onActivityResult. If needLogin is false, nothing is done.
                if(NetUtil.isLogin(context)){
                    loginYouzanBySdk();
                }else {
                    if (needLogin) {
                        // open page of login and receive it's result in onActivityResult
                        Intent intent = new Intent(YouzanActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                }
            }
        });

        // 检查是否需要验证手机号
        mWebView.subscribe(new AbsCheckAuthMobileEvent(){

        });

        // bind 文件上传事件
        mWebView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // The SDK supplies both the chooser intent and its request code. The result comes
                // back through onActivityResult, which hands any non-login code to receiveFile.
                startActivityForResult(intent, requestCode);
            }
        });

        // bind 分享事件
        mWebView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel shareModel) {
                // Share text is the description, a space, then the link: desc "Red mug" and link
                // "L" give "Red mug L". The goods title becomes the subject.
                String shareMessage =  shareModel.getDesc() + " " + shareModel.getLink();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {// 如果不需要其他对点击链接事件的处理返回false,否则返回true
                // Returning true swallows the support-logo link, so it never loads. A user-center
                // link also opens MainActivity with skipType 5, yet still returns false, so the
                // WebView loads it as well. Any other link loads in place.
                if (url.contains("https://www.youzan.com/intro/supportlogo?")) {
                    return true;
                } else if (url.contains("/showcase/usercenter")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("skipType", 5);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

private UserDao userDao;
private YouzanBrowser mWebView;

@Override
public void onClick(View view) {
switch (view.getId()) {
case R.id.back:
// Matches the hardware back key: step back through page history and finish only when there is
// none. The close button always finishes.
if (mWebView.pageCanGoBack()) {
mWebView.pageGoBack();
}else {
finish();
}
break;
case R.id.close:
finish();
break;
}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
// Check if the key event was the Back button and if there's history
if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.pageCanGoBack()) {
mWebView.pageGoBack();
return true;
}
return super.onKeyDown(keyCode, event);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);
Log.e("REQUEST_CODE_LOGIN", "________" + RESULT_OK);
// Login results return early so they never reach receiveFile. A cancelled or failed login reports
// not-logged-in to the page.
if (requestCode == REQUEST_CODE_LOGIN) {
if (resultCode == RESULT_OK) {
loginYouzanBySdk();
} else {
// 未登录或登录失败，请调用syncNot()方法
mWebView.syncNot();
}
return;
}

// Any other request code is taken as the result of a file chooser started by the AbsChooserEvent
// handler.
mWebView.receiveFile(requestCode, data);
}

private void loginYouzanBySdk() {
        String userId = userDao.queryValue(SQLConstant.userId);
        String nickName = userDao.queryValue(SQLConstant.userName) + "";
        String telephone = userDao.queryValue(SQLConstant.userMobile);
        // Appending "" turns a null member id into the text "null" rather than passing null.
        String crmMemberId = userDao.queryValue(SQLConstant.crmMemberId) + "";
        Log.e("youzanLogin","+++++++++" + userId + "----------");

// 绑定了手机号和 userID 的方式，异步接口获取token
YouzanSDK.yzlogin(userId, "", crmMemberId, telephone, "", new YzLoginCallback() {
@Override
public void onSuccess(final YouzanToken data) {
/**
 * 同步sdk
 * 同步youzan js bridge
 */
mWebView.post(new Runnable() {
// post() runs both syncs on the WebView's UI thread: SDK state first, then the page bridge with
// the same token.
@Override
public void run() {
YouzanSDK.sync(YouzanActivity.this.getApplicationContext(), data);
mWebView.sync(data);  // to sync WebView
}
});
}

@Override
public void onFail(String msg) {
/**
 * 登录失败或未登录，都调用 syncNot()
 */
Log.e("onFail", msg);
mWebView.syncNot();
}
});
}
}
