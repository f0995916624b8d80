/*
 * Holds one service record: the room and member it belongs to, contact details, the service type,
 * attached file paths, and further fields such as recordId, commintTime and status. Every field is
 * a String passed through plain getters and setters with no checks.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class HomeFixRecord implements Serializable{

	//房间编号
	private String proomCode;

	//绑定的人的唯一标示
	private String memberID;

	//服务类型：业务
	private String linkContent;

	//服务类型：联系方式
	private String linkPhone;

	//服务类型：联系人
	private String linkPerson;

	//服务类型：服务类型
	private String linkType;

	//上传的附件地址：多个文件以；分割
	private String fileAddress;

	/**
	 * The fields from here on carry no notes; all are free text, so status and busiType accept any
	 * value.
	 */
	private String brarorexUserId;
	private String commintTime;
	private String recordId;
	private String status;
	private String roomName;
	private String busiType;
	/**
	 * customerID and memberID are separate fields; setting one does not fill the other.
	 */
	private String customerID;

	public String getBrarorexUserId() {
		return brarorexUserId;
	}

	public void setBrarorexUserId(String brarorexUserId) {
		this.brarorexUserId = brarorexUserId;
	}

	public String getCommintTime() {
		return commintTime;
	}

	public void setCommintTime(String commintTime) {
		this.commintTime = commintTime;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	/**
	 * Returns the joined string as stored, with no splitting here, so callers must split it on the
	 * separator noted at the field and handle null when it was never set.
	 */
	public String getFileAddress() {
		return fileAddress;
	}

	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}

	public String getLinkContent() {
		return linkContent;
	}

	public void setLinkContent(String linkContent) {
		this.linkContent = linkContent;
	}

	public String getLinkPerson() {
		return linkPerson;
	}

	public void setLinkPerson(String linkPerson) {
		this.linkPerson = linkPerson;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getProomCode() {
		return proomCode;
	}

	public void setProomCode(String proomCode) {
		this.proomCode = proomCode;
	}
}
