/*
 * Groups the rules carried with food data: a FoodYuDing and a FoodYunfei object, a banner image
 * string and three time limits kept as strings of minutes. It is a plain bean, read through
 * getters and written through setters.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description: 规则
 * </p>
 */
public class FoodRule extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private FoodYuDing yu_ding;
	private FoodYunfei yun_fei;
	private String bannerImg;
	/**
	 * The three limits are Strings, so a caller must parse them, for example
	 * Integer.parseInt("30") gives 30, and must handle null when a value was never set.
	 */
	private String YuDingShiXian;// 预订时限单位分钟
	private String DingDanShiXian;// 支付订单时限, 单位分钟
	private String TuiDanShiXian;// 未发货退款时限，单位分钟

	public FoodYuDing getYu_ding() {
		return yu_ding;
	}

	public void setYu_ding(FoodYuDing yu_ding) {
		this.yu_ding = yu_ding;
	}

	public FoodYunfei getYun_fei() {
		return yun_fei;
	}

	public void setYun_fei(FoodYunfei yun_fei) {
		this.yun_fei = yun_fei;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public String getYuDingShiXian() {
		return YuDingShiXian;
	}

	public void setYuDingShiXian(String yuDingShiXian) {
		YuDingShiXian = yuDingShiXian;
	}

	public String getDingDanShiXian() {
		return DingDanShiXian;
	}

	public void setDingDanShiXian(String dingDanShiXian) {
		DingDanShiXian = dingDanShiXian;
	}

	public String getTuiDanShiXian() {
		return TuiDanShiXian;
	}

	public void setTuiDanShiXian(String tuiDanShiXian) {
		TuiDanShiXian = tuiDanShiXian;
	}

	@Override
	public String toString() {
		// Nested rule objects print through their own toString; an unset one prints as null.
		return "FoodRule [yu_ding=" + yu_ding + ", yun_fei=" + yun_fei
				+ ", bannerImg=" + bannerImg + ", YuDingShiXian="
				+ YuDingShiXian + ", DingDanShiXian=" + DingDanShiXian
				+ ", TuiDanShiXian=" + TuiDanShiXian + "]";
	}

}
