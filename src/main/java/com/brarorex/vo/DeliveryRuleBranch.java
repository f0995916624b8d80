/*
 * Describes one delivery rule as a flat set of strings: identity, owning seller, title, creation
 * time, an enable flag, the linked distribution mode and freight mode with their names, memo and
 * amounts, and a purchase-limit flag. Nothing here interprets those values, and no field has an
 * initializer, so each getter returns null until its setter has run.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime derives one from the class's members, and it
 * changes whenever they change.
 */
public class DeliveryRuleBranch implements Serializable {

	private String id;
	private String sellerId;
	private String title;
	private String createTime;
	/**
	 * isEnable is a string, so callers test it by value with equals rather than ==, and null means
	 * unset.
	 */
	private String isEnable;
	private String distributionModeBranchId;
	private String distributionModeBranchName;
	private String distributionModeBranchMemo;
	private String freightModeBranchId;
	private String freightModeBranchName;
	/**
	 * Both freight amounts are text; comparing an order total with freightModeBranchFreeAmount
	 * needs parsing, and a null or non-numeric value must be handled first.
	 */
	private String freightModeBranchFreeAmount;
	private String freightModeBranchAmount;
	/** 是否限购，1限购，0不限购 */
	private String isLimit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public String getDistributionModeBranchId() {
		return distributionModeBranchId;
	}

	public void setDistributionModeBranchId(String distributionModeBranchId) {
		this.distributionModeBranchId = distributionModeBranchId;
	}

	public String getDistributionModeBranchName() {
		return distributionModeBranchName;
	}

	public void setDistributionModeBranchName(String distributionModeBranchName) {
		this.distributionModeBranchName = distributionModeBranchName;
	}

	public String getDistributionModeBranchMemo() {
		return distributionModeBranchMemo;
	}

	public void setDistributionModeBranchMemo(String distributionModeBranchMemo) {
		this.distributionModeBranchMemo = distributionModeBranchMemo;
	}

	public String getFreightModeBranchId() {
		return freightModeBranchId;
	}

	public void setFreightModeBranchId(String freightModeBranchId) {
		this.freightModeBranchId = freightModeBranchId;
	}

	public String getFreightModeBranchName() {
		return freightModeBranchName;
	}

	public void setFreightModeBranchName(String freightModeBranchName) {
		this.freightModeBranchName = freightModeBranchName;
	}

	public String getFreightModeBranchFreeAmount() {
		return freightModeBranchFreeAmount;
	}

	public void setFreightModeBranchFreeAmount(String freightModeBranchFreeAmount) {
		this.freightModeBranchFreeAmount = freightModeBranchFreeAmount;
	}

	public String getFreightModeBranchAmount() {
		return freightModeBranchAmount;
	}

	public void setFreightModeBranchAmount(String freightModeBranchAmount) {
		this.freightModeBranchAmount = freightModeBranchAmount;
	}

	/**
	 * Returns the flag as stored; no check limits it to the two values named in its comment.
	 */
	public String getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}
	
	
}
