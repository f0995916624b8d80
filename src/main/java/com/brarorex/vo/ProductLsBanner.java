/*
 * Holds one banner's int id and three picture strings as public fields without accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 商品Banner
 */
public class ProductLsBanner implements Serializable{
	private static final long serialVersionUID = 1L;
	public int id;
	public String pic;
	public String pic2;
	public String pic3;
	
}
