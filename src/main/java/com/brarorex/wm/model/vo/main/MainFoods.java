/*
 * Holds a result string and a list of lists of MainFood, overriding getResult and setResult so the
 * value lives in this class's own result field.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description: 行政区商品列表
 * </p>
 */
public class MainFoods extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	/**
	 * Left null when never set; each inner list is a separate group of MainFood entries.
	 */
	private ArrayList<ArrayList<MainFood>> skuList;

	@Override
	public String getResult() {
		return result;
	}

	@Override
	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<ArrayList<MainFood>> getSkuList() {
		return skuList;
	}

	public void setSkuList(ArrayList<ArrayList<MainFood>> skuList) {
		this.skuList = skuList;
	}

	@Override
	public String toString() {
		return "MainFoods [result=" + result + ", skuList=" + skuList + "]";
	}

}
