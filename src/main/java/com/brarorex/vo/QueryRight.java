package com.brarorex.vo;

/**
 * Answer of the right query for write-off: result 1 with the item to write off.
 */
public class QueryRight extends BaseReq {

	/**
	 * Set only when result is 1, so check result before reading these.
	 */
	private String itemId;// 权益项id
	private String name;// 权益名称

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
