/*
 * A reply wrapper holding a response string, two extra string fields and an order flag. It extends
 * BaseEntity and is Serializable.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class Responses extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public String response;
	public String flj;
	/**
	 * This is a Boolean object, so it can be null as well as true or false. Unboxing a null value
	 * throws NullPointerException.
	 */
	public Boolean hasOrder;
	public String isflag;
	public String getIsflag() {
		return isflag;
	}
	public void setIsflag(String isflag) {
		this.isflag = isflag;
	}
	public String getFlj() {
		return flj;
	}
	public void setFlj(String flj) {
		this.flj = flj;
	}
	/**
	 * Overrides BaseEntity's accessor, so the value comes from this class's public response field.
	 */
	@Override
	public String getResponse() {
		return response;
	}
	@Override
	public void setResponse(String response) {
		this.response = response;
	}
	public Boolean getHasOrder() {
		return hasOrder;
	}
	public void setHasOrder(Boolean hasOrder) {
		this.hasOrder = hasOrder;
	}
}
