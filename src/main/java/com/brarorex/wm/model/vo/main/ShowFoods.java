/*
 * Wraps a result string and a list of ShowFood comments; it overrides getResult and setResult so
 * they use its own result field.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowFoods extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	/**
	 * Not initialized, so it is null until set; check before iterating.
	 */
	private ArrayList<ShowFood> commentList;

	@Override
	public String getResult() {
		return result;
	}

	@Override
	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<ShowFood> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<ShowFood> commentList) {
		this.commentList = commentList;
	}

	@Override
	public String toString() {
		return "ShowFoods [result=" + result + ", commentList=" + commentList
				+ "]";
	}

}
