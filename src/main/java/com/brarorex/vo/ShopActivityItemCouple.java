/*
 * Pairs two ShopActivityItem values. Each stays null until it is set.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * Since this class is Serializable, any item set here must itself be serializable. Otherwise Java
 * serialization fails with NotSerializableException.
 */
public class ShopActivityItemCouple implements Serializable{
	private ShopActivityItem item1;
	private ShopActivityItem item2;
	public ShopActivityItem getItem1() {
		return item1;
	}
	public void setItem1(ShopActivityItem item1) {
		this.item1 = item1;
	}
	public ShopActivityItem getItem2() {
		return item2;
	}
	public void setItem2(ShopActivityItem item2) {
		this.item2 = item2;
	}
	
}
