/*
 * Shows the account page for the current user: a level and experience bar, a daily sign-in button,
 * a cart-count badge, and rows that open account screens or send the user to login. Requests go
 * out through the host activity's DataListener, and results come back into getDataFromServer,
 * where the clicked field decides whether the object is read as user info (0) or as a logout reply
 * (1). User-info replies are cached in MySharedPreferences, and setExpreData reads that cache to
 * paint the page when the view is created. The caller must set index before the fragment attaches,
 * because onAttach uses it to choose which host activity type to cast and later ask to refresh.
 */
package com.brarorex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.jauker.widget.BadgeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.common.ui.TuanGouWlfActivity;
import com.brarorex.interfaces.DataListener;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.RegisterParser;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.DialogNoticeBinding;
import com.brarorex.vo.Responses;
import com.brarorex.vo.SignInfo;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;

import org.apache.http.Header;

public class SuGouFragment extends Fragment implements OnClickListener
{
    /**
     * Host activity, captured in onCreateView; used for preferences, intents, toasts and the
     * network helpers.
     */
    private Context mContext;

    /**
     * Set only when index is not 0; otherwise it stays null and must not be used.
     */
    TuanGouWlfActivity activityTugou;

    /**
     * Set only when index is 0; every refresh call branches on index to pick this or
     * activityTugou.
     */
    MainActivity activitys;

    private View baseView;

    private Button rightBtn;

    private Button loginBtn;

    private RelativeLayout unlogin;

    private RelativeLayout logined;

    /**
     * Tells getDataFromServer how to read the next result: 0 for user-info or sign-in replies, 1
     * for the logout reply. Each request path sets it just before calling listener.Message.
     */
    private int clicked = 0;

    private ProgressBar mProgressbar;

    private TextView progresstv;

    private Button sign;

    private Button mTips;

    /**
     * Created in onCreateView before initView runs, because initView attaches it to mTips when a
     * cached cart size exists.
     */
    private BadgeView mBadgeView;

    private TextView level;

    /**
     * The host activity itself, cast in onAttach; a host that does not implement DataListener
     * makes that cast throw.
     */
    private DataListener listener;

    private Button logout;

    /**
     * Public so the creator can set it before attaching; 0 selects MainActivity as host, any other
     * value selects TuanGouWlfActivity.
     */
    public int index = 0;

    /**
     * Avatar display options: the lele drawable for an empty URL or a failed load, memory and disk
     * caching, RGB_565 bitmaps.
     */
    private DisplayImageOptions options;

    private TextView nickName;

    private ImageView portrait;

    private TextView title;

    private RelativeLayout wodekajuan;

    private RelativeLayout wodedingdan;

    private RelativeLayout wodedizhi;

    private RelativeLayout wodeshoucang;

    private RelativeLayout zhanghuanquan;

    private RelativeLayout yaojiangjilu;

    private RelativeLayout bindcard;

    /**
     * Set to false when a sign-in request is sent, so the next user-info pass keeps the cached
     * card-binding fields; that pass then sets it back to true.
     */
    private boolean freshSP = true;// 是否刷新会员卡绑定信息

    /**
     * Static, so it is shared by every instance; onCreateView resets it to true, and noticeBinding
     * clears it after its first pass through the checks.
     */
    private static boolean isNotice = true;// 标识应否弹出绑定会员卡通知框

    private DialogNoticeBinding dialog;

    private Button back;

    private BrarorexApplication mApplication;

