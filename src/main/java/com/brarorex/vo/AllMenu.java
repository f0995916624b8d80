/*
 * Carries a list of MainBtn entries on top of BaseReq; menuInfoList is null until set, and the
 * getter returns the stored list itself.
 */
package com.brarorex.vo;

import java.util.ArrayList;

public class AllMenu extends BaseReq{
    private ArrayList<MainBtn> menuInfoList;

    public ArrayList<MainBtn> getMenuInfoList() {
        return menuInfoList;
    }

    public void setMenuInfoList(ArrayList<MainBtn> menuInfoList) {
        this.menuInfoList = menuInfoList;
    }
}
