/*
 * Stand-in for the Youzan SDK's share event (web store SDK, not served): the page shares goods.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent extends Event {
    public abstract void call(Context context, GoodsShareModel goodsShare);
}
