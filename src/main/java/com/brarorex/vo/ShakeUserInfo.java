/*
 * Holds a user's shake-lottery state: the draw count, the amount still needed, limit flags, a
 * card-binding action code, the phone-check mode, an image path, the next-shake interval, whether
 * the draw is running, the beacon values, the store names, a last-time stamp, a local shook marker
 * and a filter rate. Fields are a mix of public and private, and every one has a plain accessor.
 * toString reports only a subset of the fields.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 摇一摇用户信息参数
 *
 */
public class ShakeUserInfo extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both values are Strings, so any counting or comparison needs parsing first.
	 */
	public String lotteryNum;//当前用户总共抽奖次数
	public String wantAmount;//抽奖还剩下几千元才能达到金额
	public int isLotteryNum;//抽奖次数是否达到上限, 1是0否
	public int isWantAmount;//抽奖金额是否达到上限,1是0否 
	/**
	 * Only codes 0, 1 and 2 have a meaning. An unset field reads as 0, meaning "return nothing".
	 */
	public int goBindCRMCard;//0:不返回任何信息 1:前往绑定会员储值卡 2:前往会员中心充值页面
	public int isPhone;//0：手机号码验证为离线模式 1：手机号码验证为在线模式
	private String imgPath;//图片path路径
	private String nextTime;//下次摇一摇间隔时间
	/**
	 * A Boolean object that is null until set. Unboxing it in a condition before it is set throws
	 * NullPointerException.
	 */
	private Boolean isInTime;//是否在开奖期间
	private String beacons;//当期摇一摇beacon设备值
	private String sellerNames;//当期摇一摇门店
	/**
	 * A primitive long that reads 0 until setLastTime runs. Its unit is not fixed here.
	 */
	private long lastTime;
	
	/**
	 * Because this is a Boolean object, null stays distinct from false. That lets an instance that
	 * was never marked be told apart from one marked false.
	 */
	private Boolean isLocalShook;//本地记录，用于判断内存是否被回收
	
	/**
	 * Kept as an unparsed String.
	 */
	private String appFilterRate;
	
	public Boolean getIsInTime() {
		return isInTime;
	}

	public void setIsInTime(Boolean isInTime) {
		this.isInTime = isInTime;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public int getIsPhone() {
		return isPhone;
	}

	public void setIsPhone(int isPhone) {
		this.isPhone = isPhone;
	}

	public String getLotteryNum() {
		return lotteryNum;
	}

	public void setLotteryNum(String lotteryNum) {
		this.lotteryNum = lotteryNum;
	}

	public String getWantAmount() {
		return wantAmount;
	}

	public void setWantAmount(String wantAmount) {
		this.wantAmount = wantAmount;
	}
	
	public int getIsWantAmount() {
		return isWantAmount;
	}

	public void setIsWantAmount(int isWantAmount) {
		this.isWantAmount = isWantAmount;
	}

	public int getIsLotteryNum() {
		return isLotteryNum;
	}

	public void setIsLotteryNum(int isLotteryNum) {
		this.isLotteryNum = isLotteryNum;
	}

	public int getGoBindCRMCard() {
		return goBindCRMCard;
	}

	public void setGoBindCRMCard(int goBindCRMCard) {
		this.goBindCRMCard = goBindCRMCard;
	}

	/**
	 * Leaves out beacons, sellerNames, lastTime, isLocalShook and appFilterRate, so those do not
	 * appear in logs that rely on this method.
	 */
	@Override
	public String toString() {
		return "ShakeUserInfo [lotteryNum=" + lotteryNum + ", wantAmount="
				+ wantAmount + ", isWantAmount=" + isWantAmount
				+ ", isLotteryNum=" + isLotteryNum + ", goBindCRMCard="
				+ goBindCRMCard + ", isPhone=" + isPhone + ", nextTime="
				+ nextTime + ", imgPath=" + imgPath + ", isInTime=" + isInTime
				+ "]";
	}

	public String getBeacons() {
		return beacons;
	}

	public void setBeacons(String beacons) {
		this.beacons = beacons;
	}

	public String getSellerNames() {
		return sellerNames;
	}

	public void setSellerNames(String sellerNames) {
		this.sellerNames = sellerNames;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public Boolean getIsLocalShook() {
		return isLocalShook;
	}

	public void setIsLocalShook(Boolean isLocalShook) {
		this.isLocalShook = isLocalShook;
	}

	public String getAppFilterRate() {
		return appFilterRate;
	}

	public void setAppFilterRate(String appFilterRate) {
		this.appFilterRate = appFilterRate;
	}

}
