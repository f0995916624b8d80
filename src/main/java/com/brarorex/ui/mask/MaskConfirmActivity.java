/*
 * Shows a reservation confirmation screen for one product. onCreate reads the product id, name,
 * price, remaining stock, type and optional per-person limit from the launching Intent, and
 * initViews fills the layout and loads the bound phone number from UserDao. The plus and minus
 * buttons adjust the quantity held in numberView, and setNumber keeps the total price in step with
 * it. submitReserve checks the name, ID card and phone, then posts the order as JSON in a single
 * "data" field. On status code 0 it opens MaskOrderDetailActivity with the returned order id and
 * closes this screen.
 */
package com.brarorex.ui.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.dao.UserDao;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TGSubmitOrderParser;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.TGProductInfo;
import com.brarorex.vo.TGSubmitOrder;

import java.util.HashMap;

/**
 * 预约确认：填写姓名、身份证号（手机号取绑定的手机号）和数量，提交预约，成功后进入预约详情。
 * Intent
 * proId 商品ID
 * proName 商品名称
 * price 价格
 * proNum 剩余数量
 * proType 是否是实物
 * goodPic 商品图片
 * tgProductInfo 商品详情（个人限购数量）
 * <p/>
 */
public class MaskConfirmActivity extends BaseFragment implements OnClickListener {

    private Context mContext;
    /**
     * These keep the raw strings from the Intent; price and proNum are parsed each time the
     * quantity changes, so they must hold numeric text.
     */
    private String proId, proName, price, proNum, proType;
    /**
     * This stays 0 when the Intent has no tgProductInfo extra, and onClick treats 0 or less as no
     * per-person limit.
     */
    private int personLimitNum;
    /**
     * This is read once in initViews; submitReserve refuses to send when it is empty or fails
     * Validator.isValidPhone.
     */
    private String phone;
    private TextView numberView, totalPriceView;
    private EditText nameEdit, idCardEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_confirm);
        mContext = this;
        Intent intent = getIntent();
        proId = intent.getStringExtra("proId");
        proName = intent.getStringExtra("proName");
        price = intent.getStringExtra("price");
        proNum = intent.getStringExtra("proNum");
        proType = intent.getStringExtra("proType");
        if (intent.hasExtra("tgProductInfo")) {
            TGProductInfo productInfo = (TGProductInfo) intent.getSerializableExtra("tgProductInfo");
            personLimitNum = productInfo.getPersonLimitNum();
        }
        initViews(intent.getStringExtra("goodPic"));
    }

    private void initViews(String pic) {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("预约信息确认");
        BrarorexApplication.instance.imageLoader.displayImage(pic, (ImageView) findViewById(R.id.pic));
        ((TextView) findViewById(R.id.productName)).setText(proName);
        ((TextView) findViewById(R.id.productPrice)).setText("¥" + price);
        numberView = (TextView) findViewById(R.id.productNumber);
        // The quantity starts at 1 and the total starts at one unit price. onClick parses
        // numberView's text as the current count, so the view must always hold an integer.
        numberView.setText("1");
        totalPriceView = (TextView) findViewById(R.id.totalPrice);
        totalPriceView.setText("¥" + price);
        findViewById(R.id.jia).setOnClickListener(this);
        findViewById(R.id.jian).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        idCardEdit = (EditText) findViewById(R.id.edt_id_card);

        TextView phoneView = (TextView) findViewById(R.id.tv_phone);
        phone = new UserDao(this).queryValue(ConfigKeys.mobileKey);
        // Without a bound number the view shows a prompt instead, and submitReserve will block the
        // request.
        if (StringUtils.isEmpty(phone)) {
            phoneView.setText("请联系客服设置手机号");
        } else {
            phoneView.setText(phone);
        }
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int number;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jia:
                // The current quantity is read back from the view, not from a field, so numberView
                // is the only record of the count.
                number = Integer.parseInt(numberView.getText().toString());
                // 不超过剩余数量和个人限购数量（0 表示不限购）
                if (number < Integer.parseInt(proNum) && (personLimitNum <= 0 || number < personLimitNum)) {
                    // For example, with proNum "3" and personLimitNum 2, a tap at 1 gives 2; the
                    // next tap shows the limit toast because 2 is not below 2.
                    number++;
                    setNumber(number);
                } else {
                    ToastUtil.showToast(mContext, "已达到可预约的最大数量");
                }
                break;
            case R.id.jian:
                number = Integer.parseInt(numberView.getText().toString());
                // Minus never goes below 1, and a tap at 1 is ignored without a toast.
                if (number > 1) {
                    number--;
                    setNumber(number);
                }
                break;
            case R.id.submit:
                submitReserve();
                break;
            default:
                break;
        }
    }

    private void setNumber(int number) {
        numberView.setText(String.valueOf(number));
        // The total is quantity times unit price, cast to float. For example, 3 × 9.9 gives
        // 29.700000000000003 as a double, which the float cast prints as 29.7.
        totalPriceView.setText("¥" + (float) (number * Double.parseDouble(price)));
    }

    private void submitReserve() {
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请填写姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast(mContext, "请填写身份证号");
        } else if (TextUtils.isEmpty(phone) || !Validator.isValidPhone(phone)) {
            ToastUtil.showToast(mContext, "请联系客服设置用户手机号");
        } else {
            MaskSubmitOrderParam param = new MaskSubmitOrderParam();
            param.setProductid(proId);
            // The amount sent is the displayed quantity text.
            param.setAmount(numberView.getText().toString());
            param.setIsRealProduct(proType);
            param.setReceivername(name);
            param.setReceiverphone(phone);
            // 身份证号放在收货地址里，预约详情按"身份证号"显示
            param.setReceiveraddress(idCard);
            param.setPayModeId("50200");
            param.setIsReserve("1");
            // The limit travels as text, and it is "0" when no product info was passed.
            param.setPersonLimitNum(String.valueOf(personLimitNum));

            RequestConfig request = new RequestConfig();
            request.url = "http://reserve.shop.example/api/submit/reserve";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("data", JSON.toJSONString(param));
            request.params = params;
            request.parser = new TGSubmitOrderParser();
            // Clicks stay disabled until the callback re-enables them, which keeps a second tap
            // from sending the same reservation again.
            submitButton.setClickable(false);
            sendRequestWithLoading(1, true, request, new ResultCallback<TGSubmitOrder>() {

                @Override
                public void onResult(TGSubmitOrder obj, boolean success) {
                    submitButton.setClickable(true);
                    // A null result returns after re-enabling the button, with no toast from this
                    // screen.
                    if (obj == null) {
                        return;
                    }
                    if (obj.getStatuscode() == 0) {
                        ToastUtil.showToast(mContext, "预约成功");
                        Intent intent = new Intent(mContext, MaskOrderDetailActivity.class);
                        intent.putExtra("orderId", obj.getOrderid());
                        startActivity(intent);
                        // finish runs after startActivity, so going back from the detail screen
                        // skips this form.
                        finish();
                    } else {
                        // Any non-zero code shows the server message, or a default text when the
                        // message is null.
                        ToastUtil.showToast(mContext, obj.getMessage() == null ? "预约失败，请稍后再试" : obj.getMessage());
                    }
                }
            });
        }
    }
}
