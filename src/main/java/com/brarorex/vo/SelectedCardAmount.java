/*
 * Holds three amounts, under the keys self, union and all, as Strings. Any arithmetic first needs
 * parsing, and nothing here links the three values to each other.
 */
package com.brarorex.vo;

public class SelectedCardAmount {

	private String self;
	private String union;
	private String all;
	public String getSelf() {
		return self;
	}
	public void setSelf(String self) {
		this.self = self;
	}
	public String getUnion() {
		return union;
	}
	public void setUnion(String union) {
		this.union = union;
	}
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	
}
