/*
 * Describes one provider and its goods: name, photo, address, closing time and delivery fee as
 * strings, plus a list of MerchantFood. It is a plain Serializable bean with a getter and setter
 * per field and a toString listing them all.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家商品列表
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description:
 * </p>
 * 
 */
public class MerchantFoods extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String provider_name;
	private String provider_photo;
	private String provider_address;// 商家地址
	/**
	 * Both values are plain strings with no format checked here, so parse them before comparing
	 * times or adding the fee to a total.
	 */
	private String endTimeStr;// 营业结束时间
	private String shippingFeeStr;// 配送费
	/**
	 * Has no initializer, unlike the list in CityLocation, so it is null until setSkuList runs;
	 * iterate only after a null check.
	 */
	private ArrayList<MerchantFood> skuList;

	public String getProvider_name() {
		return provider_name;
	}

	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}

	public String getProvider_photo() {
		return provider_photo;
	}

	public void setProvider_photo(String provider_photo) {
		this.provider_photo = provider_photo;
	}

	public String getProvider_address() {
		return provider_address;
	}

	public void setProvider_address(String provider_address) {
		this.provider_address = provider_address;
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

	public ArrayList<MerchantFood> getSkuList() {
		return skuList;
	}

	public void setSkuList(ArrayList<MerchantFood> skuList) {
		this.skuList = skuList;
	}

	@Override
	public String toString() {
		return "MerchantFoods [provider_name=" + provider_name
				+ ", provider_photo=" + provider_photo + ", provider_address="
				+ provider_address + ", endTimeStr=" + endTimeStr
				+ ", shippingFeeStr=" + shippingFeeStr + ", skuList=" + skuList
				+ "]";
	}

}
