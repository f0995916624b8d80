/*
 * Holds one payment-way entry as three strings: a display sequence, a code and a name, with plain
 * accessors.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

public class PosPayWay implements Serializable{
	/**
	 * The value is kept as text, so comparing values directly orders "10" before "2".
	 */
	private String dispseqno;
	private String paycode;
	private String ppmname;
	
	public String getDispseqno() {
		return dispseqno;
	}
	public void setDispseqno(String dispseqno) {
		this.dispseqno = dispseqno;
	}
	public String getPaycode() {
		return paycode;
	}
	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
	public String getPpmname() {
		return ppmname;
	}
	public void setPpmname(String ppmname) {
		this.ppmname = ppmname;
	}
	
}
