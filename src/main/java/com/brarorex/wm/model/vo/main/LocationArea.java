/*
 * Carries one location response: result and msg values, an AreaInfo, a list of lists of MainFood
 * and a list of Provider. It redeclares result and msg and overrides the inherited accessors for
 * them, so reads and writes through those getters and setters use these fields.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 行政商家区信息
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description:
 * </p>
 * 
 */
public class LocationArea extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String msg;
	private AreaInfo areaInfo;
	/**
	 * Neither list has an initializer, so each stays null until set; check before iterating.
	 */
	private ArrayList<ArrayList<MainFood>> skuList;// 行政区商品信息
	private ArrayList<Provider> lyProviderList;// 商家列表

	@Override
	public String getResult() {
		return result;
	}

	@Override
	public void setResult(String result) {
		this.result = result;
	}

	public AreaInfo getAreaInfo() {
		return areaInfo;
	}

	public void setAreaInfo(AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
	}

	public ArrayList<ArrayList<MainFood>> getSkuList() {
		return skuList;
	}

	public void setSkuList(ArrayList<ArrayList<MainFood>> skuList) {
		this.skuList = skuList;
	}

	public ArrayList<Provider> getLyProviderList() {
		return lyProviderList;
	}

	public void setLyProviderList(ArrayList<Provider> lyProviderList) {
		this.lyProviderList = lyProviderList;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Nested lists print through ArrayList's toString, each element through its own toString.
		return "LocationArea [result=" + result + ", areaInfo=" + areaInfo
				+ ", skuList=" + skuList + ", lyProviderList=" + lyProviderList
				+ ", msg=" + msg + "]";
	}

}
