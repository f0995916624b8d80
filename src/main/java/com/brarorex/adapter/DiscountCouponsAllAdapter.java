/*
 * Lists every coupon in a checkbox dialog row and fills the static hmAll map with each position's
 * starting selection. Rows show the amount, plus either a fixed discount-coupon note for card type
 * "4" or the coupon id. The item flag drives the row: 1 checks the box, and 2 draws both texts in
 * the yahui color.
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

public class DiscountCouponsAllAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * One map shared across all instances, separate from the maps of the other coupon adapters.
	 * The constructor sets keys 0 to size-1 and never removes entries, so keys from a longer
	 * earlier list remain.
	 */
	public static HashMap<Integer, Boolean> hmAll = new HashMap<Integer, Boolean>();
	
	private List<CCItem> lists;

	public DiscountCouponsAllAdapter(Context context, List<CCItem> list) {
		this.mContext = context;
		this.lists = list;
		for (int i = 0; i < list.size(); i++) {
			// Example: flags 2, 1 give {0=false, 1=true}.
			if(list.get(i).getFlag() == 1){
				hmAll.put(i, true);
			}else{
				hmAll.put(i, false);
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
		ViewHoldAll viewHoldAll = null;
		if (convertView == null) {
			viewHoldAll = new ViewHoldAll();
			convertView =LayoutInflater.from(mContext).inflate(R.layout.dialog_discount_coupons_item, null);
			viewHoldAll.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHoldAll.couponsNo = (TextView) convertView.findViewById(R.id.couponsNo);
			viewHoldAll.amount = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(viewHoldAll);
		} else {
			viewHoldAll = (ViewHoldAll) convertView.getTag();
		}
		viewHoldAll.amount.setText("金额:￥"+lists.get(position).getAmount());
		if (lists.get(position).getCardType().equals("4")) {
			viewHoldAll.couponsNo.setText("使用说明:折扣券");
		}else {
			viewHoldAll.couponsNo.setText("使用说明:"+lists.get(position).getId());
		}
		// Flag 2 greys both texts with the yahui color, and any other flag sets them back to
		// #202020. A recycled row that last showed a greyed coupon needs that reset.
		if(lists.get(position).getFlag() == 2){
			viewHoldAll.amount.setTextColor(mContext.getResources().getColor(R.color.yahui));
			viewHoldAll.couponsNo.setTextColor(mContext.getResources().getColor(R.color.yahui));
		}else{
			viewHoldAll.amount.setTextColor(Color.parseColor("#202020"));
			viewHoldAll.couponsNo.setTextColor(Color.parseColor("#202020"));
		}
		if(lists.get(position).getFlag() == 1){
			viewHoldAll.checkbox.setChecked(true);
		}else{
			viewHoldAll.checkbox.setChecked(false);
		}
		return convertView;
	}

	public class ViewHoldAll {
		public CheckBox checkbox;
		TextView couponsNo,amount;
	}
}
