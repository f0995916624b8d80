/*
 * Fills the activity's lv_coupon field with the list view found in the given root view, and clears
 * the field again on unbind. Because the target reference is dropped on the first unbind, a second
 * unbind throws instead of silently doing nothing.
 */
package com.brarorex.ui.youzan;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarorex.ui.R;

public class YouzanCouponActivity_ViewBinding implements Unbinder{
    private YouzanCouponActivity target;

    public YouzanCouponActivity_ViewBinding(YouzanCouponActivity target, View source) {
        this.target = target;
        // Fails if the id is missing from the root view or the view is not a ListView, naming the
        // field in the error.
        target.lv_coupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lv_coupon'", ListView.class);
    }

    @Override
    public void unbind() {
        YouzanCouponActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled before the field is cleared, so a repeated unbind hits the exception above.
            this.target = null;
            target.lv_coupon = null;
        }
    }
}
