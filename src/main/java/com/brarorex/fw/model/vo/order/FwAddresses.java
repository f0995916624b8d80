/*
 * Serializable bean for one address query result: a status string, a status message and an
 * ArrayList of FwAddress entries. Getters and setters store and return values as given, with no
 * checks, so data stays null until it is set.
 */
package com.brarorex.fw.model.vo.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: FwAddresses
 * @Description:地址对象
 * 
 */
public class FwAddresses implements Serializable {

	private static final long serialVersionUID = 1L;
	private String status;// 结果状态
	private ArrayList<FwAddress> data;// 地址列表
	private String status_info;// 状态信息

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<FwAddress> getData() {
		return data;
	}

	public void setData(ArrayList<FwAddress> data) {
		this.data = data;
	}

	public String getStatus_info() {
		return status_info;
	}

	public void setStatus_info(String status_info) {
		this.status_info = status_info;
	}

}
