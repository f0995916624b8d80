/*
 * Describes the user's membership in one brand: id, name, logo, member level, an authorization
 * state and a list of activity texts.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Brand membership of the user; isAuthorize is "Y" (followed), "N" (not followed) or "X" (outside brand).
 */
public class MemberBrand implements Serializable {

	private String brandId;// 品牌id
	private String brandName;// 品牌名称
	private String brandLogo;// 品牌logo
	private String brandLevel;// 会员等级
	/**
	 * A single-letter code; comparing with "Y".equals(isAuthorize) makes a null state count as
	 * none of Y, N or X.
	 */
	private String isAuthorize;// 授权状态 Y/N/X
	/**
	 * Null unless set, so check it before iterating.
	 */
	private List<String> brandActivities;// 品牌活动

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getBrandLevel() {
		return brandLevel;
	}

	public void setBrandLevel(String brandLevel) {
		this.brandLevel = brandLevel;
	}

	public String getIsAuthorize() {
		return isAuthorize;
	}

	public void setIsAuthorize(String isAuthorize) {
		this.isAuthorize = isAuthorize;
	}

	public List<String> getBrandActivities() {
		return brandActivities;
	}

	public void setBrandActivities(List<String> brandActivities) {
		this.brandActivities = brandActivities;
	}
}
