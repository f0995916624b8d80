/*
 * Carries a receipt list reply: an int code, a text result, an int total and the page of
 * OnlineBill rows, on top of BaseEntity.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * 电子小票列表：code 1 成功，result 为提示语
 */
public class OnlineBillListReq extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int code;
	private String result;
	/**
	 * Reads 0 when unset, which looks the same as an empty history.
	 */
	private int total;
	private List<OnlineBill> list;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<OnlineBill> getList() {
		return list;
	}

	public void setList(List<OnlineBill> list) {
		this.list = list;
	}
}
