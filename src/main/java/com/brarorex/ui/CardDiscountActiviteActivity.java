/*
 * Activates a discount coupon from a number and a password the user types in. After both trimmed
 * fields are checked as non-empty, the password is passed through CryptoUtil.encrypt and both
 * values are sent in one request. A response with non-null text is shown as a toast, the fields
 * are cleared, and the screen closes.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.Responses;

import java.util.HashMap;

/**
 * 激活折扣券
 */
public class CardDiscountActiviteActivity extends BaseFragment implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView; // 标题栏标题

    private RelativeLayout rightLayout;
    private ImageView msgTipsImage;
    private EditText numberField; // 折扣券编号
    private EditText passwordField; // 密码
    private TextView activateButton; // 激活按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_sugouyouhui_activite);
        init();
    }

    private void init() {
        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        rightLayout = findViewById(R.id.rightBtn);
        titleView.setText("激活新券");
        backLayout.setOnClickListener(this);

        msgTipsImage = this.findViewById(R.id.img_msg_tips);
        rightLayout.setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(), msgTipsImage));

        numberField = findViewById(R.id.num_edt_sugouyouhui_activite);
        passwordField = findViewById(R.id.psd_edt_sugouyouhui_activite);

        activateButton = findViewById(R.id.activite_tv_sugouyouhui_activite);
        activateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: { // 返回
                this.finish();
                break;
            }

            case R.id.activite_tv_sugouyouhui_activite: { // 激活
                activateCoupon();
                break;
            }

            default:
                break;
        }
    }

    private void activateCoupon() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and triggers its
        // toast.
        String number = numberField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        // The checks stop at the first empty field, so only one message shows, and the number is
        // checked before the password.
        if (number.equals("")) {
            ToastUtil.show(this, "折扣券编号不能为空！");
            return;
        }

        if (password.equals("")) {
            ToastUtil.show(this, "折扣券密码不能为空！");
            return;
        }
        RequestConfig config = new RequestConfig();
        config.url = "https://www.shop.example/api/addcouponcard/addcouponcardInSecret";
        HashMap<String, String> map = new HashMap<>();
        map.put("number", number);
        // Only the password is encrypted; the number is sent as typed, minus surrounding spaces.
        map.put("password", CryptoUtil.encrypt(this, password));
        config.parser = new FindPasswordParser();
        config.params = map;
        // The result is passed to onActivated whether or not it came from cache.
        sendRequest(1, true, config, new ResultCallback<Object>() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                onActivated(result);
            }
        });
    }

    /**
     * A null result or null response text leaves the screen open with the input kept. Any non-null
     * text, whatever it says, is shown and then closes the screen. The cast expects the parser to
     * yield a Responses.
     */
    private void onActivated(Object result) {
        if (result != null) {
            Responses resoponse = (Responses) result;
            if (resoponse.getResponse() != null) {
                ToastUtil.show(this, resoponse.getResponse());
                numberField.setText("");
                passwordField.setText("");
                this.finish();
            }
        }
    }

}
