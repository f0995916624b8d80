/*
 * Shows the signed-in member's club page: name, level, photo and a four-stage growth bar, with a
 * web page of club content beneath. onCreate binds the views, configures and loads the WebView,
 * puts the level views into their unreached state and then requests the bound card; init has to
 * run first because every later step uses the views it finds. When the card response carries a
 * card number, showMemberInfo feeds the growth value to updateGrowth and fills the name, level
 * label and photo. The back key steps back through the WebView history before leaving the screen.
 */
package com.brarorex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BindCardParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BindCardBean;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.wm.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MemberClubActivity extends BaseFragment implements View.OnClickListener
{
    private RelativeLayout backLayout; // 返回按钮
    private TextView titleView; // 标题
    private RelativeLayout rightBtnLayout; // 右边按钮
    private ImageView msgTipsImage; // 消息图标
    private WebView memberWebView;

    private TextView memberNameText; // 会员姓名
    private TextView memberLevelText; // 会员等级
    private CircleImageView memberPhoto; // 会员头像
    private TextView levelTitle1; // 第1级标题
    private TextView levelTitle2; // 第2级标题
    private TextView levelTitle3; // 第3级标题
    private TextView levelTitle4; // 第4级标题
    private TextView levelRecordText1; // 第1级阈值文本
    private TextView levelRecordText2; // 第2级阈值文本
    private TextView levelRecordText3; // 第3级阈值文本
    private TextView levelRecordText4; // 第4级阈值文本
    private TextView recordText1;
    private TextView recordText2;
    private TextView recordText3;
    private ImageView arrowImage1; // 代表第1级
    private ImageView arrowImage2; // 代表第2级
    private ImageView arrowImage3; // 代表第3级
    private ImageView arrowImage4; // 代表第4级
    private ProgressBar levelProgress1; // 第1级进度条
    private ProgressBar levelProgress2; // 第2级进度条
    private ProgressBar levelProgress3; // 第3级进度条

    private TextView growDetailText; // 成长值明细

    /**
     * Set to this in onCreate so the anonymous request callback can use it for toasts and for
     * UserDao.
     */
    private Context mContext;

    /**
     * Lower growth bounds of the four levels; init uses the gaps between them as progress-bar
     * maxima (8000, 12000 and 60000) and shows them as labels, the last as 80000+.
     */
    private final int levelBase = 0; // 第1级阈值
    private int level2Threshold = 8000; // 第2级阈值
    private int level3Threshold = 20000; // 第3级阈值
    private int level4Threshold = 80000; // 第4级阈值

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_club);

        mContext = this;

        init();
        setupWebView();
        resetLevelViews();
        hideRecordTexts();
        loadBindCard();

    }

    private void loadBindCard() {
        RequestConfig config = new RequestConfig();
        config.url = "https://www.store.example/api/bindcard/getbind";
        config.parser = new BindCardParser();
        HashMap<String, String> params = new HashMap<String, String>();
        config.params = params;

        // A null result is treated as a network problem and a result without a card number as no
        // bound card; only a result with a card number updates the views.
        sendRequest(0, true, config, new ResultCallback<BindCardBean>() {
            @Override
            public void onResult(BindCardBean result, boolean netSuccess) {
                if (result == null) {
                    ToastUtil.showToast(mContext, "当前网络不稳定，请稍后再试");
                } else {
                    if (TextUtils.isEmpty(result.getCardNumber())) {
                        ToastUtil.showToast(mContext, "对不起，您还为绑定家乐园会员卡");
                    } else {
                        showMemberInfo(result);
                    }
                }
            }
        });
    }

    private void showMemberInfo(BindCardBean result) {
        updateGrowth((int) result.getMemberGrowth());
        memberNameText.setText(result.getMemberName());

        // Each known code maps to a level label; any other code, null included, leaves the label
        // empty.
        String levelCode = result.getLevelCode();
        String memberLevel = "";
        if ("11".equals(levelCode)){
            memberLevel = "普通会员";
        }else if("12".equals(levelCode)){
            memberLevel = "银卡会员";
        }else if("13".equals(levelCode)){
            memberLevel = "金卡会员";
        }else if("13A".equals(levelCode)){
            memberLevel = "铂金会员";
        }else if("14".equals(levelCode)){
            memberLevel = "钻卡会员";
        }
        memberLevelText.setText(memberLevel);

        // The photo URL comes from locally stored user settings rather than from the card
        // response; an empty value shows the default head image, anything else is loaded with a
        // white border of width 1.
        String memberPhotoUrl = new UserDao(mContext).queryValue(ConfigKeys.picUrl);
        if ("".equals(memberPhotoUrl)){
            memberPhoto.setImageResource(R.drawable.head_minecenter);
        }else {
            // 头像上面边框代码
            memberPhoto.setBorderWidth(1);
            memberPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
            memberPhoto.setImageURL(memberPhotoUrl);
        }

    }

    /**
     * 初始化视图
     */
    private void init()
    {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("会员权益");

        levelTitle1 = (TextView) findViewById(R.id.tv_level1);
        levelTitle2 = (TextView) findViewById(R.id.tv_level2);
        levelTitle3 = (TextView) findViewById(R.id.tv_level3);
        levelTitle4 = (TextView) findViewById(R.id.tv_level4);

        levelRecordText1 = (TextView) findViewById(R.id.tv_level_record1);
        levelRecordText1.setText("0");
        levelRecordText2 = (TextView) findViewById(R.id.tv_level_record2);
        levelRecordText2.setText(""+level2Threshold);
        levelRecordText3 = (TextView) findViewById(R.id.tv_level_record3);
        levelRecordText3.setText(""+level3Threshold);
        levelRecordText4 = (TextView) findViewById(R.id.tv_level_record4);
        levelRecordText4.setText(level4Threshold+"+");

        recordText1 = (TextView) findViewById(R.id.tv_record1);
        recordText2 = (TextView) findViewById(R.id.tv_record2);
        recordText3 = (TextView) findViewById(R.id.tv_record3);

        growDetailText = (TextView) findViewById(R.id.growdetail_tv_memberclub);
        growDetailText.setOnClickListener(this);

        arrowImage1 = (ImageView) findViewById(R.id.img_arrow1);
        arrowImage2 = (ImageView) findViewById(R.id.img_arrow2);
        arrowImage3 = (ImageView) findViewById(R.id.img_arrow3);
        arrowImage4 = (ImageView) findViewById(R.id.img_arrow4);


        levelProgress1 = (ProgressBar) findViewById(R.id.pb_level1);
        // Each bar spans one level, so its progress is growth minus that level's lower bound.
        levelProgress1.setMax(level2Threshold-levelBase);
        levelProgress2 = (ProgressBar) findViewById(R.id.pb_level2);
        levelProgress2.setMax(level3Threshold-level2Threshold);
        levelProgress3 = (ProgressBar) findViewById(R.id.pb_level3);
        levelProgress3.setMax(level4Threshold-level3Threshold);

        memberNameText = (TextView) findViewById(R.id.tv_member_name);
        memberLevelText = (TextView) findViewById(R.id.tv_member_level);
        memberPhoto = (CircleImageView) findViewById(R.id.img_member_photo);
        memberWebView = (WebView) findViewById(R.id.web_member);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.growdetail_tv_memberclub:
                // Opens MemberClubDetailActivity with no extras in the Intent.
                startActivity(new Intent(this,MemberClubDetailActivity.class));
                break;
        }
    }

    /**
     * 重新计算等级经验，更新视图
     * @param growth 成长值
     */
    private void updateGrowth(int growth)
    {
        // 刷新第1级视图
        if (growth == levelBase || growth > levelBase)
        {
            // Reached for any growth of 0 or more; a negative value leaves every level view as
            // resetLevelViews left it.
            levelTitle1.setBackgroundResource(R.drawable.club_tv1);
            levelRecordText1.setTextColor(getResources().getColor(R.color.txt_gold2));
            recordText1.setVisibility(View.VISIBLE);
            recordText1.setText(""+growth);
            levelProgress1.setProgress(growth);

        }

        // 刷新第2级视图
        if (level2Threshold == growth || level2Threshold < growth)
        {
            // Each higher block hides the lower block's number and shows its own, so only the
            // highest level reached shows the growth figure, and the bars below it are filled to
            // their max.
            hideRecordTexts();
            levelTitle2.setBackgroundResource(R.drawable.club_tv1);
            levelRecordText2.setTextColor(getResources().getColor(R.color.txt_gold2));
            recordText2.setVisibility(View.VISIBLE);
            recordText2.setText(""+growth);
            levelProgress1.setProgress(levelProgress1.getMax());
            // ProgressBar clamps values above max; for growth 25000 this sets 17000, drawn as the
            // full 12000, and the next block then sets bar 3 to 5000 of 60000 with recordText3
            // showing 25000.
            levelProgress2.setProgress(growth-level2Threshold);
        }

        // 刷新第3级视图
        if (level3Threshold == growth || level3Threshold < growth)
        {
            hideRecordTexts();
            levelTitle3.setBackgroundResource(R.drawable.club_tv1);
            levelRecordText3.setTextColor(getResources().getColor(R.color.txt_gold2));
            recordText3.setVisibility(View.VISIBLE);
            recordText3.setText(""+growth);
            levelProgress1.setProgress(levelProgress1.getMax());
            levelProgress2.setProgress(levelProgress2.getMax());
            levelProgress3.setProgress(growth-level3Threshold);
        }

        // 刷新第4级视图
        if (level4Threshold == growth || level4Threshold < growth)
        {
            // At 80000 or more no growth number is shown; arrowImage4 is made visible instead and
            // all three bars are full.
            hideRecordTexts();
            levelTitle4.setBackgroundResource(R.drawable.club_tv1);
            levelRecordText4.setTextColor(getResources().getColor(R.color.txt_gold2));
            arrowImage4.setVisibility(View.VISIBLE);
            levelProgress1.setProgress(levelProgress1.getMax());
            levelProgress2.setProgress(levelProgress2.getMax());
            levelProgress3.setProgress(levelProgress3.getMax());
        }
    }

    /**
     * 重置所有等级视图至原始状态
     */
    private void resetLevelViews()
    {
        // Called once before the card request to give the unreached look that updateGrowth then
        // overrides level by level; it leaves the record texts to hideRecordTexts.
        levelTitle1.setBackgroundResource(R.drawable.club_tv2);
        levelTitle2.setBackgroundResource(R.drawable.club_tv2);
        levelTitle3.setBackgroundResource(R.drawable.club_tv2);
        levelTitle4.setBackgroundResource(R.drawable.club_tv2);

        levelRecordText1.setTextColor(getResources().getColor(R.color.white));
        levelRecordText2.setTextColor(getResources().getColor(R.color.white));
        levelRecordText3.setTextColor(getResources().getColor(R.color.white));
        levelRecordText4.setTextColor(getResources().getColor(R.color.white));

        arrowImage1.setVisibility(View.INVISIBLE);
        arrowImage2.setVisibility(View.INVISIBLE);
        arrowImage3.setVisibility(View.INVISIBLE);
        arrowImage4.setVisibility(View.INVISIBLE);

        levelProgress1.setProgress(0);
        levelProgress2.setProgress(0);
        levelProgress3.setProgress(0);
    }

    /**
     * 隐藏等级记录文本
     */
    private void hideRecordTexts()
    {
        // INVISIBLE rather than GONE keeps each text's space, so showing one of them does not
        // shift the layout.
        recordText1.setVisibility(View.INVISIBLE);
        recordText2.setVisibility(View.INVISIBLE);
        recordText3.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void setupWebView()
    {
        // 禁用长按事件
        memberWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long press, so the WebView shows no text selection
                // or context menu.
                return true;
            }
        });

        // 设置编码
        memberWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 启用JavaScript
        memberWebView.getSettings().setJavaScriptEnabled(true);
        // 支持viewport
        memberWebView.getSettings().setUseWideViewPort(true);
        // 可缩放
        memberWebView.getSettings().setSupportZoom(true);
        // 使用内置缩放控件
        memberWebView.getSettings().setBuiltInZoomControls(true);
        // 排版
        memberWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕大小
        memberWebView.getSettings().setLoadWithOverviewMode(true);
        // 触摸焦点起作用
        memberWebView.requestFocus();
        // 不使用缓存
        memberWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = memberWebView.getSettings();

        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 bytes is 8 MiB, stored under the app's private "cache" directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // This replaces the LOAD_NO_CACHE mode set a few lines above, so pages load with
        // LOAD_DEFAULT and may use that app cache.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        memberWebView.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // This holds for every URL, other hosts included, so every link opens inside this
                // screen.
                return false;// 防止跳转外部浏览器
            }
        });

        memberWebView.loadUrl("https://club.store.example");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the WebView's history; only when there is no earlier page does the key
        // fall through to the superclass handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && memberWebView.canGoBack())
        {
            memberWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
