/*
 * Wraps a list of ZengPingItems groups; the list starts empty and can be replaced through the
 * setter or the public field.
 */
package com.brarorex.vo;

import java.util.ArrayList;
import java.util.List;

public class ZengPingList {
    public List<ZengPingItems> zpLists = new ArrayList<ZengPingItems>();

    public List<ZengPingItems> getZpLists() {
        return zpLists;
    }

    public void setZpLists(List<ZengPingItems> zpLists) {
        this.zpLists = zpLists;
    }
}
