/*
 * Callback that receives the current list of cart foods whenever the cart count changes.
 */
package com.brarorex.wm.overall.interfaces;

import com.brarorex.wm.model.vo.cart.CartFood;

import java.util.List;

public interface CartListener {

    void cartCountChange(List<CartFood> mCartFoodList);

}
