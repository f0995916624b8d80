/*
 * Shows one group-buy order, identified by the orderId extra, and offers paying, cancelling and
 * requesting a refund for it. onCreate binds the views with the action rows hidden, then
 * loadOrderDetail fetches the order and shows the pay, cancel and refund controls only when the
 * response flags allow them. Each action ends by calling loadOrderDetail again: cancelling after
 * the server replies, paying when the WeChat screen returns success, and refunding when the return
 * screen finishes with RESULT_OK. Paying depends on total_price, which only a loaded order sets,
 * so a detail load has to succeed first.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ErrorCodes;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.parse.TGOrderDetailParser;
import com.brarorex.pay.WeChatPay;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.Gborder;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.Responses;
import com.brarorex.vo.TGOrderDetail;

import java.util.HashMap;

public class TuanOrderDetailNewActivity extends BaseFragment implements View.OnClickListener
{
    // Application & Context
    private BrarorexApplication app;
    private Context mContext;

    // Data models
    private TGOrderDetail orderDetail;

    // Order basic info
    private String orderId;
    /**
     * Set from the order's total price in loadOrderDetail and sent as the price of the payment
     * request; it stays null until a detail with an order has loaded.
     */
    private String total_price;
    private String goodsName;
    private String goodsPrice;
    private String goodsCount;
    private String receiptPhone;
    /**
     * Sent as paymodeid in toPay and also compared there with ErrorCodes.serverErrorCode; only
     * when they match is the WeChat payment screen opened.
     */
    private String payModeId = "50200";

    // UI Components
    private TextView orderNoText;
    private TextView stateText;
    private ImageView picImage;
    private TextView nameText;
    private TextView priceText;
    private TextView countText;
    private TextView totalPriceText;
    private TextView createTimeText;
    private TextView usedCountText;
    private ImageView tipsImage;

    // Additional UI elements
    private LinearLayout reasonLayout;
    private TextView reasonText;

    // Payment UI
    private RelativeLayout payLayout;
    private TextView payWayText;
    private RelativeLayout cancelLayout;

    // Return/refund
    private Button returnButton;

    // Contact info
    private TextView infoText;
    private TextView phoneText;

    // Request codes
    private final int returnRequestCode = 4;
    /**
     * Request codes that onActivityResult uses to tell the result of the return screen (4) from
     * that of the WeChat payment screen (3).
     */
    private final int wechatRequestCode = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail_new);

        mContext = this;
        app = BrarorexApplication.instance;
        // orderId keys every request here: the detail load, the payment, both cancel paths and the
        // return screen.
        orderId = this.getIntent().getStringExtra("orderId");

        bindViews();
    }

    private void bindViews()
    {
        infoText = (TextView) findViewById(R.id.tv_info);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        payWayText = (TextView) findViewById(R.id.tv_payway);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        usedCountText = (TextView) findViewById(R.id.tv_used_count);
        countText = (TextView) findViewById(R.id.count);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        orderNoText = (TextView) findViewById(R.id.orderNo);
        stateText = (TextView) findViewById(R.id.orderState);
        picImage = (ImageView) findViewById(R.id.pic);
        nameText = (TextView) findViewById(R.id.name);
        priceText = (TextView) findViewById(R.id.price);

        findViewById(R.id.back).setOnClickListener(this);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);

        View rightBtn = findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));

        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getString(R.string.tuangoudingdanxiangqing));

        payLayout = (RelativeLayout) findViewById(R.id.rly_pay);
        // The action rows and the refund reason start hidden; loadOrderDetail shows or hides them
        // from the response flags.
        payLayout.setVisibility(View.GONE);
        cancelLayout = (RelativeLayout) findViewById(R.id.rly_cancel);
        cancelLayout.setVisibility(View.GONE);

        returnButton = (Button) findViewById(R.id.btn_return);
        returnButton.setVisibility(View.GONE);
        reasonLayout = (LinearLayout) findViewById(R.id.lly_reason);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        reasonLayout.setVisibility(View.GONE);

        loadOrderDetail(true);
    }

    public void toCall(View view)
    {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    public void toPay(View view)
    {
        // Requests a transaction number for the whole order, sending orderId as parentid and
        // total_price as price.
        RequestConfig config = new RequestConfig();
        config.url = "https://groupbuy.example/api/jointpay";

        HashMap<String, String> params = new HashMap<>();
        params.put("paymodeid", payModeId);
        params.put("parentid", orderId);
        params.put("price", total_price);

        config.params = params;
        config.parser = new PayTransNumberParser();

        sendRequestWithLoading(1, true, config, new ResultCallback<PayTransNumber>()
        {
            @Override
            public void onResult(PayTransNumber result, boolean success)
            {
                // If both ids are null, nothing happens; if at least one is non-null but neither
                // is non-empty, the failure toast is shown instead.
                if (result != null && (result.getBankOrderId() != null || result.getPayrecId() != null))
                {
                    String bankOrderId = result.getBankOrderId();
                    String payrecId = result.getPayrecId();

                    if (!TextUtils.isEmpty(bankOrderId) || !TextUtils.isEmpty(payrecId))
                    {
                        String payModeType = payModeId;
                        if (payModeType.equals(ErrorCodes.serverErrorCode))
                        {
                            launchWeChatPay(result, orderId, total_price);
                        }
                    }
                    else
                    {
                        ToastUtil.showToast(mContext, "交易流水号获取失败！");
                    }
                }
            }
        });
    }

    private void launchWeChatPay(PayTransNumber transNumber, String orderId, String total_price)
    {
        // Passes the whole transaction result under the key wechatpay; the answer comes back to
        // onActivityResult with wechatRequestCode.
        Intent intent = new Intent(mContext, WeChatPay.class);
        intent.putExtra("wechatpay", transNumber);
        startActivityForResult(intent, wechatRequestCode);
    }

    public void cancelOrder(View view)
    {
        // Asks for confirmation first; on confirm it posts the order id as parentId and dismisses
        // the dialog at once without waiting for the reply. A reply with a message shows that
        // message and reloads the detail, so the cancel row follows the new cancel_button flag.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setButtonTexts("取消", "确定");
        dialog.showNoticeHtml("确定取消订单吗");

        dialog.setListener(new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onCancel()
            {
                dialog.dismiss();
            }

            @Override
            public void onConfirm()
            {
                RequestConfig config = new RequestConfig();
                config.url = "https://groupbuy.example/api/neworderCancel";
                config.parser = new FindPasswordParser();

                HashMap<String, String> params = new HashMap<>();
                params.put("parentId", orderId);
                config.params = params;

                sendRequest(1, true, config, new ResultCallback<Responses>()
                {
                    @Override
                    public void onResult(Responses result, boolean success)
                    {
                        if (result != null && result.getResponse() != null)
                        {
                            ToastUtil.showToast(mContext, result.getResponse());
                            loadOrderDetail(true);
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadOrderDetail(boolean showLoading)
    {
        // Fetches the order by gid and rewrites the screen from the response; the cancel, refund
        // and reason sections, like the pay row, are set in both directions, so calling it again
        // after an action shows the new state.
        RequestConfig config = new RequestConfig();
        config.url = "https://groupbuy.example/api/tuan/order/detail?gid=" + orderId;
        config.parser = new TGOrderDetailParser();

        sendRequestWithLoading(0, showLoading, config, new ResultCallback<TGOrderDetail>()
        {
            @Override
            public void onResult(TGOrderDetail result, boolean success)
            {
                hideWaitDialog();
                // Keeps the last response even when it is null.
                orderDetail = result;

                if (result != null)
                {
                    if (result.getGborder() != null)
                    {
                        Gborder gborder = result.getGborder();

                        orderNoText.setText("订单编号：" + gborder.getId());
                        stateText.setText(gborder.getPayState());

                        goodsName = gborder.getName();
                        nameText.setText(goodsName);

                        app.imageLoader.displayImage(gborder.getPic(), picImage);

                        goodsPrice = gborder.getPrice();
                        priceText.setText("¥" + goodsPrice);

                        goodsCount = gborder.getCount();
                        countText.setText("共" + goodsCount + "件");

                        totalPriceText.setText("¥" + gborder.getTotalprice());
                        createTimeText.setText(gborder.getCreatetime());
                        // Captured for toPay; if the response has no gborder, the earlier value
                        // remains.
                        total_price = gborder.getTotalprice();
                    }

                    usedCountText.setText(result.getCheckNumber());

                    // The pay row follows pay_button both ways, so a reload after paying hides it.
                    if (result.pay_button)
                    {
                        payLayout.setVisibility(View.VISIBLE);

                        if (result.getPayModeName() != null)
                        {
                            payWayText.setText(result.getPayModeName());
                        }
                    }
                    else
                    {
                        payLayout.setVisibility(View.GONE);
                    }

                    if (result.cancel_button)
                    {
                        cancelLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        cancelLayout.setVisibility(View.GONE);
                    }

                    if (result.refund_button)
                    {
                        returnButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        returnButton.setVisibility(View.GONE);
                    }

                    // The reason row needs a non-empty reason, so a description alone is not
                    // shown; when both are present, the description goes on a second line.
                    if (result.getRefundReason() != null && !StringUtils.isEmpty(result.getRefundReason().getReason()))
                    {
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonText.setText(result.getRefundReason().getReason());

                        if (!StringUtils.isEmpty(result.getRefundReason().getDescription()))
                        {
                            reasonText.append("\n" + result.getRefundReason().getDescription());
                        }
                    }
                    else
                    {
                        reasonLayout.setVisibility(View.GONE);
                        reasonText.setText("");
                    }

                    // A null phone leaves the previously shown phone text in place.
                    if (result.getReceiptphone() != null)
                    {
                        receiptPhone = result.getReceiptphone();
                        phoneText.setText(receiptPhone);
                    }

                    TextView checkNoText = (TextView) findViewById(R.id.tv_check_no);
                    checkNoText.setText(result.getAccepterPostMark());

                    TextView payWayName = (TextView) findViewById(R.id.tv_paywayname);
                    payWayName.setText(result.getPayModeName());

                    // Cleared first so a reload does not repeat the lines
                    infoText.setText("");
                    if (!StringUtils.isEmpty(result.getReceiptname()))
                    {
                        infoText.append("姓名：" + result.getReceiptname());
                    }
                    if (!StringUtils.isEmpty(result.getReceiptaddress()))
                    {
                        infoText.append("\n地址：" + result.getReceiptaddress());
                    }
                    if (!StringUtils.isEmpty(result.getRemark()))
                    {
                        infoText.append("\n备注：" + result.getRemark());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        // This cancel path posts orderId under the key orderId to a different endpoint than
        // cancelOrder(View); a reply with a message is shown and the detail reloaded.
        if (id == R.id.cancelOrder)
        {
            RequestConfig config = new RequestConfig();
            config.url = "https://groupbuy.example/api/orderCancel";
            config.parser = new FindPasswordParser();

            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            config.params = params;

            sendRequestWithLoading(1, true, config, new ResultCallback<Responses>()
            {
                @Override
                public void onResult(Responses result, boolean success)
                {
                    if (result != null && result.getResponse() != null)
                    {
                        ToastUtil.showToast(mContext, result.getResponse());
                        loadOrderDetail(true);
                    }
                }
            });
        }
        else if (id == R.id.back)
        {
            finish();
        }
    }

    public void toReturnOrder(View view)
    {
        Intent intent = new Intent();
        intent.setClass(this, TuanReturnOrderActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, returnRequestCode);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == wechatRequestCode && resultCode == RESULT_OK)
        {
            // The default 1 applies when the extra is missing and falls through to the
            // unknown-error toast; 0 means paid and reloads the detail so the pay row reflects the
            // new state, -2 means cancelled by the user, -1 a system error.
            int result = data.getIntExtra("wechatpay", 1);

            switch (result)
            {
                case 0:
                    ToastUtil.showToast(getApplicationContext(), "支付成功！");
                    loadOrderDetail(true);
                    break;
                case -2:
                    ToastUtil.showToast(getApplicationContext(), "您已取消支付！");
                    break;
                case -1:
                    ToastUtil.showToast(getApplicationContext(), "错误代码：-1，系统错误，请联系客服");
                    break;
                default:
                    ToastUtil.showToast(getApplicationContext(), "未知错误，请联系客服");
            }
        }

        // When the return screen finishes with RESULT_OK, the detail is reloaded so the refund
        // button and reason show the new state.
        if (requestCode == returnRequestCode && resultCode == RESULT_OK)
        {
            loadOrderDetail(true);
        }
    }
}
