/*
 * Declares nothing beyond serialVersionUID, so a receipt reply exposes only the inherited result
 * and msg.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * 小票（BillParse 的返回，只读取 result、msg）
 */
public class Bill extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;


}
