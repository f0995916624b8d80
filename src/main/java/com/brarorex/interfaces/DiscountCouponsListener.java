/*
 * Declares one callback passing a coupon's number, state, value, validity, use date and use-state
 * code.
 */
package com.brarorex.interfaces;

/**
 * 返回优惠券信息
 */
public interface DiscountCouponsListener {

	public void couponsData(String couponNu, String couponState,
			String couponValue, boolean couponIsValid, String useDate,
			int couponUseState);
}
