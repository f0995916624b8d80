/*
 * Starts a cashier payment for an order by calling the goPay endpoint through the host screen's
 * sendRequestWithLoading. The parsed PayResponse goes to a registered callback. pay and
 * payWithSecondCallback send the same request and differ only in which callback receives the
 * answer.
 */
package com.brarorex.selfpay.payment;

import com.brarorex.net.RequestConfig;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.selfpay.parser.PaymentParser;
import com.brarorex.ui.BaseFragment;

public class CashierPay {

    private BaseFragment baseActivity;
    private PayCallback payCallback;
    /**
     * Callbacks are read when the response arrives, not when the request starts, so a setter
     * called in between still gets that result. If no callback is set, the result is dropped.
     */
    private SecondPayCallback secondPayCallback;

    public CashierPay(BaseFragment baseActivity){
        this.baseActivity = baseActivity;
    }

    public interface PayCallback{
        void onPayResult(PayResponse result);
    }

    public interface SecondPayCallback{
        void onPayResult(PayResponse result);
    }


    public void pay(String orderId,String payMode,String storeId){
        // Values are joined as they are, so order A1, mode 2 and store 9 give
        // ?orderid=A1&paymodeid=2&storeid=9.
        String params = "?orderid=" + orderId + "&paymodeid=" + payMode + "&storeid=" + storeId;

        RequestConfig config = new RequestConfig();
        config.url = "https://cashier.store.example/api/pay/goPay" + params;
        config.parser = new PaymentParser();

        // The result is forwarded unchanged, with no null check here.
        baseActivity.sendRequestWithLoading(0, true, config, new BaseFragment.ResultCallback<PayResponse>() {
            @Override
            public void onResult(final PayResponse result, boolean fromCache) {
                if(payCallback != null){
                    payCallback.onPayResult(result);
                }
            }
        });
    }


    public void payWithSecondCallback(String orderId,String payMode,String storeId){
        String params = "?orderid=" + orderId + "&paymodeid=" + payMode + "&storeid=" + storeId;
        RequestConfig config = new RequestConfig();
        config.url = "https://cashier.store.example/api/pay/goPay" + params;
        config.parser = new PaymentParser();
        baseActivity.sendRequestWithLoading(0, true, config, new BaseFragment.ResultCallback<PayResponse>() {
            @Override
            public void onResult(final PayResponse result, boolean fromCache) {
                if(secondPayCallback != null){
                    secondPayCallback.onPayResult(result);
                }
            }
        });
    }


    public void setPayCallback(PayCallback payCallback){
        this.payCallback = payCallback;
    }

    public void setSecondPayCallback(SecondPayCallback secondPayCallback){
        this.secondPayCallback = secondPayCallback;
    }

}
