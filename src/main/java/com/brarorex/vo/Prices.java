/*
 * Pairs an entity id with a value, both as text, so a reader must parse value before using it as a
 * number.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 一个价格项
 */
public class Prices implements Serializable {

	private static final long serialVersionUID = 1L;
	private String entityid;
	private String value;

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
