/*
 * Shows coupons in up to three lists: product-specific, seller and site-wide, each under its own
 * header, and reports a pick to a DiscountCouponsListener. The constructor stores the lists and
 * builds the header views. onCreate sizes the window and, for each non-empty list, attaches its
 * adapter and click handler; it hides each list that is null or empty. A tap on a usable coupon
 * toggles its checkbox and records the state in that adapter's statically accessed map. It then
 * rebuilds the group's id string, calls couponsData and closes the dialog. The three id strings
 * are fields, so each callback also carries the values last set for the other two groups.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.DiscountCouponsAdapter;
import com.brarorex.adapter.DiscountCouponsAllAdapter;
import com.brarorex.adapter.DiscountCouponsUnionAdapter;
import com.brarorex.interfaces.DiscountCouponsListener;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.CCItem;

import java.util.ArrayList;
import java.util.List;

public class DialogDiscountCoupons extends Dialog{

	private TextView selfTv,unionTv,allTv;
	private Context mContext;
	private Resources res;
	private Button sure;
	private Button cancel;
	private ListView listview,listviewly,listviewall;
	private List<CCItem> selfList,unionList,AllList;
	private DiscountCouponsAdapter adapter;
	private DiscountCouponsUnionAdapter adapterly;
	private DiscountCouponsAllAdapter adapterall;
	private List<String> ids = new ArrayList<String>();
	private List<CCItem> list;
	private DiscountCouponsListener listener;
	public void setDiscountCouponsListener(DiscountCouponsListener listener) {
		this.listener = listener;
	}
	/**
	 * ids_self, ids_union and ids_all start null and stay null until their group is tapped or
	 * cancel is pressed, so a callback can carry null for an untouched group.
	 */
	private String id,name,ids_self,ids_union,ids_all;

    public DialogDiscountCoupons(Context mContext, List<CCItem> selfList, List<CCItem> unionList, List<CCItem> list) {
        super(mContext, R.style.CustomDialog);
        this.mContext = mContext;
        this.selfList = selfList;
        this.unionList = unionList;
        // The constructor's last argument becomes AllList; the field named list is not assigned
        // here.
        this.AllList = list;
        res = mContext.getResources();
        // 选择优惠券标题
        initTv();
    }

	/**
	 * Built in the constructor so the views exist before onCreate adds them as non-selectable list
	 * headers.
	 */
	private void initTv() {

		selfTv = new TextView(mContext);
		selfTv.setTextSize(18);
		selfTv.setTextColor(res.getColor(R.color.black));
		selfTv.setText("   指定商品可用优惠券:");
		selfTv.setPadding(10, 2, 10, 5);

		unionTv = new TextView(mContext);
		unionTv.setTextSize(18);
		unionTv.setTextColor(res.getColor(R.color.black));
		unionTv.setText("  指定商品可用优惠券:");
		unionTv.setPadding(10, 2, 10, 5);
		
		allTv = new TextView(mContext);
		allTv.setTextSize(18);
		allTv.setTextColor(res.getColor(R.color.black));
		allTv.setText("  全场通用优惠券:");
		allTv.setPadding(10, 2, 10, 5);

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discount_coupons);

        // The cast requires an Activity context. The size rule matches the other dialogs: 90% of
        // the width and two thirds of the height.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int hight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (0.9 * width);
        lp.height = hight / 3 * 2;
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        sure = (Button) this.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes; selections are already reported on each tap.
                dismiss();
            }
        });
        cancel = (Button) this.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ArrayList<String>();
                ids_self="";
                ids_union="";
                ids_all="";
                // Clears all three groups and reports an empty flag with final argument 2, the
                // same value a tap handler sends when its group ends with nothing checked.
                listener.couponsData(ids_self,ids_union,ids_all,true,"",2);
                dismiss();

            }
        });
        listview = (ListView) this.findViewById(R.id.listview);
        if (selfList != null && selfList.size() > 0) {
            adapter = new DiscountCouponsAdapter(mContext, selfList);
            // The header takes position 0 of the wrapped list, which is why the click handlers
            // shift pos.
            listview.addHeaderView(selfTv, null, false);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // 去掉列表头所占的位置
                    if (pos >= 1) {
                        pos = pos - 1;
                    }

                    // pos now indexes selfList, but getItemAtPosition still counts the header,
                    // hence pos + 1. For example, a tap on the first coupon arrives as 1, becomes
                    // 0 and reads item 1, which is selfList.get(0). A coupon with flag 2 is
                    // refused with a toast and the dialog stays open.
                    if (((CCItem) parent.getItemAtPosition(pos + 1)).getFlag() != 2) {
                        DiscountCouponsAdapter.ViewHold hold = (DiscountCouponsAdapter.ViewHold) v.getTag();
                        hold.checkbox.toggle();
                        System.out.println("here" + hold.checkbox.isChecked());
                        // flag names the tapped coupon even when the tap unchecked it. The last
                        // argument of couponsData tells them apart: 1 if any coupon in the group
                        // is still checked, 2 if none is.
                        String flag = "self_" + selfList.get(pos).getId();
                        // The map is reached through the adapter class rather than this dialog, so
                        // its check states are what the adapter reads when redrawing.
                        DiscountCouponsAdapter.hm.put(pos, hold.checkbox.isChecked());
                        adapter.notifyDataSetChanged();
                        // 2 不可用，1 可用
                        // 獲取一個使用的id
                        ids_self = "";
                        // Only one id survives the loop: the highest checked index. For example,
                        // with indexes 0 and 2 checked, ids_self ends as "self_" plus the id at
                        // index 2.
                        for (int i = 0; i < DiscountCouponsAdapter.hm.size(); i++) {
                            if (DiscountCouponsAdapter.hm.get(i)) {
                                ids_self = "self_" + selfList.get(i).getId();
                            }
                        }

                        if (ids_self.equals("")) {
                            listener.couponsData(ids_self, ids_union, ids_all, true, flag, 2);
                        } else {
                            listener.couponsData(ids_self, ids_union, ids_all, true, flag, 1);
                        }
                        // The dialog closes after every accepted tap, so each opening reports one
                        // change.
                        dismiss();

                    } else {
                        ToastUtils.show(mContext, "亲，这张折扣券不可以与其他劵一起使用噢");
                    }

                }
            });
        } else {
            // A missing or empty group gets no adapter or click handler, and its id field keeps
            // its last value.
            listview.setVisibility(View.GONE);
        }

        listviewly = (ListView) this.findViewById(R.id.listviewly);
        if (unionList != null && unionList.size() > 0) {
            adapterly = new DiscountCouponsUnionAdapter(mContext, unionList);
            listviewly.addHeaderView(unionTv, null, false);
            listviewly.setAdapter(adapterly);
            listviewly.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // 去掉列表头所占的位置
                    if (pos >= 1) {
                        pos = pos - 1;
                    }

                    // Same header offset and flag-2 refusal as the first list, here reading
                    // unionList.
                    if (((CCItem) parent.getItemAtPosition(pos + 1)).getFlag() != 2) {
                        DiscountCouponsUnionAdapter.ViewHoldUnion hold = (DiscountCouponsUnionAdapter.ViewHoldUnion) v.getTag();
                        hold.checkbox.toggle();
                        DiscountCouponsUnionAdapter.hm.put(pos, hold.checkbox.isChecked());
                        adapterly.notifyDataSetChanged();
                        ids_union = "";
                        // Seller coupons use the prefix "seller_", so the listener can tell the
                        // three groups apart from the strings alone.
                        String flag = "seller_" + unionList.get(pos).getId();
                        // As in the first list, the highest checked index decides ids_union.
                        for (int i = 0; i < DiscountCouponsUnionAdapter.hm.size(); i++) {
                            if (DiscountCouponsUnionAdapter.hm.get(i)) {
                                ids_union = "seller_" + unionList.get(i).getId();
                            }
                        }

                        if (ids_union.equals("")) {
                            listener.couponsData(ids_self, ids_union, ids_all, true, flag, 2);
                        } else {
                            listener.couponsData(ids_self, ids_union, ids_all, true, flag, 1);
                        }
                        dismiss();
                    } else {
                        ToastUtils.show(mContext, "亲，这张折扣劵不可以与其他券一起使用噢");
                    }

                }
            });
        } else {
            listviewly.setVisibility(View.GONE);
        }

        listviewall = (ListView) this.findViewById(R.id.listviewall);
        if (AllList != null && AllList.size() > 0) {
            adapterall = new DiscountCouponsAllAdapter(mContext, AllList);
            listviewall.addHeaderView(allTv, null, false);
            listviewall.setAdapter(adapterall);
            listviewall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // 去掉列表头所占的位置
                    if (pos >= 1) {
                        pos = pos - 1;
                    }

                    // Same offset and refusal rules; the site-wide group keeps its check states in
                    // hmAll rather than hm.
                    if (((CCItem) parent.getItemAtPosition(pos + 1)).getFlag() != 2) {
                        DiscountCouponsAllAdapter.ViewHoldAll hold = (DiscountCouponsAllAdapter.ViewHoldAll) v.getTag();
                        hold.checkbox.toggle();
                        DiscountCouponsAllAdapter.hmAll.put(pos, hold.checkbox.isChecked());
                        adapterall.notifyDataSetChanged();
                        String flag = "all_" + AllList.get(pos).getId();
                        ids_all = "";
                        for (int i = 0; i < DiscountCouponsAllAdapter.hmAll.size(); i++) {
                            if (DiscountCouponsAllAdapter.hmAll.get(i)) {
                                // Prefix "all_" marks site-wide coupons; again the last checked
                                // index wins.
                                ids_all = "all_" + AllList.get(i).getId();
                            }
                        }

                        if (ids_all.equals("")) {
                            listener.couponsData(ids_self, ids_union, ids_all, true, flag, 2);
                        } else {
                            listener.couponsData(ids_self, ids_union, ids_all, true, flag, 1);
                        }
                        dismiss();
                    } else {
                        ToastUtils.show(mContext, "亲，这张折扣券不可以与其他劵一起使用噢");
                    }

                }
            });
        } else {
            listviewall.setVisibility(View.GONE);
        }
    }
}
