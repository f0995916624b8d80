/*
 * Shows the shop home page in a tab fragment with pull-to-refresh. Home-page links stay in place;
 * the user center opens MainActivity, and other links open YouzanActivity. onCreateView builds the
 * views and handlers in init(), wires refresh, then loads the field's default URL. On an auth
 * request, a logged-in user is signed into the SDK with the stored user id. Otherwise
 * LoginActivity is started, and the login or syncNot() completes in onActivityResult. A host may
 * set a BackBtnListener to learn when back is pressed with nothing left in the page history.
 */
package com.brarorex.ui.youzan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.wm.view.MySwipeRefreshLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

public class YouzanFragment extends Fragment implements View.OnClickListener {

    private View view;
    private FragmentActivity activity;

    /**
     * Login request code. Only results carrying it are handled; all others are ignored.
     */
    static final int REQUEST_CODE_LOGIN = 17;
    private LinearLayout lly_rootLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_youzan, null);
        activity = getActivity();
        userDao = new UserDao(activity);
        init();
        initRefresh();
        // url comes from the field initializer, and shouldOverrideUrlLoading compares tapped links
        // against this same value.
        mWebView.loadUrl(url);
        return view;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRefresh() {
        // A pull-down reloads the page. The spinner keeps turning until onPageFinished clears it.
        sr_web.setColorSchemeResources(R.color.cl_orange_ff7701);
        sr_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });
    }

    private void init() {
        ImageView msgTips = (ImageView) view.findViewById(R.id.img_msg_tips);
        view.findViewById(R.id.rightBtn).setOnClickListener(new BtnOnclickListener(activity, msgTips));
        lly_rootLayout = view.findViewById(R.id.lly_rootLayout);
        mWebView = view.findViewById(R.id.webview);
        mWebView.needLoading(false);
        sr_web = view.findViewById(R.id.sr_web);
        title = (TextView) view.findViewById(R.id.title);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title bar tracks the browser's current page title each time a new title
                // arrives.
                if (mWebView != null && title!= null) {
                    title.setText(mWebView.getTitle());
                }
            }
        });
        mWebView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean b) {
                // If the user is logged in, an SDK token is requested for the stored user id. If
                // not, and b is true, LoginActivity opens with its result returning to this
                // fragment. If b is false, nothing is done.
                if(NetUtil.isLogin(context)){
                    loginYouzanBySdk();
                }else {
                    if (b) {
                        // open page of login and receive it's result in onActivityResult
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Clears the spinner after any page load; the checks skip this when no refresh is
                // in progress.
                if(sr_web != null && sr_web.isRefreshing()){
                    sr_web.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("url", url);
                // Links equal to the start URL or containing "homepage" load in place, returning
                // false. Support-logo links are swallowed. A user-center link opens MainActivity
                // with skipType 5 instead of loading here. Anything else is not loaded here;
                // YouzanActivity opens it through the "url" extra.
                if (url.equals(YouzanFragment.this.url) || url.contains("homepage")) {
                    return false;
                }
                if (url.contains("https://www.youzan.com/intro/supportlogo?")) {
                    return true;
                } else if (url.contains("/showcase/usercenter")){
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("skipType", 5);
                    startActivity(intent);
                    return true;
                }
                Intent intent = new Intent();
                intent.setClass(activity, YouzanActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Implemented by the host to leave this tab when back has no page history left to undo.
     */
    public interface BackBtnListener{
        void toMain();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Page history is undone first. Only when it is empty is the host called, and with
                // no listener set the press does nothing.
                if (mWebView.pageCanGoBack()) {
                    mWebView.pageGoBack();
                }else if (backBtnListener != null) {
                    backBtnListener.toMain();
                }
                break;
        }
    }

    private BackBtnListener backBtnListener;
    private UserDao userDao;
    private String url = "https://m.store.example/v2/showcase/homepage?kdt_id=YOUR_KDT_ID";

    public BackBtnListener getBackBtnListener() {
        return backBtnListener;
    }

    public void setBackBtnListener(BackBtnListener backBtnListener) {
        this.backBtnListener = backBtnListener;
    }

    private YouzanBrowser mWebView;
    private TextView title;
    private MySwipeRefreshLayout sr_web;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login reports not-logged-in to the page through syncNot().
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                loginYouzanBySdk();
            } else {
                // 未登录或登录失败，请调用syncNot()方法
                mWebView.syncNot();
            }
            return;
        }
    }

    private void loginYouzanBySdk() {
        // Only the user id is sent; the other four arguments are empty strings, so no member id or
        // phone number goes to the SDK from this tab.
        String userId = userDao.queryValue(SQLConstant.userId);

// 绑定了手机号和 userID 的方式，异步接口获取token
        YouzanSDK.yzlogin(userId, "", "", "", "", new YzLoginCallback() {
            @Override
            public void onSuccess(final YouzanToken data) {
                /**
                 * 同步sdk
                 * 同步youzan js bridge
                 */
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        YouzanSDK.sync(activity, data);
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
