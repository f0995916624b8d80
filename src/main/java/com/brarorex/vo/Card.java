/*
 * Describes a coupon or card with thirteen public String fields, each also reachable through a
 * getter and setter. The fields are public, so callers may bypass the accessors, but both paths
 * read and write the same field. Accessor names keep the underscores of the fields, as in
 * getType_argu, so bean tools see properties such as type_argu.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class Card implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every value is a string, including price and status, so numeric checks or comparisons need
     * parsing first; each field is null until set.
     */
    public String type, group, status,use_desc,card_number,time_info,price,type_argu,shopping,couponcard,couponcard_id,card_type,changecade;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Price is text, so comparing two prices as strings orders "10" before "9".
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType_argu() {
        return type_argu;
    }

    public void setType_argu(String type_argu) {
        this.type_argu = type_argu;
    }

    public String getShopping() {
        return shopping;
    }

    public void setShopping(String shopping) {
        this.shopping = shopping;
    }

    public String getCouponcard() {
        return couponcard;
    }

    public void setCouponcard(String couponcard) {
        this.couponcard = couponcard;
    }

    public String getChangecade() {
        return changecade;
    }

    public void setChangecade(String changecade) {
        this.changecade = changecade;
    }

    public String getCouponcard_id() {
        return couponcard_id;
    }

    public void setCouponcard_id(String couponcard_id) {
        this.couponcard_id = couponcard_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getUse_desc() {
        return use_desc;
    }

    public void setUse_desc(String use_desc) {
        this.use_desc = use_desc;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getTime_info() {
        return time_info;
    }

    public void setTime_info(String time_info) {
        this.time_info = time_info;
    }
}
