package com.brarorex.vo;

/**
 * Answer bean of ShopcarListParser; nothing reads its fields.
 */
public class ShopCarList extends BaseEntity {
}
