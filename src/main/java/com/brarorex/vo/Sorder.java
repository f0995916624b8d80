/*
 * Collects what an order submission carries: chosen coupon cards, pay way, address, invoice, pay
 * password, remark, cart ids, delivery mode or pickup point, shortage handling, a list of
 * SpecialUserInfo, and branch details for pickup or delivery. Public fields can be read or written
 * directly and through plain getters and setters, while the type and branch fields are private and
 * reachable only through their accessors. The delivery branch id and the pickup branch fields sit
 * side by side, and nothing here clears one group when type changes, so callers decide which group
 * applies.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情模块 
 */
public class Sorder implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so an order with no coupon card chosen carries an empty list, not
	 * null.
	 */
	public List<String> couponcard = new ArrayList<String>();//优惠卡编号
	/**
	 * Created with the order, so getPayway returns an object until setPayway is handed null.
	 */
	public ConfirmPayWay payway = new ConfirmPayWay();//支付方式
	public String addressid;//地址ID
	public String invoice_id;//发票ID
	public String payPassword;// 支付密码
	public String remark;//订单备注
	/**
	 * Several cart ids travel in this one String, so any joining or splitting of ids is left to
	 * the code that fills and reads it.
	 */
	public String cartId;//购物车ID集合
	public String deliverymodeId;//配送方式ID
	public String byselfId;//自提点ID
	public String shortReq;//缺货处理
	/**
	 * An int that reads 0 when never set, so an order built without calling setType is coded as
	 * delivery under the mapping in the comment.
	 */
	private int type;//0为配送，1为自提
	/**
	 * Unlike couponcard this list is not created up front, so it stays null until
	 * setSpecialUserInfoList assigns one.
	 */
	public ArrayList<SpecialUserInfo> specialUserInfoList;
	
	/**
	 * Belongs with the delivery case, while the selfAddressBranch fields below belong with pickup;
	 * the class does not check either group against type.
	 */
	private String deliveryRuleBranchId;//所配送的门店id
	//领取门店信息
	private String selfAddressBranchId;//自提门店id
	private String selfAddressBranchAddress;//自提门店地址
	private String selfAddressBranchContact;//自提门店联系方式
	private String selfAddressBranchName;//自提门店名称
	//配送门店信息
	private String distributionModeBranchName;//配送门店名称
	

	public ConfirmPayWay getPayway() {
		return payway;
	}


	public void setPayway(ConfirmPayWay payway) {
		this.payway = payway;
	}


	public String getAddressid() {
		return addressid;
	}


	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}


	public String getInvoice_id() {
		return invoice_id;
	}


	public void setInvoice_id(String invoice_id) {
		this.invoice_id = invoice_id;
	}


	public String getPayPassword() {
		return payPassword;
	}


	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getCartId() {
		return cartId;
	}


	public void setCartId(String cartId) {
		this.cartId = cartId;
	}


	public List<String> getCouponcard() {
		return couponcard;
	}


	public void setCouponcard(List<String> couponcard) {
		this.couponcard = couponcard;
	}


	public String getDeliverymodeId() {
		return deliverymodeId;
	}


	public void setDeliverymodeId(String deliverymodeId) {
		this.deliverymodeId = deliverymodeId;
	}


	public String getByselfId() {
		return byselfId;
	}


	public void setByselfId(String byselfId) {
		this.byselfId = byselfId;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	/**
	 * Returns the stored reference, which is null if no list was ever set.
	 */
	public ArrayList<SpecialUserInfo> getSpecialUserInfoList() {
		return specialUserInfoList;
	}


	public void setSpecialUserInfoList(
			ArrayList<SpecialUserInfo> specialUserInfoList) {
		this.specialUserInfoList = specialUserInfoList;
	}


	public String getShortReq() {
		return shortReq;
	}


	public void setShortReq(String shortReq) {
		this.shortReq = shortReq;
	}


	public String getDeliveryRuleBranchId() {
		return deliveryRuleBranchId;
	}


	public void setDeliveryRuleBranchId(String deliveryRuleBranchId) {
		this.deliveryRuleBranchId = deliveryRuleBranchId;
	}


	public String getSelfAddressBranchId() {
		return selfAddressBranchId;
	}


	public void setSelfAddressBranchId(String selfAddressBranchId) {
		this.selfAddressBranchId = selfAddressBranchId;
	}


	public String getSelfAddressBranchAddress() {
		return selfAddressBranchAddress;
	}


	public void setSelfAddressBranchAddress(String selfAddressBranchAddress) {
		this.selfAddressBranchAddress = selfAddressBranchAddress;
	}


	public String getSelfAddressBranchContact() {
		return selfAddressBranchContact;
	}


	public void setSelfAddressBranchContact(String selfAddressBranchContact) {
		this.selfAddressBranchContact = selfAddressBranchContact;
	}


	public String getSelfAddressBranchName() {
		return selfAddressBranchName;
	}


	public void setSelfAddressBranchName(String selfAddressBranchName) {
		this.selfAddressBranchName = selfAddressBranchName;
	}


	public String getDistributionModeBranchName() {
		return distributionModeBranchName;
	}


	public void setDistributionModeBranchName(String distributionModeBranchName) {
		this.distributionModeBranchName = distributionModeBranchName;
	}
	
}
