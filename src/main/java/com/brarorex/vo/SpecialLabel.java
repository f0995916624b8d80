/*
 * One topic label as an id and a name, with plain accessors and a fixed serialization version id.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 专题标签
 */
public class SpecialLabel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
