/*
 * Carries the money and weight totals for one checkout as ProPerItem entries. All ten are created
 * at construction, so every getter returns an object unless a setter has stored null. The values
 * are only held here: nothing in the class computes or cross-checks one total from another, so any
 * rule such as the amount due matching price, freight and discounts must be kept by whoever fills
 * it.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class CheckoutStatistics implements Serializable {

	/**
	 * Fixed at 1 so that serialized instances still load after compatible member changes; change
	 * it only when old streams must be rejected.
	 */
	private static final long serialVersionUID = 1L;


    /** 产品总重量*/  
    public ProPerItem product_total_weight=new ProPerItem();  
  
    /** 产品活动优惠*/  
    public ProPerItem checkout_privilege= new ProPerItem();  
  
    /** 运费优惠*/  
    public ProPerItem freight_privilege=new ProPerItem();  
    /**
     * Public like its neighbours, so callers may read or replace it directly as well as through
     * the accessor pair below.
     */
    public ProPerItem product_total_price=new ProPerItem();  
    public ProPerItem total_need_pay=new ProPerItem();  
    public ProPerItem freight=new ProPerItem();  
    public ProPerItem couponcard_against=new ProPerItem();  
    public ProPerItem total_point=new ProPerItem();  
  
    /** 订单小覅币抵扣上限*/  
    private ProPerItem point_pay_total_limit = new ProPerItem();  
  
    /** 本次可使用小覅币兑换金额*/  
    private ProPerItem point_pay_amount = new ProPerItem(); 

	public ProPerItem getProduct_total_weight() {
		return product_total_weight;
	}

	public void setProduct_total_weight(ProPerItem product_total_weight) {
		this.product_total_weight = product_total_weight;
	}

	public ProPerItem getCheckout_privilege() {
		return checkout_privilege;
	}

	public void setCheckout_privilege(ProPerItem checkout_privilege) {
		this.checkout_privilege = checkout_privilege;
	}

	public ProPerItem getFreight_privilege() {
		return freight_privilege;
	}

	public void setFreight_privilege(ProPerItem freight_privilege) {
		this.freight_privilege = freight_privilege;
	}

	public ProPerItem getProduct_total_price() {
		return product_total_price;
	}

	public void setProduct_total_price(ProPerItem product_total_price) {
		this.product_total_price = product_total_price;
	}

	public ProPerItem getTotal_need_pay() {
		return total_need_pay;
	}

	public void setTotal_need_pay(ProPerItem total_need_pay) {
		this.total_need_pay = total_need_pay;
	}

	public ProPerItem getFreight() {
		return freight;
	}

	public void setFreight(ProPerItem freight) {
		this.freight = freight;
	}

	public ProPerItem getCouponcard_against() {
		return couponcard_against;
	}

	public void setCouponcard_against(ProPerItem couponcard_against) {
		this.couponcard_against = couponcard_against;
	}

	public ProPerItem getTotal_point() {
		return total_point;
	}

	public void setTotal_point(ProPerItem total_point) {

		this.total_point = total_point;
	}

	public ProPerItem getPoint_pay_amount() {
		return point_pay_amount;
	}

	public void setPoint_pay_amount(ProPerItem point_pay_amount) {
		this.point_pay_amount = point_pay_amount;
	}

	public ProPerItem getPoint_pay_total_limit() {
		return point_pay_total_limit;
	}

	public void setPoint_pay_total_limit(ProPerItem point_pay_total_limit) {
		this.point_pay_total_limit = point_pay_total_limit;
	}
	
}
