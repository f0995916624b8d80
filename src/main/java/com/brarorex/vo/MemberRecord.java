/*
 * Wraps the points ledger of the member card: a string return code that is "1" on success, a
 * message, and the ledger items.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Points ledger of the member card: return_code "1" is success.
 */
public class MemberRecord extends BaseEntity {

	/**
	 * A String, unlike the int result of the other answers, so compare with
	 * "1".equals(return_code).
	 */
	private String return_code;
	private String return_message;
	private List<MemberRecordItem> data_list;

	public String getReturn_code() {
		return return_code;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public String getReturn_message() {
		return return_message;
	}

	public void setReturn_message(String return_message) {
		this.return_message = return_message;
	}

	public List<MemberRecordItem> getData_list() {
		return data_list;
	}

	public void setData_list(List<MemberRecordItem> data_list) {
		this.data_list = data_list;
	}
}
