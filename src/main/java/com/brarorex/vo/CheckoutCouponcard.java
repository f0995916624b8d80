/*
 * Sorts checkout coupon cards into six CCItem lists: group, voucher and discount cards, each
 * paired with an "un" counterpart. All six start as empty ArrayLists, so reads return an empty
 * list rather than null until a setter replaces one. The setters accept any list, including null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckoutCouponcard implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<CCItem> ungroupcard = new ArrayList<CCItem>();

    public List<CCItem> undiscountcard = new ArrayList<CCItem>();

    public List<CCItem> unvoucherscard = new ArrayList<CCItem>();

    public List<CCItem> groupcard = new ArrayList<CCItem>();

    public List<CCItem> voucherscard = new ArrayList<CCItem>();

    public List<CCItem> discountcard = new ArrayList<CCItem>();

    /**
     * Returns the stored list rather than a copy, and the field is also public, so both paths
     * share one list; adding through either one changes the bean.
     */
    public List<CCItem> getUngroupcard() {
        return ungroupcard;
    }

    public void setUngroupcard(List<CCItem> ungroupcard) {
        this.ungroupcard = ungroupcard;
    }

    public List<CCItem> getUndiscountcard() {
        return undiscountcard;
    }

    public void setUndiscountcard(List<CCItem> undiscountcard) {
        this.undiscountcard = undiscountcard;
    }

    public List<CCItem> getUnvoucherscard() {
        return unvoucherscard;
    }

    public void setUnvoucherscard(List<CCItem> unvoucherscard) {
        this.unvoucherscard = unvoucherscard;
    }

    public List<CCItem> getGroupcard() {
        return groupcard;
    }

    public void setGroupcard(List<CCItem> groupcard) {
        this.groupcard = groupcard;
    }

    public List<CCItem> getVoucherscard() {
        return voucherscard;
    }

    public void setVoucherscard(List<CCItem> voucherscard) {
        this.voucherscard = voucherscard;
    }

    public List<CCItem> getDiscountcard() {
        return discountcard;
    }

    public void setDiscountcard(List<CCItem> discountcard) {
        this.discountcard = discountcard;
    }
}
