/*
 * Holds a wallet summary in a BaseEntity: two card counts as ints and three balances as Strings,
 * with plain accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class MyWallet extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1l;
    // 积分余额
    private String integral;
    // 在线卡张数
    private int onlineCardNum;
    // 实体卡张数
    private int offlineCardNum;
    // 储值余额
    private String memberFlq;
    // 会员卡余额
    private String memberCash;

    /**
     * Balances are kept as text, so formatting and parsing of the amount are up to the caller.
     */
    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * Returns 0 until set, since the field is a primitive int; the String balances instead stay
     * null.
     */
    public int getOnlineCardNum() {
        return onlineCardNum;
    }

    public void setOnlineCardNum(int onlineCardNum) {
        this.onlineCardNum = onlineCardNum;
    }

    public int getOfflineCardNum() {
        return offlineCardNum;
    }

    public void setOfflineCardNum(int offlineCardNum) {
        this.offlineCardNum = offlineCardNum;
    }

    public String getMemberFlq() {
        return memberFlq;
    }

    public void setMemberFlq(String memberFlq) {
        this.memberFlq = memberFlq;
    }

    /**
     * Leaves memberCash out of its output.
     */
    @Override
    public String toString() {
        return "MyWallet [integral=" + integral + ", onlineCardNum=" + onlineCardNum + ", offlineCardNum="
                + offlineCardNum + ", memberFlq=" + memberFlq + "]";
    }

    public String getMemberCash() {
        return memberCash;
    }

    public void setMemberCash(String memberCash) {
        this.memberCash = memberCash;
    }
}
