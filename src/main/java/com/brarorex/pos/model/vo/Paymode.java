/*
 * Holds a return code and six numbered code and name string slots, as a serializable bean
 * extending BaseEntity. Each slot has its own getter and setter. There is no array or loop, so
 * callers read the slots one by one by number, and a seventh slot would need new fields and
 * accessors.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

public class Paymode extends BaseEntity implements Serializable{
	/**
	 * Fixed at 1L, so the version identifier stays the same when fields change. After compatible
	 * changes such as adding a field, older serialized streams still load, and the absent fields
	 * take their default values.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it reads 0 when never set. No code here gives meaning to any particular value.
	 */
	private int retcode;
	/**
	 * The suffixes 1 to 6 match the ppmname fields by number only. Nothing in the class links a
	 * code to its name.
	 */
	private String ppmcode1;
	private String ppmcode2;
	private String ppmcode3;
	private String ppmcode4;
	private String ppmcode5;
	private String ppmcode6;
	private String ppmname1;
	private String ppmname2;
	private String ppmname3;
	private String ppmname4;
	private String ppmname5;
	private String ppmname6;
	
	public int getRetcode() {
		return retcode;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public String getPpmcode1() {
		return ppmcode1;
	}
	public void setPpmcode1(String ppmcode1) {
		this.ppmcode1 = ppmcode1;
	}
	public String getPpmcode2() {
		return ppmcode2;
	}
	public void setPpmcode2(String ppmcode2) {
		this.ppmcode2 = ppmcode2;
	}
	public String getPpmcode3() {
		return ppmcode3;
	}
	public void setPpmcode3(String ppmcode3) {
		this.ppmcode3 = ppmcode3;
	}
	public String getPpmcode4() {
		return ppmcode4;
	}
	public void setPpmcode4(String ppmcode4) {
		this.ppmcode4 = ppmcode4;
	}
	public String getPpmcode5() {
		return ppmcode5;
	}
	public void setPpmcode5(String ppmcode5) {
		this.ppmcode5 = ppmcode5;
	}
	public String getPpmcode6() {
		return ppmcode6;
	}
	public void setPpmcode6(String ppmcode6) {
		this.ppmcode6 = ppmcode6;
	}
	public String getPpmname1() {
		return ppmname1;
	}
	public void setPpmname1(String ppmname1) {
		this.ppmname1 = ppmname1;
	}
	public String getPpmname2() {
		return ppmname2;
	}
	public void setPpmname2(String ppmname2) {
		this.ppmname2 = ppmname2;
	}
	public String getPpmname3() {
		return ppmname3;
	}
	public void setPpmname3(String ppmname3) {
		this.ppmname3 = ppmname3;
	}
	public String getPpmname4() {
		return ppmname4;
	}
	public void setPpmname4(String ppmname4) {
		this.ppmname4 = ppmname4;
	}
	public String getPpmname5() {
		return ppmname5;
	}
	public void setPpmname5(String ppmname5) {
		this.ppmname5 = ppmname5;
	}
	public String getPpmname6() {
		return ppmname6;
	}
	public void setPpmname6(String ppmname6) {
		this.ppmname6 = ppmname6;
	}

}
