/*
 * Holds a server reply string plus two extra text fields. getResponse and setResponse override
 * methods declared by the com.brarorex.vo base class, so code holding the base type reads and
 * writes this class's public response field.
 */
package com.brarorex.wm.model.vo.person;

import com.brarorex.vo.BaseEntity;

import java.io.Serializable;

public class Responses extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public String response;
	public String isflag;
	public String flj;
	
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
	@Override
	public String getResponse() {
		return response;
	}
	@Override
	public void setResponse(String response) {
		this.response = response;
	}
	
}
