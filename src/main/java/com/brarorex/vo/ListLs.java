/*
 * Describes a listing entry through public fields that are read and written directly, with no
 * accessors; nested static classes group the price details under product_simpledesc.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListLs implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class product_simpledesc implements Serializable{
        public String memberprice;

        /**
         * price1 and price2 have identical fields but are separate types, so one cannot be
         * assigned to the other; each field of type price1 or price2 shares its name with its
         * type.
         */
        public static class price1 implements Serializable{

            public int entityid;
            public String key;
            public String name;
            public String value;
        }

        public static class price2 implements Serializable{
            public int entityid;
            public String key;
            public String name;
            public String value;
        }

        public price1 price1;
        public price2 price2;

        public String price3;
        public String price4;
        public String price5;
        public String score;
    }

    public ListLs.product_simpledesc product_simpledesc;

    /**
     * Of the reference fields, only this one starts non-null, as an empty list; the others start
     * null, the ints 0 and sellable false until filled.
     */
    public List<ProductLsBanner> product_banner = new ArrayList<ProductLsBanner>();

    public String article;// 商品名字
    public String objid;
    public String pid;
    public int number;
    public String prompt_xg_message;
    public boolean sellable;
    public String title;
    public String product_state;
    public String purchaseType;
    public String sales;
    public String productGift;
    public String productGiftInfo;
    public int xg_count;
    public String discountInfo;
    public String discountType;
    public String response;
    public String giftsInfo;
    public String giftsType;
}
