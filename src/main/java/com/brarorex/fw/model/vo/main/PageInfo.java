/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
