/*
 * Runs the order-confirmation screen for a group-buy product: it reads the product and price from
 * the launching intent, lets the user change the quantity and spend points, and keeps the shown
 * total in step with both. Points state is loaded from the server once, which sets how many points
 * may be entered and whether points can be used at all. Submitting posts the order as JSON; on
 * success a dialog either ends the screen or asks for a joint-pay serial number. That serial
 * number starts the WeChat payment screen, whose result comes back through onActivityResult under
 * the shared request code.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ErrorCodes;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.parse.TGOrderDetailParser;
import com.brarorex.parse.TGSubmitOrderParser;
import com.brarorex.parse.TuanJFPayParse;
import com.brarorex.pay.WeChatPay;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.TGOrderDetail;
import com.brarorex.vo.TGProductInfo;
import com.brarorex.vo.TGSubmitOrder;
import com.brarorex.ui.mask.MaskSubmitOrderParam;
import com.brarorex.vo.TuanJFPay;
import com.brarorex.wm.view.AddressPopup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Screen state lives in fields shared across callbacks; the quantity is not a field but is read
 * back from numberText each time it is needed.
 */
public class TuanConfirmOrderNewActivity extends BaseFragment implements View.OnClickListener {

    private RadioGroup payRadioGroup;
    private String price;
    private TextView originalPriceText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView totalPriceText;
    private TextView numberText;
    private TextView totalLabelText;
    private Button plusButton;
    private Button minusButton;
    private Button submitButton;
    private EditText messageEdit;
    /**
     * payAmount is the latest total after the points discount; priceValue is the unit price parsed
     * once from the price extra.
     */
    private double payAmount, priceValue;
    private LinearLayout pointLayout;
    private EditText pointEdit;
    private String phone;
    /**
     * Passed through unchanged into the submitted order; stays null when the intent has no
     * personLimitNum extra.
     */
    private String personLimitNum;
    private TextView phoneText;
    private com.brarorex.vo.TGProductInfo productInfo;
    private TextView wxPayText;
    private String remark;
    /**
     * Upper bound for the points entry, the smaller of the user's available points and
     * maxPointByPrice; stays 0 until the points query answers, so any positive entry before then
     * is reset to 0.
     */
    private int usablePoint;
    /**
     * Minimum points per order from the points query; checkPointLimit rejects a smaller entry, and
     * a value above usablePoint disables points entirely.
     */
    private int minPointLimit;
    private String proName;
    private String proId;
    /**
     * Largest quantity the plus button allows; must parse as an integer when the plus button is
     * pressed.
     */
    private String proNum;
    private String proType; // 是否是实物
    private ImageView msgTipsImage;
    private TextView productNameText;
    private RelativeLayout rightBtnLayout;
    /**
     * Set only after a successful submit; used as the parent id for joint pay and for the
     * order-detail request.
     */
    private String orderId;
    private ConfirmDialog successDialog;
    private MessageDialog failDialog;
    private MessageDialog tipDialog;
    /**
     * Amount returned by the server for the new order; zero selects the no-payment dialog.
     */
    private double payPrice;
    private int availablePoint;
    private Switch pointSwitch;
    private TextView availablePointText;
    /**
     * Intent flag; only the value 1 shows the points row.
     */
    private int limitPoint;

    private RelativeLayout saleInfoLayout;
    private Context mContext;

    private EditText nameEdit;
    private EditText addressEdit;
    /**
     * 0 when no tgProductInfo extra is given; 1 switches the form to receiver address and
     * recommender instead of the free-text message.
     */
    private int isMilk;
    private AddressPopup areaPopup;
    private TextView areaText;
    private EditText recommenderEdit;
    private TextView remarkText;
    /**
     * Points cap from the unit price alone, so it does not grow with quantity.
     */
    private int maxPointByPrice;

    /**
     * Sent as paymodeid for joint pay and compared with ErrorCodes.serverErrorCode to decide
     * whether WeChat payment is launched.
     */
    private String payModeId = "50200";
    /**
     * Ties startActivityForResult in launchWeChatPay to the check in onActivityResult.
     */
    private final int wechatRequestCode = 3;

    /**
     * Free-text sale note; when empty or missing its row is hidden.
     */
    private String saleInfo = "";

