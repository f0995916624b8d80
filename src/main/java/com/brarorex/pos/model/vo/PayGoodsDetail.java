/*
 * Pairs a goods name with a price held as text, in a serializable bean with no logic. Both values
 * are null until set.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

public class PayGoodsDetail implements Serializable{
	private String o_name; //商品名称
	private String vsl;  //折后价格
	public String getVsl() {
		return vsl;
	}
	public void setVsl(String vsl) {
		this.vsl = vsl;
	}
	public String getO_name() {
		return o_name;
	}
	public void setO_name(String o_name) {
		this.o_name = o_name;
	} 
	
	
}
