/*
 * Holds one activity of the user: an int type (1 web page, 2 shake), a url and a title.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One activity of the user: type 1 web page, 2 shake.
 */
public class MyActivity implements Serializable {

	/**
	 * An unset type reads as 0, which matches neither case.
	 */
	private int type;
	private String url;
	private String title;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
