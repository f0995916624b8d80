/*
 * Declares only serialVersionUID and has no fields to read.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购列表（GroupInfoList）的一个筛选项：类型或地区；没有页面读取其中的值。
 */
public class Filters implements Serializable {
	private static final long serialVersionUID = 1L;
}
