/*
 * Carries one order submission as plain strings, filled field by field and passed on whole through
 * Java serialization. The buyer, product and receiver fields are public, while payment, points,
 * group-buy, pickup and merchant fields are private and reachable only through their accessors.
 * Every setter stores its argument as given, with no parsing or checks, so null, empty or
 * non-numeric text passes through unchanged to whoever reads it.
 */
package com.brarorex.ui.mask;

import java.io.Serializable;

public class MaskSubmitOrderParam implements Serializable {
	/**
	 * These seven public fields can be written directly or through their setters; both paths reach
	 * the same storage, so a later write by either path replaces the earlier one.
	 */
	public String productid;		//商品ID
	public String amount;			//购买数量
	public String isRealProduct;		//是否是实物
	public String receivername;		//收货人
	public String receiveraddress;	//收货人地址
	public String receiverphone;	//收货人手机号
	public String receiverMassage;	//买家留言
	/**
	 * From here on the fields are private, so callers must go through the getters and setters
	 * below.
	 */
	private String payModeId;		//支付方式
	private String jfpayModeId;			//积分支付方式
	/**
	 * Counts such as this and the per-person limit are kept as text; turning them into numbers is
	 * left to the reader of the object.
	 */
	private String jfAmount;         //使用积分数量
	private String isReserve;				//是否是拼团商品
	private String partnerId;		//商品所属商家ID
	private String selfAddress;		//自提的自提点
	private String personLimitNum;	//每人拼团限制
	private String isProprietor;	//是否自营（团购下单）
	

	/**
	 * Each accessor pair is a plain read or write of its field, with no defaults, so an unset
	 * field reads back as null.
	 */
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getReceivername() {
		return receivername;
	}
	public void setReceivername(String receivername) {
		this.receivername = receivername;
	}
	public String getReceiveraddress() {
		return receiveraddress;
	}
	public void setReceiveraddress(String receiveraddress) {
		this.receiveraddress = receiveraddress;
	}
	public String getReceiverphone() {
		return receiverphone;
	}
	public void setReceiverphone(String receiverphone) {
		this.receiverphone = receiverphone;
	}
	public String getIsRealProduct() {
		return isRealProduct;
	}
	public void setIsRealProduct(String isRealProduct) {
		this.isRealProduct = isRealProduct;
	}
	public String getReceiverMassage() {
		return receiverMassage;
	}
	public void setReceiverMassage(String receiverMassage) {
		this.receiverMassage = receiverMassage;
	}
	public String getPayModeId() {
		return payModeId;
	}
	public void setPayModeId(String payModeId) {
		this.payModeId = payModeId;
	}

	public String getJfpayModeId() {
		return jfpayModeId;
	}
	public void setJfpayModeId(String jfpayModeId) {
		this.jfpayModeId = jfpayModeId;
	}

	public String getJfAmount() {
		return jfAmount;
	}
	public void setJfAmount(String jfAmount) {
		this.jfAmount = jfAmount;
	}

	public String getIsReserve() {
		return isReserve;
	}
	public void setIsReserve(String isReserve) {
		this.isReserve = isReserve;
	}
	public String getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public String getSelfAddress() {
		return selfAddress;
	}
	public void setSelfAddress(String selfAddress) {
		this.selfAddress = selfAddress;
	}
	public String getPersonLimitNum() {
		return personLimitNum;
	}
	public void setPersonLimitNum(String personLimitNum) {
		this.personLimitNum = personLimitNum;
	}
	public String getIsProprietor() {
		return isProprietor;
	}
	public void setIsProprietor(String isProprietor) {
		this.isProprietor = isProprietor;
	}
}
