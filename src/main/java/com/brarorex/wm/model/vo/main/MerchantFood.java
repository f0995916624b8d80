/*
 * Carries one product as listed under a provider, with type, image and video references, sku_price
 * next to sku_money, long content and sku_recommend on top of the fields MainFood has. As in
 * MainFood, every value is text and each accessor only stores or returns its field, so nothing
 * here validates or converts, and unset fields read as null. bak4 and bak5 are plain string slots
 * with no meaning fixed in this class. toString lists all fields in declaration order, which makes
 * it usable for logging the whole record.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

public class MerchantFood  extends BaseEntity implements Serializable{
	/**
	 * Fixed serialization version. Reading a stream with fewer fields leaves the missing ones null
	 * instead of rejecting the class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String sku_id;
	private String city_id;
	private String sku_img_note;
	/**
	 * The class keeps no link between this id, provider_name and sku_provider. Each is set on its
	 * own, so keeping them consistent is up to whoever fills the object.
	 */
	private String provider_id;//供应商Id
	private String sku_num;
	private String sku_currect_num;
	private String date;
	private String sku_name;
	private String sku_type_id;
	private String sku_img_id;
	private String sku_summary;
	private String sku_video_url;
	/**
	 * sku_price and sku_money are two distinct text fields. Nothing here derives one from the
	 * other, so callers decide which one to use.
	 */
	private String sku_price;
	private String sku_money;
	private String sku_content;
	private String sku_recommend;
	private String sku_provider;//商品产地
	/**
	 * Spare text slots, carried and printed like the rest, with no accessor logic beyond store and
	 * return.
	 */
	private String bak4;
	private String bak5;
	private String group_id;
	private String provider_name;//供应商名称
	/**
	 * Stored as preformatted text, like shippingFeeStr, so no time arithmetic can be done on it
	 * without parsing it first.
	 */
	private String endTimeStr;//活动到期时间
	private String shippingFeeStr;//配送费
	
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
	public String getSku_img_note() {
		return sku_img_note;
	}
	public void setSku_img_note(String sku_img_note) {
		this.sku_img_note = sku_img_note;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getProvider_id() {
		return provider_id;
	}
	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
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
	public String getSku_name() {
		return sku_name;
	}
	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}
	public String getSku_type_id() {
		return sku_type_id;
	}
	public void setSku_type_id(String sku_type_id) {
		this.sku_type_id = sku_type_id;
	}
	public String getSku_img_id() {
		return sku_img_id;
	}
	public void setSku_img_id(String sku_img_id) {
		this.sku_img_id = sku_img_id;
	}
	public String getSku_summary() {
		return sku_summary;
	}
	public void setSku_summary(String sku_summary) {
		this.sku_summary = sku_summary;
	}
	public String getSku_video_url() {
		return sku_video_url;
	}
	public void setSku_video_url(String sku_video_url) {
		this.sku_video_url = sku_video_url;
	}
	public String getSku_price() {
		return sku_price;
	}
	public void setSku_price(String sku_price) {
		this.sku_price = sku_price;
	}
	public String getSku_money() {
		return sku_money;
	}
	public void setSku_money(String sku_money) {
		this.sku_money = sku_money;
	}
	public String getSku_content() {
		return sku_content;
	}
	public void setSku_content(String sku_content) {
		this.sku_content = sku_content;
	}
	public String getSku_recommend() {
		return sku_recommend;
	}
	public void setSku_recommend(String sku_recommend) {
		this.sku_recommend = sku_recommend;
	}
	public String getSku_provider() {
		return sku_provider;
	}
	public void setSku_provider(String sku_provider) {
		this.sku_provider = sku_provider;
	}
	public String getBak4() {
		return bak4;
	}
	public void setBak4(String bak4) {
		this.bak4 = bak4;
	}
	public String getBak5() {
		return bak5;
	}
	public void setBak5(String bak5) {
		this.bak5 = bak5;
	}
	
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getProvider_name() {
		return provider_name;
	}
	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}
	
	public String getEndTimeStr() {
		return endTimeStr;
	}
	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}
	
	public String getShippingFeeStr() {
		return shippingFeeStr;
	}
	public void setShippingFeeStr(String shippingFeeStr) {
		this.shippingFeeStr = shippingFeeStr;
	}
	@Override
	public String toString() {
		// Includes all 24 fields, unlike MainFood's version, which leaves one out.
		return "MerchantFood [id=" + id + ", sku_id=" + sku_id + ", city_id=" + city_id + ", sku_img_note="
				+ sku_img_note + ", provider_id=" + provider_id + ", sku_num=" + sku_num + ", sku_currect_num="
				+ sku_currect_num + ", date=" + date + ", sku_name=" + sku_name + ", sku_type_id=" + sku_type_id
				+ ", sku_img_id=" + sku_img_id + ", sku_summary=" + sku_summary + ", sku_video_url=" + sku_video_url
				+ ", sku_price=" + sku_price + ", sku_money=" + sku_money + ", sku_content=" + sku_content
				+ ", sku_recommend=" + sku_recommend + ", sku_provider=" + sku_provider + ", bak4=" + bak4 + ", bak5="
				+ bak5 + ", group_id=" + group_id + ", provider_name=" + provider_name + ", endTimeStr=" + endTimeStr
				+ ", shippingFeeStr=" + shippingFeeStr + "]";
	}
	
}
