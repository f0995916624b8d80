/*
 * Repeats DataShopcarInListener's two item-level callbacks with the same signatures and adds
 * checkOutListener, which reports one check state for a whole outer item.
 */
package com.brarorex.interfaces;

public interface DataShopcarOutListener {
    /**
     * @param outPos 外部item的下标
     * @param isCheck
     */
    void checkOutListener(int outPos, boolean isCheck);

    void checkInListener(int outPos, int pid, boolean isCheck, String skuCode);

    void  changeNumListener(int outPos,int pid,String spuCode);
}
