/*
 * Detail of one group-buy or booking order: the order itself, a check number, three button flags,
 * payment mode name, refund reason, receiver data, write-off code, remark and pickup point. Only
 * the nested RefundReason type is defined here; it groups a reason and its description so the
 * order carries both as one field.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购/预约订单详情（tuan/order/detail），TGOrderDetailParser 用 fastjson 读入；三个按钮标记由页面直接读取。
 */
public class TGOrderDetail extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private Gborder gborder;	//订单
	private String checkNumber;	//验证码/已使用数量
	/**
	 * The three flags are public, so they can be read directly as well as through isPay_button,
	 * isCancel_button and isRefund_button; each defaults to false when unset.
	 */
	public boolean pay_button;	//显示支付
	public boolean cancel_button;	//显示取消
	public boolean refund_button;	//显示退款
	private String payModeName;	//支付方式
	/**
	 * Object fields start null until set, so check gborder and refundReason before reading through
	 * them.
	 */
	private RefundReason refundReason;	//退款原因
	private String receiptphone;	//收货人手机
	private String receiptname;	//收货人
	private String receiptaddress;	//收货地址（预约为身份证号）
	private String accepterPostMark;	//核销码
	private String remark;	//备注
	private String selfAddress;	//自提点

	public Gborder getGborder() {
		return gborder;
	}

	public void setGborder(Gborder gborder) {
		this.gborder = gborder;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public boolean isPay_button() {
		return pay_button;
	}

	public void setPay_button(boolean pay_button) {
		this.pay_button = pay_button;
	}

	public boolean isCancel_button() {
		return cancel_button;
	}

	public void setCancel_button(boolean cancel_button) {
		this.cancel_button = cancel_button;
	}

	public boolean isRefund_button() {
		return refund_button;
	}

	public void setRefund_button(boolean refund_button) {
		this.refund_button = refund_button;
	}

	public String getPayModeName() {
		return payModeName;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}

	public RefundReason getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(RefundReason refundReason) {
		this.refundReason = refundReason;
	}

	public String getReceiptphone() {
		return receiptphone;
	}

	public void setReceiptphone(String receiptphone) {
		this.receiptphone = receiptphone;
	}

	public String getReceiptname() {
		return receiptname;
	}

	public void setReceiptname(String receiptname) {
		this.receiptname = receiptname;
	}

	public String getReceiptaddress() {
		return receiptaddress;
	}

	public void setReceiptaddress(String receiptaddress) {
		this.receiptaddress = receiptaddress;
	}

	public String getAccepterPostMark() {
		return accepterPostMark;
	}

	public void setAccepterPostMark(String accepterPostMark) {
		this.accepterPostMark = accepterPostMark;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSelfAddress() {
		return selfAddress;
	}

	public void setSelfAddress(String selfAddress) {
		this.selfAddress = selfAddress;
	}

	/**
	 * 退款原因
	 */
	public static class RefundReason implements Serializable {
		/**
		 * Serializable so it can travel inside a serialized TGOrderDetail; without it, writing an
		 * order whose refundReason is non-null would fail with NotSerializableException.
		 */
		private static final long serialVersionUID = 1L;
		private String reason;	//原因
		private String description;	//说明

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

	}

}
