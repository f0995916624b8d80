/*
 * One category node with a title, picture, parent id and leaf flag; its counts and ids are ints
 * that default to 0.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class CatagropLs implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public int cnum, id, parant_id;
	public boolean isleafnode;
    public String pic,sub_categories;
    public String categoriesAdvert;
}
