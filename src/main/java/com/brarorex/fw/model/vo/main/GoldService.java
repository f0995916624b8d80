/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;

/**
 * 一项服务
 */
public class GoldService implements Serializable {

	private static final long serialVersionUID = 1L;
}
