/*
 * Wires OnLineBillList's five bound view fields from a source view by id, failing through the
 * Utils lookups if a required view is absent. unbind clears the target reference first and then
 * nulls those fields, so a second call returns at once without touching the fragment again.
 */
package com.brarorex.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OnLineBillList_ViewBinding implements Unbinder {
  private OnLineBillList target;

  public OnLineBillList_ViewBinding(OnLineBillList target, View source) {
    this.target = target;

    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  public void unbind() {
    OnLineBillList target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.lv_order = null;
    target.view1 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.view2 = null;
  }

}
