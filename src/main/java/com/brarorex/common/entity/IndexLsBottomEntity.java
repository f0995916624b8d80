/*
 * Serializable value holder for two text blocks, each made of a head title, a content string and a
 * bottom title, plus two int values named for a left and a right image. It has no logic: every
 * getter returns its field and every setter overwrites it. Unset Strings read as null and unset
 * ints as 0. The fixed serialVersionUID keeps serialized instances readable across changes that
 * Java serialization treats as compatible.
 */
package com.brarorex.common.entity;

import java.io.Serializable;

public class IndexLsBottomEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String headtitle1;  
    private String content1 ; 
    private String bottomtitle1;
    private String headtitle2;  
    private String content2 ; 
    private String bottomtitle2;
    private int imgleft;
    private int imgright;
	public int getImgleft() {
		return imgleft;
	}
	public void setImgleft(int imgleft) {
		this.imgleft = imgleft;
	}
	public int getImgright() {
		return imgright;
	}
	public void setImgright(int imgright) {
		this.imgright = imgright;
	}
	public String getHeadtitle1() {
		return headtitle1;
	}
	public void setHeadtitle1(String headtitle1) {
		this.headtitle1 = headtitle1;
	}
	public String getContent1() {
		return content1;
	}
	public void setContent1(String content1) {
		this.content1 = content1;
	}
	public String getBottomtitle1() {
		return bottomtitle1;
	}
	public void setBottomtitle1(String bottomtitle1) {
		this.bottomtitle1 = bottomtitle1;
	}
	public String getHeadtitle2() {
		return headtitle2;
	}
	public void setHeadtitle2(String headtitle2) {
		this.headtitle2 = headtitle2;
	}
	public String getContent2() {
		return content2;
	}
	public void setContent2(String content2) {
		this.content2 = content2;
	}
	public String getBottomtitle2() {
		return bottomtitle2;
	}
	public void setBottomtitle2(String bottomtitle2) {
		this.bottomtitle2 = bottomtitle2;
	}
}
