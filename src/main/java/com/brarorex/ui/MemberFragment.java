/*
 * Shows the signed-in user's membership card screen: the card face, a phone and level line,
 * balances, scannable codes, adverts, rights cards, and expandable union-service and brand lists.
 * Each time the fragment is shown, the login check picks either a login prompt or two requests
 * fired together, one for the bound card and one for property status. The card response then
 * starts a label request that sends the level code the card response stored. Both responses share
 * vipPrefix, level, maskedPhone and ownerTag to build the card's left text, so the owner tag
 * appears in either arrival order whenever a phone was shown. Callbacks parse JSON with fastjson,
 * touch views only while the fragment is visible, and close the shared loading dialog; codes are
 * drawn with zxing at sizes derived from the screen width.
 */
package com.brarorex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.RightCardAdapter;
import com.brarorex.adapter.UnionServiceAdapter;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.net.ApiClient2;
import com.brarorex.ui.brand.adapter.BrandAdapter;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.ViewUtil2;
import com.brarorex.wm.util.DensityUtil;
import com.brarorex.wm.view.LoadingDialog;
import com.brarorex.wm.view.PagerDotsHelper;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.vo.Advertisement;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.BindCardBean;
import com.brarorex.vo.MemberBrand;
import com.brarorex.vo.MemberBrandList;
import com.brarorex.vo.RightCard;
import com.brarorex.vo.RightsCardList;
import com.brarorex.vo.UnionService;
import com.brarorex.vo.UserLable;
import com.brarorex.vo.UserLableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.Header;

