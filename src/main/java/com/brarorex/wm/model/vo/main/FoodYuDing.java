package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description: 预订规则（没有界面读取其字段）
 * </p>
 */
public class FoodYuDing extends BaseEntity implements Serializable {

	/**
	 * Only result and msg are carried; no booking fields are kept.
	 */
	private static final long serialVersionUID = 1L;

}
