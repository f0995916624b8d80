/*
 * Holds a shipping-fee rule as two strings: the order amount at which delivery becomes free and
 * the fee charged below it.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description: 运费规则
 * </p>
 */
public class FoodYunfei extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare these as numbers, not text: as strings "100" sorts before "30".
	 */
	private String number;// 满多少 免运费
	private String yunfei;// 运费

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getYunfei() {
		return yunfei;
	}

	public void setYunfei(String yunfei) {
		this.yunfei = yunfei;
	}

	@Override
	public String toString() {
		return "FoodYunfei [number=" + number + ", yunfei=" + yunfei + "]";
	}

}
