/*
 * Plain holder for one group of gift items, with the ZengPingItem list, a purchase-count string
 * and a rule id, all reachable through public fields or getters and setters.
 */
package com.brarorex.vo;

import java.util.ArrayList;
import java.util.List;

public class ZengPingItems {
    /**
     * Starts as an empty list, so getPresents returns non-null until setPresents replaces it.
     */
    public List<ZengPingItem> presents = new ArrayList<ZengPingItem>();
    public String canBuyNum;
    public String ruleId;

    public List<ZengPingItem> getPresents() {
        return presents;
    }

    public void setPresents(List<ZengPingItem> presents) {
        this.presents = presents;
    }

    public String getCanBuyNum() {
        return canBuyNum;
    }

    public void setCanBuyNum(String canBuyNum) {
        this.canBuyNum = canBuyNum;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