    /**
     * Casts the same activity twice: once to DataListener, and once to the host type chosen by
     * index. A host of the wrong type throws ClassCastException here.
     */
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        listener = (DataListener) activity;
        if (index == 0)
        {
            activitys = (MainActivity) activity;
        } else
        {
            activityTugou = (TuanGouWlfActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mContext = getActivity();
        mApplication = BrarorexApplication.mApplication;
        mBadgeView = new BadgeView(mContext);
        // Inflated with a null parent, so the layout's root attributes are not applied against the
        // container.
        baseView = LayoutInflater.from(mContext).inflate(R.layout.sugou, null);
        initView();
        dialog = new DialogNoticeBinding(getActivity());
        // Resetting here lets each newly created view show the binding prompt again, once.
        isNotice = true;
        // Built after initView but before onResume, which is the only place that passes these
        // options to ImageLoader.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.lele)
            .showImageOnFail(R.drawable.lele).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        return baseView;
    }

    private void initView()
    {
        mTips = (Button) baseView.findViewById(R.id.txt_order_num);
        String size = MySharedPreferences.getString(mContext, "suGouSize", "");
        String uid =
            MySharedPreferences.getString(mContext, MySharedPreferences.userId, "");
        // The badge is set up only when both a user id and a cached cart size are stored. For
        // example, "3" shows a badge of 3 and "0" hides it; a non-numeric value would make
        // parseInt throw.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(size))
        {
            mBadgeView.setBadgeCount(Integer.parseInt(size));
            mBadgeView.setBadgeGravity(Gravity.CENTER);
            mBadgeView.setBackground(12, Color.parseColor("#FC7D02"));
            mBadgeView.setTargetView(mTips);
            if (Integer.parseInt(size) > 0)
            {
                mBadgeView.setVisibility(View.VISIBLE);
            } else
            {
                mBadgeView.setVisibility(View.GONE);
            }
        }
        progresstv = (TextView) baseView.findViewById(R.id.progresstv);
        portrait = (ImageView) baseView.findViewById(R.id.portrait);
        title = (TextView) baseView.findViewById(R.id.title);
        title.setText(getString(R.string.mysugou));
        rightBtn = (Button) baseView.findViewById(R.id.rightBtn);
        rightBtn.setText(getString(R.string.gengduo));
        rightBtn.setOnClickListener(this);
        logout = (Button) baseView.findViewById(R.id.user_logout);
        logout.setOnClickListener(this);
        loginBtn = (Button) baseView.findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
        unlogin = (RelativeLayout) baseView.findViewById(R.id.unlogin);
        logined = (RelativeLayout) baseView.findViewById(R.id.logined);
        wodekajuan = (RelativeLayout) baseView.findViewById(R.id.wodekajuan);
        wodekajuan.setOnClickListener(this);
        wodedingdan = (RelativeLayout) baseView.findViewById(R.id.wodedingdan);
        wodedingdan.setOnClickListener(this);
        wodedizhi = (RelativeLayout) baseView.findViewById(R.id.wodedizhi);
        wodedizhi.setOnClickListener(this);
        wodeshoucang = (RelativeLayout) baseView.findViewById(R.id.wodeshoucang);
        wodeshoucang.setOnClickListener(this);
        zhanghuanquan = (RelativeLayout) baseView.findViewById(R.id.zhanghuanquan);
        zhanghuanquan.setOnClickListener(this);
        yaojiangjilu = (RelativeLayout) baseView.findViewById(R.id.yaojiangjilu);
        yaojiangjilu.setOnClickListener(this);
        bindcard = (RelativeLayout) baseView.findViewById(R.id.bindcard);
        bindcard.setOnClickListener(this);
        nickName = (TextView) baseView.findViewById(R.id.nickName);
        mProgressbar = (ProgressBar) baseView.findViewById(R.id.progressbar);
        sign = (Button) baseView.findViewById(R.id.sign);
        sign.setOnClickListener(this);
        level = (TextView) baseView.findViewById(R.id.level);

        // The logged-in panel is painted from cached preferences; setExpreData depends on level,
        // mProgressbar, progresstv and sign, which are bound above.
        if (NetUtil.isLogin(mContext))
        {
            unlogin.setVisibility(View.GONE);
            logined.setVisibility(View.VISIBLE);
            String nick = MySharedPreferences.getString(mContext, MySharedPreferences.userName, "");
            if (nick != null)
            {
                nickName.setText(nick);
            }
            setExpreData();
        } else
        {
            unlogin.setVisibility(View.VISIBLE);
            logined.setVisibility(View.GONE);
        }

        // The shared title bar's back button is kept inert on this page.
        back = (Button) baseView.findViewById(R.id.back);
        back.setClickable(false); // 取消点击事件
        back.setEnabled(false); // 按钮不可点击

    }

    /**
     * Lets the host update the badge count. The null check covers calls made before onCreateView
     * has created the badge. Visibility is not touched here.
     */
    public void refrsh(int size)
    {
        if (mBadgeView != null)
        {
            mBadgeView.setBadgeCount(size);
            mBadgeView.setBadgeGravity(Gravity.CENTER);
            mBadgeView.setBackground(12, Color.parseColor("#FC7D02"));
            mBadgeView.setTargetView(mTips);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the page becomes visible again and the user is logged in, it resets clicked to 0 so
        // the reply is read as user info, requests fresh info, and asks the host to refresh.
        if (!hidden)
        {
            if (NetUtil.isLogin(mContext))
            {
                clicked = 0;
                RequestVo reqvo = new RequestVo();
                reqvo.requestUrl = "http://203.0.113.10:8080/api/userinfo/info";
                reqvo.parserJson = new RegisterParser();
                HashMap<String, String> hm = new HashMap<String, String>();
                reqvo.reqMap = hm;
                listener.Message(1, true, reqvo, 3);
                if (index == 0)
                {
                    activitys.refash();
                } else
                {
                    activityTugou.refash();
                }
            }
        }
    }

    /**
     * Every account row opens its screen only when logged in and opens LoginActivity otherwise;
     * the more button and the login button open their screens unconditionally.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rightBtn:
                Intent intent = new Intent(mContext, MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.loginBtn:
                Intent intent1 = new Intent(mContext, LoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.sign:
                String status =
                    MySharedPreferences.getString(mContext, MySharedPreferences.status, "");
                // Sends the request only when the cached status is "0"; any other status,
                // including empty, makes the tap do nothing. The reply is handled by case 0 of
                // getDataFromServer, where freshSP false keeps the card-binding cache for that one
                // pass.
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("0"))
                {
                    clicked = 0;
                    freshSP = false;
                    RequestVo reqvo = new RequestVo();
                    reqvo.requestUrl = "http://203.0.113.10:8080/api/user/signin";
                    reqvo.parserJson = new RegisterParser();
                    reqvo.reqMap = new HashMap<String, String>();
                    listener.Message(1, true, reqvo, 3);
                }
                break;
            case R.id.wodekajuan:
                if (NetUtil.isLogin(mContext))
                {
                    Intent intent11 = new Intent(mContext, CardCouponsActivity.class);
                    startActivity(intent11);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.wodedingdan:
                if (NetUtil.isLogin(mContext))
                {
                    Intent intent12 = new Intent(mContext, OrderListsActivity.class);
                    startActivity(intent12);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.wodedizhi: // 我的地址
                if (NetUtil.isLogin(mContext))
                {
                    Intent intent11 = new Intent(mContext, MeAddressActivity.class);
                    // Passes the extra jumpflag with value "center" to the address screen.
                    intent11.putExtra("jumpflag", "center");
                    startActivity(intent11);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }

                break;
            case R.id.wodeshoucang:
                if (NetUtil.isLogin(mContext))
                {
                    Intent intent11 = new Intent(mContext, CollectionActivity.class);
                    startActivity(intent11);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.yaojiangjilu:
                if (NetUtil.isLogin(mContext))
                {
                    Intent intent11 = new Intent(mContext, ShakeRecordActivity.class);
                    startActivity(intent11);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.zhanghuanquan:
                if (NetUtil.isLogin(mContext))
                {
                    Intent intent11 = new Intent(mContext, SafetyCenter.class);
                    startActivity(intent11);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.bindcard:
                if (NetUtil.isLogin(mContext))
                {
                    Intent i = new Intent();
                    i.setClass(mContext, UserCardActivity.class);
                    startActivity(i);
                } else
                {
                    Intent intent13 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent13);
                }

                break;
            case R.id.user_logout:
                // Setting clicked to 1 makes the reply be read as a Responses object. The cached
                // cart size is cleared at once, but the visible logout reset waits for that reply.
                clicked = 1;
                RequestVo vo = new RequestVo();
                vo.requestUrl = "http://203.0.113.10:8080/api/user/logout";
                vo.parserJson = new FindPasswordParser();
                vo.reqMap = new HashMap<String, String>();
                listener.Message(1, true, vo, 3);
                MySharedPreferences.setString(mContext, "suGouSize", "");
                break;
        }
    }

    // 用本地缓存显示等级、经验和签到状态
    private void setExpreData()
    {
        // 等级
        String levelText =
            MySharedPreferences.getString(mContext, MySharedPreferences.level, "");
        // Each cached value is applied only if it is non-empty, so a first launch with no cache
        // leaves the layout defaults in place.
        if (!TextUtils.isEmpty(levelText))
        {
            level.setText("\u7b49\u7ea7 : " + levelText);
        }
        String currentExpVal =
            MySharedPreferences.getString(mContext, MySharedPreferences.currentExp, "");
        String upExpVal =
            MySharedPreferences.getString(mContext, MySharedPreferences.upExp, "");
        // The percentage uses integer division; for example, current 30 and next-level 120 give
        // 100*30/120 = 25. An upExp of 0 is forced to 0 progress to avoid dividing by zero.
        // Non-numeric cached values would make parseInt throw.
        if (!TextUtils.isEmpty(currentExpVal) && !TextUtils.isEmpty(upExpVal))
        {
            int currentExp = Integer.parseInt(currentExpVal);
            int upExp = Integer.parseInt(upExpVal);
            if (upExp == 0)
            {
                mProgressbar.setProgress(0);
            } else
            {
                mProgressbar.setProgress(100 * currentExp / upExp);
            }
            progresstv.setText(currentExp + "/" + upExp);
        }
        String daysVal =
            MySharedPreferences.getString(mContext, MySharedPreferences.days, "");
        if (!TextUtils.isEmpty(daysVal))
        {
        }
        String expVal =
            MySharedPreferences.getString(mContext, MySharedPreferences.exp, "");
        if (!TextUtils.isEmpty(expVal))
        {
        }

        String status =
            MySharedPreferences.getString(mContext, MySharedPreferences.status, "");
        // Status "1" shows the gray button with text built from the cached days and exp values;
        // status "0" shows the active button; any other value leaves the button as it is.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("1"))
        {
            sign.setBackgroundResource(R.drawable.btn_sign_gray);
            sign.setText("\u8fde\u7eed\u7b7e\u5230" + daysVal + "\u5929,\u672c\u6b21\u83b7\u5f97" + expVal
                + "\u4e2a\u4e50\u8c46");
        } else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("0"))
        {
            sign.setBackgroundResource(R.drawable.btn_sign);
            sign.setText("\u70b9\u51fb\u7b7e\u5230");
        }

    }

    /**
     * Runs on every resume. When logged in it shows the logout button, loads the cached avatar
     * URL, requests user info and refreshes the host; when logged out it shows only the login
     * panel. StatService.onResume pairs with the call in onPause.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (NetUtil.isLogin(mContext))
        {
            logout.setVisibility(View.VISIBLE);
            unlogin.setVisibility(View.GONE);
            logined.setVisibility(View.VISIBLE);
            String nick = MySharedPreferences.getString(mContext, MySharedPreferences.userName, "");
            if (nick != null)
            {
                nickName.setText(nick);
            }
            String picUrl = MySharedPreferences.getString(mContext, MySharedPreferences.picUrl, "");
            ImageLoader.getInstance().displayImage(picUrl, portrait, options);
            clicked = 0;
            RequestVo reqvo = new RequestVo();
            reqvo.requestUrl = "http://203.0.113.10:8080/api/userinfo/info";
            reqvo.parserJson = new RegisterParser();
            HashMap<String, String> hm = new HashMap<String, String>();
            reqvo.reqMap = hm;
            // Same user-info request as in onHiddenChanged, except that the second argument is
            // false here.
            listener.Message(1, false, reqvo, 3);
            if (index == 0)
            {
                activitys.refash();
            } else
            {
                activityTugou.refash();
            }

        } else
        {
            logout.setVisibility(View.GONE);
            unlogin.setVisibility(View.VISIBLE);
            logined.setVisibility(View.GONE);
        }
        StatService.onResume(getActivity());
    }

    // 提示用户绑定会员卡
    private void noticeBinding()
    {
        // The dialog is shown only if the prompt is still allowed, this user has not stored a
        // no-notice flag (the key is suffixed with the user id), no card member id is cached, and
        // the dialog is not already showing.
        String userId = MySharedPreferences.getString(mContext, MySharedPreferences.userId, "");
        String crmMemberId =
            MySharedPreferences.getString(mContext, MySharedPreferences.crmMemberId, "");
        if (isNotice
            && !MySharedPreferences.getString(mContext, MySharedPreferences.noNoticeBinding
                + userId, false) && "".equals(crmMemberId) && dialog != null
            && !dialog.getDialog().isShowing())
        {
            if (!getActivity().isFinishing())
            {
                dialog.show();
            }
            // Cleared even when the activity is finishing and the dialog was skipped, so no later
            // result in this view will prompt again.
            isNotice = false;
        }
    }

    /**
     * Receives the parsed result of the latest request. The meaning depends on clicked, so the
     * request that set clicked must be the one whose reply arrives here.
     */
    public void getDataFromServer(Object obj)
    {
        switch (clicked)
        {
            case 0:
                if (obj != null)
                {
                    String data = JSON.toJSONString(obj);
                    int len = data.length();
                    // The type is told apart by the length of its JSON form: more than 32
                    // characters is read as UserInfo, and fewer than 32 is read as Responses in
                    // case 1. A length of exactly 32 matches neither branch.
                    if (len > 32)
                    {
                        UserInfo userInfo = (UserInfo) obj;
                        if (userInfo != null && baseView != null)
                        {
                            if (!TextUtils.isEmpty(userInfo.getLevel()) && level != null)
                            {
                                level.setText("\u7b49\u7ea7 : " + userInfo.getLevel());
                            }
                            // These default to 0 and are cached even when the reply lacks
                            // experience fields, so the cache can hold "0" and "0", which
                            // setExpreData shows as 0 progress.
                            int currentExp = 0;
                            int upExp = 0;
                            if (!TextUtils.isEmpty(userInfo.getCurrentExp())
                                && !TextUtils.isEmpty(userInfo.getUpExp())
                                && mProgressbar != null && progresstv != null)
                            {
                                currentExp = Integer.parseInt(userInfo.getCurrentExp());
                                upExp = Integer.parseInt(userInfo.getUpExp());
                                if (upExp == 0)
                                {
                                    mProgressbar.setProgress(0);
                                } else
                                {
                                    mProgressbar.setProgress(100 * currentExp / upExp);
                                }
                                progresstv.setText(currentExp + "/" + upExp);
                            }
                            SignInfo signInfo = userInfo.getSignInfo();
                            if (!TextUtils.isEmpty(signInfo.getStatus())
                                && signInfo.getStatus().equalsIgnoreCase("1") && sign != null)
                            {
                                sign.setBackgroundResource(R.drawable.btn_sign_gray);
                                sign.setText("\u8fde\u7eed\u7b7e\u5230" + signInfo.getDays() + "\u5929,\u672c\u6b21\u83b7\u5f97"
                                    + signInfo.getExp() + "\u4e2a\u4e50\u8c46");
                            } else if (!TextUtils.isEmpty(signInfo.getStatus())
                                && signInfo.getStatus().equalsIgnoreCase("0") && sign != null)
                            {
                                sign.setBackgroundResource(R.drawable.btn_sign);
                                sign.setText("\u70b9\u51fb\u7b7e\u5230");
                            }

                            // These writes feed setExpreData the next time the view is created,
                            // and the stored status controls whether the sign button sends a
                            // request.
                            MySharedPreferences.setString(mContext, MySharedPreferences.level,
                                userInfo.getLevel());
                            MySharedPreferences.setString(mContext, MySharedPreferences.currentExp,
                                currentExp + "");
                            MySharedPreferences.setString(mContext, MySharedPreferences.upExp,
                                upExp + "");
                            MySharedPreferences.setString(mContext, MySharedPreferences.status,
                                signInfo.getStatus());
                            MySharedPreferences.setString(mContext, MySharedPreferences.days,
                                signInfo.getDays());
                            MySharedPreferences.setString(mContext, MySharedPreferences.exp,
                                signInfo.getExp());

                            // 绑定会员卡号
                            if (freshSP)
                            {
                                MySharedPreferences.setString(mContext, MySharedPreferences.crmMemberId,
                                    userInfo.getCrmMemberId());
                                MySharedPreferences.setString(mContext, MySharedPreferences.crmMobile,
                                    userInfo.getCrmBindPhone());
                                MySharedPreferences.setString(mContext, MySharedPreferences.userMobile,
                                    userInfo.getUserPhone());
                            } else
                            {
                                // This branch is reached once after a sign-in request; it restores
                                // the default so later user-info replies update the binding fields
                                // again.
                                freshSP = true;
                            }
                        }
                    }
                }

                // 提示用户绑定会员卡
                if (NetUtil.isLogin(mContext))
                {
                    // Runs after every case-0 result while logged in, even when obj was null or
                    // too short to parse.
                    noticeBinding();
                }
                break;
            case 1:
                if (obj != null)
                {
                    String data = JSON.toJSONString(obj);
                    int len = data.length();
                    if (len < 32)
                    {
                        // A reply with a response text completes the logout: toast the text,
                        // switch to the logged-out panels, clear the stored user id and cart size,
                        // zero the badge and the listener's count, refresh the host, and then post
                        // the cart refresh.
                        Responses responses = (Responses) obj;
                        if (responses != null && responses.getResponse() != null)
                        {
                            ToastUtils.show(mContext, responses.getResponse());
                            logout.setVisibility(View.GONE);
                            unlogin.setVisibility(View.VISIBLE);
                            logined.setVisibility(View.GONE);
                            MySharedPreferences.clearUserid(mContext);
                            MySharedPreferences.setString(mContext, "suGouSize", "");
                            mBadgeView.setBadgeCount(0);
                            listener.updateProCount(0);
                            if (index == 0)
                            {
                                activitys.refash();
                            } else
                            {
                                activityTugou.refash();
                            }
                            refreshCar();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with StatService.onResume in onResume.
        StatService.onPause(getActivity());
    }

    /**
     * 刷新购物车重置badge数
     */
    private void refreshCar()
    {
        // Posts with the login headers from NetUtil.setHeader. The outcome is only printed to
        // stderr, because the caller has already reset the badge and count locally.
        Header[] header = NetUtil.setHeader(mContext);
        HttpUtil.post(mContext, "http://203.0.113.10:8080/api/shoppingCart/refreshCar", header,
            new AsyncHttpResponseHandler()
            {
                @Override
                public void onFailure(Throwable error)
                {
                    System.err.println("refreshCar fail");
                }

                @Override
                public void onSuccess(String content)
                {
                    System.err.println("refreshCar success");
                }

            });
    }
}
