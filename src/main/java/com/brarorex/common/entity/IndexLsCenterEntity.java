/*
 * Serializable value holder with one title, a main int image with three texts, and three numbered
 * item slots, each with an int image, a detail string and a red and a gray price string, plus six
 * category strings. Getters and setters only read and overwrite fields with no checks, so null and
 * empty strings pass through unchanged. Unset ints read as 0 and unset Strings as null.
 */
package com.brarorex.common.entity;

import java.io.Serializable;

public class IndexLsCenterEntity implements Serializable{
	/**
	 * Fixed at 1, so data serialized by an earlier build still deserializes as long as field
	 * changes stay compatible; a stream field the class no longer has is dropped.
	 */
	private static final long serialVersionUID = 1L;
	private String title; 
    /**
     * A single int paired by name with the three center_txt strings; the class does not link them,
     * so callers decide how they combine.
     */
    private int center_image;
    private String center_txt1; 
    private String center_txt2;  
    private String center_txt3;  
    
    /**
     * The numbered image, detail and price fields are separate members, not arrays, so the suffix
     * 1, 2 or 3 is the only thing grouping a slot; adding a fourth slot means new fields, getters
     * and setters.
     */
    private int center_image1;
    private int center_image2;
    private int center_image3;
    
    private String txt_detail1;
    private String txt_detail2;
    private String txt_detail3;
    /**
     * Prices are kept as Strings, so no parsing, rounding or currency handling happens here;
     * whatever text is set is returned as is.
     */
    private String txt_price_red1;
    private String txt_price_red2;
    private String txt_price_red3;
    private String txt_price_gray1;
    private String txt_price_gray2;
    private String txt_price_gray3;
    /**
     * Six category strings, numbered apart from the three item slots above.
     */
    private String txt_cata1;
    private String txt_cata2; 
    private String txt_cata3; 
    private String txt_cata4; 
    private String txt_cata5; 
    private String txt_cata6; 
    
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCenter_image() {
		return center_image;
	}
	public void setCenter_image(int center_image) {
		this.center_image = center_image;
	}
	public String getCenter_txt1() {
		return center_txt1;
	}
	public void setCenter_txt1(String center_txt1) {
		this.center_txt1 = center_txt1;
	}
	public String getCenter_txt2() {
		return center_txt2;
	}
	public void setCenter_txt2(String center_txt2) {
		this.center_txt2 = center_txt2;
	}
	public String getCenter_txt3() {
		return center_txt3;
	}
	public void setCenter_txt3(String center_txt3) {
		this.center_txt3 = center_txt3;
	}
	public int getCenter_image1() {
		return center_image1;
	}
	public void setCenter_image1(int center_image1) {
		this.center_image1 = center_image1;
	}
	public int getCenter_image2() {
		return center_image2;
	}
	public void setCenter_image2(int center_image2) {
		this.center_image2 = center_image2;
	}
	public int getCenter_image3() {
		return center_image3;
	}
	public void setCenter_image3(int center_image3) {
		this.center_image3 = center_image3;
	}
	public String getTxt_detail1() {
		return txt_detail1;
	}
	public void setTxt_detail1(String txt_detail1) {
		this.txt_detail1 = txt_detail1;
	}
	public String getTxt_detail2() {
		return txt_detail2;
	}
	public void setTxt_detail2(String txt_detail2) {
		this.txt_detail2 = txt_detail2;
	}
	public String getTxt_detail3() {
		return txt_detail3;
	}
	public void setTxt_detail3(String txt_detail3) {
		this.txt_detail3 = txt_detail3;
	}
	public String getTxt_price_red1() {
		return txt_price_red1;
	}
	public void setTxt_price_red1(String txt_price_red1) {
		this.txt_price_red1 = txt_price_red1;
	}
	public String getTxt_price_red2() {
		return txt_price_red2;
	}
	public void setTxt_price_red2(String txt_price_red2) {
		this.txt_price_red2 = txt_price_red2;
	}
	public String getTxt_price_red3() {
		return txt_price_red3;
	}
	public void setTxt_price_red3(String txt_price_red3) {
		this.txt_price_red3 = txt_price_red3;
	}
	public String getTxt_price_gray1() {
		return txt_price_gray1;
	}
	public void setTxt_price_gray1(String txt_price_gray1) {
		this.txt_price_gray1 = txt_price_gray1;
	}
	public String getTxt_price_gray2() {
		return txt_price_gray2;
	}
	public void setTxt_price_gray2(String txt_price_gray2) {
		this.txt_price_gray2 = txt_price_gray2;
	}
	public String getTxt_price_gray3() {
		return txt_price_gray3;
	}
	public void setTxt_price_gray3(String txt_price_gray3) {
		this.txt_price_gray3 = txt_price_gray3;
	}
	public String getTxt_cata1() {
		return txt_cata1;
	}
	public void setTxt_cata1(String txt_cata1) {
		this.txt_cata1 = txt_cata1;
	}
	public String getTxt_cata2() {
		return txt_cata2;
	}
	public void setTxt_cata2(String txt_cata2) {
		this.txt_cata2 = txt_cata2;
	}
	public String getTxt_cata3() {
		return txt_cata3;
	}
	public void setTxt_cata3(String txt_cata3) {
		this.txt_cata3 = txt_cata3;
	}
	public String getTxt_cata4() {
		return txt_cata4;
	}
	public void setTxt_cata4(String txt_cata4) {
		this.txt_cata4 = txt_cata4;
	}
	public String getTxt_cata5() {
		return txt_cata5;
	}
	public void setTxt_cata5(String txt_cata5) {
		this.txt_cata5 = txt_cata5;
	}
	public String getTxt_cata6() {
		return txt_cata6;
	}
	public void setTxt_cata6(String txt_cata6) {
		this.txt_cata6 = txt_cata6;
	}
}
