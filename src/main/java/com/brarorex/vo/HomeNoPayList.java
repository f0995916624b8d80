/*
 * Describes one unpaid property fee of a room: its order id, a total amount kept as text, the room
 * and fee names, and a per-year breakdown held as a list of HomePerYearFee.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One unpaid property fee of a room; totalFee is a string amount.
 * perYearFee stays null until set.
 */
public class HomeNoPayList implements Serializable {

	private String orderId;
	/**
	 * The amount stays a String, so any sum or comparison must parse it first.
	 */
	private String totalFee;
	private String roomDetailName;
	private String feeFirstName;
	/**
	 * The getter returns the stored list itself, so a caller that changes it changes this object
	 * too.
	 */
	private ArrayList<HomePerYearFee> perYearFee;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getRoomDetailName() {
		return roomDetailName;
	}

	public void setRoomDetailName(String roomDetailName) {
		this.roomDetailName = roomDetailName;
	}

	public String getFeeFirstName() {
		return feeFirstName;
	}

	public void setFeeFirstName(String feeFirstName) {
		this.feeFirstName = feeFirstName;
	}

	public ArrayList<HomePerYearFee> getPerYearFee() {
		return perYearFee;
	}

	public void setPerYearFee(ArrayList<HomePerYearFee> perYearFee) {
		this.perYearFee = perYearFee;
	}
}
