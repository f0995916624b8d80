/*
 * Holds one category of the group-buying home page: a display title, the category id kept as text
 * in value, and an image reference; it has only getters and setters.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 旧团购首页的一个分类（GroupList.groupbylist）：title 名称，value 分类ID（strCid），pic 图片。
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;	//分类名称
	/**
	 * A numeric category id arrives here as a String and must be parsed before any numeric use.
	 */
	private String value;	//分类ID
	private String pic;	//图片

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
