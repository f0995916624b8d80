/*
 * Describes one self-pickup point with an id, a title, an address and a contact string, each with
 * a plain getter and setter, serializable under a fixed version id.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 自提点
 */
public class SelfAddressBranch implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String address;
	private String contact;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
