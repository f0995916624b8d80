/*
 * Pairs a list of MultiShop entries with a count and a description String in a BaseEntity, with
 * plain accessors and no logic.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiShopList extends BaseEntity implements  Serializable{
    /**
     * Set independently of sellerlist; nothing here keeps it equal to sellerlist.size(), and it is
     * 0 until set.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MultiShop> getSellerlist() {
        return sellerlist;
    }

    public void setSellerlist(ArrayList<MultiShop> sellerlist) {
        this.sellerlist = sellerlist;
    }

    private ArrayList<MultiShop> sellerlist;

    // 在外面选择门店显示的描述
    private String delivertodesc;

    public String getDelivertodesc() {
        return delivertodesc;
    }

    public void setDelivertodesc(String delivertodesc) {
        this.delivertodesc = delivertodesc;
    }
}
