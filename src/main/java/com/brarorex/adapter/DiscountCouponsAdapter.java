/*
 * Shows coupons as a checkbox list and records at construction which positions start selected.
 * Each row shows the amount and then either a fixed discount-coupon note for card type "4" or the
 * coupon id. Flag 1 means checked and flag 2 greys the text.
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

public class DiscountCouponsAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Static, so every instance shares one map. Each construction writes true or false for keys 0
	 * to size-1 without clearing first, so higher keys left by a longer earlier list stay in
	 * place.
	 */
	public static HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();
	
	private List<CCItem> lists;

	public DiscountCouponsAdapter(Context context, List<CCItem> list) {
		this.mContext = context;
		this.lists = list;
		// Example: flags 1, 2, 0 give {0=true, 1=false, 2=false}.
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
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView =LayoutInflater.from(mContext).inflate(R.layout.dialog_discount_coupons_item, null);
			viewHold.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHold.couponsNo = (TextView) convertView.findViewById(R.id.couponsNo);
			viewHold.amount = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.amount.setText("金额:￥"+lists.get(position).getAmount());
		if (lists.get(position).getCardType().equals("4")) {
			viewHold.couponsNo.setText("使用说明:折扣券");
		}else {
			viewHold.couponsNo.setText("使用说明:"+lists.get(position).getId());
		}
		if(lists.get(position).getFlag() == 2){
			viewHold.amount.setTextColor(mContext.getResources().getColor(R.color.yahui));
			viewHold.couponsNo.setTextColor(mContext.getResources().getColor(R.color.yahui));
		}else{
			viewHold.amount.setTextColor(Color.parseColor("#202020"));
			viewHold.couponsNo.setTextColor(Color.parseColor("#202020"));
		}
		// The checkbox follows the item's flag on every bind, not the hm map, so a change made
		// only to hm is not drawn by this method.
		if(lists.get(position).getFlag() == 1){
			viewHold.checkbox.setChecked(true);
		}else{
			viewHold.checkbox.setChecked(false);
		}
		return convertView;
	}
	
	
	public class ViewHold {
		public CheckBox checkbox;
		TextView couponsNo,amount;
	}
}
