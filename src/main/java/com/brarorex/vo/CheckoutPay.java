/*
 * Holds the payment part of a checkout: a balance, a limit and a list of payment ways. All three
 * are created empty with the object, so their getters return non-null until a setter replaces
 * them.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckoutPay implements Serializable {
	
	private static final long serialVersionUID = 1L;

	 /** 小覅币账户余额*/  
    public PointPayBalance pointPay_balance=new PointPayBalance();  
  
    /** 支付方式  */  
    public List<PayWay> pay_way=new ArrayList<PayWay>();  
  
    /** 上限*/  
    public PointPayLimit pointPay_limit = new PointPayLimit(); 
    
	public List<PayWay> getPay_way() {
		return pay_way;
	}

	public void setPay_way(List<PayWay> pay_way) {
		this.pay_way = pay_way;
	}

	public PointPayBalance getPointPay_balance() {
		return pointPay_balance;
	}

	public void setPointPay_balance(PointPayBalance pointPay_balance) {
		this.pointPay_balance = pointPay_balance;
	}

	public PointPayLimit getPointPay_limit() {
		return pointPay_limit;
	}

	public void setPointPay_limit(PointPayLimit pointPay_limit) {
		this.pointPay_limit = pointPay_limit;
	}

	/**
	 * Non-static inner class, so an instance can only be built from an existing CheckoutPay
	 * (outer.new PointPayLimit()), and serializing it also writes that enclosing CheckoutPay.
	 */
	public class PointPayLimit implements Serializable {

	private static final long serialVersionUID = 1L;
		/** 小覅币数量*/  
	    public String count; 

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}
	
	/**
	 * Same shape and inner-class rules as PointPayLimit; count is text, so callers must parse it
	 * before any arithmetic.
	 */
	public class PointPayBalance implements Serializable {

	private static final long serialVersionUID = 1L;
		/** 小覅币数量*/  
	    public String count;

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}
}
