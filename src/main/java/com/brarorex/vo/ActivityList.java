/*
 * Holds a list of MyActivity entries as one BaseEntity value; menuList stays null until
 * setMenuList is called, and the getter returns that same list.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityList extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<MyActivity> menuList;

    public ArrayList<MyActivity> getMenuList() {
        return menuList;
    }
    public void setMenuList(ArrayList<MyActivity> menuList) {
        this.menuList = menuList;
    }
}