    /**
     * Reads every extra before building views, because initViews needs isMilk, productInfo,
     * limitPoint and saleInfo; areaPopup must exist before initViews sets its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_confirm_order);
        mContext = this;
        this.proId = getIntent().getStringExtra("proId");
        this.proName = getIntent().getStringExtra("proName");
        this.price = getIntent().getStringExtra("price");
        // The price extra must be a numeric string; a missing or non-numeric value throws here and
        // the screen never starts.
        this.priceValue = Double.parseDouble(price);
        // Example: price "12.5" gives 12.5 × 10 = 125 points at most.
        this.maxPointByPrice = (int) (priceValue * 10); //积分最多使用金额的10倍
        this.proNum = getIntent().getStringExtra("proNum");
        this.proType = getIntent().getStringExtra("proType");
        limitPoint = getIntent().getIntExtra("limitPoint", 0);
        saleInfo = getIntent().getStringExtra("saleInfo");
        // Without this extra productInfo stays null and isMilk stays 0.
        if (getIntent().hasExtra("tgProductInfo")) {
            productInfo = (TGProductInfo) getIntent().getSerializableExtra("tgProductInfo");
            isMilk = productInfo.getIsMilk();
        }
        if (getIntent().hasExtra("personLimitNum")) {
            personLimitNum = getIntent().getStringExtra("personLimitNum");
        }

        areaPopup = new AddressPopup(this);

        // Views must be found before the points query, whose callback touches pointSwitch and
        // availablePointText.
        initViews();
        // If the query answers after bindListeners, checking the switch here fires its listener
        // and recomputes the total.
        loadAvailablePoints();
        bindListeners();

        // Shared dialog for order errors; dismissing it only closes the dialog and keeps the
        // screen open.
        tipDialog = new MessageDialog(this);
        tipDialog.setListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismiss() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Keeps totalPriceText in step with the points switch and the points entry.
     */
    private void bindListeners() {

        pointSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning points on subtracts the current entry from the quantity × price total.
                if (isChecked) {
                    updatePointPrice();
                } else {
                    // Turning points off shows the quantity times the unit price again.
                    totalPriceText.setText("¥" + new DecimalFormat("#0.00").format(Integer.parseInt(numberText.getText().toString()) * priceValue));
                }
            }
        });

        pointEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // Clamps the entry to usablePoint; with usablePoint 125, typing 300 shows a toast
                // and replaces the text with "125".
                String strPoint = pointEdit.getText().toString().trim();
                if (Validator.isNumeric(strPoint) && Double.parseDouble(strPoint) > usablePoint) {
                    ToastUtil.showToast(getApplicationContext(), "最高可用" + usablePoint + "积分");
                    // setText fires this watcher again; on that pass the value equals usablePoint,
                    // so no second clamp happens.
                    pointEdit.setText(usablePoint + "");
                }

                // Recomputes only while points are on, and only when the discount does not exceed
                // one unit price, e.g. price 12.5 allows up to 12.50 of discount.
                if (pointSwitch.isChecked()) {
                    double pay = getPointDiscount();
                    if (priceValue - pay < 0) {

                    } else {
                        updatePointPrice();
                    }
                }
            }
        });
    }

    /**
     * 根据积分更新实际支付的钱
     */
    private void updatePointPrice() {
        // The discount is taken from the quantity in numberText times priceValue, the unit price
        // from the intent.
        payAmount = Integer.parseInt(numberText.getText().toString()) * priceValue - getPointDiscount();
        // Built from the double, then rounded half-up to two places before formatting.
        BigDecimal bd = new BigDecimal(payAmount);

        // A negative total is shown as ¥0.00 with a warning; e.g. quantity 1, price 5, 60 points
        // gives 5 − 6.00 = −1. Otherwise quantity 2, price 12.5, 30 points gives 25 − 3.00 =
        // ¥22.00.
        if (payAmount < 0) {
            ToastUtil.showToast(getApplicationContext(), "积分支付金额大于商品金额");
            totalPriceText.setText("¥0.00");
        } else {

            DecimalFormat myformat = new DecimalFormat("#0.00");
            String strPay = myformat.format(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            totalPriceText.setText("¥" + strPay);
        }
    }

    /**
     * 计算积分抵消金额
     */
    private double getPointDiscount() {
        // Converts the typed points to money at ten points per unit; an empty or non-numeric entry
        // gives a discount of 0.
        String pointPay = pointEdit.getText().toString().trim();
        double pay = 0;
        if (!StringUtils.isEmpty(pointPay) && Validator.isNumeric(pointPay)) {
            BigDecimal point = new BigDecimal(pointPay);
            BigDecimal factor = new BigDecimal("10");
            // Dividing by 10 is exact in BigDecimal; 125 points gives 12.5, scaled to 12.50.
            pay = point.divide(factor).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return pay;
    }

    /**
     * 请求可用积分数量
     */
    private void loadAvailablePoints() {

        // Sends no parameters; the parser turns the reply into a TuanJFPay with available and
        // minimum points.
        RequestConfig request = new RequestConfig();
        request.url = "https://groupbuy.example/api/JFPay/queryJFPay";
        request.params = new HashMap<String, String>();
        request.parser = new TuanJFPayParse();
        // A null result leaves the switch and text as the layout set them and keeps usablePoint at
        // 0.
        sendRequestWithLoading(1, true, request, new ResultCallback<TuanJFPay>() {

            @Override
            public void onResult(TuanJFPay obj, boolean success) {
                if (obj != null) {
                    availablePoint = obj.getAvailablePoint();
                    // Example: 300 available and a cap of 125 gives usablePoint 125.
                    usablePoint = (availablePoint < maxPointByPrice ? availablePoint : maxPointByPrice);
                    minPointLimit = obj.getLimitPoint();
                    // If the minimum exceeds what may be spent, e.g. minimum 200 with usablePoint
                    // 125, points are switched off and locked, including the entry.
                    if (minPointLimit > usablePoint) {
                        pointSwitch.setChecked(false);
                        pointSwitch.setClickable(false);
                        pointEdit.setEnabled(false);
                        availablePointText.setText("不可使用积分");
                    } else {
                        // Otherwise points are turned on by default and the switch stays usable.
                        availablePointText.setText("可用积分" + usablePoint);
                        pointSwitch.setChecked(true);
                        pointSwitch.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * Finds views, fills product, price and phone, and shows or hides sections from the intent
     * data.
     */
    private void initViews() {

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.dingdanxinxiqueren));

        payRadioGroup = (RadioGroup) findViewById(R.id.rg_pay);

        totalLabelText = (TextView) findViewById(R.id.zonge);
        originalPriceText = (TextView) findViewById(R.id.yuanjiatv);
        remarkText = (TextView) findViewById(R.id.tv_remark);

        plusButton = (Button) findViewById(R.id.jia);
        minusButton = (Button) findViewById(R.id.jian);

        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);

        // The message button in the title bar is handled by MessageBadgeClickListener with the
        // badge image.
        rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        productNameText = (TextView) findViewById(R.id.productName);
        productNameText.setText(proName);

        oldPriceText = (TextView) findViewById(R.id.productOldPrice);
        // Strikes through the old price; the row is then hidden a few lines later.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceText = (TextView) findViewById(R.id.productPrice);
        totalPriceText = (TextView) findViewById(R.id.totalPrice);
        numberText = (TextView) findViewById(R.id.productNumber);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        // The phone comes from local user storage, not from the intent; submitOrder refuses to
        // post without a valid one.
        UserDao userDao = new UserDao(this);
        phone = userDao.queryValue(ConfigKeys.mobileKey);
        if (StringUtils.isEmpty(phone)) {
            phoneText.setText("请联系客服设置手机号");
        } else {
            phoneText.setText(phone);
        }
        messageEdit = (EditText) findViewById(R.id.message);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        addressEdit = (EditText) findViewById(R.id.edt_add);
        originalPriceText.setVisibility(View.GONE);
        oldPriceText.setVisibility(View.GONE);
        totalLabelText.setText("团购价:");
        oldPriceText.setText("¥" + this.price);
        priceText.setText("¥" + this.price);
        // Total starts at one unit price before any quantity or points change.
        totalPriceText.setText("¥" + this.price);
        ImageView imageView = (ImageView) findViewById(R.id.pic);
        String pic = getIntent().getStringExtra("goodPic");
        BrarorexApplication.instance.imageLoader.displayImage(pic, imageView);

        this.wxPayText = (TextView) findViewById(R.id.tv_wxpay);
        Drawable drawable = getResources().getDrawable(R.drawable.wx_pay_icon);
        // Fixed 40 × 40 bounds are needed because setCompoundDrawables does not size the drawable
        // itself.
        drawable.setBounds(0, 0, 40, 40);
        this.wxPayText.setCompoundDrawables(drawable, null, null, null);

        pointSwitch = (Switch) findViewById(R.id.sh_point);
        availablePointText = (TextView) findViewById(R.id.tv_available_point);
        pointEdit = (EditText) findViewById(R.id.edt_point);

        pointLayout = (LinearLayout) findViewById(R.id.lly_point);

        // Only limitPoint 1 shows the points row; the points query still runs either way.
        if (limitPoint == 1) {
            pointLayout.setVisibility(View.VISIBLE);
        } else {
            pointLayout.setVisibility(View.GONE);
        }

        saleInfoLayout = (RelativeLayout) findViewById(R.id.rly_mz);
        TextView saleInfoText = (TextView) findViewById(R.id.tv_info);
        if (StringUtils.isEmpty(saleInfo)) {
            saleInfoLayout.setVisibility(View.GONE);
        } else {
            saleInfoLayout.setVisibility(View.VISIBLE);
            saleInfoText.setText(saleInfo);
        }
        if (productInfo != null && !StringUtils.isEmpty(productInfo.getRemark())) {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(productInfo.getRemark());
        }

        LinearLayout milkLayout = (LinearLayout) findViewById(R.id.lly_milk);
        recommenderEdit = (EditText) findViewById(R.id.edt_recommender);
        // isMilk 0 shows the message field; any other value shows the address and recommender
        // fields.
        if (isMilk == 0) {
            milkLayout.setVisibility(View.GONE);
            messageEdit.setVisibility(View.VISIBLE);
        } else {
            milkLayout.setVisibility(View.VISIBLE);
            messageEdit.setVisibility(View.GONE);
        }

        // Choosing an area writes it into areaText, which submitOrder later puts in front of the
        // address.
        areaPopup.setOnAreaSelectListener(new AddressPopup.OnAreaSelectListener() {

            @Override
            public void setArea(String area) {
                areaText.setText(area);
                areaPopup.dismiss();
            }
        });

        areaText = (TextView) findViewById(R.id.tv_area);
        areaText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                areaPopup.showAsDropDown(areaText);
            }
        });
    }

    /**
     * Back finishes; plus and minus change the quantity within 1..proNum and recompute the total;
     * submit validates and posts.
     */
    @Override
    public void onClick(View v) {
        int number;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jia:
                // Both branches of the proType check compute quantity × price, then points are
                // subtracted when the switch is on.
                number = Integer.parseInt(numberText.getText().toString());
                // The count can grow only up to proNum. parseInt throws if proNum is null or not
                // an integer. The total shows two decimals, so 2 × "12.5" shows "¥25.00".
                if (number < Integer.parseInt(proNum)) {
                    number++;
                    numberText.setText(String.valueOf(number));
                    float totalPrice = proType.equalsIgnoreCase("1") ? (float) (number * Double.parseDouble(price))
                            : (float) (number * Double.parseDouble(price));
                    totalPriceText.setText("¥" + new DecimalFormat("#0.00").format(totalPrice));
                    if (pointSwitch.isChecked()) updatePointPrice();
                }
                break;
            case R.id.jian:
                number = Integer.parseInt(numberText.getText().toString());
                // The quantity never drops below 1.
                if (number > 1) {
                    number--;
                    numberText.setText(String.valueOf(number));
                    float totalPrice = proType.equalsIgnoreCase("1") ? (float) (number * Double.parseDouble(price))
                            : (float) (number * Double.parseDouble(price));
                    totalPriceText.setText("¥" + new DecimalFormat("#0.00").format(totalPrice));
                    if (pointSwitch.isChecked()) updatePointPrice();
                }
                break;
            case R.id.submit:
                submitOrder();
                break;
        }
    }

    /**
     * Payment results arrive only for wechatRequestCode with RESULT_OK; the "wechatpay" int picks
     * the toast, and only 0 finishes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null && resultCode == 10) {
            data.getStringExtra("detail");
        }

        if (requestCode == wechatRequestCode && resultCode == RESULT_OK) {
            // A missing extra gives 1, which falls to the unknown-error toast.
            int code = data.getIntExtra("wechatpay", 1);
            switch (code) {
                case -2:
                    ToastUtil.showToast(getApplicationContext(), "您已取消支付！");
                    break;
                case -1:
                    ToastUtil.showToast(getApplicationContext(), "错误代码：-1，系统错误，请联系客服");
                    break;
                case 0:
                    ToastUtil.showToast(getApplicationContext(), "支付成功！");
                    finish(); // 退出当前界面
                    break;
                default:
                    ToastUtil.showToast(getApplicationContext(), "未知错误，请联系客服");
                    break;
            }
        }

    }

    /**
     * Validates the form in order (address, remark length, phone, points minimum), showing the
     * first failure and posting nothing in that case.
     */
    private void submitOrder() {
        String receiverName = nameEdit.getText().toString().trim();
        String address = "";
        // For isMilk 1 the address must be 1 to 100 characters; it is then sent as area text, a
        // space, then the typed address.
        if (isMilk == 1) {
            address = addressEdit.getText().toString().trim();
            if (StringUtils.isEmpty(address)) {
                ToastUtil.showToast(mContext, "请填写地址");
                return;
            } else if (address.length() > 100) {
                ToastUtil.showToast(mContext, "地址过长，请酌情删减");
                return;
            }

            address = areaText.getText().toString() + " " + address;
        }
        // The remark is the message (up to 500 characters) for isMilk 0, else the recommender (up
        // to 13).
        if (isMilk == 0) {
            remark = messageEdit.getText().toString().trim();
            if (remark.length() > 500) {
                ToastUtil.showToast(mContext, "备注过长，请酌情删减");
                return;
            }
        } else {
            remark = recommenderEdit.getText().toString().trim();
            if (remark.length() > 13) {
                ToastUtil.showToast(mContext, "推荐人填写错误");
                return;
            }
        }

        // Both empty and invalid phones show the same toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请联系客服设置用户手机号");
        } else if (!Validator.isValidPhone(phone)) {
            ToastUtil.showToast(mContext, "请联系客服设置用户手机号");

        } else if (!checkPointLimit()) {
            // A local dialog is used so the minimum-points notice does not reuse tipDialog.
            final MessageDialog noticeDialog = new MessageDialog(this);
            noticeDialog.showNoticeHtml("最低" + minPointLimit + "积分起用！");
            noticeDialog.setListener(new MessageDialog.DismissListener() {

                @Override
                public void onDismiss() {
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.show();
        } else {
            // Quantity is read from numberText, so the server gets what the screen shows.
            RequestConfig request = new RequestConfig();
            request.url = "https://groupbuy.example/api/submit/tuan";
            MaskSubmitOrderParam param = new MaskSubmitOrderParam();
            param.setProductid(proId);
            param.setAmount(numberText.getText().toString());
            param.setReceiverphone(phone);
            param.setIsRealProduct(proType);
            param.setPayModeId(payModeId);
            param.setPersonLimitNum(personLimitNum);
            param.setReceiveraddress(address);
            param.setReceivername(receiverName);
            if (productInfo != null) {
                param.setIsProprietor(productInfo.getIsProprietor());
            }
            String jfAmount = pointEdit.getText().toString().trim();
            // Points are sent only when the switch is on and the entry is numeric, with the fixed
            // points pay mode id "600".
            if (pointSwitch.isChecked() && Validator.isNumeric(jfAmount)) {
                param.setJfpayModeId("600");
                param.setJfAmount(jfAmount);
            }
            if (!TextUtils.isEmpty(remark)) {
                param.setReceiverMassage(remark);
            }
            // The whole order goes as one fastjson string under the "data" key.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("data", JSON.toJSONString(param));
            request.params = params;
            request.parser = new TGSubmitOrderParser();
            // Status code 0 stores orderId and payPrice and shows the result dialog; other codes
            // show the server message, or a default when it is null.
            sendRequestWithLoading(1, true, request, new ResultCallback<TGSubmitOrder>() {

                @Override
                public void onResult(TGSubmitOrder obj, boolean success) {
                    submitButton.setClickable(true);
                    String tips = "下单失败，请稍后再试";
                    if (obj != null) {
                        if (obj.getStatuscode() == 0) {
                            orderId = obj.getOrderid();
                            payPrice = obj.getPrice();
                            showOrderResultDialog();
                        } else {
                            String tips2 = obj.getMessage();
                            tips = tips2 == null ? tips : tips2;
                            tipDialog.showNoticeHtml(tips);
                            tipDialog.show();
                        }
                    } else {
                        tipDialog.showNoticeHtml("下单失败，请稍后再试");
                        tipDialog.show();
                        submitButton.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * payPrice decides the dialog: nonzero offers to leave or to pay, zero only confirms and
     * finishes on dismiss.
     */
    private void showOrderResultDialog() {
        if (payPrice != 0) {
            successDialog = new ConfirmDialog(this);
            successDialog.setButtonTexts("离开本页", "去支付");
            successDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                    successDialog.dismiss();
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Paying keeps successDialog open while the joint-pay request runs.
                    requestJointPay();
                }
            });
            successDialog.showNoticeHtml("下单成功！请在30分钟内支付完成订单，或者在订单列表中继续支付。支付需要打开微信APP，若同意此操作选择“去支付”");
            successDialog.setCanceledOnTouchOutside(false);
            successDialog.show();
        } else {
            // Order with nothing to pay; closing the dialog also closes the screen.
            failDialog = new MessageDialog(this);
            failDialog.setLeftButtonText("确定");
            failDialog.setListener(new MessageDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    failDialog.dismiss();
                    finish();
                }
            });
            failDialog.showNoticeHtml("下单成功！可在订单列表中查看详情");
            failDialog.setCanceledOnTouchOutside(false);
            failDialog.show();
        }
    }

    /**
     * Returns false only when points are on and a numeric entry is below minPointLimit; e.g.
     * minimum 100 and entry 50 fails, an empty entry passes.
     */
    private boolean checkPointLimit() {

        boolean usePoint = pointSwitch.isChecked();
        boolean bResult = true;
        if (usePoint) {
            String point = pointEdit.getText().toString().trim();
            // A non-numeric entry passes here; submitOrder then sends no points.
            if (Validator.isNumeric(point)) {
                double dPoint = Double.parseDouble(point);
                if (dPoint < minPointLimit) {
                    bResult = false;
                }
            }
        }

        return bResult;
    }

    /**
     * 去支付（分布支付）
     */
    private void requestJointPay() {
        // 提交支付之前获取流水号
        RequestConfig request = new RequestConfig();
        request.url = "https://groupbuy.example/api/jointpay";
        // The price goes as the double's string form, so 25.0 is sent as "25.0".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paymodeid", payModeId);
        params.put("parentid", orderId);
        params.put("price", payPrice + "");
        request.params = params;
        request.parser = new PayTransNumberParser();
        sendRequestWithLoading(1, true, request, new ResultCallback<PayTransNumber>() {
            @Override
            public void onResult(PayTransNumber obj, boolean success) {
                // Nothing is shown when the result is null or both ids are null.
                if (obj != null && (obj.getBankOrderId() != null || obj.getPayrecId() != null)) {
                    String bankOrderId = obj.getBankOrderId();
                    String payrecId = obj.getPayrecId();
                    // At least one of the two ids must be non-empty; two empty strings show the
                    // serial-number failure toast.
                    if (!TextUtils.isEmpty(bankOrderId) || !TextUtils.isEmpty(payrecId)) {

                        // 微信支付
                        if (payModeId.equals(ErrorCodes.serverErrorCode)) {
                            // Only the mode matching ErrorCodes.serverErrorCode launches WeChat
                            // payment.
                            launchWeChatPay(obj, orderId, price);
                        }

                    } else {
                        ToastUtil.showToast(mContext, "交易流水号获取失败！");
                    }
                }
            }
        });
    }

    /**
     * Passes the whole PayTransNumber as the "wechatpay" extra; the result comes back in
     * onActivityResult.
     */
    private void launchWeChatPay(PayTransNumber number, String orderId, String need2Pay) {

        Intent intent = new Intent(mContext, WeChatPay.class);
        intent.putExtra("wechatpay", number);
        TuanConfirmOrderNewActivity.this.startActivityForResult(intent, wechatRequestCode);

    }

    /**
     * sure and buy both broadcast "goOnBuy" and open MainActivity; detail needs orderId, which
     * exists only after a successful submit.
     */
    public void tgSubmitOrder(View v) {
        switch (v.getId()) {
            case R.id.sure:
                sendBroadcast(new Intent("goOnBuy"));
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.detail:
                if (!TextUtils.isEmpty(orderId)) {
                    requestOrderDetail(orderId);
                } else {
                    ToastUtil.showToast(mContext, "获取订单id失败！");
                }
                break;
            case R.id.buy:
                sendBroadcast(new Intent("goOnBuy"));
                startActivity(new Intent(mContext, MainActivity.class));
                break;

        }
    }

    /**
     * 请求订单详情
     *
     * @param gid 订单编号
     */
    private void requestOrderDetail(final String gid) {
        // The order id is appended to the query string as-is.
        RequestConfig request = new RequestConfig();
        request.url = "https://groupbuy.example/api/tuan/order/detail?gid=" + gid;
        request.parser = new TGOrderDetailParser();

        // Opens the detail screen with gid whatever the result or success flag, so a failed
        // request still navigates.
        sendRequest(0, true, request, new ResultCallback<TGOrderDetail>() {
            @Override
            public void onResult(TGOrderDetail obj, boolean success) {
                Intent intent = new Intent(mContext, TuanOrderDetailNewActivity.class);
                intent.putExtra("orderId", gid);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
