package com.brarorex.vo;

/**
 * Answer of the newer endpoints: result 1 is success, code a finer status, msg the text to show
 * and data the payload as a JSON string that the caller parses itself.
 */
public class BaseReq extends BaseEntity {

	/**
	 * An int: when absent it reads 0, which is not success.
	 */
	private int result;
	private int code;
	private String msg;
	/**
	 * Still a JSON string; parse it per endpoint. It is null when the answer had no payload.
	 */
	private String data;
	private String type;
	private int flag;
	/**
	 * Separate from getError().getText() in BaseEntity; setting one does not change the other.
	 */
	private String text;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
