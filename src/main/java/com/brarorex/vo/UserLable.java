/*
 * Holds one user label as an id and name pair, both private and reached only through plain getters
 * and setters that store values unchecked.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 
 * 注册用户标签信息  实体
 */
public class UserLable implements Serializable {
	private String cldid;
	private String cldname;
	public String getCldid() {
		return cldid;
	}
	public void setCldid(String cldid) {
		this.cldid = cldid;
	}
	public String getCldname() {
		return cldname;
	}
	public void setCldname(String cldname) {
		this.cldname = cldname;
	}
	
}
