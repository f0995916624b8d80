/*
 * Adds no fields to SimplePorduct and declares only its own serialVersionUID.
 */
package com.brarorex.mall.bean;

/**
 * 商城首页的热卖、今日推荐商品，字段同SimplePorduct
 */
public class MallShop extends SimplePorduct {

	private static final long serialVersionUID = 1L;
}
