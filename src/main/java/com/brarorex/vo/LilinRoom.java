/*
 * Describes one room in the door-access system: its codes and display name, whether the user may
 * open its doors, and the list of LilinDoor devices. rightCode and rightMsg are read together,
 * with rightMsg giving the reason when access is refused.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room in the door-access (Lilin) system, with the doors the user may open.
 * rightCode "1" means the user may open its doors; otherwise rightMsg says why not.
 */
public class LilinRoom implements Serializable {

	private String roomCode;
	private String neighNo;
	private String projectCode;
	private String roomDetailName;
	/**
	 * Compare as a String, e.g. "1".equals(rightCode); a null value then fails the check instead
	 * of throwing.
	 */
	private String rightCode;
	private String rightMsg;
	/**
	 * Each LilinDoor carries the deviceSn sent to open it; the list is null when never set.
	 */
	private ArrayList<LilinDoor> accessList;

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getNeighNo() {
		return neighNo;
	}

	public void setNeighNo(String neighNo) {
		this.neighNo = neighNo;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getRoomDetailName() {
		return roomDetailName;
	}

	public void setRoomDetailName(String roomDetailName) {
		this.roomDetailName = roomDetailName;
	}

	public String getRightCode() {
		return rightCode;
	}

	public void setRightCode(String rightCode) {
		this.rightCode = rightCode;
	}

	public String getRightMsg() {
		return rightMsg;
	}

	public void setRightMsg(String rightMsg) {
		this.rightMsg = rightMsg;
	}

	public ArrayList<LilinDoor> getAccessList() {
		return accessList;
	}

	public void setAccessList(ArrayList<LilinDoor> accessList) {
		this.accessList = accessList;
	}
}
