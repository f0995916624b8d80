/*
 * Shows Group entries as tiles whose layout alternates by position and whose colours cycle through
 * five schemes. Each getView call inflates a new view: tuangou_item1 for even positions and
 * tuangou_item2 for odd ones. It then loads the group's picture through the shared image loader,
 * sets the bold title, and picks background and text colours from pos % 5. Because the layout
 * repeats every 2 positions and the colours every 5, the whole pattern repeats every 10 positions.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.Group;

import java.util.ArrayList;

public class TuanGouAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<Group> groups;
	/**
	 * 图片加载
	 */
    private BrarorexApplication mApplication;

	public TuanGouAdapter (Context context,ArrayList<Group> groups){
		this.mContext = context;
		this.groups = groups;
		
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		return groups.size()>0?groups.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return groups.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {	
		// The passed-in view is not reused. A new one is inflated on every call, so no earlier
		// tile's colours or text carry over.
		if(pos%2 == 0){
			Item1 item1 = null;		
				item1 = new Item1();
				view = LayoutInflater.from(mContext).inflate(R.layout.tuangou_item1, null);			
				item1.tv = (TextView) view.findViewById(R.id.typeName);
				
				// Fake bold makes the paint draw the title heavier without needing a bold
				// typeface.
				item1.tv.getPaint().setFakeBoldText(true);
				item1.image = (ImageView) view.findViewById(R.id.image);
				item1.background = (RelativeLayout) view.findViewById(R.id.background);
				view.setTag(item1);
				
				mApplication.imageLoader.displayImage(groups.get(pos).getPic(), item1.image);
				item1.tv.setText(groups.get(pos).getTitle());
				
				// Example: position 7 is odd, so it uses tuangou_item2, and 7 % 5 = 2 selects the
				// third scheme with white text. Position 2 gets the same colours in the even
				// layout.
				if (pos%5 == 0) {
					item1.background.setBackgroundColor(Color.parseColor("#fdeba9"));
					item1.tv.setTextColor(Color.parseColor("#988646"));
				}else if(pos%5 == 1){
					item1.background.setBackgroundColor(Color.parseColor("#d3f45b"));
					item1.tv.setTextColor(Color.parseColor("#65781f"));
				}else if(pos%5 == 2){
					item1.background.setBackgroundColor(Color.parseColor("#8b5edd"));
					item1.tv.setTextColor(Color.WHITE);
				}else if(pos%5 == 3){
					item1.background.setBackgroundColor(Color.parseColor("#7aecf7"));
					item1.tv.setTextColor(Color.parseColor("#31868d"));
				}else if(pos%5 == 4){
					item1.background.setBackgroundColor(Color.parseColor("#ee7e6a"));
					item1.tv.setTextColor(Color.parseColor("#f8e22d"));
				}
			
			return view;
						
		}else {
			Item2 item2 = null;		
				item2 = new Item2();
				view = LayoutInflater.from(mContext).inflate(R.layout.tuangou_item2, null);
				item2.tv = (TextView) view.findViewById(R.id.typeName);
				item2.tv.getPaint().setFakeBoldText(true);
				item2.image = (ImageView) view.findViewById(R.id.image);
				item2.background = (RelativeLayout) view.findViewById(R.id.background);
				view.setTag(item2);
				
				mApplication.imageLoader.displayImage(groups.get(pos).getPic(), item2.image);
				item2.tv.setText(groups.get(pos).getTitle());
				
				// These are the same five schemes as the even branch, so a tile's colour depends
				// only on pos % 5, not on its layout.
				if (pos%5 == 0) {
					item2.background.setBackgroundColor(Color.parseColor("#fdeba9"));
					item2.tv.setTextColor(Color.parseColor("#988646"));
				}else if(pos%5 == 1){
					item2.background.setBackgroundColor(Color.parseColor("#d3f45b"));
					item2.tv.setTextColor(Color.parseColor("#65781f"));
				}else if(pos%5 == 2){
					item2.background.setBackgroundColor(Color.parseColor("#8b5edd"));
					item2.tv.setTextColor(Color.WHITE);
				}else if(pos%5 == 3){
					item2.background.setBackgroundColor(Color.parseColor("#7aecf7"));
					item2.tv.setTextColor(Color.parseColor("#31868d"));
				}else if(pos%5 == 4){
					item2.background.setBackgroundColor(Color.parseColor("#ee7e6a"));
					item2.tv.setTextColor(Color.parseColor("#f8e22d"));
				}
				
				return view;
		}
	}
	
	/**
	 * Views of an even-position tile; Item2 holds the same views for odd positions.
	 */
	class Item1{
		RelativeLayout background;
		ImageView image;
		TextView tv;
	}
	class Item2{
		RelativeLayout background;
		ImageView image;
		TextView tv;
	}	
}
