/*
 * Wraps the member's label list in the field data; the list stays null until set.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Labels of the member.
 */
public class UserLableList extends BaseEntity {

	private List<UserLable> data;

	public List<UserLable> getData() {
		return data;
	}

	public void setData(List<UserLable> data) {
		this.data = data;
	}
}
