/*
 * Drives the account page: it shows the signed-in user's avatar, name, member grade and growth
 * value, and turns taps on the page's entries into app screens, web pages or the login screen.
 * onCreateView inflates the layout, wires every listener in init, sets up the title fade and then
 * calls onHiddenChanged(false), the same path taken each time the fragment is shown again. That
 * path redraws the login state from UserDao, then starts two requests: one decides whether the
 * home flag is visible, the other refreshes the stored profile fields and the grade, avatar and
 * growth views. Values saved to UserDao by one load are read by later calls, such as the card
 * number checked by the grade, club and rebate entries.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.net.ApiClient;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.SessionHelper;
import com.brarorex.parse.RegisterParser;
import com.brarorex.push.PushAlias;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.BaseFragment.ResultCallback;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DateUtils;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.ScreenUtils;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.UserInfo;
import com.brarorex.widget.MObserScrollView;
import com.brarorex.widget.RandomTextView;

import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Set as the click listener of every tappable view in init, so all taps arrive in onClick and are
 * told apart only by view id.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in this class searches it, so it must
     * be set before init and setupTitleFade run.
     */
    private View view;
    /**
     * Key-value store for session and profile values, created in onCreateView; read for user id,
     * phone, avatar and card number, and written by loadUserInfo.
     */
    private UserDao userPrefs;
    /**
     * 消息
     **/
    private ImageView messageImage;
    /**
     * Badge next to the message icon; handed to a new MessageBadgeClickListener each time the
     * icon's listener is set.
     */
    private ImageView msgTipsImage;

    /**
     * 头像
     **/
    private ImageView headImage;
    /**
     * 名字
     **/
    private TextView nameText;
    /**
     * 注册、登录
     **/
    private TextView loginText;
    /**
     * 会员等级
     **/
    private TextView gradeText;

    private TextView sugoucardText;

    /**
     * Activity the fragment was attached to when its view was created; used as the context for
     * intents, session checks, requests and dp conversion.
     */
    private FragmentActivity hostActivity;
    /**
     * 优惠券
     **/
    private TextView cashText;
    /**
     * 离线卡
     **/
    private TextView offlineCardText;
    /**
     * 折扣返利
     **/
    private TextView rebateText;
    /**
     * 积分
     **/
    private TextView integrationText;

    /**
     * Last card number read by hasCardNo. The points entry reads this field directly, so it holds
     * whatever the most recent hasCardNo call found and stays null until one has run.
     */
    private String cardNo;
    /**
     * 头像加载
     **/
    private DisplayImageOptions options;

    private LinearLayout loginLayout;

    /**
     * Shown only when the property request answers with status 1; hidden on any other status and
     * whenever refreshUserState finds no session.
     */
    RelativeLayout      homeFlagLayout;
    /**
     * Hidden on logout; the same view id also opens the task page in onClick.
     */
    private ImageView missionImage;
    /**
     * Shows the growth value; showGrowth sets the text and then starts its animation.
     */
    private RandomTextView groupText;
    /**
     * Laid out horizontally in init; it sits inside rightsCard, so hiding the card hides the list.
     */
    private RecyclerView rightsList;
    /**
     * Hidden by init and on logout through setRightsVisibility.
     */
    private CardView rightsCard;
    private RelativeLayout noPlusLayout;
    private RelativeLayout myPlusLayout;

    /**
     * Scroll container whose vertical offset drives the title fade set up in setupTitleFade.
     */
    private MObserScrollView scrollView;



    /**
     * Builds the view once: inflate, then configure image loading and storage, then find views and
     * listeners, then the fade, and finally the first data refresh. Each step relies on fields set
     * by the ones before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, null);
        hostActivity = getActivity();
        // Avatar options: an empty URL or a failed load falls back to the default head drawable,
        // and images are cached in memory and on disc and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_minecenter)
                .showImageOnFail(R.drawable.head_minecenter)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Must exist before onHiddenChanged runs, because refreshUserState reads the phone and
        // avatar URL from it.
        userPrefs = new UserDao(hostActivity);
        init();
        setupTitleFade();
        // Runs the same refresh used when the fragment is shown again, so the first display and
        // later ones load data the same way; it needs the views found by init.
        onHiddenChanged(false);
        return view;
    }

    /**
     * Called when the host shows or hides this fragment; only becoming visible triggers work, and
     * hiding does nothing beyond the base call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A fresh badge listener is attached on every show, replacing the one set in init.
            messageImage.setOnClickListener(new MessageBadgeClickListener(hostActivity, msgTipsImage));
            // The login state is redrawn from stored values first, so the page is consistent
            // before either request returns; the two loads then run independently and may finish
            // in any order.
            refreshUserState();
            loadMyProperty();
            loadUserInfo();        // 重新获取成长值
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Looks up the views kept in fields and registers this fragment as their click listener; views
     * registered here without a field are only told apart by id in onClick.
     */
    private void init() {

        View settingTextView = view.findViewById(R.id.setting_tv_minecenter);
        settingTextView.setOnClickListener(this);

        messageImage = (ImageView) view.findViewById(R.id.message_imgv_minecenter);

        headImage = (ImageView) view.findViewById(R.id.head_imgv_minecenter);
        headImage.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.name_tv_minecenter);

        loginLayout = (LinearLayout) view.findViewById(R.id.lly_login);
        // Kept hidden until refreshUserState finds a session.
        loginLayout.setVisibility(View.GONE);
        loginText = (TextView) view.findViewById(R.id.login_tv_minecenter);
        gradeText = (TextView) view.findViewById(R.id.grade_tv_minecenter);

        // 我的订单、全部按钮
        view.findViewById(R.id.allorder_tv_minecenter).setOnClickListener(
                this);
        // 订单、店铺
        view.findViewById(R.id.store_lin_minecenter).setOnClickListener(this);
        view.findViewById(R.id.sugoucard_lin_minecenter).setOnClickListener(
                this);
        // 优惠券
        view.findViewById(R.id.offlinecard_lin_minecenter).setOnClickListener(
                this);
        // 折扣返利
        view.findViewById(R.id.rebate_lin_minecenter).setOnClickListener(this);
        // 积分
        view.findViewById(R.id.integration_lin_minecenter).setOnClickListener(
                this);
        // 线上卡券
        view.findViewById(R.id.lly_online_card).setOnClickListener(
                this);
        // 退换货
        view.findViewById(R.id.return_goods).setOnClickListener(
                this);
        // 会员俱乐部
        view.findViewById(R.id.memberclub_lin_minecenter).setOnClickListener(this);
        // 我的账户
        view.findViewById(R.id.account_lin_minecenter).setOnClickListener(
                this);
        // 安全中心
        view.findViewById(R.id.safe_lin_minecenter).setOnClickListener(this);
        // 留言反馈
        view.findViewById(R.id.feedback_lin_minecenter).setOnClickListener(
                this);
        // 客服热线
        view.findViewById(R.id.callphone_lin_minecenter).setOnClickListener(
                this);

        sugoucardText = (TextView) view
                .findViewById(R.id.sugoucard_tv_minecenter);
        cashText = (TextView) view.findViewById(R.id.tv_cash);
        offlineCardText = (TextView) view.findViewById(R.id.offlinecard_tv_minecenter);
        rebateText = (TextView) view.findViewById(R.id.rebate_tv_minecenter);
        integrationText = (TextView) view.findViewById(R.id.integration_tv_minecenter);
        gradeText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        msgTipsImage = (ImageView) view.findViewById(R.id.img_msg_tips);
        // Set here for the first display and again in onHiddenChanged on each show.
        messageImage.setOnClickListener(new MessageBadgeClickListener(hostActivity, msgTipsImage));
        view.findViewById(R.id.lly_unevaluate).setOnClickListener(this);
        view.findViewById(R.id.lly_scm).setOnClickListener(this);
        view.findViewById(R.id.lly_zhaoshang).setOnClickListener(this);
        view.findViewById(R.id.lly_setting).setOnClickListener(this);
        view.findViewById(R.id.lly_home).setOnClickListener(this);
        view.findViewById(R.id.img_mission).setOnClickListener(this);
        view.findViewById(R.id.lly_brand).setOnClickListener(this);
        view.findViewById(R.id.rly_group).setOnClickListener(this);
        homeFlagLayout = (RelativeLayout) view.findViewById(R.id.rly_home_flag);
        homeFlagLayout.setOnClickListener(this);
        missionImage = (ImageView) view.findViewById(R.id.img_mission);
        groupText = (RandomTextView) view.findViewById(R.id.tv_group);
        view.findViewById(R.id.img_2my_right).setOnClickListener(this);
        view.findViewById(R.id.img_2buy_right).setOnClickListener(this);
        rightsCard = view.findViewById(R.id.cv_rights);
        noPlusLayout = view.findViewById(R.id.rly_no_plus);
        myPlusLayout = view.findViewById(R.id.rly_my_plus);
        rightsList = view.findViewById(R.id.rv_right);
        // Horizontal manager so the rights items scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rightsList.setLayoutManager(layoutManager);
        // The rights card starts hidden; nothing in this class shows it again.
        setRightsVisibility(View.GONE);

    }

    /**
     * Single place that toggles the rights card, used by init and by the logged-out branch.
     */
    private void setRightsVisibility(int visibility) {
        rightsCard.setVisibility(visibility);
    }

    /**
     * Switches the header between the avatar plus name and the login prompt, based only on
     * SessionHelper and values already in UserDao; it makes no request.
     */
    private void refreshUserState() {
        if (SessionHelper.isLoggedIn(hostActivity)) {
            headImage.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // The name shown is the stored phone value; loadUserInfo overwrites it with the phone
            // from the latest profile.
            String name = userPrefs.queryValue(ConfigKeys.mobileKey);
            String pic = userPrefs.queryValue(ConfigKeys.picUrl);
            // A null URL shows the default head; an empty one goes to ImageLoader, whose options
            // also fall back to the default head.
            if (pic != null) {
                ImageLoader.getInstance().displayImage(pic, headImage, options);
            } else {
                headImage.setImageResource(R.drawable.head_minecenter);
            }
            // A null name leaves whatever text the view already had.
            if (name != null) {
                nameText.setText(name);
            }

        } else {
            // The logged-out branch also hides the home flag, task image and rights card, which
            // the logged-in branch never shows again; the home flag reappears only through
            // loadMyProperty.
            headImage.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            homeFlagLayout.setVisibility(View.GONE);
            missionImage.setVisibility(View.GONE);
            setRightsVisibility(View.GONE);
        }
    }

    /**
     * Each case starts an activity, or opens login when the entry needs a session; ids with no
     * case do nothing. Many cases repeat the same check-session-or-login pattern.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_plus:
            case R.id.tv_to_plus:
                intent = new Intent(getActivity(),NormalWebActivity.class);
                intent.putExtra("url", "https://www.shop.example/zt/hd/202009TYHY/202009TYHY.html");
                getActivity().startActivity(intent);
                break;
            case R.id.img_2my_right:
            case R.id.img_2buy_right:
                intent = new Intent(getActivity(),NormalWebActivity.class);
                intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/superVip/index.html");
                getActivity().startActivity(intent);
                break;
            case R.id.tv_to_young:
            case R.id.tv_to_young2:
                intent = new Intent(getActivity(),NormalWebActivity.class);
                intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/VIPClub/couponRight.html");
                getActivity().startActivity(intent);
                break;
            case R.id.lly_unevaluate: // 未评价
                // The number is passed to the order list as its list type; see openOrderList.
                openOrderList(2);
                break;
            case R.id.lly_home:
                toMyHome();
                break;
            case R.id.lly_scm:
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    String userId = userPrefs.queryValue(ConfigKeys.userId);
                    // The code is the user id and the current time, formatted by DateUtils with
                    // style 19, joined by a bar, for example "u1|" followed by the formatted time.
                    String date = DateUtils.formatDate(new Date(), 19);
                    String code = userId + "|" + date;
                    // 加密后转为 URL 安全形式
                    code = CryptoUtil.encryptWithPublicKey(getActivity().getApplicationContext(), code);
                    // These three replaces swap + for - and / for _ and drop =, so the encrypted
                    // text fits in a query string; for example "ab+c/d==" becomes "ab-c_d".
                    code = code.replace("+", "-");
                    code = code.replace("/", "_");
                    code = code.replace("=", "");
                    String url = "https://scm.shop.example/index.html?code=" + code;
                    intent = new Intent(hostActivity, UCMLWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;
            case R.id.lly_setting:
            case R.id.setting_tv_minecenter:
                startActivity(new Intent(hostActivity, SettingActivity.class));
                break;
            case R.id.lly_brand:
                // Card list needs a session; logged-out users go straight to login.
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    startActivity(new Intent(hostActivity, CardListActivity.class));
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;

            // Unlike lly_home, which goes through toMyHome, this opens the home screen without
            // checking the session.
            case R.id.rly_home_flag:
                intent = new Intent();
                intent.setClass(getContext(), HomeMainActivity.class);
                startActivity(intent);
                break;
            case R.id.img_mission:
                intent = new Intent(getActivity(), NormalWebActivity.class);
                intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/html/project/taskCenter/index.html");
                getActivity().startActivity(intent);
                break;
            case R.id.rly_group:
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    startActivity(new Intent(hostActivity, MemberClubDetailActivity.class));
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;
            case R.id.rly_about:
                startActivity(new Intent(hostActivity, AboutJlyActivity.class));
                break;
            case R.id.rly_self: // 领券中心
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    startActivity(new Intent(hostActivity, GetCouponActivity.class));
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;
            // Same id-and-time code and the same character replacement as lly_scm, sent to a
            // different host.
            case R.id.rly_yuangong: // 加入员工卡
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    String userId = userPrefs.queryValue(ConfigKeys.userId);
                    String date = DateUtils.formatDate(new Date(), 19);
                    String code = userId + "|" + date;
                    code = CryptoUtil
                            .encryptWithPublicKey(getActivity().getApplicationContext(), code);
                    code = code.replace("+", "-");
                    code = code.replace("/", "_");
                    code = code.replace("=", "");
                    String url = "https://emp.shop.example/Default_Shop.aspx?code=" + code;
                    intent = new Intent(hostActivity, UCMLWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;
            // Points entry: with a cached card number it opens the score list for that card,
            // otherwise the bind-card screen.
            case R.id.integration_lin_minecenter:
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    // Reads the cardNo field without calling hasCardNo, so it uses the value
                    // cached by the last hasCardNo call, for example the one made by
                    // updateGradeText during loadUserInfo.
                    if (!TextUtils.isEmpty(cardNo)) {
                        Intent intent02 = new Intent(hostActivity,MemberScoreListActivity.class);
                        intent02.putExtra("cardNumber",cardNo);
                        startActivity(intent02);
                    } else {
                        startActivity(new Intent(hostActivity,UserCardActivity.class));
                    }
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;
            case R.id.login_tv_minecenter: // 注册登录
                toLogin();
                break;
            case R.id.allorder_tv_minecenter: // 订单
                openOrderList(5);
                break;
            case R.id.store_lin_minecenter: // 我的店铺

                openOrderList(4);
                break;
            case R.id.offlinecard_lin_minecenter: // 离线卡
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    startActivity(new Intent(hostActivity, CardCouponsActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.rebate_lin_minecenter: // 折扣返利
                // hasCardNo both chooses the rebate or bind-card screen and refreshes the cardNo
                // field as a side effect.
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    startActivity(hasCardNo() ? new Intent(hostActivity, CardIntegralRebateActivity.class) :
                            new Intent(getActivity(), UserCardActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.callphone_lin_minecenter:// 客服热线
                intent = new Intent(hostActivity, NormalWebActivity.class);
                intent.putExtra("url", "https://www.shop.example/zt/app/static/service/index.html");
                startActivity(intent);
                break;
            case R.id.account_lin_minecenter:// 我的账户
                intent = new Intent();
                // The account entry and the avatar tap open the same account page when logged in.
                if (SessionHelper.isLoggedIn(getActivity())) {
                    intent.setClass(hostActivity, NormalWebActivity.class);
                    intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/perData/dataAccount.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.activite_lin_minecenter:
                if (SessionHelper.isLoggedIn(getActivity())) {
                    startActivity(new Intent(getActivity(), MyActivityActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.safe_lin_minecenter:// 安全中心
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    startActivity(new Intent(hostActivity, SafetyCenter.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.feedback_lin_minecenter:// 留言反馈
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    intent = new Intent(hostActivity, NormalWebActivity.class);
                    intent.putExtra("url", "https://www.shop.example/html/project/serviceExposure/index.html");
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.return_goods:
                if (SessionHelper.isLoggedIn(hostActivity)) {
                    intent = new Intent(hostActivity, NormalWebActivity.class);
                    // Builds the page URL from a fixed base plus the stored user id, then the
                    // stored avatar URL only when it is not empty; both values are appended as
                    // stored.
                    StringBuffer url = new StringBuffer(
                            "https://www.shop.example/webview/app.do?url=https://www.shop.example/html/project/serviceExposure/service-show.html?type=2");
                    url.append("&userid=" + userPrefs.queryValue(ConfigKeys.userId));
                    String userhead = userPrefs.queryValue(ConfigKeys.picUrl);
                    if (!StringUtils.isEmpty(userhead)) {
                        url.append("&userhead=" + userhead);
                    }
                    intent.putExtra("url", url.toString());
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.lly_online_card:// 我的线上卡券
                // Launches a mini program page with an already percent-encoded path, without
                // checking the session.
                MiniProgramUtil.launchMiniProgram(getActivity(),"YOUR_MINI_PROGRAM_ID","pages/entry?redirect=%2fpages%2fvaluecard%2findexpage%2findexpage");
                break;
            case R.id.memberclub_lin_minecenter: // 会员俱乐部
                if (SessionHelper.isLoggedIn(getActivity())) {
                    // Club entry: a stored card number opens the club page, no card number opens
                    // the bind-card screen, and no session opens login.
                    if (!hasCardNo()) {
                        // 跳转到绑定卡号
                        startActivity(new Intent(getActivity(), UserCardActivity.class));
                    } else {
                        // 跳转到H5
                        intent = new Intent();
                        intent.setClass(hostActivity, NormalWebActivity.class);
                        intent.putExtra("url", "https://club.shop.example");
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.grade_tv_minecenter:
                // The grade label leads to the same targets as the club entry, with the same
                // checks.
                if (SessionHelper.isLoggedIn(getActivity())) {
                    if (!hasCardNo()) {
                        // 跳转到绑定卡号
                        startActivity(new Intent(getActivity(), UserCardActivity.class));
                    } else {
                        // 跳转到H5
                        intent = new Intent();
                        intent.setClass(hostActivity, NormalWebActivity.class);
                        intent.putExtra("url", "https://club.shop.example");
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.lly_zhaoshang:
                intent = new Intent(hostActivity, NormalWebActivity.class);
                intent.putExtra("url", "http://scm.shop.example/zixun/list.html");
                startActivity(intent);
                break;
            case R.id.head_imgv_minecenter:
                intent = new Intent();
                if (SessionHelper.isLoggedIn(getActivity())) {
                    intent.setClass(hostActivity, NormalWebActivity.class);
                    intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/perData/dataAccount.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Asks the property service whether to show the home flag; it runs only with a session and
     * sends the stored user id with the common headers.
     */
    private void loadMyProperty() {
        if (SessionHelper.isLoggedIn(hostActivity)) {
            UserDao userDao = new UserDao(getActivity());
            String userId = userDao.queryValue(ConfigKeys.userId);
            // Headers come from SessionHelper and go with the request.
            Header[] headers = SessionHelper.buildCommonHeaders(hostActivity);
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            HttpHelper.getWithParams(hostActivity, "https://activity.shop.example/api/myProperty/index", params, headers,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            try {
                                // The body is parsed as BaseReq; only code 1 is handled, and its
                                // data field is parsed again as a JSON object.
                                BaseReq baseReq = JSON.parseObject(content, BaseReq.class);
                                if (baseReq != null && baseReq.getCode() == 1) {
                                    JSONObject jObj = JSON.parseObject(baseReq.getData());
                                    // getIntValue returns 0 when the key is absent, so a missing
                                    // status counts as not 1 and hides the flag.
                                    int status = jObj.getIntValue("status");
                                    String comment = jObj.getString("comment");
                                    int isPlus = 0;
                                    // These optional keys default to 0 when absent.
                                    if (jObj.containsKey("isPlus")) {
                                        isPlus = jObj.getIntValue("isPlus");
                                    }
                                    int isYoung = 0;
                                    if (jObj.containsKey("isYoung")) {
                                        isYoung = jObj.getIntValue("isYoung");
                                    }
                                    int sex = 0;
                                    if (jObj.containsKey("sex")) {
                                        sex = jObj.getIntValue("sex");
                                    }
                                    // Only this status field changes the view: 1 shows the home
                                    // flag, any other value hides it.
                                    if(status == 1) {
                                        homeFlagLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        homeFlagLayout.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        // A failed request changes nothing on screen; only the base handler runs.
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes,
                                              Throwable
                                                      throwable) {
                            super.onFailure(i, headers, bytes, throwable);
                        }
                    });
        }
    }

    /**
     * Shared session check before opening the home screen; logged-out users are sent to login.
     */
    private void toMyHome() {
        if (SessionHelper.isLoggedIn(hostActivity)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), HomeMainActivity.class);
            startActivity(intent);
        } else {
            toLogin();
        }
    }


    /**
     * Sets the growth text, then calls setPianyilian(2) and start, so the animation runs on the
     * new value.
     */
    private void showGrowth(String growthValue) {
        groupText.setText(growthValue);
        groupText.setPianyilian(2);
        groupText.start();
    }

    /**
     * Reads the stored card number into the cardNo field and reports whether it is non-null and
     * non-empty; every caller also refreshes that cached field.
     */
    private boolean hasCardNo() {
        cardNo = userPrefs.queryValue(ConfigKeys.crmCardNo);
        return cardNo != null && !"".equals(cardNo);
    }

    /**
     * Fetches the user profile through ApiClient with RegisterParser and no parameters, only when
     * a session exists. On success it either clears a stale login or saves the profile fields and
     * updates the grade, avatar, growth value and push alias.
     */
    private void loadUserInfo() {
        if (SessionHelper.isLoggedIn(hostActivity)) {
            RequestConfig config = new RequestConfig();
            config.url = "https://www.shop.example/api/userinfo/info";
            config.parser = new RegisterParser();
            config.params = new HashMap<>();
            ApiClient client = new ApiClient(hostActivity);
            client.submit(1, config,
                    new ResultCallback<UserInfo>() {
                        @Override
                        public void onResult(UserInfo result, boolean isSuccess) {
                            // A failed call or a null result leaves the views and stored values
                            // unchanged.
                            if (isSuccess && result != null) {
                                // The server's not-logged-in text means the local session is
                                // stale; the stored login is cleared and the header switches to
                                // the login prompt.
                                if (result.getError() != null
                                        && result.getError().getText() != null
                                        && result.getError().getText().equals("用户未登录")) {
                                    new UserDao(hostActivity)
                                            .clearLogin();
                                    refreshUserState();
                                } else {
                                    // updateGradeText runs before the new card number is saved, so
                                    // its hasCardNo check sees the number stored by an earlier
                                    // load, or none on the first one.
                                    updateGradeText(result);// 用户等级
                                    // These saved values feed later calls: the avatar and phone
                                    // feed refreshUserState on the next show, and the card number
                                    // feeds hasCardNo.
                                    userPrefs.saveValue(ConfigKeys.picUrl,
                                            result.getPicUrl());
                                    userPrefs.saveValue(
                                            ConfigKeys.crmMemberId,
                                            result.getCrmMemberId());
                                    userPrefs.saveValue(
                                            ConfigKeys.crmCardNo,
                                            result.getCrmCardNo());

                                    userPrefs.saveValue(ConfigKeys.crmMobileKey, result.getCrmBindPhone());
                                    userPrefs.saveValue(ConfigKeys.mobileKey, result.getUserPhone());

                                    // The avatar is redrawn only for a non-empty URL; otherwise
                                    // the image already shown stays.
                                    if (result.getPicUrl() != null && !result.getPicUrl().isEmpty()) {
                                        ImageLoader.getInstance().displayImage(
                                                result.getPicUrl(), headImage, options);
                                    }

                                    //成长值
                                    if(result.getCustGrowthNew() != null){
                                        // The total is turned into text by concatenation, so a
                                        // number such as 120 is shown as "120".
                                        showGrowth(""+result.getCustGrowthNew().getCgltot());
                                    }

                                    // Ties the push alias to the user id from this profile, on
                                    // every successful refresh.
                                    PushAlias.bindAlias(hostActivity, result.getUserid());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sets the grade label: "商城会员" when no card number is stored, otherwise a label chosen from
     * the member level code.
     */
    protected void updateGradeText(UserInfo result) {
        if (!hasCardNo()) {
            gradeText.setText("商城会员");
        } else {
            String levelStr = "";
            String level = result.getCrmMemberLevel();
            // Codes map one to one: "11" gives "普通会员", and "13A" gives "铂金会员" even though it
            // starts like "13".
            if ("11".equals(level)) {
                levelStr = "普通会员";
            } else if ("12".equals(level)) {
                levelStr = "银卡会员";
            } else if ("13".equals(level)) {
                levelStr = "金卡会员";
            } else if ("13A".equals(level)) {
                levelStr = "铂金会员";
            } else if ("14".equals(level)) {
                levelStr = "钻卡会员";
            } else if ("20".equals(level)) {
                levelStr = "业主尊享卡";
            }
            // An unknown or null level leaves the label's previous text in place.
            if (!"".equals(levelStr)) {
                gradeText.setText(levelStr);
            }
        }

    }

    /**
     * Opens the order list with the given type under the "orderlist" extra, or login when there is
     * no session.
     */
    private void openOrderList(int type) {
        if (SessionHelper.isLoggedIn(hostActivity)) {
            Intent intent = new Intent(hostActivity, OrderListActivity.class);
            intent.putExtra("orderlist", type);
            startActivity(intent);
        } else {
            toLogin();
        }
    }

    /**
     * Used by the entries that fall back to login; other cases start LoginActivity directly with
     * the same result.
     */
    private void toLogin() {
        startActivity(new Intent(hostActivity, LoginActivity.class));
    }

    /**
     * Fades the title bar in as the content scrolls: transparent down to fadeStart, partial
     * between the two marks, opaque from fadeEnd on.
     */
    private void setupTitleFade() {
        int bottomY = 75;
        int topY = 10;
        // The two marks are fixed at 75 dp and 10 dp and turned into pixels once, when the
        // listener is set up.
        final int fadeEnd = ScreenUtils.dpToPx(hostActivity,bottomY);
        final int fadeStart = ScreenUtils.dpToPx(hostActivity,topY);
        final TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        // The title text and background start fully transparent so the header is clear before any
        // scroll.
        titleText.setTextColor(Color.argb(0, 255, 255, 255));
        final View titleLayout = view.findViewById(R.id.view0);
        // mutate gives this view its own drawable state, so changing its alpha does not change
        // other views that share the same background drawable.
        titleLayout.getBackground().mutate().setAlpha(0);

        scrollView = (MObserScrollView) view.findViewById(R.id.sv_content);
        scrollView.setScrollViewListener(new MObserScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // For y at or below fadeStart the bar stays transparent, between the marks it
                // fades, and at fadeEnd or beyond it is opaque.
                if (fadeStart < y) {
                    if (y < fadeEnd) {
                        // Alpha is y divided by fadeEnd, scaled to 255 and truncated; with fadeEnd
                        // at 150 px, y = 75 gives 0.5 and alpha 127. The ratio starts above zero
                        // just past fadeStart, so the bar appears partly visible at once.
                        float newop = new Float(y) / new Float(fadeEnd);
                        int progress = (int) (newop * 255);
                        Log.e("progress", "" + progress);
                        titleLayout.getBackground().mutate().setAlpha(progress);
                        titleText.setTextColor(Color.argb(progress, 255, 255, 255));
                    } else {
                        // Clamped to full opacity so a fast scroll past fadeEnd still ends fully
                        // visible.
                        titleLayout.getBackground().mutate().setAlpha(255);
                        titleText.setTextColor(Color.argb(255, 255, 255, 255));
                    }
                } else {
                    // Back at or above fadeStart the bar is made fully transparent again.
                    titleLayout.getBackground().mutate().setAlpha(0);
                    titleText.setTextColor(Color.argb(0, 255, 255, 255));
                }
            }
        });
    }

}
