/*
 * Shows an about page with a title, a message-centre button with its unread badge, a collapsible
 * service-pledge text with an animated arrow, and the app version read from local storage. Several
 * View-taking methods open a fixed page in NormalWebActivity through a "url" extra. The feedback
 * page first sends users who are not logged in to the login screen instead. Another method toggles
 * the pledge text, and the back button finishes the activity.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;

public class AboutCenterActivity extends BaseFragment implements View.OnClickListener {
    private TextView versionText;
    private TextView titleView;
    // 带返回功能的头标题
    private RelativeLayout backButton;
    // 消息中心
    private RelativeLayout rightButton;
    //是否有新消息
    private ImageView msgTipsImage;

    private TextView serviceText;//服务承诺的内容
    private ImageView arrowImage;//箭头图片
    private Animation expandAnimation;//动画效果
    private Animation collapseAnimation;//动画效果
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_center);
        // Kept so the handlers below can build intents with this activity as the context.
        mContext = this;
        init();
        View tv_0 = findViewById(R.id.tv_0);
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void init() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        //消息中心
        rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        // The message button's listener gets the application context and the badge image together.
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("关于");

        serviceText = (TextView) findViewById(R.id.tv_baozhangjihual);
        // Uses non-breaking spaces for indentation and a line break; Html.fromHtml turns the
        // markup into styled text.
        String info = "&nbsp;&nbsp;&nbsp;&nbsp;服务承诺：<br/>&nbsp;&nbsp;&nbsp;&nbsp;晨光易选商品质优价低、服务放心满意，同时承诺所售商品均为正品行货。如客户在购买易选商品确认收货后发现不是正品，应将质检部门出具的鉴定证明连同商品原件寄回至晨光易选，核实并认定属实后，易选将无条件全额退款。";
        serviceText.setText(Html.fromHtml(info));

        arrowImage= (ImageView) findViewById(R.id.img_arrow);
        expandAnimation = AnimationUtils.loadAnimation(AboutCenterActivity.this, R.anim.choose_payway_in);
        collapseAnimation = AnimationUtils.loadAnimation(AboutCenterActivity.this, R.anim.choose_payway_out);
        // Both animations keep the state they end in, so the arrow holds its final pose until the
        // other animation plays.
        expandAnimation.setFillAfter(true);
        collapseAnimation.setFillAfter(true);//设置动画结束后保留结束状态

        versionText = (TextView) findViewById(R.id.tv_version);
        UserDao dao = new UserDao(AboutCenterActivity.this);
        // The version shown is whatever is stored under appVersionKey in local storage.
        versionText.setText("当前版本号："+ dao.queryValue(ConfigKeys.appVersionKey));
    }
    //切换至公司简介
    public void toAbout(View v) {
        Intent intent=new Intent(getApplicationContext(),NormalWebActivity.class);
        intent.putExtra("url","https://www.store.example/zt/app/static/aboutPage/jianjie.html");
        startActivity(intent);
    }

    public void baozhangjihua(View v) {
        // Visibility alone holds the toggle state: GONE means show the text and play the expand
        // animation, anything else means play the collapse animation and hide it. The layout's
        // initial visibility therefore decides what the first tap does.
        if (serviceText.getVisibility() == View.GONE) {
            serviceText.setVisibility(View.VISIBLE);
            arrowImage.startAnimation(expandAnimation);
        } else {
            arrowImage.startAnimation(collapseAnimation);
            serviceText.setVisibility(View.GONE);
        }
    }

    public void yinsi(View v){
        Intent intent=new Intent();
        intent.putExtra("url","https://www.store.example/zt/pcweb/explainInfo/helpinfodetail-01.html");
        intent.setClass(mContext,NormalWebActivity.class);
        startActivity(intent);
    }
    public void gongyue(View v){
        Intent intent=new Intent();
        intent.putExtra("url","https://www.store.example/zt/pcweb/explainInfo/convention.html");
        intent.setClass(mContext,NormalWebActivity.class);
        startActivity(intent);
    }
    //客服中心
    public void toCustomsService(View view) {
        Intent intent=new Intent();
        intent.putExtra("url","https://www.store.example/zt/app/static/service/index.html");
        intent.setClass(mContext,NormalWebActivity.class);
        startActivity(intent);
    }
    //在线反馈
    public void toYijian(View v) {
        // Users who are not logged in go to the login screen instead, and no url is passed along.
        if(ApiClient2.isLoggedIn(mContext)){
            Intent intent =new Intent(mContext,NormalWebActivity.class);
            intent.putExtra("url","https://www.store.example/html/project/serviceExposure/index.html");
            startActivity(intent);
        } else{
            Intent intent=new Intent(mContext,LoginActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }
}
