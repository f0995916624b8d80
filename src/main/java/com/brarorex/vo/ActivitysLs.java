/*
 * Groups ActivitysItemLs entries in li, which starts as an empty list; floor and subCategories are
 * kept as raw strings here.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysLs extends BaseEntity implements Serializable {
    
    private static final long serialVersionUID = 1L;
    public String id, title, name, floor, subCategories;
    public List<ActivitysItemLs> li = new ArrayList<ActivitysItemLs>();
}
