/*
 * Adapts a list of Present records to ShopDialogGifts by turning them into product ids before the
 * parent constructor runs. productIds is static because it runs inside the super call.
 */
package com.brarorex.widget;

import android.content.Context;

import com.brarorex.interfaces.DialogChangeListener;
import com.brarorex.vo.Present;
import com.brarorex.vo.ZengPingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品行的赠品 / 加价购选择：与 ShopDialogGifts 相同，已领取的赠品以 Present 列表给出
 */
public class DialogGifts extends ShopDialogGifts {

    public DialogGifts(Context context, List<ZengPingItem> list, String maxNum,
                       List<Present> presents, String ruleId, String carId, DialogChangeListener listener) {
        super(context, list, maxNum, productIds(presents), ruleId, carId, listener);
    }

    private static List<String> productIds(List<Present> presents) {
        List<String> ids = new ArrayList<String>();
        // A null list gives an empty id list rather than null, so the parent always receives a
        // list.
        if (presents != null) {
            for (Present present : presents) {
                ids.add(present.getProductId());
            }
        }
        return ids;
    }
}
