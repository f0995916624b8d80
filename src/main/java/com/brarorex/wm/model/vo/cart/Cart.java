/*
 * Adds no fields to BaseEntity, so a parsed cart sync answer keeps only result and msg.
 */
package com.brarorex.wm.model.vo.cart;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>Title: WM</p>
 * <p>Description: 购物车同步接口的返回（只读取 result、msg）</p>
 */
public class Cart extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
