package com.brarorex.vo;

/**
 * Answer of claiming a coupon: result is a numeric code (101 login, 102 bind card ...).
 */
public class GetCoupons extends BaseEntity {

	/**
	 * result is a String, unlike the int result of other answers, so compare codes as text such as
	 * "101".
	 */
	private String result;
	private String msg;
	private OfflineCardBatchVO offlineCard;// 领取后的卡券

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public OfflineCardBatchVO getOfflineCard() {
		return offlineCard;
	}

	public void setOfflineCard(OfflineCardBatchVO offlineCard) {
		this.offlineCard = offlineCard;
	}
}
