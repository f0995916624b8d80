package com.brarorex.widget;

import android.content.Context;

import com.brarorex.action.StringPairListener;
import com.brarorex.interfaces.DialogListener;
import com.brarorex.vo.PayWay;

import java.util.List;

/**
 * The pay-way picker of the old group-buy pay screen: DialogPayWay, answering the chosen way as
 * StringPairListener.onResult(name, payway id).
 */
public class PayWayDialog extends DialogPayWay {

    public PayWayDialog(Context mContext, List<PayWay> payways) {
        super(mContext, payways);
    }

    /**
     * The listener must not be null; it is called only from doExec, once a way is chosen.
     */
    public void setOnPayWaySelectListener(final StringPairListener listener) {
        setListener(new DialogListener() {
            @Override
            public void doExec(String content, String isEncrypt) {
                // Both strings are forwarded unchanged and in the same order.
                listener.onResult(content, isEncrypt);
            }

            @Override
            public void jump() {
            }
        });
    }
}
