/*
 * Declares callbacks for a check change or a quantity change on an item, identified by outer
 * position and pid.
 */
package com.brarorex.interfaces;

public interface DataShopcarInListener {

    void checkInListener(int outPos, int pid, boolean isCheck, String skuCode);

    void changeNumListener(int outPos, int pid, String spuCode);
}
