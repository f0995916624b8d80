/*
 * Holds one rebate record as plain text fields with getters and setters. Every field, including
 * the times and amounts, is a String, so parsing and validation happen wherever the values are
 * used. It extends BaseEntity and is Serializable, and its toString prints only the seven fields
 * declared before it.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class IntegralRebate extends BaseEntity implements Serializable {
    /**
     * Kept at 1 so that streams written before a field is added or removed still load, with the
     * missing fields left null.
     */
    private static final long serialVersionUID = 1l;
    private String cardNumber;
    private String shopId;
    private String createTime;
    /**
     * Stored as text, and no numeric check is done here, so any string, including null, is
     * accepted.
     */
    private String amountCurrent;
    private String operType;
    private String shopName;
    private String acount;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAmountCurrent() {
        return amountCurrent;
    }

    public void setAmountCurrent(String amountCurrent) {
        this.amountCurrent = amountCurrent;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAcount() {
        return acount;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    @Override
    public String toString() {
        return "IntegralRebate [cardNumber=" + cardNumber + ", shopId=" + shopId + ", createTime=" + createTime
                + ", amountCurrent=" + amountCurrent + ", operType=" + operType + ", shopName=" + shopName
                + ", acount=" + acount + "]";
    }
    /**
     * Declared after toString and left out of its output, as is endTime below.
     */
    private String msgForPhone;

    public String getMsgForPhone() {
        return msgForPhone;
    }

    public void setMsgForPhone(String msgForPhone) {
        this.msgForPhone = msgForPhone;
    }

    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
