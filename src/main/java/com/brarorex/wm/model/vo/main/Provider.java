/*
 * Serializable item type that declares no fields, so an instance carries no data beyond its type.
 */
package com.brarorex.wm.model.vo.main;

import java.io.Serializable;

/**
 * 行政区内的商家（LocationArea.lyProviderList 的一项，列表本身没有界面读取其字段）
 * <p>Title: WM</p>
 */
public class Provider implements Serializable {

	private static final long serialVersionUID = 1L;

}
