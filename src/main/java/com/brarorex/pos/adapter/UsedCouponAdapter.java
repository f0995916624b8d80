/*
 * Shows the coupons applied to an order as name and deduction rows. The constructor flattens the
 * electronic and paper coupon lists into private TempCoupon rows, keeping only those whose isused
 * flag is 1. getView then just paints those prebuilt strings through a recycled ViewHolder.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.pos.model.vo.PaperCoupon;
import com.brarorex.ui.R;

import java.util.ArrayList;
import java.util.List;

// 已使用优惠券展示
public class UsedCouponAdapter extends BaseAdapter {
	/**
	 * Built once in the constructor, so later changes to the source coupon lists do not reach the
	 * display.
	 */
	private List<TempCoupon> tempCoupons;
	private Context context;

	public UsedCouponAdapter(Context context, List<PaperCoupon> papers,
			List<EcoCoupon> coupons) {
		this.context = context;
		tempCoupons = new ArrayList<UsedCouponAdapter.TempCoupon>();

		// Electronic coupons are added first, so they always appear above paper coupons.
		if (coupons != null && coupons.size() > 0) {
			for (EcoCoupon item : coupons) {
				// Any isused value other than 1, such as 0, leaves the coupon out.
				if (1 != item.getIsused())continue;
				
				TempCoupon temp = new TempCoupon();
				temp.name = item.getQzhong() + "券";
				temp.price = "-￥" + item.getQkyje();
				tempCoupons.add(temp);
			}

		}

		if (papers != null && papers.size() > 0) {
			for (PaperCoupon item : papers) {
				if (1 != item.getIsused()) continue;
				
				TempCoupon temp = new TempCoupon();
				// Paper coupons are named by their bill number rather than by Qzhong, and both
				// kinds show Qkyje with a leading minus as a deduction.
				temp.name = "券号:" + item.getBillno();
				temp.price = "-￥" + item.getQkyje();
				tempCoupons.add(temp);
			}
		}
	}

	@Override
	public int getCount() {
		if (tempCoupons != null)
			return tempCoupons.size();

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (tempCoupons != null)
			return tempCoupons.get(position);

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pos_item_used_coupon, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TempCoupon model = tempCoupons.get(position);
		holder.tv_name.setText("  " + model.name + "  ");
		holder.tv_price.setText(model.price);

		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_price;
	}

	private class TempCoupon {
		String name;
		String price;
	}
}
