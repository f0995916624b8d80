/*
 * Holds one product entry as a plain serializable bean, where each accessor only stores or returns
 * its own field with no checks or conversions. Quantities, prices and dates are all kept as text,
 * so any caller that compares or sums them must parse them first, and a field never set reads as
 * null. The one int field, sugou_bao_zhang, reads as 0 until set.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

public class MainFood extends BaseEntity implements Serializable {
	/**
	 * Explicit Java serialization version. Keeping it fixed lets a stream with a different field
	 * layout still be read; fields missing from the stream come back null or 0 instead of failing.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String sku_id;
	private String city_id;
	private String sku_num;
	/**
	 * Kept as separate text next to sku_num. The class holds no relation between the two, so any
	 * limit of one against the other is up to the code that fills them.
	 */
	private String sku_currect_num;
	private String date;
	private String date_str;
	private String sku_name;
	private String sku_summary;
	private String sku_money;
	private String sku_img;
	private String endTimeStr;//活动倒计时
	private String preferentialStr;//优惠信息
	private String shippingFeeStr;//配送费
	private String provider_id;//供应商id
	private String provider_name;//供应商名称
	private String group_id;
	/**
	 * Unlike every other field this is a primitive int, so it can never be null and reads 0 when
	 * the source gave nothing.
	 */
	private int sugou_bao_zhang;// 溯源标识

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSku_id() {
		return sku_id;
	}
	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getSku_num() {
		return sku_num;
	}
	public void setSku_num(String sku_num) {
		this.sku_num = sku_num;
	}
	public String getSku_currect_num() {
		return sku_currect_num;
	}
	public void setSku_currect_num(String sku_currect_num) {
		this.sku_currect_num = sku_currect_num;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDate_str() {
		return date_str;
	}
	public void setDate_str(String date_str) {
		this.date_str = date_str;
	}
	public String getSku_name() {
		return sku_name;
	}
	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}
	public String getSku_summary() {
		return sku_summary;
	}
	public void setSku_summary(String sku_summary) {
		this.sku_summary = sku_summary;
	}
	public String getSku_money() {
		return sku_money;
	}
	public void setSku_money(String sku_money) {
		this.sku_money = sku_money;
	}
	public String getSku_img() {
		return sku_img;
	}
	public void setSku_img(String sku_img) {
		this.sku_img = sku_img;
	}
	public String getEndTimeStr() {
		return endTimeStr;
	}
	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}
	public String getPreferentialStr() {
		return preferentialStr;
	}
	public void setPreferentialStr(String preferentialStr) {
		this.preferentialStr = preferentialStr;
	}
	public String getShippingFeeStr() {
		return shippingFeeStr;
	}
	public void setShippingFeeStr(String shippingFeeStr) {
		this.shippingFeeStr = shippingFeeStr;
	}
	public String getProvider_id() {
		return provider_id;
	}
	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}
	public String getProvider_name() {
		return provider_name;
	}
	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	@Override
	public String toString() {
		// Covers every field except sugou_bao_zhang, so log lines built from it won't show that
		// value.
		return "MainFood [id=" + id + ", sku_id=" + sku_id + ", city_id=" + city_id + ", sku_num=" + sku_num
				+ ", sku_currect_num=" + sku_currect_num + ", date=" + date + ", date_str=" + date_str + ", sku_name="
				+ sku_name + ", sku_summary=" + sku_summary + ", sku_money=" + sku_money + ", sku_img=" + sku_img
				+ ", endTimeStr=" + endTimeStr + ", preferentialStr=" + preferentialStr + ", shippingFeeStr="
				+ shippingFeeStr + ", provider_id=" + provider_id + ", provider_name=" + provider_name + ", group_id="
				+ group_id + "]";
	}
	public int getSugou_bao_zhang() {
		return sugou_bao_zhang;
	}
	public void setSugou_bao_zhang(int sugou_bao_zhang) {
		this.sugou_bao_zhang = sugou_bao_zhang;
	}
	/**
	 * Static accessor for the serialization constant; it returns 1 regardless of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
