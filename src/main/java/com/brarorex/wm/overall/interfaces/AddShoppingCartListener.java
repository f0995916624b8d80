/*
 * Callback that passes an item's icon view, a position array and the item when it is added to the
 * cart.
 */
package com.brarorex.wm.overall.interfaces;

import android.widget.ImageView;

public interface AddShoppingCartListener {
    void addShopcart(ImageView ivicon, int[] position, Object entity);
}
