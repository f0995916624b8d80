/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.brarorex.fw.model.vo.order;

import java.io.Serializable;

/**
 * 一个服务订单
 */
public class FwOrder implements Serializable {

	private static final long serialVersionUID = 1L;
}
