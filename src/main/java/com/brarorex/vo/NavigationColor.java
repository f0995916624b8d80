/*
 * Holds the background color of the navigation bar as text, e.g. "#336699".
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 导航栏背景颜色，如#RRGGBB
 */
public class NavigationColor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Not checked here, so parse it with a color parser that can handle bad input.
	 */
	private String colorvalue;

	public String getColorvalue() {
		return colorvalue;
	}

	public void setColorvalue(String colorvalue) {
		this.colorvalue = colorvalue;
	}
}
