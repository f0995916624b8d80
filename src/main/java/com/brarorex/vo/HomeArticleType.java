package com.brarorex.vo;

import java.io.Serializable;

/**
 * An article type (tab) of the property news; community tabs use code and name.
 */
public class HomeArticleType implements Serializable {

	/**
	 * Two pairs hold the same kind of value. A tab fills either typeCode/typeName or code/name, so
	 * check both pairs.
	 */
	private String typeCode;
	private String typeName;
	private String code;
	private String name;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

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
