/*
 * Carries four amount values and an exchange rate, all as Strings, with plain accessors and a
 * toString that lists all five. No arithmetic or range check is done, so any relation between the
 * amounts is kept, if at all, by whoever fills the object.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class IntegralRebateActivite extends BaseEntity implements Serializable {
    /**
     * Fixed at 1, as in the other value classes of this package.
     */
    private static final long serialVersionUID = 1l;
    private String amountMin;
    private String amountUsable;
    private String amountCurrent;
    private String amountHistory;
    /**
     * Held as text like the amounts; any conversion to a number, and its failure on malformed
     * input, happens outside this class.
     */
    private String exchangeRate;

    public String getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(String amountMin) {
        this.amountMin = amountMin;
    }

    public String getAmountUsable() {
        return amountUsable;
    }

    public void setAmountUsable(String amountUsable) {
        this.amountUsable = amountUsable;
    }

    public String getAmountCurrent() {
        return amountCurrent;
    }

    public void setAmountCurrent(String amountCurrent) {
        this.amountCurrent = amountCurrent;
    }

    public String getAmountHistory() {
        return amountHistory;
    }

    public void setAmountHistory(String amountHistory) {
        this.amountHistory = amountHistory;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    @Override
    public String toString() {
        return "IntegralRebateActivite [amountMin=" + amountMin + ", amountUsable=" + amountUsable + ", amountCurrent="
                + amountCurrent + ", amountHistory=" + amountHistory + ", exchangeRate=" + exchangeRate + "]";
    }
}
