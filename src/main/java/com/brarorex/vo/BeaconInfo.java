/*
 * Wraps a list of ArBeacon records from the ar.vo package in a BaseEntity; infoList is null until
 * setInfoList is called, and the getter hands back that same list.
 */
package com.brarorex.vo;

import com.brarorex.ar.vo.ArBeacon;

import java.io.Serializable;
import java.util.ArrayList;

public class BeaconInfo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ArBeacon> infoList;

    public ArrayList<ArBeacon> getInfoList() {
        return infoList;
    }
    public void setInfoList(ArrayList<ArBeacon> infoList) {
        this.infoList = infoList;
    }
}
