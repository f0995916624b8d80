/*
 * Same shape as HomeForPayItem, but the per-room list holds HomePayOrder entries; roomCode,
 * roomDetailName and orderList are all null until set.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePayList implements Serializable{

	private String roomCode;
	private String roomDetailName;
	/**
	 * getOrderList returns the stored list or null, so iterating it before it is set throws
	 * NullPointerException.
	 */
	private ArrayList<HomePayOrder> orderList;

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getRoomDetailName() {
		return roomDetailName;
	}

	public void setRoomDetailName(String roomDetailName) {
		this.roomDetailName = roomDetailName;
	}

	public ArrayList<HomePayOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<HomePayOrder> orderList) {
		this.orderList = orderList;
	}
}
