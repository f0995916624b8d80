/*
 * Fills vertical banner pages where each page shows a couple of shop activities, with a store name
 * and a bill name for each. The banner view gets a page from createView and fills it through
 * bindView, which delegates to bindCouple. When the second item is absent, its two text views are
 * made invisible, so they keep their space in the layout.
 */
package com.brarorex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.view.VerticalBannerView.BaseBannerAdapter;
import com.brarorex.view.VerticalBannerView.VerticalBannerView;
import com.brarorex.vo.ShopActivityItemCouple;

import java.util.List;

public class ShopActivityBannerAdapter extends BaseBannerAdapter<ShopActivityItemCouple>{

	public ShopActivityBannerAdapter(List<ShopActivityItemCouple> list) {
		super(list);
	}

	@Override
	public void bindView(View view, ShopActivityItemCouple data) {
		bindCouple(view, data);
	}

	@Override
	public View createView(VerticalBannerView parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_activity, null);
		return view;
	}
	
	public void bindCouple(View view, ShopActivityItemCouple couple) {
		TextView shopNameText = (TextView)view.findViewById(R.id.tv_shop_name);
		// getItem1 must not be null, since it is read without a check.
		shopNameText.setText(couple.getItem1().getStoreName());
		
		TextView activityText = (TextView)view.findViewById(R.id.tv_activity);
		activityText.setText(couple.getItem1().getBillName());
		
		TextView shopNameText2 = (TextView)view.findViewById(R.id.tv_shop_name2);
		
		TextView activityText2 = (TextView)view.findViewById(R.id.tv_activity2);
		// Both branches set visibility, so the result does not depend on what this view showed
		// before.
		if(couple.getItem2()!=null) {
		shopNameText2.setText(couple.getItem2().getStoreName());
		activityText2.setText(couple.getItem2().getBillName());
		activityText2.setVisibility(View.VISIBLE);
		shopNameText2.setVisibility(View.VISIBLE);
		}else {
			//设置隐藏
			activityText2.setVisibility(View.INVISIBLE);
			shopNameText2.setVisibility(View.INVISIBLE);
		}
	} 

}
