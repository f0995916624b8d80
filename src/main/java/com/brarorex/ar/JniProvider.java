/*
 * Relays a scan-success signal to a listener. setListener stores the context and listener in
 * static fields. scanResult then posts a message to a handler on the context's main looper, so
 * success() runs on that looper's thread.
 */
package com.brarorex.ar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class JniProvider {

    private static ArScanListener listener;
    private static Context mContext;


    public static void scanResult(){
        // Nothing happens until setListener has supplied a context.
        if(mContext == null){
            return;
        }
        Handler ha = new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(listener != null)
                    listener.success();
            }

        };
        Message msg = new Message();
        msg.what = 1;
        ha.sendMessage(msg);
    }

    public void setListener(Context context, ArScanListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public interface ArScanListener{
        public void success();
    }

}
