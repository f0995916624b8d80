/*
 * Observes content changes, holding the handler it was registered with and a context; its change
 * callback only passes the event on to the base class.
 */
package com.brarorex.provider;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public class ShopCarContentObserver extends ContentObserver{
    Handler mHandler;
    Context mContext;

    public ShopCarContentObserver(Handler handler,Context context){
        super(handler);
        mHandler=handler;
        mContext=context;
    }
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }
}
