package com.brarorex.vo;

import java.io.Serializable;

/**
 * Answer of the brand extra info: result 1 is success, data.right the rights as HTML.
 */
public class BrandInfoReq extends BaseEntity {

	private int result;
	private String msg;
	/**
	 * Null unless the server sent data; check that result is 1 before reading it.
	 */
	private BrandInfo data;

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

	public BrandInfo getData() {
		return data;
	}

	public void setData(BrandInfo data) {
		this.data = data;
	}

	public static class BrandInfo implements Serializable {

		/**
		 * HTML text; show it through an HTML renderer.
		 */
		private String right;// 品牌权益(html)

		public String getRight() {
			return right;
		}

		public void setRight(String right) {
			this.right = right;
		}
	}
}
