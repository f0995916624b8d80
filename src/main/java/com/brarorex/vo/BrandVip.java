/*
 * Assembles a brand membership view from three parts: a CardHead summary (brand name, logo,
 * avatar, level, spending count and total), a CardDetail with the member's profile, points and
 * level progress, and a list of BrandActivity entries. The nested classes are static, so each can
 * be built and filled on its own and then attached through the outer setters. Nothing is filled in
 * by default: the two parts and the list stay null until set.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandVip implements Serializable{

	private CardHead cardHead;
	
	private CardDetail cardDetail;
	
	private ArrayList<BrandActivity> activities;
	
	/**
	 * Returns the stored object itself, so edits made through it change this BrandVip.
	 */
	public CardHead getCardHead() {
		return cardHead;
	}

	public void setCardHead(CardHead cardHead) {
		this.cardHead = cardHead;
	}

	public CardDetail getCardDetail() {
		return cardDetail;
	}

	public void setCardDetail(CardDetail cardDetail) {
		this.cardDetail = cardDetail;
	}

	/**
	 * Returns the stored list, which is null until setActivities runs.
	 */
	public ArrayList<BrandActivity> getActivities() {
		return activities;
	}

	public void setActivities(ArrayList<BrandActivity> activities) {
		this.activities = activities;
	}

	/**
	 * Needs no BrandVip instance to exist. consumeTimes and consumeAmount are strings, so counts
	 * and totals must be parsed before any sum or comparison.
	 */
	public static class CardHead implements Serializable{
		private String brandName;//品牌名称
		private String consumeTimes;//消费次数
		public String getConsumeTimes() {
			return consumeTimes;
		}
		public void setConsumeTimes(String consumeTimes) {
			this.consumeTimes = consumeTimes;
		}
		private String consumeAmount;//消费总金额 
		private String avatar;//头像
		private String logoPath;//品牌的logo
		/**
		 * CardDetail also has a level field; the two are separate, and nothing here keeps them
		 * equal.
		 */
		private String level;// 会员等级
		public String getLevel() {
			return level;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public String getBrandName() {
			return brandName;
		}
		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}
		public String getConsumeAmount() {
			return consumeAmount;
		}
		public void setConsumeAmount(String consumeAmount) {
			this.consumeAmount = consumeAmount;
		}
		public String getAvatar() {
			return avatar;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public String getLogoPath() {
			return logoPath;
		}
		public void setLogoPath(String logoPath) {
			this.logoPath = logoPath;
		}
		
	}
	
	/**
	 * Member profile for one brand. points and levelUpPointsAmount are ints that default to 0,
	 * while jfAmount holds a points figure as a string, so the class stores two points values
	 * independently.
	 */
	public static class CardDetail implements Serializable{
		private String level;//会员等级
		private String name;//名字
		private String mobilePhone;//手机号
		private int points;//积分
		private String brandId;
		private String memberId;
		private String rightLink;//卡面链接
		private String brandLogo;//品牌logo
		private String customerLevel;//客户等级
		/**
		 * Dates stay strings in whatever form the setter received; nothing here parses or checks
		 * them.
		 */
		private String birthDate;//生日
		private String address;//地址
		private String regShop;//注册商铺
		private String customerFrom;//客户来源
		private String brandLastShoppingDate;//品牌最后消费时间
		private String lastShoppingDate;//最后消费时间
		private String jfName;//对应积分的别名
		private String jfAmount;//用户积分数
		/**
		 * This is 0 on a new object, so a reader cannot tell an unset value from a real zero.
		 */
		private int levelUpPointsAmount;//提升到下一级需要多少积分
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getLevel() {
			return level;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public String getMobilePhone() {
			return mobilePhone;
		}
		public void setMobilePhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}
		public int getPoints() {
			return points;
		}
		public void setPoints(int points) {
			this.points = points;
		}
		public String getBrandId() {
			return brandId;
		}
		public void setBrandId(String brandId) {
			this.brandId = brandId;
		}
		public String getMemberId() {
			return memberId;
		}
		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}
		public String getRightLink() {
			return rightLink;
		}
		public void setRightLink(String rightLink) {
			this.rightLink = rightLink;
		}
		public String getBrandLogo() {
			return brandLogo;
		}
		public void setBrandLogo(String brandLogo) {
			this.brandLogo = brandLogo;
		}
		public String getCustomerLevel() {
			return customerLevel;
		}
		public void setCustomerLevel(String customerLevel) {
			this.customerLevel = customerLevel;
		}
		public String getBirthDate() {
			return birthDate;
		}
		public void setBirthDate(String birthDate) {
			this.birthDate = birthDate;
		}
		public String getRegShop() {
			return regShop;
		}
		public void setRegShop(String regShop) {
			this.regShop = regShop;
		}
		public String getCustomerFrom() {
			return customerFrom;
		}
		public void setCustomerFrom(String customerFrom) {
			this.customerFrom = customerFrom;
		}
		public String getBrandLastShoppingDate() {
			return brandLastShoppingDate;
		}
		public void setBrandLastShoppingDate(String brandLastShoppingDate) {
			this.brandLastShoppingDate = brandLastShoppingDate;
		}
		public String getLastShoppingDate() {
			return lastShoppingDate;
		}
		public void setLastShoppingDate(String lastShoppingDate) {
			this.lastShoppingDate = lastShoppingDate;
		}
		public String getJfName() {
			return jfName;
		}
		public void setJfName(String jfName) {
			this.jfName = jfName;
		}
		public String getJfAmount() {
			return jfAmount;
		}
		public void setJfAmount(String jfAmount) {
			this.jfAmount = jfAmount;
		}
		public int getLevelUpPointsAmount() {
			return levelUpPointsAmount;
		}
		public void setLevelUpPointsAmount(int levelUpPointsAmount) {
			this.levelUpPointsAmount = levelUpPointsAmount;
		}
		
	}
	
}
