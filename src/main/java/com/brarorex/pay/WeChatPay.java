/*
 * Runs a WeChat payment for the PayTransNumber in the launching intent and returns the outcome as
 * this screen's result. If WeChat is missing it shows a toast and finishes; otherwise it registers
 * PayResultReceiver, then sends a PayReq built from the transaction fields. The receiver copies
 * the broadcast's result code into the result intent and finishes, and onDestroy unregisters it.
 */
package com.brarorex.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.brarorex.ui.BaseFragment;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.PayTransNumber;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay extends BaseFragment {

    /**
     * Same object as this; the inner receiver uses it to set the result.
     */
    private WeChatPay activity;
    /**
     * Action the result broadcast must carry; the receiver's filter matches only this value.
     */
    public static String RESULT_ACTION = "WechatPayResult";
    private PayResultReceiver receiver;
    private PayTransNumber payTransNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A missing extra leaves the field null, and sendPayRequest then fails dereferencing it
        // when WeChat is installed.
        payTransNumber = (PayTransNumber) getIntent().getSerializableExtra("wechatpay");
        payWithWeChat(activity, payTransNumber);
    }

    private void payWithWeChat(Context context, PayTransNumber payTransNumber) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

        if (msgApi.isWXAppInstalled()) {
            // Registered before the request is sent so the receiver is already listening when the
            // result broadcast comes.
            registerResultReceiver();
            sendPayRequest(msgApi, payTransNumber);
        } else {
            ToastUtil.show(context, "请安装微信客户端再进行支付！");
            finish();
        }

    }

    private void sendPayRequest(IWXAPI msgApi, PayTransNumber payTransNumber) {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = payTransNumber.getPartnerid();
        request.prepayId = payTransNumber.getPrepayid();
        request.nonceStr = payTransNumber.getNonceStr();
        request.timeStamp = payTransNumber.getTimestamp();
        request.packageValue = payTransNumber.getPackageStr();
        request.sign = payTransNumber.getSign();
        msgApi.sendReq(request);
    }


    private void registerResultReceiver() {
        receiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RESULT_ACTION);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
    }

    public class PayResultReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("11111", "11111");
            if (intent.getAction().equals(RESULT_ACTION)) {
                Intent intent1 = new Intent();
                // A broadcast lacking resultCode is reported as 1.
                intent1.putExtra("wechatpay", intent.getIntExtra("resultCode", 1));
                Log.e("22222", "" + intent.getIntExtra("resultCode", -11));
                activity.setResult(RESULT_OK, intent1);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // receiver stays null on the not-installed path, and unregistering a receiver that was
        // never registered throws, hence the check.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
