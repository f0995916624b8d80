/*
 * Represents one row of an order list: either a parent order whose child ids sit in picList or a
 * product order whose products sit in orderproducts. Ids, prices, status and times are text, while
 * payFlag and isSecKillOrder are ints that read 0 when unset, and checked is a boolean starting
 * false. Both lists start null, so a reader must test for null before walking either one.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表中的一行：父订单（未付款，picList 为各子订单号）或商品订单（orderproducts）
 */
public class Orders implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderId;
	private String parentid;//父订单号
	/**
	 * Text id, compared as a string, for example "6001".equals(shopId); comparing with == would
	 * check references instead.
	 */
	private String shopId;//下单站，6001 为线上商城
	private String shopname;
	private String showid;//显示的订单编号
	private String transactionNo;//交易流水号
	private String time;//下单时间
	private String price;
	private String status;
	private String payModeid;//支付方式
	/**
	 * An int defaulting to 0; per the note, only the value 1 marks the order as payable.
	 */
	private int payFlag;//1 可以支付
	private List<Pics> picList;//未付款父订单下的子订单
	private List<OrderProducts> orderproducts;
	private String operType;//销售 / 退货
	/**
	 * Held as text although its codes are numbers, so readers compare "2" or "3" as strings.
	 */
	private String evaluateId;//2 待评价 3 已评价
	/**
	 * Points as text; parse them before adding them up.
	 */
	private String jfAmount;//获得积分
	private int isSecKillOrder;//1 秒杀订单
	/**
	 * Starts false for every row and changes only through setChecked.
	 */
	private boolean checked;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShowid() {
		return showid;
	}

	public void setShowid(String showid) {
		this.showid = showid;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayModeid() {
		return payModeid;
	}

	public void setPayModeid(String payModeid) {
		this.payModeid = payModeid;
	}

	public int getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}

	public List<Pics> getPicList() {
		return picList;
	}

	public void setPicList(List<Pics> picList) {
		this.picList = picList;
	}

	public List<OrderProducts> getOrderproducts() {
		return orderproducts;
	}

	public void setOrderproducts(List<OrderProducts> orderproducts) {
		this.orderproducts = orderproducts;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(String evaluateId) {
		this.evaluateId = evaluateId;
	}

	public String getJfAmount() {
		return jfAmount;
	}

	public void setJfAmount(String jfAmount) {
		this.jfAmount = jfAmount;
	}

	public int getIsSecKillOrder() {
		return isSecKillOrder;
	}

	public void setIsSecKillOrder(int isSecKillOrder) {
		this.isSecKillOrder = isSecKillOrder;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
