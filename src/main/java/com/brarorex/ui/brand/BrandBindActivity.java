/*
 * Asks the customer to let a brand use their membership and registers that binding when they
 * confirm. onCreate reads the brand member id, and init shows a masked phone number from the
 * intent plus a tips line with clickable member-rules and privacy-policy links. confirm sends the
 * registration request. On success a notice dialog is shown, and dismissing it returns RESULT_OK
 * to the caller and closes the screen.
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
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.WenziActivity;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.PhoneIdentity;

import java.util.HashMap;

/**
 * 品牌会员
 *
 */
public class BrandBindActivity extends BaseFragment implements
        View.OnClickListener {

    private Context mContext;

    /**
     * Preference-backed store from which the user id is read when confirming.
     */
    private UserDao prefs;

    /**
     * Remains null when the intent has no memberId extra, and is sent as membId.
     */
    private String memberId;

    private TextView phoneText, tipsText;

    private MessageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_bind);
        mContext = this;
        prefs = new UserDao(this);
        if (getIntent().hasExtra("memberId")) {
            memberId = getIntent().getStringExtra("memberId");
        }
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("授权商家使用");
        findViewById(R.id.back).setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        String mobile = getIntent().getStringExtra("phone");
        // Numbers longer than 10 characters keep the first three digits and everything from index
        // 7 onward. For example, 12345678901 becomes 123****8901. Shorter numbers are shown
        // unchanged.
        if (mobile.length() > 10)
        {
            mobile = mobile.substring(0,3) + "****" + mobile.substring(7);
        }

        phoneText.setText("手机号："+ mobile);

        tipsText = (TextView) findViewById(R.id.tv_tips);

        // The tips text is assembled from five pieces in order: the lead-in, the member-rules
        // link, a connector, the privacy link and the closing clause about commercial messages.
        SpannableString lian1 = new SpannableString("确认即表示接受此品牌");
        SpannableString lian2 = new SpannableString("，以及本网站");
        SpannableString lian3 = new SpannableString("同意入会时提供的手机号接收此品牌发送的商业性信息");
        SpannableString member = new SpannableString("《会员规则》");
        SpannableString privacy = new SpannableString("《隐私政策》");
        // The member-rules link opens WenziActivity and is drawn in the fw_title colour without an
        // underline.
        member.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WenziActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fw_title));

                ds.setUnderlineText(false);
            }
        }, 0, member.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The privacy link opens NormalWebActivity with the policy page passed as the url
                // extra.
                Intent intent = new Intent(mContext, NormalWebActivity.class);
                intent.putExtra("url", "https://www.shop.example/zt/PCweb/explainInfo/helpinfodetail-01.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fw_title));

                ds.setUnderlineText(false);
            }
        }, 0, member.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.append(lian1);
        tipsText.append(member);
        tipsText.append(lian2);
        tipsText.append(privacy);
        tipsText.append(lian3);

        // Without LinkMovementMethod the ClickableSpans are drawn but do not receive taps.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    public void confirm(View v){
        RequestConfig requestConfig = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("membId", memberId);
        params.put("userId", prefs.queryValue(ConfigKeys.userId));
        params.put("type", "ByHand");

        requestConfig.url = "https://www.shop.example/api/miniapp/regBrandMember";
        requestConfig.params = params;
        requestConfig.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, requestConfig,
                new ResultCallback<PhoneIdentity>() {
                    @Override
                    public void onResult(PhoneIdentity result, boolean fromCache) {
                        // A null result is treated as a network problem and reported with a toast.
                        if (result == null) {
                            ToastUtil.showToast(mContext, "当前网络不稳定，请稍后再试");
                        } else if (result.getResult() == 1) {
                            // The dialog is kept in a field so the dismiss listener can close it.
                            dialog = new MessageDialog(BrandBindActivity.this);
                            // 弹出开通
                            dialog.showNotice(result.getMsg(), 1);
                            // Dismissing the success notice sets RESULT_OK before finishing, which
                            // tells the calling screen that the binding succeeded. Non-success
                            // codes only show the server's message and keep the screen open.
                            dialog.setListener(new MessageDialog.DismissListener() {

                                @Override
                                public void onDismiss() {
                                    dialog.dismiss();
                                    BrandBindActivity.this.setResult(RESULT_OK);
                                    BrandBindActivity.this.finish();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtil.showToast(mContext, result.getMsg());
                        }
                    }
                });
    }

}
