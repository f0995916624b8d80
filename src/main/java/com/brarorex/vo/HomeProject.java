package com.brarorex.vo;

import java.io.Serializable;

/**
 * A property project (estate); buildings come in the same shape.
 */
public class HomeProject implements Serializable {

	/**
	 * The same shape serves buildings, so code is a project code or a building code depending on
	 * use.
	 */
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
