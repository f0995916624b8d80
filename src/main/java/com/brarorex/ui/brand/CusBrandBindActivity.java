/*
 * Shows a screen where the signed-in user authorizes the brand named by the "brandId" intent
 * extra, then sends that authorization to the server. onCreate stores the context, opens the
 * UserDao and reads the extra before init builds the masked phone line and the consent text with
 * two tappable links. confirm posts the stored CRM member id, the brand id and flag "Y", and
 * closes the screen only when the reply's result is 1.
 */
package com.brarorex.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.WenziActivity;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;

public class CusBrandBindActivity extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private String brandId;
    private UserDao userDao;
    private TextView phoneView;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_brand_bind);
        // Kept as the Activity context so the anonymous span and request callbacks below can start
        // activities and show toasts without qualifying this.
        mContext=this;
        userDao = new UserDao(this);
        // Null when the launcher omits the extra; BrandAdapter supplies it for brands whose
        // authorization flag is "N", and confirm sends it unchanged as the brandId parameter.
        brandId = getIntent().getStringExtra("brandId");
        init();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }



    private void init(){

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("授权商家使用");

        findViewById(R.id.back).setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        String phone =userDao.queryValue(ConfigKeys.mobileKey);
        // 手机号中间四位用****遮盖
        if(phone.length()>10) phone = phone.substring(0,3)+"****"+phone.substring(7);
        phoneView.setText("手机号："+phone);

        tipsView = (TextView) findViewById(R.id.tv_tips);
        // The five pieces are appended below in the order 0, 3, 1, 4, 2, so each bracketed link
        // text sits between plain sentence fragments.
        SpannableString spannableString = new SpannableString("确认即表示接受此品牌");
        SpannableString spannableString1 = new SpannableString("，以及本网站");
        SpannableString spannableString2 = new SpannableString("同意入会时提供的手机号接收此品牌发送的商业性信息");
        SpannableString spannableString3 = new SpannableString("《会员规则》");
        SpannableString spannableString4 = new SpannableString("《隐私政策》");
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WenziActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fw_title));    //设置文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }
        },0,spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy link opens NormalWebActivity, passing the page address in the "url" extra
        // that activity reads.
        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, NormalWebActivity.class);
                intent.putExtra("url","https://www.shop.example/zt/pcweb/explainInfo/helpinfodetail-01.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fw_title));    //设置文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }
        },0,spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.append(spannableString);
        tipsView.append(spannableString3);
        tipsView.append(spannableString1);
        tipsView.append(spannableString4);
        tipsView.append(spannableString2);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so both
        // links would be drawn but never respond.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * requires; nothing in this class calls it.
     */
    public void confirm(View view){


        RequestConfig config = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId",userDao.queryValue(ConfigKeys.crmMemberId));
        params.put("flag","Y");
        params.put("brandId",brandId);
        config.url = "http://www.shop.example/api/miniapp/authorize";
        config.params = params;
        config.parser = new BaseReqParse();

        // A null result is treated as a network failure; result 1 shows the server message and
        // closes the screen, while any other value shows the message and keeps the screen open so
        // the user can try again.
        sendRequestWithLoading(0, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean isCache) {
                if(result == null){
                    ToastUtil.showToast(mContext, "当前网络不稳定，请稍后再试");
                }else{
                    if(result.getResult() == 1){
                        ToastUtil.showToast(mContext, result.getMsg());
                        finish();
                    }else{
                        ToastUtil.showToast(mContext, result.getMsg());
                    }
                }
            }
        });
    }




}
