/*
 * Holds no fields of its own beyond a fixed serialization version id.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 摇一摇活动状态（ShakeStateParser 用 fastjson 读入；没有页面读取其中的值）。
 */
public class ShakeState extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

}
