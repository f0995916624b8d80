/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;

/**
 * 金牌优质服务的分页信息
 */
public class PageInfoRecommands implements Serializable {

	private static final long serialVersionUID = 1L;
}
