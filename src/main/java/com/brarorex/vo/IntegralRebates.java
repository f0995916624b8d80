/*
 * Wraps a list of IntegralRebate records so that the list can travel as one BaseEntity.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class IntegralRebates extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1l;
    /**
     * Starts as an empty list, so getDataList returns non-null until setDataList is given null;
     * the setter keeps the caller's list reference.
     */
    private ArrayList<IntegralRebate> dataList = new ArrayList<IntegralRebate>();

    public ArrayList<IntegralRebate> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<IntegralRebate> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "IntegralRebates [dataList=" + dataList + "]";
    }
}
