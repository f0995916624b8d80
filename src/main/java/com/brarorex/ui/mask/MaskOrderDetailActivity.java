/*
 * Shows the details of one reserved order whose id arrives as the "orderId" intent extra, fetched
 * from the server and written into the views by loadOrderDetail. The same result decides which of
 * the pay, cancel and refund controls are visible, and it supplies the check number that
 * showQrCode and createQrBitmap turn into a QR image. Paying, cancelling and refunding either post
 * a request or start another activity. Each ends by calling loadOrderDetail again, either in its
 * response callback or in onActivityResult. The orderId and the total_price saved by the last load
 * are shared state that toPay and the cancel requests read.
 */
package com.brarorex.ui.mask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ErrorCodes;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.parse.TGOrderDetailParser;
import com.brarorex.pay.WeChatPay;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanReturnOrderActivity;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.Gborder;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.Responses;
import com.brarorex.vo.TGOrderDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 口罩订单详情
 * 
 * @ClassName: MaskOrderDetailActivity
 * 
 */
public class MaskOrderDetailActivity extends BaseFragment implements android.view.View.OnClickListener {

    private BrarorexApplication app;
    private String orderId;
    private String productName;
    private TextView orderNoView;
    private TextView orderStateView;
    private TextView nameView;
    private TextView priceView;
    private TextView countView;
    private TextView totalPriceView;
    private String total_price;
    private String price;
    private String count;
    private ImageView picView;
    private ImageView tipsImage;
    /**
     * Sent as the paymodeid parameter of the payment request and compared again in toPay to decide
     * whether the WeChat payment activity is started.
     */
    private String payModeId = "50200";
    private RelativeLayout payLayout, cancelLayout;
    private Button payButton;
    private TGOrderDetail orderDetail;
    private Context mContext;
    private Button returnButton;
    private String phone;
    private TextView phoneView;
    private TextView payWayView;
    private TextView usedCountView;
    private TextView createTimeView;
    private TextView infoView;
    private LinearLayout reasonLayout;
    private TextView reasonView;
    /**
     * The two request codes must differ, because onActivityResult tells a payment result from a
     * refund result only by this code.
     */
    private final int payRequestCode = 3;
    private final int returnRequestCode = 4;
    // 二维码布局对象
    private LinearLayout qrCodeLayout;
    // 二维码图片对象
    private ImageView qrCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_order_detail);
        mContext = this;
        app = BrarorexApplication.instance;
        // May be null if the extra is missing; it is then concatenated into the detail query and
        // sent in every request as is.
        orderId = getIntent().getStringExtra("orderId");

        initViews();
    }

    private void initViews() {
        infoView = (TextView) findViewById(R.id.tv_info);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        payWayView = (TextView) findViewById(R.id.tv_payway);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        usedCountView = (TextView) findViewById(R.id.tv_used_count);
        countView = (TextView) findViewById(R.id.count);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);

        orderNoView = (TextView) findViewById(R.id.orderNo);
        orderStateView = (TextView) findViewById(R.id.orderState);
        picView = (ImageView) findViewById(R.id.pic);
        nameView = (TextView) findViewById(R.id.name);
        priceView = (TextView) findViewById(R.id.price);

        findViewById(R.id.back).setOnClickListener(this);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("预约详情");
        //支付内容
        payLayout = (RelativeLayout) findViewById(R.id.rly_pay);
        // All action controls start hidden and are shown only when the loaded detail sets the
        // matching pay, cancel or refund flag.
        payLayout.setVisibility(View.GONE);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setVisibility(View.GONE);
        // 取消订单布局
        cancelLayout = (RelativeLayout) findViewById(R.id.rly_cancel);
        cancelLayout.setVisibility(View.GONE);
        returnButton = (Button) findViewById(R.id.btn_return);
        returnButton.setVisibility(View.GONE);
        reasonLayout = findViewById(R.id.lly_reason);
        reasonView = findViewById(R.id.tv_reason);
        reasonLayout.setVisibility(View.GONE);
        // The result callback reaches showQrCode, which uses qrCodeLayout and qrCodeView assigned
        // just below, so this relies on the result arriving after initViews has returned.
        loadOrderDetail(true);

        // 二维码布局
        qrCodeLayout = findViewById(R.id.lly_code);
        qrCodeView = findViewById(R.id.img_qrcode);
        qrCodeLayout.setVisibility(View.GONE);
    }

    /**
     * Takes a View so it can serve as a click handler; opens a fixed web chat page in
     * NormalWebActivity, which receives it as the "url" extra.
     */
    public void toCall(View v) {
        Intent intent = new Intent();
        intent.setClass(this, NormalWebActivity.class);
        intent.putExtra("url",
                "http://a1.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID");
        startActivity(intent);
    }

    /**
     * Requests a payment transaction for this order, sending the price saved by the last
     * loadOrderDetail; before any detail has loaded, total_price is still null.
     */
    public void toPay(View v) {
        RequestConfig req = new RequestConfig();
        req.url = "http://api.shop.example/api/jointpay";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paymodeid", payModeId);
        params.put("parentid", orderId);
        params.put("price", total_price);
        req.params = params;
        req.parser = new PayTransNumberParser();
        sendRequestWithLoading(1, true, req, new ResultCallback<PayTransNumber>() {
            @Override
            public void onResult(PayTransNumber ret, boolean cached) {
                // Returns without a message when the result is null or both ids are null. Empty
                // strings pass this check and reach the toast below, e.g. bank order id "" with
                // payrec id null shows the failure toast.
                if (ret == null || (ret.getBankOrderId() == null && ret.getPayrecId() == null))
                    return;
                String transactionId = ret.getBankOrderId();
                String payId = ret.getPayrecId();
                if (TextUtils.isEmpty(transactionId) && TextUtils.isEmpty(payId)) {
                    ToastUtil.showToast(mContext, "交易流水号获取失败！");
                    return;
                }

                // The WeChat payment activity starts only when payModeId equals
                // ErrorCodes.serverErrorCode; for any other mode the callback ends without action.
                if (payModeId.equals(ErrorCodes.serverErrorCode)) {
                    startWeChatPay(ret, orderId, total_price);
                }
            }
        });
    }

    /**
     * Passes the whole transaction object under the "wechatpay" extra; the outcome returns to
     * onActivityResult under payRequestCode.
     */
    private void startWeChatPay(PayTransNumber ret, String subId, String fee) {
        Intent intent = new Intent(mContext, WeChatPay.class);
        intent.putExtra("wechatpay", ret);
        startActivityForResult(intent, payRequestCode);
    }

    /**
     * Asks for confirmation before cancelling; only onConfirm sends the cancel request, keyed by
     * parentId.
     */
    public void cancelOrder(View v) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setButtonTexts("取消", "确定");
        dialog.showNoticeHtml("确定取消订单吗");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                RequestConfig request = new RequestConfig();
                request.url = "http://api.shop.example/api/neworderCancel";
                request.parser = new FindPasswordParser();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("parentId", orderId);
                request.params = params;
                sendRequest(1, true, request, new ResultCallback<Responses>() {
                    @Override
                    public void onResult(Responses respon, boolean cached) {
                        // Any non-null response text is shown as a toast and triggers a reload, so
                        // the visible state and buttons follow whatever the server now reports.
                        if (respon != null && respon.getResponse() != null) {
                            ToastUtil.showToast(mContext, respon.getResponse());
                            loadOrderDetail(true);
                        }
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the reserved order's detail and fills every view from it; flag is handed unchanged
     * to sendRequestWithLoading.
     */
    private void loadOrderDetail(boolean flag) {
        RequestConfig req = new RequestConfig();
        req.url = "http://api.shop.example/api/tuan/order/detail?gid=" + orderId + "&isReserve=1";
        req.parser = new TGOrderDetailParser();
        sendRequestWithLoading(0, flag, req, new ResultCallback<TGOrderDetail>() {
            @Override
            public void onResult(TGOrderDetail ret, boolean cached) {
                hideWaitDialog();
                // Stored even when the result is null, so orderDetail always reflects the latest
                // response.
                orderDetail = ret;
                if (ret != null) {
                    if (ret.getGborder() != null) {
                        Gborder order = ret.getGborder();
                        orderNoView.setText("预约码：" + order.getId());
                        orderStateView.setText(order.getPayState());
                        productName = order.getName();
                        nameView.setText(productName);
                        app.imageLoader.displayImage(order.getPic(), picView);
                        price = order.getPrice();
                        priceView.setText("\u00A5" + price);
                        countView.setText("取货网点地址：" + ret.getSelfAddress());
                        count = order.getCount();
                        totalPriceView.setText("\u00A5" + order.getTotalprice());
                        createTimeView.setText(order.getCreatetime());
                        // Kept as a string for toPay, which sends it as the payment price.
                        total_price = order.getTotalprice();
                    }
                    usedCountView.setText(ret.getCheckNumber());
                    // Each control's visibility follows its server flag on every load, so a
                    // control shown earlier is hidden again once the flag turns false.
                    if (ret.pay_button) {
                        payButton.setVisibility(View.VISIBLE);
                    } else {
                        payButton.setVisibility(View.GONE);
                    }

                    if (ret.cancel_button) {
                        cancelLayout.setVisibility(View.VISIBLE);
                    } else {
                        cancelLayout.setVisibility(View.GONE);
                    }

                    if (ret.refund_button) {
                        returnButton.setVisibility(View.VISIBLE);
                    } else {
                        returnButton.setVisibility(View.GONE);
                    }

                    // A reason is shown only when it is non-empty; any description is appended on
                    // a second line below it.
                    if (ret.getRefundReason() == null || StringUtils.isEmpty(ret.getRefundReason().getReason())) {
                        reasonLayout.setVisibility(View.GONE);
                        reasonView.setText("");
                    } else {
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonView.setText(ret.getRefundReason().getReason());
                        if (!StringUtils.isEmpty(ret.getRefundReason().getDescription())) {
                            reasonView.append("\n" + ret.getRefundReason().getDescription());
                        }
                    }

                    // phone is only overwritten by a non-null value, so a null in a later response
                    // keeps the number from the previous load.
                    if (ret.getReceiptphone() != null) {
                        phone = ret.getReceiptphone();
                        phoneView.setText(phone);
                    }
                    TextView tvCheckNo = findViewById(R.id.tv_check_no);
                    tvCheckNo.setText(ret.getAccepterPostMark());
                    TextView tvPaywayname = (TextView) findViewById(R.id.tv_paywayname);
                    tvPaywayname.setText(ret.getPayModeName());
                    if (!StringUtils.isEmpty(ret.getReceiptname())) {
                        infoView.append("姓名：" + ret.getReceiptname());
                    }
                    // Checks the phone field rather than the response, so the number kept from an
                    // earlier load is listed too.
                    if (!StringUtils.isEmpty(phone)) {
                        infoView.append("\n手机号：" + phone);
                    }
                    if (!StringUtils.isEmpty(ret.getReceiptaddress())) {
                        infoView.append("\n身份证号：" + ret.getReceiptaddress());
                    }
                    // The check number written into tv_check_no above is also what the QR code
                    // encodes, together with orderId.
                    showQrCode(ret.getAccepterPostMark());
                }
            }
        });
    }

    /**
     * 显示 二维码图片
     *
     * @param checkNo 取货验证码
     */
    private void showQrCode(String checkNo) {
        // An empty check number or the placeholder "无" hides the QR area entirely.
        if (StringUtils.isEmpty(checkNo) || "无".equals(checkNo)) {
            qrCodeLayout.setVisibility(View.GONE);
            return;
        }
        qrCodeLayout.setVisibility(View.VISIBLE);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The QR image is square and 70% of the screen width, e.g. a 1080-pixel-wide display gives
        // 756 by 756.
        int width2 = (int) (width * 0.7);
        //生成二维码图片
        if (orderId != null && !"".equals(orderId)) {
            // The encoded text is orderId followed directly by the check number, e.g. "123" and
            // "456" give "123456". When orderId is empty the area is still visible but no new
            // image is set.
            Bitmap bitmap = createQrBitmap(orderId + checkNo, width2, width2);
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancelOrder:
                // Cancels through a separate request that sends the order id under orderId instead
                // of parentId, and reloads the detail on any non-null response text.
                RequestConfig req = new RequestConfig();
                req.url = "http://api.shop.example/api/orderCancel";
                req.parser = new FindPasswordParser();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderId", orderId);
                req.params = params;
                sendRequestWithLoading(1, true, req, new ResultCallback<Responses>() {
                    @Override
                    public void onResult(Responses ret, boolean cached) {
                        if (ret != null && ret.getResponse() != null) {
                            ToastUtil.showToast(mContext, ret.getResponse());
                            loadOrderDetail(true);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    public void toReturnOrder(View v) {
        Intent intent = new Intent();
        intent.setClass(this, TuanReturnOrderActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, returnRequestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == payRequestCode && resultCode == RESULT_OK) {
            // A missing extra defaults to 1, which falls into the unknown-error case. The codes
            // handled are -2 for cancelled, -1 for a system error and 0 for success, and only
            // success reloads the detail.
            int errCode = data.getIntExtra("wechatpay", 1);
            switch (errCode) {
                case -2:
                    ToastUtil.showToast(getApplicationContext(), "您已取消支付！");
                    break;
                case -1:
                    ToastUtil.showToast(getApplicationContext(), "错误代码：" + errCode + "，系统错误，请联系客服");
                    break;
                case 0:
                    ToastUtil.showToast(getApplicationContext(), "支付成功！");
                    loadOrderDetail(true);
                    break;
                default:
                    ToastUtil.showToast(getApplicationContext(), "未知错误，请联系客服");
                    break;
            }
        }
        // A successful refund screen also reloads the detail, so the refund reason and buttons
        // reflect the new state.
        if (requestCode == returnRequestCode && resultCode == RESULT_OK) {
            loadOrderDetail(true);
        }
    }

    /**
     * 使用ZXing生成二维码
     */
    private Bitmap createQrBitmap(String contents, int desiredWidth, int desiredHeight) {
        // Returns null when ZXing cannot encode the contents; the caller then keeps whatever image
        // the view already had.
        Bitmap resultBitmap;
        // 黑色像素
        final int kBlackPixel = 0x000000;
        // 白色像素
        final int kWhitePixel = 0xFFFFFFFF;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Map<EncodeHintType, String> hint = new HashMap<EncodeHintType, String>();
            // UTF-8 lets contents outside ASCII be encoded instead of relying on ZXing's default
            // character set.
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hint);
            // Pixels are stored row by row, so module (x, y) lands at index y * width + x, e.g. x
            // 10, y 2 at width 756 gives 1522.
            int[] pixels = new int[desiredWidth * desiredHeight];
            for (int y = 0; y < desiredHeight; y++) {
                int offset = y * desiredWidth;
                for (int x = 0; x < desiredWidth; x++) {
                    pixels[offset + x] = result.get(x, y) ? kBlackPixel : kWhitePixel;
                }
            }
            resultBitmap = Bitmap.createBitmap(pixels, 0, desiredWidth, desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            resultBitmap = null;
        }
        return resultBitmap;
    }
}
