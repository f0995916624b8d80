/*
 * Same fields as ActivitysLs, but it holds ActivitysItemLs3 items and does not extend BaseEntity;
 * li starts empty.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysLs3 implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id, title, name, floor, subCategories;
    public List<ActivitysItemLs3> li = new ArrayList<ActivitysItemLs3>();
}
