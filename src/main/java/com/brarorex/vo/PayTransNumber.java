/*
 * Bundles the ids of a server-made pay order with the signed fields a WeChat app payment needs:
 * partner id, prepay id, nonce, timestamp, package and sign. All are text and are passed on
 * unchanged, since any change to a signed value would no longer match sign. No serialVersionUID is
 * declared here.
 */
package com.brarorex.vo;

/**
 * Pay order made by the server: the ids of the order and the WeChat pay fields.
 */
public class PayTransNumber extends BaseEntity {

	private String bankOrderId;// 支付单号
	private String payrecId;// 支付记录id
	private String partnerid;// 商户号
	private String prepayid;// 预支付id
	private String nonceStr;// 随机串
	private String timestamp;// 时间戳
	/**
	 * Named packageStr because package is a reserved word in Java and cannot be a field name.
	 */
	private String packageStr;// 扩展字段
	private String sign;// 签名

	public String getBankOrderId() {
		return bankOrderId;
	}

	public void setBankOrderId(String bankOrderId) {
		this.bankOrderId = bankOrderId;
	}

	public String getPayrecId() {
		return payrecId;
	}

	public void setPayrecId(String payrecId) {
		this.payrecId = payrecId;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public void setPackageStr(String packageStr) {
		this.packageStr = packageStr;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