public class MemberFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; init and the network callbacks look up or update
     * children of this view.
     */
    private View view;
    private Context context;
    private Button loginButton;
    private Button bindButton;
    private ImageView cardImage;
    private TextView idText;
    private TextView cardLeftText;
    private TextView cardRightText;
    private TextView cardMsgText;
    private TextView moneyBalanceText;
    private TextView rebateBalanceText;
    private TextView scoreBalanceText;
    private TextView growthText;
    private LinearLayout noMemberLayout;
    private LinearLayout cardDetailLayout;
    private LinearLayout barCodeLayout;
    private ViewPager cardViewPager;
    private LinearLayout dotsLayout;
    private LinearLayout adLayout;
    /**
     * Created once per view creation and used for the card face and the three advert slots.
     */
    FinalBitmap imageLoader;
    /**
     * Last parsed bind-card response, assigned only inside loadBindCard's success callback; the
     * score-list tap reads its card number from here.
     */
    BindCardBean bean = null;
    /**
     * Pages for the code ViewPager, in order: the static QR and bar code page, then the
     * time-stamped QR page.
     */
    private ArrayList<View> cardViews = new ArrayList<View>();
    ImageView qrCodeImage = null;
    ImageView barCodeImage = null;
    ImageView validQrCodeImage = null;
    private ImageView adImage1, adImage2, adImage3;

    private GridView unionServiceGrid;
    private ImageView unionArrow; // 联合会员
    private ImageView brandArrow; // 品牌会员

    private RecyclerView rightsRecycler;
    private RelativeLayout rightsLayout;

    private LoadingDialog loadingDialog;
    public int pageIndex = 0;

    private ArrayList<UnionService.UnionServiceItem> unionServices;
    private UnionServiceAdapter unionServiceAdapter;

    private int screenWidth;// 屏幕宽度
    /**
     * Side of the main QR bitmap in pixels, half the screen width; the time-stamped QR is drawn 20
     * px larger than this.
     */
    private int qrCodeSize;
    private Bitmap qrCodeBitmap;

    /**
     * Size requested from the bar code encoder: 90% and 20% of the screen width.
     */
    private int barCodeWidth;
    private int barCodeHeight;
    private Bitmap barCodeBitmap;

    private ArrayList<MemberBrand> memberBrands;
    private BrandAdapter brandAdapter;
    private RecyclerView brandRecycler;
    private int selectedIndex = -1;
    /**
     * Level name and code from the last card response; level goes into the card's left text and
     * levelCode is sent with the label request. Both stay empty until a card loads.
     */
    private String level = "";
    private String levelCode = "";
    private ScrollView mainScrollView;

    /**
     * These three build the card's left text as phone, '·', prefix plus level, a space, then the
     * tag; onHiddenChanged clears them before each reload so values from a previous load do not
     * mix into the new text.
     */
    private String maskedPhone; // 绑定手机号
    private String vipPrefix; // VIP前缀
    private String ownerTag; // 业主标签

    /**
     * Order matters: context and the dialog must exist first, initScreenSize must set screenWidth
     * before init sizes views from it, and the closing onHiddenChanged(false) starts the first
     * data load because the framework does not call onHiddenChanged for the initial display.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_member, null);
        context = getActivity();
        imageLoader = FinalBitmap.create(context);
        loadingDialog = new LoadingDialog(getActivity());

        vipPrefix = "";
        ownerTag = "";

        initScreenSize();
        init();
        onHiddenChanged(false);

        return view;
    }

    /**
     * Reloads the screen whenever the fragment becomes visible again after a hide; hiding only
     * clears the shared text pieces.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        vipPrefix = "";
        ownerTag= "";
        maskedPhone = "";

        if (!hidden) {
            // When logged in, the card and property requests run in parallel without waiting for
            // each other; showCardInfo and loadMyProperty each handle the other arriving first.
            if (ApiClient2.isLoggedIn(context)) {
                noMemberLayout.setVisibility(View.GONE);
                loadBindCard();

                loadMyProperty();

                // An already expanded brand list is refreshed in place, so it stays open across
                // shows.
                if (brandRecycler.getVisibility() == View.VISIBLE) {
                    loadBrandList();
                }
            } else {
                cardDetailLayout.setVisibility(View.GONE);
                noMemberLayout.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
                bindButton.setVisibility(View.GONE);

                // Logged out: an expanded brand list is collapsed through the toggle so the arrow
                // rotation resets with it.
                if (brandRecycler.getVisibility() == View.VISIBLE) {
                    toggleBrandList();
                }
            }
        }
    }

    public void onClick(View view) {
        Intent intent;
        // This check sits before the switch and has no case inside it, so that tap opens the card
        // chooser and the switch falls through to default.
        if (view.getId() == R.id.lly_3) {
            startActivity(new Intent(context, ChooseVipCardActivity.class));
        }
        switch (view.getId()) {
            case R.id.btn_login: // 登录
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.btn_bind: // 成为会员
                startActivity(new Intent(context, UserCardActivity.class));
                break;
            case R.id.member_detail: // 更多卡信息
                startActivity(new Intent(context, MemberClubDetailActivity.class));
                break;
            case R.id.baojitiaojian: // 保级条件
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url",
                        "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/VIPClub/right_upgrade.html");
                startActivity(intent);
                break;
            case R.id.score_list: // 积分记录
                intent = new Intent(context, MemberScoreListActivity.class);
                // Reads the card number from the bind-card response held in bean.
                intent.putExtra("cardNumber", bean.getCardNumber());
                startActivity(intent);
                break;
            case R.id.union_right:
                toggleUnionServices();
                break;
            case R.id.brand_vip:
                toggleBrandList();
                break;
            case R.id.score_rule: // 规则
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://www.mall.example/zt/app/static/VIPClub/integral_standard.html");
                startActivity(intent);
                break;
            case R.id.score_purpose:// 用途
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://www.mall.example/zt/app/static/VIPClub/integral_use.html");
                startActivity(intent);
                break;
            case R.id.score_time: // 周期
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://www.mall.example/zt/app/static/VIPClub/integral_cycle.html");
                startActivity(intent);
                break;
            case R.id.member_info: // 关于成长值
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://www.mall.example/zt/app/static/VIPClub/growth_value_instro.html");
                startActivity(intent);
                break;
            case R.id.vip_right: // vip权益（俱乐部）
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://club.mall.example");
                startActivity(intent);
                break;
            case R.id.vip_rule: // vip升级规则（俱乐部）
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://www.mall.example/zt/app/static/VIPClub/integral_lift.html");
                startActivity(intent);
                break;
            case R.id.bind_car:
                startActivity(new Intent(context, BindCarMainActivity.class));
                break;
            case R.id.bind_family:
                startActivity(new Intent(context, FamilyStartActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Requests property status by the stored user id; code 1 with data status 1 sets the owner
     * tag, any other status under code 1 clears it. It rewrites the left text only when
     * maskedPhone is non-empty, which means showCardInfo has already filled it; if the card
     * response comes later, showCardInfo reads ownerTag itself. A body that fails to parse leaves
     * ownerTag as onHiddenChanged reset it.
     */
    private void loadMyProperty() {
        if (ApiClient2.isLoggedIn(context)) {
            String userId = new UserDao(getActivity()).queryValue(ConfigKeys.userId);
            Header[] headers = ApiClient2.buildCommonHeaders(context);
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            HttpHelper.getWithParams(context, "https://activity.mall.example/api/myProperty/index", params, headers,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String content) {
                            try {
                                BaseReq obj = JSON.parseObject(content, BaseReq.class);
                                if (obj != null && obj.getCode() == 1) {
                                    // The data field is a JSON string of its own, so it is parsed
                                    // a second time to read status.
                                    JSONObject jsonobj2 = JSON.parseObject(obj.getData());
                                    int status = jsonobj2.getIntValue("status");
                                    if (status == 1) {
                                        ownerTag = "[业主]";
                                        if (!StringUtils.isEmpty(maskedPhone)) {
                                            cardLeftText.setText(maskedPhone + "·" + vipPrefix + level + " " + ownerTag);
                                        }
                                    } else {
                                        ownerTag = "";
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                        }
                    });
        }
    }

    // 显示全部 功能
    private void toggleUnionServices() {
        // The adapter doubles as a loaded flag: the first tap fetches the services, and the fetch
        // callback calls this method again, which then takes the show or hide branch.
        if (unionServiceAdapter == null) {
            loadUnionServices();
        } else {
            if (unionServiceGrid.getVisibility() == View.GONE) {
                unionServiceGrid.setVisibility(View.VISIBLE);
                // Pivot at the arrow's centre so the 90-degree turn spins it in place; 90 marks
                // the grid open and 0 closed.
                unionArrow.setPivotX(unionArrow.getWidth() / 2);
                unionArrow.setPivotY(unionArrow.getHeight() / 2);
                unionArrow.setRotation(90);
            } else {
                unionServiceGrid.setVisibility(View.GONE);
                unionArrow.setPivotX(unionArrow.getWidth() / 2);
                unionArrow.setPivotY(unionArrow.getHeight() / 2);
                unionArrow.setRotation(0);
            }
        }
    }

    // 显示全部 品牌
    private void toggleBrandList() {
        // Opening reloads the brand list each time, so every expand shows fresh data; closing only
        // hides it.
        if (brandRecycler.getVisibility() == View.GONE) {
            brandRecycler.setVisibility(View.VISIBLE);
            brandArrow.setPivotX(brandArrow.getWidth() / 2);
            brandArrow.setPivotY(brandArrow.getHeight() / 2);
            loadBrandList();
            brandArrow.setRotation(90);
        } else {
            brandRecycler.setVisibility(View.GONE);
            brandArrow.setPivotX(brandArrow.getWidth() / 2);
            brandArrow.setPivotY(brandArrow.getHeight() / 2);
            brandArrow.setRotation(0);
        }
    }

    // 屏幕尺寸
    private void initScreenSize() {
        // Example: a screen 1080 px wide gives qrCodeSize 540, barCodeWidth 972 and barCodeHeight
        // 216.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        qrCodeSize = (int) (screenWidth * 0.5);
        barCodeWidth = (int) (screenWidth * 0.9);
        barCodeHeight = (int) (screenWidth * 0.2);
    }

    /**
     * Binds views and click handlers and fixes sizes; it uses screenWidth, so initScreenSize must
     * run first, and it must finish before onHiddenChanged reads brandRecycler and the layouts.
     */
    private void init() {
        view.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("会员");

        ImageView img_msg_tips = (ImageView) view.findViewById(R.id.img_msg_tips);
        view.findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(context, img_msg_tips));

        cardDetailLayout = (LinearLayout) view.findViewById(R.id.card_detail);
        scoreBalanceText = (TextView) view.findViewById(R.id.scorebalance_tv_membercard);
        cardMsgText = (TextView) view.findViewById(R.id.baoji_tv_membercard);
        barCodeLayout = (LinearLayout) view.findViewById(R.id.barcode_lin_membercard);
        cardViewPager = (ViewPager) view.findViewById(R.id.vp_membercard);
        dotsLayout = (LinearLayout) view.findViewById(R.id.lin_dots_membercard);
        barCodeLayout.setOnClickListener(this);
        moneyBalanceText = (TextView) view.findViewById(R.id.moneybalance_tv_membercard);
        rebateBalanceText = (TextView) view.findViewById(R.id.rebatebalance_tv_membercard);
        growthText = (TextView) view.findViewById(R.id.tv_member_growth);

        mainScrollView = (ScrollView) view.findViewById(R.id.sc_main);

        view.findViewById(R.id.member_detail).setOnClickListener(this);

        noMemberLayout = (LinearLayout) view.findViewById(R.id.lly_no_member);
        bindButton = (Button) view.findViewById(R.id.btn_bind);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        view.findViewById(R.id.brand_vip).setOnClickListener(this);
        view.findViewById(R.id.score_list).setOnClickListener(this);

        adLayout = (LinearLayout) view.findViewById(R.id.lly3);
        adImage1 = (ImageView) view.findViewById(R.id.img1);
        adImage2 = (ImageView) view.findViewById(R.id.img2);
        adImage3 = (ImageView) view.findViewById(R.id.img3);
        layoutAdImages();

        view.findViewById(R.id.baojitiaojian).setOnClickListener(this);

        unionServiceGrid = (GridView) view.findViewById(R.id.gv_union_service);
        // Transparent selector removes the grid's default press highlight.
        unionServiceGrid.setSelector(new ColorDrawable(0));

        unionArrow = (ImageView) view.findViewById(R.id.img_arr1);
        brandArrow = (ImageView) view.findViewById(R.id.img_arr2);
        brandRecycler = (RecyclerView) view.findViewById(R.id.rv_brand);

        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brandRecycler.setLayoutManager(mManager);
        // The brand list starts collapsed; onHiddenChanged and toggleBrandList treat this
        // visibility as the expanded flag.
        brandRecycler.setVisibility(View.GONE);

        view.findViewById(R.id.union_right).setOnClickListener(this);

        view.findViewById(R.id.score_rule).setOnClickListener(this);
        view.findViewById(R.id.score_purpose).setOnClickListener(this);

        view.findViewById(R.id.score_time).setOnClickListener(this);
        view.findViewById(R.id.member_info).setOnClickListener(this);
        view.findViewById(R.id.vip_right).setOnClickListener(this);
        view.findViewById(R.id.vip_rule).setOnClickListener(this);

        view.findViewById(R.id.bind_car).setOnClickListener(this);
        view.findViewById(R.id.bind_family).setOnClickListener(this);

        rightsRecycler = (RecyclerView) view.findViewById(R.id.rv_right);

        LinearLayoutManager rightManager = new LinearLayoutManager(getContext());
        rightManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rightsRecycler.setLayoutManager(rightManager);

        rightsLayout = (RelativeLayout) view.findViewById(R.id.rly_right);
        cardLeftText = (TextView) view.findViewById(R.id.tv_card_left);
        cardRightText = (TextView) view.findViewById(R.id.tv_card_right);
        cardImage = (ImageView) view.findViewById(R.id.img_card);
        idText = (TextView) view.findViewById(R.id.tv_id);

        // Example: on a 1080 px screen where 30dp converts to 90 px, width is 990 and height is
        // 990*314/570 = 545 after integer division.
        int space = DensityUtil.dip2px(getContext(), 30); // 减去左右边距
        int width = screenWidth - space;
        int height = width * 314 / 570; // 按图片比例重新计算高度
        ViewGroup.LayoutParams layoutParams = cardImage.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        cardImage.setLayoutParams(layoutParams);

        view.findViewById(R.id.lly_3).setOnClickListener(this);
    }
    /**
     * Sizes three advert slots of equal width, one tall and two short, so that two short heights
     * plus the gap set below add up to the tall height. Example: with screenWidth 1080 and 13dp as
     * 39 px, width is 501, height 501*230/298 = 386 and height2 501*110/298 = 184.
     */
    private void layoutAdImages() {
        // 按广告图比例计算三张图的宽高
        int width = screenWidth / 2 - DensityUtil.dip2px(context, 13);
        int height = width * 230 / 298;
        int height2 = width * 110 / 298;

        adImage1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        adImage2.setLayoutParams(new LinearLayout.LayoutParams(width, height2));
        adImage3.setLayoutParams(new LinearLayout.LayoutParams(width, height2));

        // Top margin of the third image is what remains after two short slots; in the example 386
        // - 184 - 184 = 18, which also absorbs the pixels lost to integer division.
        ViewUtil2.setMargins(adImage3, 0, height - height2 - height2, 0, 0);
    }
    /**
     * A null list returns early and keeps any adapter from an earlier load; otherwise a new
     * adapter replaces the old one on each call.
     */
    private void showRightsCards(RightsCardList rightsCardList) {
        if (rightsCardList == null) {
            return;
        }
        RightCardAdapter adapter = new RightCardAdapter(getContext(), rightsCardList.getList());
        adapter.setListener(new RightCardAdapter.OnRightCardClickListener() {
            @Override
            public void onCardClick(RightCard card) {
                // Opens the rights progress page in the in-app web view with the tapped card's
                // rights id appended as the id query value.
                Intent intent = new Intent();
                String value = "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/superVip/rightsprogress.html?id="
                        + card.getRightsCardId();
                intent.putExtra("url", value);
                intent.setClass(getContext(), NormalWebActivity.class);
                getActivity().startActivity(intent);
            }
        });
        rightsRecycler.setAdapter(adapter);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 请求服务器获取绑定的会员卡号
     */
    private void loadBindCard() {
        // Shows the dialog before the request; each callback path below closes it only while the
        // fragment is visible.
        loadingDialog.show();
        Header[] headers = ApiClient2.buildCommonHeaders(context);

        HttpHelper.get(context, "https://www.mall.example/api/bindcard/getbind", headers, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3) {
                // The failure text goes to stderr; views are left as they were.
                System.err.println("getbind error-----" + arg3);
                if (isVisible() && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int status, String arg1) {
                Log.e("getbind--------", arg1);

                // 返回字符串非Json串 出现异常，需要捕捉。
                if (isVisible()) {
                    try {
                        // Non-JSON bodies throw here; that path closes the dialog, shows a network
                        // toast and returns before any view changes.
                        bean = JSON.parseObject(arg1, BindCardBean.class);

                    } catch (Exception e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(context, "当前网络不稳定，请检查网络");
                        return;
                    }

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // A null bean, for example from an empty body, changes nothing beyond closing
                    // the dialog.
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getCardNumber())) {
                            // showCardInfo runs before loadCardLabels because it stores levelCode,
                            // which the label request sends.
                            showCardInfo(bean);
                            cardDetailLayout.setVisibility(View.VISIBLE);
                            noMemberLayout.setVisibility(View.GONE);
                            loadCardLabels();
                        } else {
                            cardDetailLayout.setVisibility(View.GONE);
                            noMemberLayout.setVisibility(View.VISIBLE);

                            // An empty card number means no bound card; the raw response text then
                            // decides between a login button and a bind button by checking for the
                            // not-logged-in phrase.
                            if (arg1 != null && arg1.contains("未登录")) {
                                loginButton.setVisibility(View.VISIBLE);
                                bindButton.setVisibility(View.GONE);
                            } else {
                                loginButton.setVisibility(View.GONE);
                                bindButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求服务器获取会员卡的身份标签
     */
    private void loadCardLabels() {
        Header[] headers = ApiClient2.buildCommonHeaders(context);
        UserDao userDao = new UserDao(getActivity());
        RequestParams params = new RequestParams();
        params.put("memId", userDao.queryValue(ConfigKeys.crmMemberId));

        // Both branches send memberLevel, so the key is present even when no level is known.
        if (!StringUtils.isEmpty(levelCode)) {
            params.put("memberLevel", levelCode);
        } else {
            params.put("memberLevel", "");
        }
        HttpHelper.postWithParams(context, "https://www.mall.example/api/bindcard/getLableInfo", params, headers,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3) {
                        System.err.println("getLableInfo error-----" + arg3);
                    }

                    @Override
                    public void onSuccess(int i, String content) {
                        Log.e("getLableInfo--------", content);
                        if (isVisible()) {
                            UserLableList list = null;
                            try {
                                list = JSON.parseObject(content, UserLableList.class);
                            } catch (Exception e) {
                                // On a parse failure list stays null, so after the toast the label
                                // text is left unchanged.
                                ToastUtil.show(getContext(), "会员身份异常");
                            }

                            if (list != null) {
                                StringBuilder builder = new StringBuilder();
                                // Null or empty names are skipped. Example: names 'A', '', 'B'
                                // build 'A/B/', and the trailing slash is cut to give 'A/B'; with
                                // no usable names the text becomes empty.
                                for (UserLable label : list.getData()) {
                                    if (label.getCldname() == null || "".equals(label.getCldname())) {
                                        continue;
                                    }
                                    builder.append(label.getCldname());
                                    builder.append("/");
                                }
                                String label = builder.toString();
                                if (label.length() > 0) {
                                    label = label.substring(0, label.length() - 1);
                                }
                                idText.setText(label);
                            }
                        }
                    }
                });
    }

    /**
     * 显示会员卡详情
     */
    private void showCardInfo(final BindCardBean cardBean) {
        if (cardBean != null) {
            if (cardBean.getCardFace() != null) {
                // Without a card face the image shows a flat colour resource instead.
                imageLoader.display(cardImage, cardBean.getCardFace().getPicUrl());// 会员卡封面图片
            } else {
                cardImage.setImageResource(R.color.bg_f4f4f4);
            }

            // 绑定手机号
            if (cardBean.getCrmBindPhone() != null) {
                // The bound phone is cut to its first 11 characters. A value shorter than 11 is
                // kept whole.
                maskedPhone = cardBean.getCrmBindPhone().substring(0,
                        Math.min(11, cardBean.getCrmBindPhone().length()));
            } else {
                maskedPhone = "";
            }

            // Sets vipPrefix from the level code before the left text below uses it.
            updateLevelPrefix(cardBean.getLevelCode()); // 检测是否含VIP

            level = cardBean.getMemberLevel();
            levelCode = cardBean.getLevelCode();

            // Uses ownerTag as it stands now; if the property response arrives later,
            // loadMyProperty rewrites this text. Example: prefix 'VIP', level L and no tag give
            // the phone, '·', 'VIPL' and a trailing space.
            String right = maskedPhone + "·" + vipPrefix + level + " " + ownerTag;
            cardLeftText.setText(right);

            // 会员卡号
            String status = cardBean.getMemberState() != null && cardBean.getMemberState().contains("冻结") ? "<冻结>"
                    : "";// 判断卡状态
            String s = status + "No." + cardBean.getCardNumber();
            cardRightText.setText(s);

            // 金额
            moneyBalanceText.setText("¥" + cardBean.getMemberCash());
            rebateBalanceText.setText("¥" + cardBean.getMemberFlqYe());
            scoreBalanceText.setText(cardBean.getIntegral()); // 积分

            // 保级条件
            if (TextUtils.isEmpty(cardBean.getCardMsg())) {
                cardMsgText.setText("保级条件：无");
            } else {
                cardMsgText.setText("保级条件：" + cardBean.getCardMsg());
            }

            // 成长值
            growthText.setText("" + cardBean.getMemberGrowth());

            // 广告
            showAdvertisements(cardBean);

            // 二维码卡号
            if (!StringUtils.isEmpty(cardBean.getCrmCardTrackInfo())) {
                barCodeLayout.setVisibility(View.VISIBLE);
                // Cleared before rebuilding so repeated loads do not stack extra pages.
                cardViews.clear();

                // Both codes encode the same track info: the QR as a qrCodeSize square, the bar
                // code at barCodeWidth by barCodeHeight.
                qrCodeBitmap = createQrCode(cardBean.getCrmCardTrackInfo(), qrCodeSize, qrCodeSize);
                barCodeBitmap = createBarCode(cardBean.getCrmCardTrackInfo(), barCodeWidth, barCodeHeight);

                View view1 = LayoutInflater.from(context).inflate(R.layout.view_member_code, null);
                ViewGroup.LayoutParams layoutParams = barCodeLayout.getLayoutParams();
                // Container height leaves room for both codes plus 100 px. Example with width
                // 1080: 540 + 216 + 100 = 856.
                layoutParams.height = qrCodeSize + barCodeHeight + 100;
                layoutParams.width = screenWidth;
                barCodeLayout.setLayoutParams(layoutParams);

                barCodeImage = (ImageView) view1.findViewById(R.id.img_bar_code);
                qrCodeImage = (ImageView) view1.findViewById(R.id.img_qrcode);
                qrCodeImage.setImageBitmap(qrCodeBitmap);
                barCodeImage.setImageBitmap(barCodeBitmap);

                qrCodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowQRCodeActivity.class);
                        // The QR image sends type 0 and the bar code image type 1, each with the
                        // same track info as content.
                        intent.putExtra("type", 0);
                        intent.putExtra("content", cardBean.getCrmCardTrackInfo());
                        startActivity(intent);
                    }
                });

                barCodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowQRCodeActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("content", cardBean.getCrmCardTrackInfo());
                        startActivity(intent);
                    }
                });

                View validQrCodeView = LayoutInflater.from(context).inflate(R.layout.view_member_code, null);
                // The second page encodes the track info plus ',' and the current time in
                // milliseconds, so each showCardInfo call draws a new code. Example: track T at
                // time 1000 gives 'T,1000'.
                final String qrCodeContent = cardBean.getCrmCardTrackInfo() + "," + System.currentTimeMillis();
                Bitmap validQrCode = createQrCode(qrCodeContent, qrCodeSize + 20, qrCodeSize + 20);
                validQrCodeImage = (ImageView) validQrCodeView.findViewById(R.id.img_qrcode);
                ImageView hiddenBarCodeImage = (ImageView) validQrCodeView.findViewById(R.id.img_bar_code);
                validQrCodeImage.setImageBitmap(validQrCode);
                // 这里的条形码视图隐藏
                hiddenBarCodeImage.setVisibility(View.GONE);
                TextView textView = (TextView) validQrCodeView.findViewById(R.id.tv_name);
                textView.setText("会员权益\n有效期10分钟");

                validQrCodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowQRCodeActivity.class);
                        intent.putExtra("type", 0);
                        // Passes the stamped string, the same content drawn in this QR, not the
                        // bare track info.
                        intent.putExtra("content", qrCodeContent);
                        startActivity(intent);
                    }
                });

                cardViews.add(view1);
                cardViews.add(validQrCodeView);
                new PagerDotsHelper(false, cardViewPager, cardViews, dotsLayout, R.drawable.dot_red,
                        R.drawable.dot_yellow);
            } else {
                barCodeLayout.setVisibility(View.GONE);
            }

            // The rights list shows only when the response has a rights object whose count is
            // above zero; every other case hides it.
            if (cardBean.getRightsCenterVO() != null) {
                if (cardBean.getRightsCenterVO().getCount() > 0) {
                    rightsRecycler.setVisibility(View.VISIBLE);
                    showRightsCards(cardBean.getRightsCenterVO());
                } else {
                    rightsRecycler.setVisibility(View.GONE);
                }
            } else {
                rightsRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 載入聯合服務
     */
    private void loadUnionServices() {
        loadingDialog.show();
        Header[] headers = ApiClient2.buildCommonHeaders(context);

        HttpHelper.get(context, "https://www.mall.example/api/benefits/servicetype", headers,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3) {
                        if (isVisible() && loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(int i, String content) {
                        Log.e("servicetype----", content);
                        if (isVisible()) {
                            try {
                                UnionService msg = JSON.parseObject(content, UnionService.class);
                                if (msg != null) {
                                    unionServices = msg.getService();
                                    // A null service list becomes empty so the adapter, and with
                                    // it the loaded flag, is still set.
                                    if (unionServices == null) {
                                        unionServices = new ArrayList<>();
                                    }
                                    unionServiceAdapter = new UnionServiceAdapter(getContext(), unionServices);
                                    unionServiceGrid.setAdapter(unionServiceAdapter);

                                    // Re-enters the toggle now that the adapter exists, so the
                                    // first tap ends in the show or hide branch instead of loading
                                    // again.
                                    toggleUnionServices();
                                }
                            } catch (Exception e) {
                                // Parse errors close the dialog, show a toast and return; the
                                // adapter stays null, so the next tap fetches again.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.show(context, "当前网络不稳定，请稍后重试");
                                return;
                            }

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 載入品牌服务
     */
    private void loadBrandList() {
        loadingDialog.show();

        UserDao userDao = new UserDao(getContext());

        String url = "https://www.mall.example/api/brandMem/customer/brandMemList/?customerMemId="
                + userDao.queryValue(ConfigKeys.crmMemberId);

        Header[] headers = ApiClient2.buildCommonHeaders(context);
        HttpHelper.get(context, url, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3) {
                System.err.println("servicetype error-----" + arg3);
                if (isVisible() && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e("brand----", content);
                if (isVisible()) {
                    try {
                        MemberBrandList msg = JSON.parseObject(content, MemberBrandList.class);
                        if (msg != null) {
                            memberBrands = msg.getData();
                            // A null data list becomes empty so the recycler still gets a fresh
                            // adapter.
                            if (memberBrands == null) {
                                memberBrands = new ArrayList<>();
                            }
                            brandAdapter = new BrandAdapter(memberBrands);
                            brandRecycler.setAdapter(brandAdapter);

                            // Posted so the scroll runs after the new adapter's layout pass,
                            // bringing the expanded brand list into view at the bottom.
                            mainScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mainScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    } catch (Exception e) {
                        ToastUtil.show(context, "当前网络不稳定");
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        return;
                    }

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 生成二维码
     */
    private Bitmap createQrCode(String str, int width, int height) {

        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType,String> hints=new HashMap<EncodeHintType,String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        // BitMatrix类对象:用于描述二维码图片(对图片进行管理的类)
        BitMatrix matrix;
        try {
            matrix = writer.encode(str,
                    BarcodeFormat.QR_CODE, width, height,hints);

            // Reads exactly width by height cells in row-major order at index y*width + x.
            // Example: width 540 puts cell (2,1) at 542.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set cells get 0, which RGB_565 stores as black because that format keeps
                        // no alpha; clear cells are white.
                        pixels[y * width + x] = 0x00000000;

                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 生成條形碼
     */
    private Bitmap createBarCode(String str, int width, int height) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置最高的纠错级别

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_128, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();

        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Opaque black for bars and opaque white for gaps in an ARGB_8888 bitmap.
                pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Level code '11' and null give no prefix; any other code, including an empty string, gives
     * 'VIP'.
     */
    private void updateLevelPrefix(String levelCode) {
        if (levelCode == null) {
            vipPrefix = "";
            return;
        }

        if ("11".equals(levelCode)) {
            vipPrefix = "";
        } else {
            vipPrefix = "VIP";
        }
    }

    /**
     * Places adverts by their place value 1 to 3 into the three slots; other place values are
     * skipped, and a later entry with the same place overwrites the earlier image and click
     * target. A null bean or empty list hides the whole advert block.
     */
    private void showAdvertisements(BindCardBean bean) {
        if (bean == null || bean.getCarouselVOS() == null || bean.getCarouselVOS().size() == 0) {
            adLayout.setVisibility(View.GONE);
            return;
        } else {
            adLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < bean.getCarouselVOS().size(); i++) {
            String url = bean.getCarouselVOS().get(i).getPic();
            int place = bean.getCarouselVOS().get(i).getPlace(); // 广告位置 1、2、3

            Advertisement advertisement;
            switch (place) {
                case 1:
                    advertisement = bean.getCarouselVOS().get(i);
                    imageLoader.display(adImage1, url);
                    AdClickListener listener = new AdClickListener(bean.getCarouselVOS().get(i));
                    adImage1.setOnClickListener(listener);
                    break;
                case 2:
                    advertisement = bean.getCarouselVOS().get(i);
                    imageLoader.display(adImage2, url);
                    AdClickListener listener2 = new AdClickListener(bean.getCarouselVOS().get(i));
                    adImage2.setOnClickListener(listener2);
                    break;

                case 3:
                    advertisement = bean.getCarouselVOS().get(i);
                    imageLoader.display(adImage3, url);
                    AdClickListener listener3 = new AdClickListener(bean.getCarouselVOS().get(i));
                    adImage3.setOnClickListener(listener3);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Holds one advert and routes a tap on its slot.
     */
    class AdClickListener implements View.OnClickListener {
        private Advertisement advertisement;

        public AdClickListener(Advertisement advertisement) {
            this.advertisement = advertisement;
        }

        public void onClick(View v) {
            String target = advertisement.getType();
            // 限时团购广告跳转
            String activitytype=advertisement.getActivitytype();
            // An activitytype of '1', in any letter case, opens the group-buy detail with the
            // advert value as the product id; this check takes priority over the type field.
            if(!TextUtils.isEmpty(activitytype)&&activitytype.equalsIgnoreCase("1")){
                Intent intent=new Intent(context,TuanGouGoodsDetailActivity.class);
                intent.putExtra("tid", advertisement.getValue()); // 团购商品id
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                // Otherwise only the 'website' type starts anything here, opening the advert value
                // as a URL in the in-app web view.
                if (!TextUtils.isEmpty(target)) {
                    if (target.equals("special")) { // 活动

                    } else if (target.equals("category")) { // 品类

                    } else if (target.equals("productid")) {// 商品

                    } else if (target.equals("website")) { // 网页
                        Intent intent = new Intent(context, NormalWebActivity.class);
                        intent.putExtra("url", advertisement.getValue());
                        context.startActivity(intent);
                    }

                }
            }
        }
    }
}
