/*
 * Wraps the list of message categories: an int result that is 1 on success, a message text, and a
 * list of MsgMain entries with unread counts.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Message categories: result 1 is success.
 */
public class MsgMainList extends BaseEntity {

	/**
	 * Reads as 0 when unset, which is not the success value.
	 */
	private int result;
	private String msg;
	private List<MsgMain> unReadList;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<MsgMain> getUnReadList() {
		return unReadList;
	}

	public void setUnReadList(List<MsgMain> unReadList) {
		this.unReadList = unReadList;
	}
}
