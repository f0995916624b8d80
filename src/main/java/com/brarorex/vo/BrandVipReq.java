package com.brarorex.vo;

/**
 * Answer of the brand member index: result 1 is success, data the brand card.
 */
public class BrandVipReq extends BaseEntity {

	private int result;
	private String msg;
	/**
	 * Read the card only when result is 1; otherwise it may be null.
	 */
	private BrandVip data;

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

	public BrandVip getData() {
		return data;
	}

	public void setData(BrandVip data) {
		this.data = data;
	}
}
