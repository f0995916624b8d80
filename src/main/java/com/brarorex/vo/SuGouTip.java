/*
 * Adds a POI id string and an int size to the fields inherited from BaseEntity.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class SuGouTip extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	// POI的ID
	public String uid;

	// 是否有POI
	// 如果有POI，此字段有值；否则为-1
	public int size;
	
}
