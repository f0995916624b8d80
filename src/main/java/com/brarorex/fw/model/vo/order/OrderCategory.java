/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.brarorex.fw.model.vo.order;

import java.io.Serializable;

/**
 * 订单类别
 */
public class OrderCategory implements Serializable {

	private static final long serialVersionUID = 1L;
}
