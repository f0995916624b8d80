/*
 * Holds a shortage notice for the checkout page: a count and a list of message strings.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 结算页缺货提示
 */
public class LessGoodsTips implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Independent of the size of shortReq, and 0 when never set.
	 */
	private int count;
	private List<String> shortReq;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<String> getShortReq() {
		return shortReq;
	}

	public void setShortReq(List<String> shortReq) {
		this.shortReq = shortReq;
	}
}
