/*
 * Groups, for one room code and display name, a list of HomeNoPayList entries; the list is null
 * until setNoPayList runs, unlike the lists GroupInfoList creates empty.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeForPayItem implements Serializable{

	private String roomCode;
	private String roomDetailName;
	/**
	 * The setter stores the caller's list itself, so later edits to that list show here.
	 */
	private ArrayList<HomeNoPayList> noPayList;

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

	public ArrayList<HomeNoPayList> getNoPayList() {
		return noPayList;
	}

	public void setNoPayList(ArrayList<HomeNoPayList> noPayList) {
		this.noPayList = noPayList;
	}
}
