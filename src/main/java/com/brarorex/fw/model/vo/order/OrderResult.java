/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.brarorex.fw.model.vo.order;

import java.io.Serializable;

/**
 * 下单结果信息
 */
public class OrderResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
