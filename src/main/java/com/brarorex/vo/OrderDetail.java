/*
 * Holds one order's detail view as a serializable bean on top of BaseEntity: invoice text, a
 * receiving-info object, an order-info object, a product list, a statistics object, a logistics
 * list, button and payment strings, review strings and branch strings. The nested objects and
 * lists start as empty instances, so a new bean can be filled in place through its getters. Most
 * order fields are public and also have accessors. getReviewString turns one review code into a
 * display label and reads no field.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail extends  BaseEntity implements Serializable{
	/**
	 * Fixed at 1L; changing it makes OrderDetail data serialized earlier fail to deserialize with
	 * InvalidClassException. Nested field types must be Serializable as well for writing to
	 * succeed.
	 */
	private static final long serialVersionUID = 1L;
	public String message;
	public String transNumber;
	public String invoice_title;
	public String invoice_context;//订单发票
	/**
	 * Created eagerly, like the info and statistics objects and both lists below, so a new
	 * OrderDetail returns usable instances from its getters; only a setter given null, or direct
	 * assignment to the public field, makes one null.
	 */
	public OrderdetailReceiveinfo orderdetail_receiveinfo =new OrderdetailReceiveinfo();//收货信息
	public OrderdetailInfo orderdetail_info=new OrderdetailInfo();//订单信息
	/**
	 * Entries keep the order they were added in; nothing here sorts, deduplicates or totals them,
	 * and summary figures sit separately in orderdetail_statistics.
	 */
	public List<OrderdetailProduct> orderdetail_productlist =new ArrayList<OrderdetailProduct>();//商品列表
	public OrderdetailStatistics orderdetail_statistics=new OrderdetailStatistics();//统计
	public List<Logistics> logistics =new ArrayList<Logistics>();//物流
	public String pay_button;
	public String cancel_button;
	public String paymodeid;//支付方式id
	public String orderid;//订单ID
	public String shopname;
	/**
	 * Unlike the order fields above, the review fields are private and reachable only through
	 * their accessors. review1 through review5 each hold a raw code that getReviewString can turn
	 * into a label.
	 */
	private String reviewStatus;//评论状态
	private String reviewtype;
	private String review1;
	private String review2;
	private String review3;
	private String review4;
	private String review5;
    private String reviewmore;
    private String reviewtime;
	/**
	 * Branch name, address and contact are three independent strings with no link to
	 * orderdetail_receiveinfo; setting one changes none of the others.
	 */
	private String selfAddressBranchName;
    private String selfAddressBranchAddress;
    private String selfAddressBranchContact;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTransNumber() {
		return transNumber;
	}
	public void setTransNumber(String transNumber) {
		this.transNumber = transNumber;
	}
	public String getInvoice_title() {
		return invoice_title;
	}
	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}
	public String getInvoice_context() {
		return invoice_context;
	}
	public void setInvoice_context(String invoice_context) {
		this.invoice_context = invoice_context;
	}
	public OrderdetailReceiveinfo getOrderdetail_receiveinfo() {
		return orderdetail_receiveinfo;
	}
	public void setOrderdetail_receiveinfo(OrderdetailReceiveinfo orderdetail_receiveinfo) {
		this.orderdetail_receiveinfo = orderdetail_receiveinfo;
	}
	public OrderdetailInfo getOrderdetail_info() {
		return orderdetail_info;
	}
	public void setOrderdetail_info(OrderdetailInfo orderdetail_info) {
		this.orderdetail_info = orderdetail_info;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing entries through it changes this
	 * order directly; getLogistics behaves the same way.
	 */
	public List<OrderdetailProduct> getOrderdetail_productlist() {
		return orderdetail_productlist;
	}
	public void setOrderdetail_productlist(List<OrderdetailProduct> orderdetail_productlist) {
		this.orderdetail_productlist = orderdetail_productlist;
	}
	public OrderdetailStatistics getOrderdetail_statistics() {
		return orderdetail_statistics;
	}
	public void setOrderdetail_statistics(OrderdetailStatistics orderdetail_statistics) {
		this.orderdetail_statistics = orderdetail_statistics;
	}
	public String getPay_button() {
		return pay_button;
	}
	public void setPay_button(String pay_button) {
		this.pay_button = pay_button;
	}
	public String getCancel_button() {
		return cancel_button;
	}
	public void setCancel_button(String cancel_button) {
		this.cancel_button = cancel_button;
	}
	public List<Logistics> getLogistics() {
		return logistics;
	}
	public void setLogistics(List<Logistics> logistics) {
		this.logistics = logistics;
	}
	public String getPaymodeid() {
		return paymodeid;
	}
	public void setPaymodeid(String paymodeid) {
		this.paymodeid = paymodeid;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getReviewStatus() {
		return reviewStatus;
	}
	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
	public String getReviewtype() {
		return reviewtype;
	}
	public void setReviewtype(String reviewtype) {
		this.reviewtype = reviewtype;
	}
	public String getReview1() {
		return review1;
	}
	public void setReview1(String review1) {
		this.review1 = review1;
	}
	public String getReview2() {
		return review2;
	}
	public void setReview2(String review2) {
		this.review2 = review2;
	}
	public String getReview3() {
		return review3;
	}
	public void setReview3(String review3) {
		this.review3 = review3;
	}
	public String getReviewmore() {
		return reviewmore;
	}
	public void setReviewmore(String reviewmore) {
		this.reviewmore = reviewmore;
	}
	public String getReviewtime() {
		return reviewtime;
	}
	public void setReviewtime(String reviewtime) {
		this.reviewtime = reviewtime;
	}
	
	/**
	 * Maps "1" to the most dissatisfied label, rising step by step to "5" for the most satisfied.
	 * Matching is exact string equality, so "3" yields the middle label while " 3", "03", "6", ""
	 * and null all return the empty string. Callers pass a value such as getReview2().
	 */
	public String getReviewString(String review){
		String reviewString = "";
		if(review == null){
			return "";
		}
		if("1".equals(review)){
			reviewString = "非常不满意";
		}else if("2".equals(review)){
			reviewString = "不满意";
		}else if("3".equals(review)){
			reviewString = "一般";
		}else if("4".equals(review)){
			reviewString = "满意";
		}else if("5".equals(review)){
			reviewString = "非常满意";
		}
		return reviewString;
	}
	public String getSelfAddressBranchName() {
		return selfAddressBranchName;
	}
	public void setSelfAddressBranchName(String selfAddressBranchName) {
		this.selfAddressBranchName = selfAddressBranchName;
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
	public String getReview4() {
		return review4;
	}
	public void setReview4(String review4) {
		this.review4 = review4;
	}
	public String getReview5() {
		return review5;
	}
	public void setReview5(String review5) {
		this.review5 = review5;
	}
	
	
}
