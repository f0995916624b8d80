/*
 * Five String properties read and written through plain getters and setters. OrderInfo and
 * OrderPayResult each hold a list of these as orderCoupons, filled by fastjson when those results
 * are parsed.
 */
package com.brarorex.selfpay.model;

import java.io.Serializable;

/**
 * 订单抵扣券
 */
public class Coupon implements Serializable{
    private static final long serialVersionUID = 1L;
    private String payFlag;
    private String payName;
    private String payje;
    private String rowNo;
    private String payCode;
    public String getPayCode() {
        return payCode;
    }
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
    public String getPayFlag() {
        return payFlag;
    }
    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }
    public String getPayName() {
        return payName;
    }
    public void setPayName(String payName) {
        this.payName = payName;
    }
    public String getPayje() {
        return payje;
    }
    public void setPayje(String payje) {
        this.payje = payje;
    }
    public String getRowNo() {
        return rowNo;
    }
    public void setRowNo(String rowNo) {
        this.rowNo = rowNo;
    }
}
