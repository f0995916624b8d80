/*
 * A flat activity item whose simpleDesc is a plain String rather than a nested object, and which
 * has no id.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class ActivitysItemLs3 implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type, pic, title, endtime, value, place, product_title, theme_introduction, simpleDesc, url;
	
}
