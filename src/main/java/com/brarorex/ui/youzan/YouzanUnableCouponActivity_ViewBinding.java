/*
 * Looks up the coupon ListView in the given source view and assigns it to the activity, failing if
 * it is missing or of another type; unbind clears that field once.
 */
package com.brarorex.ui.youzan;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarorex.ui.R;

public class YouzanUnableCouponActivity_ViewBinding implements Unbinder {
  private YouzanUnableCouponActivity target;

  public YouzanUnableCouponActivity_ViewBinding(YouzanUnableCouponActivity target, View source) {
    this.target = target;

    target.lv_coupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lv_coupon'", ListView.class);
  }

  @Override
  public void unbind() {
    YouzanUnableCouponActivity target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_coupon = null;
  }
}
