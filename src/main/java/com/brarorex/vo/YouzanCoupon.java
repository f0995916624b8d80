/*
 * Mirrors one Youzan coupon as delivered, with no conversion. Money stays in long fen and times
 * stay in long milliseconds, so display code must divide or format them. VoucherIdentity nests the
 * coupon id and type.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * Youzan coupon: value and thresholdAmount in fen (discount in tenths when preferentialMode is 2), times in ms; status 1 usable, 3 used, 4 unusable.
 */
public class YouzanCoupon implements Serializable {

	private String title;
	/**
	 * Example for a 满减 coupon: value 500 is 5.00 yuan off.
	 */
	private long value;
	/**
	 * Example: thresholdAmount 10000 means the order must reach 100.00 yuan before the coupon
	 * applies.
	 */
	private long thresholdAmount;
	/**
	 * An unset mode stays 0, which is neither 1 nor 2.
	 */
	private int preferentialMode;// 1 满减 2 折扣
	private long validStartTime;
	private long validEndTime;
	private long kdtId;
	/**
	 * An unset status stays 0, which is none of the documented states 1, 3 or 4.
	 */
	private int status;
	private VoucherIdentity voucherIdentity;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public long getThresholdAmount() {
		return thresholdAmount;
	}

	public void setThresholdAmount(long thresholdAmount) {
		this.thresholdAmount = thresholdAmount;
	}

	public int getPreferentialMode() {
		return preferentialMode;
	}

	public void setPreferentialMode(int preferentialMode) {
		this.preferentialMode = preferentialMode;
	}

	public long getValidStartTime() {
		return validStartTime;
	}

	public void setValidStartTime(long validStartTime) {
		this.validStartTime = validStartTime;
	}

	public long getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(long validEndTime) {
		this.validEndTime = validEndTime;
	}

	public long getKdtId() {
		return kdtId;
	}

	public void setKdtId(long kdtId) {
		this.kdtId = kdtId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public VoucherIdentity getVoucherIdentity() {
		return voucherIdentity;
	}

	public void setVoucherIdentity(VoucherIdentity voucherIdentity) {
		this.voucherIdentity = voucherIdentity;
	}

	/**
	 * Like the outer class, this has no serialVersionUID, so both get runtime-computed ids.
	 * Changing the fields of either class can stop older serialized copies from being read.
	 */
	public static class VoucherIdentity implements Serializable {

		private long couponId;
		private int couponType;

		public long getCouponId() {
			return couponId;
		}

		public void setCouponId(long couponId) {
			this.couponId = couponId;
		}

		public int getCouponType() {
			return couponType;
		}

		public void setCouponType(int couponType) {
			this.couponType = couponType;
		}
	}
}
