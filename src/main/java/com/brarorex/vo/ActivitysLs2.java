/*
 * Activity group whose floor is an int that defaults to 0 and whose subCategories is a list of
 * CatagropLs; both li and subCategories start as empty lists.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysLs2 implements Serializable {

    private static final long serialVersionUID = 1L;
    public String type, pic, title, classid, name, value,id;
    public int floor;
    public List<ActivitysItemLs2> li = new ArrayList<ActivitysItemLs2>();
    public List<CatagropLs> subCategories = new ArrayList<CatagropLs>();
}
