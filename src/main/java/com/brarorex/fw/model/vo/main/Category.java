/*
 * Holds one category record as five string fields with getters and setters, and is Serializable so
 * it can be passed in serialized form. No field has a default, so each getter returns null until
 * its setter has run or a parser has filled it. The image field keeps the name parimageentid, and
 * its accessors follow that name.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;

/** 类别表 */
public class Category implements Serializable
{

	private static final long serialVersionUID = 1L;
	/** 类别id */
	private String catid;
	/** 父类别id */
	private String parentid;
	/** 类别名称 */
	private String catname;
	/** 类别图片 */
	private String parimageentid;
	/** 类别描述 */
	private String description;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getParimageentid() {
		return parimageentid;
	}

	public void setParimageentid(String parimageentid) {
		this.parimageentid = parimageentid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
