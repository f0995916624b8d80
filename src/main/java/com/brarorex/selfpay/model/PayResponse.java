/*
 * Extends the selfpay BaseResult, so the result and msg codes arrive in the same object as the
 * payment fields; every payment field, timestamp included, is a String with plain accessors, so no
 * numeric conversion or validation happens here.
 */
package com.brarorex.selfpay.model;

/**
 * Answer of pay/goPay (and the data of payfee/prepay): the WeChat pay request fields, or the Alipay
 * order string in sign.
 */
public class PayResponse extends BaseResult {

	private static final long serialVersionUID = 1L;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String nonceStr;
	private String timestamp;
	/**
	 * Named packageStr because package is a Java reserved word and cannot name a field.
	 */
	private String packageStr;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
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
