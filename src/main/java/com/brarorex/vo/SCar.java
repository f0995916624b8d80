/*
 * Gathers the checkout choices for a cart: cart and invoice ids, address, coupon cards, pay way,
 * delivery mode, self-pickup id, delivery time, area, seller, an int type, and delivery and
 * self-pickup branch ids with their branch lists. Public and private fields are mixed, and the
 * accessors are interleaved with the declarations. Only couponcard and payway start non-null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SCar implements Serializable{

	private static final long serialVersionUID = 1L;
	public String cartId;
	public String getCartId() {
		return cartId;
	}
	public String getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	/**
	 * Declared after its accessors. Java does not depend on field order, so this has no effect.
	 */
	private String invoiceId;
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	public String addressid;
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	/**
	 * Starts as an empty list, so coupons can be added through getCouponcard().add(...) without
	 * calling the setter first.
	 */
	public  List<String> couponcard=new ArrayList<String>();
	public List<String> getCouponcard() {
		return couponcard;
	}
	public void setCouponcard(List<String> couponcard) {
		this.couponcard = couponcard;
	}
	/**
	 * Created up front, so getPayway() returns an object that callers can fill in place.
	 */
	public ConfirmPayWay payway=new ConfirmPayWay();
	public ConfirmPayWay getPayway() {
		return payway;
	}
	public void setPayway(ConfirmPayWay payway) {
		this.payway = payway;
	}
	public String deliverymodeId;//配送方式
	public String byselfId;
	/**
	 * The time is kept as an unparsed String.
	 */
	public String express_time;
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
	public String getExpress_time() {
		return express_time;
	}
	public void setExpress_time(String express_time) {
		this.express_time = express_time;
	}
	private String coordinatearea;
	private String sellerid;
	/**
	 * A primitive int, so it reads as 0 when never set.
	 */
	public int type;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getCoordinatearea() {
		return coordinatearea;
	}
	public void setCoordinatearea(String coordinatearea) {
		this.coordinatearea = coordinatearea;
	}
	public String getSellerid() {
		return sellerid;
	}
	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}
	/**
	 * The chosen branch ids are stored separately from the lists below. Nothing in this class ties
	 * an id to a list element.
	 */
	private String deliveryRuleBranchId;
	private String selfAddressBranchId;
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
	/**
	 * Both lists are null until set, so check for null before iterating.
	 */
	private ArrayList<DeliveryRuleBranch> deliveryRuleBranchList;
	private ArrayList<SelfAddressBranch> selfAddressBranchList;
	public ArrayList<DeliveryRuleBranch> getDeliveryRuleBranchList() {
		return deliveryRuleBranchList;
	}
	public void setDeliveryRuleBranchList(ArrayList<DeliveryRuleBranch> deliveryRuleBranchList) {
		this.deliveryRuleBranchList = deliveryRuleBranchList;
	}
	public ArrayList<SelfAddressBranch> getSelfAddressBranchList() {
		return selfAddressBranchList;
	}
	public void setSelfAddressBranchList(ArrayList<SelfAddressBranch> selfAddressBranchList) {
		this.selfAddressBranchList = selfAddressBranchList;
	}
}
