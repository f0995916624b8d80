/*
 * Shows the union coupon choices as checkbox rows and stores each position's starting selection in
 * a static map. Every row shows the amount and either a fixed discount-coupon note, when the card
 * type is "4", or the coupon id. The item flag decides the row's look: 1 checks the box and 2
 * greys the text.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.CCItem;

import java.util.HashMap;
import java.util.List;

public class DiscountCouponsUnionAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * Static, so every instance of this class shares one map; it is a different field from
	 * DiscountCouponsAdapter.hm despite the same name. Each construction overwrites keys 0 to
	 * size-1 and leaves any higher keys untouched.
	 */
	public static HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();
	
	private List<CCItem> lists;

	public DiscountCouponsUnionAdapter(Context context, List<CCItem> list) {
		this.mContext = context;
		this.lists = list;
		// Example: flags 0, 1, 1 give {0=false, 1=true, 2=true}.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getFlag() == 1){
				hm.put(i, true);
			}else{
				hm.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {
		return lists.size() > 0 ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoldUnion viewHoldUnion = null;
		if (convertView == null) {
			viewHoldUnion = new ViewHoldUnion();
			convertView =LayoutInflater.from(mContext).inflate(R.layout.dialog_discount_coupons_item, null);
			viewHoldUnion.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHoldUnion.couponsNo = (TextView) convertView.findViewById(R.id.couponsNo);
			viewHoldUnion.amount = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(viewHoldUnion);
		} else {
			viewHoldUnion = (ViewHoldUnion) convertView.getTag();
		}
		viewHoldUnion.amount.setText("金额:￥"+lists.get(position).getAmount());
		// Card type is compared as the string "4", and that type gets the fixed discount-coupon
		// note in place of its id.
		if (lists.get(position).getCardType().equals("4")) {
			viewHoldUnion.couponsNo.setText("使用说明:折扣券");
		}else {
			viewHoldUnion.couponsNo.setText("使用说明:"+lists.get(position).getId());
		}
		if(lists.get(position).getFlag() == 2){
			viewHoldUnion.amount.setTextColor(mContext.getResources().getColor(R.color.yahui));
			viewHoldUnion.couponsNo.setTextColor(mContext.getResources().getColor(R.color.yahui));
		}else{
			viewHoldUnion.amount.setTextColor(Color.parseColor("#202020"));
			viewHoldUnion.couponsNo.setTextColor(Color.parseColor("#202020"));
		}
		// Both branches set the checkbox so a recycled row never keeps the previous coupon's
		// state. The state comes from the flag, not from hm.
		if(lists.get(position).getFlag() == 1){
			viewHoldUnion.checkbox.setChecked(true);
		}else{
			viewHoldUnion.checkbox.setChecked(false);
		}
		return convertView;
	}

	public class ViewHoldUnion {
		public CheckBox checkbox;
		TextView couponsNo,amount;
	}
}
