/*
 * Holds a reservation order's fields as plain strings: the product and quantity, the receiver's
 * name, address, phone and message, whether the product is physical, the cash and points payment
 * mode IDs, the points price, the reserve flag, the shop ID, a pickup address and the per-person
 * limit. It implements Serializable, so an instance can be passed between screens as an Intent
 * extra, and it has no logic beyond getters and setters.
 */
package com.brarorex.ui.mask;

import java.io.Serializable;

public class ReserveOrder implements Serializable{
    /**
     * The first seven fields are public, so callers can read and write them directly or through
     * the accessors with the same effect; the rest are reachable only through the accessors.
     */
    public String productid;
    public String amount;
    public String receivername;
    public String receiveraddress;
    public String receiverphone;
    /**
     * Flags and counts such as this one are stored as text, so the code that uses them must parse
     * any numeric or yes/no meaning.
     */
    public String isRealProduct;
    public String receiverMassage;
    private String payModeId;                    //价格支付方式ID
	private String jfpayModeId;                  //积分支付方式ID
	private String jfAmount;                     //积分价格	
	private String isReserve;                  //是否开启预约
	private String partnerId;                   //商家ID
	private String selfAddress;                 //自提地址
	private String personLimitNum;              //个人限购数量
	
	
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid){
		this.productid = productid;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount){
		this.amount = amount;
	}
	public String getReceivername() {
		return receivername;
	}
	public void setReceivername(String receivername){
		this.receivername = receivername;
	}
	public String getReceiveraddress() {
		return receiveraddress;
	}
	public void setReceiveraddress(String receiveraddress){
		this.receiveraddress = receiveraddress;
	}
	public String getReceiverphone() {
		return receiverphone;
	}
	public void setReceiverphone(String receiverphone){
		this.receiverphone = receiverphone;
	}
	public String getIsRealProduct() {
		return isRealProduct;
	}
	public void setIsRealProduct(String isRealProduct){
		this.isRealProduct = isRealProduct;
	}
	public String getReceiverMassage() {
		return receiverMassage;
	}
	public void setReceiverMassage(String receiverMassage){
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
    
}
