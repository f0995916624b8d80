/*
 * Carries three freight settings as plain strings behind getters and setters, with no parsing or
 * checks of its own.
 */
package com.brarorex.vo;

public class FreightInfos {
    //用于返回计算运费的条件
    private String freeLimit;
    private String showSelf;
    /**
     * Like the other two fields this is text and null until set, so callers must parse it before
     * any arithmetic.
     */
    private String baseFee;

    public String getFreeLimit() {
        return freeLimit;
    }

    public void setFreeLimit(String freeLimit) {
        this.freeLimit = freeLimit;
    }

    public String getShowSelf() {
        return showSelf;
    }

    public void setShowSelf(String showSelf) {
        this.showSelf = showSelf;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(String baseFee) {
        this.baseFee = baseFee;
    }
}
