/*
 * Base reply shape with two string fields, status and status_info. Subclasses such as PayResponse
 * add a data payload on top of them.
 */
package com.brarorex.fw.model.vo;

import java.io.Serializable;

/**
 * 向服务器提交后的返回结果：status 为 "success" 时成功，否则 status_info 为提示
 */
public class PostBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private String status;
	private String status_info;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_info() {
		return status_info;
	}

	public void setStatus_info(String status_info) {
		this.status_info = status_info;
	}
}
