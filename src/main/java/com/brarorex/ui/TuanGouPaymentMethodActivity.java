/*
 * Shows the summary of a group-buy order passed in through intent extras, computes the amount due
 * and lets the user pay it. The payment mode is either preset by the caller (payWay and payId) or
 * chosen in a dialog fed by a list fetched from the server. The dialog reports the choice back
 * through onResult, which stores it in payModeId. The pay buttons ask the server for a transaction
 * number and start the matching payment flow for modes "51000" and "200". Outcomes come back
 * through onActivityResult or, for mode "200", through a static state read in onResume; on success
 * both buttons are disabled and a success result is set for the caller.
 */
package com.brarorex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.action.StringPairListener;
import com.brarorex.alipay.PayDemoActivity;
import com.brarorex.util.GlobalState;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.parse.TGPayWayParser;
import com.brarorex.pay.UPPay;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.PayWay;
import com.brarorex.vo.TGPayWay;
import com.brarorex.widget.PayWayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuanGouPaymentMethodActivity extends BaseFragment implements View.OnClickListener, StringPairListener {
    private Context mContext;
    private RelativeLayout backLayout;
    private RelativeLayout rightLayout;
    private TextView titleTv;
    private String productName;
    private String oldPrice;
    private String price;
    private String receiver;
    private String phoneNo;
    private String address;
    private String message;
    /**
     * Selected payment mode id. It is null until chosen in the dialog or preset from the payId
     * extra, and is checked by both pay buttons and by onResume.
     */
    private String payModeId;
    private String payWay;
    private String payId;
    private String productNum;
    private ImageView msgTipsImage;
    private RelativeLayout payWayLayout;
    private RelativeLayout otherPayWayLayout;
    private TextView productNameTv;
    private TextView oldPriceTv;
    private TextView priceTv;
    private TextView productNumTv;
    private TextView totalPriceTv;
    private TextView receiverTv;
    private TextView phoneTv;
    private TextView otherPhoneTv;
    private TextView addressTv;
    private TextView messageTv;
    private TextView otherMessageTv;
    private TextView payWayTv;
    private TextView otherPayWayTv;
    private Button paymentButton;
    private Button otherPaymentButton;
    private String proType;

    /**
     * Amount due (count times current price). It is computed once in initViews and sent with mode
     * "200" requests.
     */
    private float totalPrice;

    private View view1;
    private View view2;

    PayWayDialog payWayDialog;
    /**
     * Payment ways offered by the dialog. They are filled by the request in initViews and read
     * each time a selector is clicked.
     */
    List<PayWay> list = new ArrayList<PayWay>();
    /**
     * Order id from the caller. It is sent with each payment request and added to GlobalState.list
     * when a success is reported through onActivityResult.
     */
    private String orderId;
    private TextView originalPriceLabel;
    private TextView currentPriceLabel;
    private TextView totalLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuangou_payment_method);
        mContext = this;
        Intent intent = getIntent();
        // All order details arrive as string extras. initViews parses proNum and price as numbers,
        // and also oldPrice when proType is not "1".
        productName = intent.getStringExtra("proName");
        oldPrice = intent.getStringExtra("oldPrice");
        price = intent.getStringExtra("price");
        productNum = intent.getStringExtra("proNum");
        receiver = intent.getStringExtra("sjrStr");
        phoneNo = intent.getStringExtra("phoneNo");
        address = intent.getStringExtra("address");
        message = intent.getStringExtra("message");
        proType = intent.getStringExtra("proType");
        orderId = intent.getStringExtra("orderId");
        payWay = intent.getStringExtra("payWay");
        payId = intent.getStringExtra("payId");
        initViews();
    }

    private void initViews() {
        originalPriceLabel = (TextView) findViewById(R.id.yuanjiatv);
        currentPriceLabel = (TextView) findViewById(R.id.xianjiatv);
        totalLabel = (TextView) findViewById(R.id.zonge);

        paymentButton = (Button) findViewById(R.id.payment);
        paymentButton.setOnClickListener(this);

        otherPaymentButton = (Button) findViewById(R.id.otherPayment);
        otherPaymentButton.setOnClickListener(this);

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        rightLayout = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        rightLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(getString(R.string.zhifufangshixuanze));

        // 初始化产品名称
        productNameTv = (TextView) findViewById(R.id.productName);
        productNameTv.setText(productName);

        // 初始化产品原价
        oldPriceTv = (TextView) findViewById(R.id.productOldPrice);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        oldPriceTv.setText("￥" + oldPrice);

        // 初始化产品现价
        priceTv = (TextView) findViewById(R.id.productPrice);
        priceTv.setText("￥" + price);

        // 初始化购买数量
        productNumTv = (TextView) findViewById(R.id.productNum);
        productNumTv.setText(productNum);

        // 初始化应付金额
        totalPriceTv = (TextView) findViewById(R.id.totalPrice);
        // For example, proNum "2" and price "9.5" give 19.0, shown as "￥19.0". The total uses the
        // current price even in the branch below that shows the original price in its place.
        totalPrice = (float) (Integer.parseInt(productNum) * Double.parseDouble(price));
        totalPriceTv.setText("￥" + totalPrice);

        // 初始化收件人信息
        receiverTv = (TextView) findViewById(R.id.sjrtv);
        if (receiver != null)
            receiverTv.setText(receiver);

        // 初始化电话号码
        otherPhoneTv = (TextView) findViewById(R.id.otherPhoneNotv);
        if (phoneNo != null)
            otherPhoneTv.setText(phoneNo);

        phoneTv = (TextView) findViewById(R.id.phoneNotv);
        if (phoneNo != null)
            phoneTv.setText(phoneNo);

        // 初始化地址
        addressTv = (TextView) findViewById(R.id.addresstv);
        if (address != null)
            addressTv.setText(address);

        // 初始化留言
        otherMessageTv = (TextView) findViewById(R.id.otherMessagetv);
        if (message != null)
            otherMessageTv.setText(message);
        messageTv = (TextView) findViewById(R.id.messagetv);
        if (message != null)
            messageTv.setText(message);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        // Type "1" shows the struck-through original price next to the current price. Any other
        // type hides the original, labels the price as payable at the store and fills it from
        // oldPrice.
        if (proType.equals("1")) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            originalPriceLabel.setVisibility(View.VISIBLE);
            oldPriceTv.setVisibility(View.VISIBLE);
            currentPriceLabel.setText("现价");
            totalLabel.setText("应付金额:");
            oldPriceTv.setText("￥" + oldPrice);
            priceTv.setText("￥" + price);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            originalPriceLabel.setVisibility(View.GONE);
            oldPriceTv.setVisibility(View.GONE);
            currentPriceLabel.setText("到店价");
            totalLabel.setText("到店应付总额:");
            oldPriceTv.setText("￥" + oldPrice);

            // A zero original price, such as "0.00", is shown as "￥ 0". Any other value is shown
            // as its raw text after the currency sign.
            if (Float.parseFloat(oldPrice) == 0) {
                priceTv.setText("￥ 0");
            } else {
                priceTv.setText("￥" + oldPrice);
            }
        }

        // 初始化支付方式
        payWayLayout = (RelativeLayout) findViewById(R.id.payway);
        payWayLayout.setOnClickListener(this);
        otherPayWayLayout = (RelativeLayout) findViewById(R.id.otherPayway);
        otherPayWayLayout.setOnClickListener(this);
        // The second selector is disabled and fixed to the "0元团购" label, so the mode used by
        // either pay button comes from the first selector's choice or the preset.
        otherPayWayLayout.setEnabled(false);
        otherPayWayLayout.setClickable(false);

        payWayTv = (TextView) findViewById(R.id.paywaytv);
        otherPayWayTv = (TextView) findViewById(R.id.otherPaywaytv);
        otherPayWayTv.setText("0元团购");

        // Without a preset payment way, the choices are fetched for the dialog. With one, both
        // selectors are locked and the preset id becomes the mode.
        if (TextUtils.isEmpty(payWay)) {
            RequestConfig config = new RequestConfig();
            config.url = "http://www.shop.example/api/payway";
            config.parser = new TGPayWayParser();
            sendRequest(0, true, config, new ResultCallback<TGPayWay>() {
                @Override
                public void onResult(TGPayWay response, boolean fromCache) {
                    if (response != null) {
                        // Clearing first means a later reply replaces the choices rather than
                        // appending duplicates.
                        list.clear();
                        list.addAll(response.getList());
                    }
                }
            });

        } else {
            payWayLayout.setEnabled(false);
            otherPayWayLayout.setEnabled(false);
            payWayTv.setText(payWay);
            payModeId = payId;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only mode "200" is checked here, through the static PayDemoActivity.paymentState. This
        // runs on every resume, including the return from the payment screen started for that
        // mode.
        if (payModeId != null) {
            if (payModeId.equals("200")) {
                // State 1 counts as paid: both buttons are greyed out and made unclickable, and
                // the success result is set for the caller. State 0 only locks the selectors, and
                // any other value changes nothing.
                if (PayDemoActivity.paymentState == 1) {
                    paymentButton.setBackgroundResource(R.drawable.unable_btn);
                    paymentButton.setClickable(false);
                    otherPaymentButton.setBackgroundResource(R.drawable.unable_btn);
                    otherPaymentButton.setClickable(false);
                    Log.e("支付宝", "支付成功-------" + PayDemoActivity.paymentState);
                    Intent intent = new Intent();
                    intent.putExtra("payResult", "success");
                    // GlobalState.requestCodeHigh is passed as the result code, with payResult
                    // "success" as the extra the caller can read.
                    setResult(GlobalState.requestCodeHigh, intent);
                } else if (PayDemoActivity.paymentState == 0) {
                    payWayLayout.setEnabled(false);
                    otherPayWayLayout.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.payway:
                // A new dialog is built on each click from the list as it stands then. Before the
                // fetch returns, or when a preset was given, that list is empty.
                payWayDialog = new PayWayDialog(mContext, list);
                payWayDialog.setOnPayWaySelectListener(this);
                payWayDialog.show();
                break;

            case R.id.otherPayway:
                payWayDialog = new PayWayDialog(mContext, list);
                payWayDialog.setOnPayWaySelectListener(this);
                payWayDialog.show();
                break;
            case R.id.payment:
                // Nothing is sent until a mode has been chosen or preset.
                if (TextUtils.isEmpty(payModeId)) {
                    ToastUtil.showToast(mContext, "请选择支付方式！");
                    return;
                }

                // Mode "51000" asks the server for a bank order id for this order and hands it to
                // UPPay.uppay. A null reply or null id does nothing, and an empty id shows a
                // toast.
                if (payModeId.equals("51000")) {
                    RequestConfig config = new RequestConfig();
                    config.url = "http://www.shop.example/api/newPay";
                    HashMap<String, String> param = new HashMap<>();
                    param.put("paymodeid", payModeId);
                    param.put("orderid", orderId);
                    config.params = param;
                    config.parser = new PayTransNumberParser();
                    sendRequest(1, true, config, new ResultCallback<PayTransNumber>() {
                        @Override
                        public void onResult(PayTransNumber response, boolean fromCache) {
                            if (response != null && response.getBankOrderId() != null) {
                                String bankOrderId = response.getBankOrderId();
                                if (TextUtils.isEmpty(bankOrderId)) {
                                    ToastUtil.showToast(mContext, "交易流水号获取失败！");
                                } else {
                                    UPPay.uppay(TuanGouPaymentMethodActivity.this, bankOrderId);
                                }
                            }
                        }
                    });

                } else if (payModeId.equals("200")) {
                    // Mode "200" also sends the total as text, so 19.0 becomes "19.0". The reply
                    // must carry a bank order id, but the payrecId and sign are what get passed on
                    // to the payment screen.
                    System.out.println("alipay way");
                    RequestConfig config = new RequestConfig();
                    config.url = "http://www.shop.example/api/newPay";
                    HashMap<String, String> param = new HashMap<>();
                    param.put("paymodeid", payModeId);
                    param.put("orderid", orderId);
                    param.put("price", String.valueOf(totalPrice));
                    config.params = param;
                    config.parser = new PayTransNumberParser();
                    sendRequest(1, true, config, new ResultCallback<PayTransNumber>() {
                        @Override
                        public void onResult(PayTransNumber response, boolean fromCache) {
                            if (response != null && response.getBankOrderId() != null) {
                                String payrecId = response.getPayrecId();
                                String sign = response.getSign();
                                if (TextUtils.isEmpty(payrecId)) {
                                    ToastUtil.showToast(mContext, "交易流水号获取失败！");
                                } else {
                                    // This screen is opened with startActivity rather than for a
                                    // result, so its outcome is read back from the static state in
                                    // onResume.
                                    Intent intent = new Intent(mContext, PayDemoActivity.class);
                                    intent.putExtra("orderId", payrecId);
                                    intent.putExtra("orderValue", totalPrice);
                                    intent.putExtra("sign", sign);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });

                }

                // Mode ids other than "51000" and "200" reach this point without sending any
                // request.
                break;
            // The second button handles only mode "51000", with the same request as the first
            // button. Other modes, including "200", send nothing.
            case R.id.otherPayment:
                if (TextUtils.isEmpty(payModeId)) {
                    ToastUtil.showToast(mContext, "请选择支付方式！");
                    return;
                }

                if (payModeId.equals("51000")) {
                    RequestConfig config = new RequestConfig();
                    config.url = "http://www.shop.example/api/newPay";
                    HashMap<String, String> param = new HashMap<>();
                    param.put("paymodeid", payModeId);
                    param.put("orderid", orderId);
                    config.params = param;
                    config.parser = new PayTransNumberParser();
                    sendRequest(1, true, config, new ResultCallback<PayTransNumber>() {
                        @Override
                        public void onResult(PayTransNumber response, boolean fromCache) {
                            if (response != null && response.getBankOrderId() != null) {
                                String bankOrderId = response.getBankOrderId();
                                if (TextUtils.isEmpty(bankOrderId)) {
                                    ToastUtil.showToast(mContext, "交易流水号获取失败！");
                                } else {
                                    UPPay.uppay(TuanGouPaymentMethodActivity.this, bankOrderId);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * The PayWayDialog is given this activity as its select listener, so this receives the label
     * to show and the mode id the pay buttons act on.
     */
    @Override
    public void onResult(String payWayString, String payModeId) {
        payWayTv.setText(payWayString);
        this.payModeId = payModeId;
    }

    /**
     * Handles a returned intent carrying a pay_result extra; a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Once any result arrives, both selectors are locked so the mode can no longer change,
        // whatever the outcome.
        payWayLayout.setEnabled(false);
        otherPayWayLayout.setEnabled(false);
        String result = data.getExtras().getString("pay_result");
        String resultInfo = "";
        // Matched case-insensitively. Success records the order id in GlobalState.list, disables
        // both buttons and sets the success result, while fail and cancel only set the message.
        // Any other value leaves the message empty, but the dialog is still shown.
        if (result.equalsIgnoreCase("success")) {
            resultInfo = "支付成功！";
            GlobalState.list.add(orderId);
            //支付成功后，把付款按钮设置为不可用
            paymentButton.setBackgroundResource(R.drawable.unable_btn);
            paymentButton.setClickable(false);
            otherPaymentButton.setBackgroundResource(R.drawable.unable_btn);
            otherPaymentButton.setClickable(false);
            //返回支付结果
            Intent intent = new Intent();
            intent.putExtra("payResult", "success");
            setResult(GlobalState.requestCodeHigh, intent);
        } else if (result.equalsIgnoreCase("fail")) {
            resultInfo = "支付失败！";
        } else if (result.equalsIgnoreCase("cancel")) {
            resultInfo = "您取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(resultInfo);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

}
