/*
 * Wraps a list of SubCategory entries in a BaseEntity; the list is null until
 * setCategories_pictext is called, and the empty constructor sets nothing.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

public class ListSubCategory extends  BaseEntity implements Serializable {
    private static final long serialVersionUID = -2535616641590123562L;

    private List<SubCategory> categories_pictext;

    public ListSubCategory(){

    }
    public List<SubCategory> getCategories_pictext() {
        return categories_pictext;
    }
    public void setCategories_pictext(List<SubCategory> categories_pictext) {
        this.categories_pictext = categories_pictext;
    }
}
