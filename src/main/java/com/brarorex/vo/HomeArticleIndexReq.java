package com.brarorex.vo;

/**
 * Answer of the property service: code 1 is success, msg the text to show, data the article types and index articles.
 */
public class HomeArticleIndexReq extends BaseEntity {

	/**
	 * data is a single object rather than a list and stays null until set. An unset code reads 0.
	 */
	private int code;
	private String msg;
	private HomeArticleIndex data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public HomeArticleIndex getData() {
		return data;
	}

	public void setData(HomeArticleIndex data) {
		this.data = data;
	}
}
