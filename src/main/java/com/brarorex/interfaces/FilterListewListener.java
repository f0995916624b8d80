/*
 * Declares one callback that receives a cid string for a clicked list item.
 */
package com.brarorex.interfaces;

public interface FilterListewListener {
    /**
     * listview中条目点击事件
     */
    void itemOnclick(String cid);
}
