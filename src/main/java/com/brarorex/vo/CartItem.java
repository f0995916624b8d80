package com.brarorex.vo;

import java.io.Serializable;

/**
 * An item of ShoppingCarts.cartItems; nothing reads its fields.
 */
public class CartItem implements Serializable {
	/**
	 * Holds no fields, so no data of a cart item is kept in it.
	 */
	private static final long serialVersionUID = 1L;
}
