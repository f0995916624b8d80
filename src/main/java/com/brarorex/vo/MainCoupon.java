/*
 * Holds a single String value, otCat, with a getter and setter.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class MainCoupon implements Serializable {

    private String otCat;

    public String getOtCat() {
        return otCat;
    }

    public void setOtCat(String otCat) {
        this.otCat = otCat;
    }
}
