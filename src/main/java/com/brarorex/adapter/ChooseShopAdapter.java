/*
 * Lists shops in the given order and marks runs of shops with the same isdistribute value. A
 * heading appears above the first shop of each run, a near marker appears on the first row only
 * when that shop has value "1", and an overlay covers shops with value "0". The heading for value
 * "1" depends on isSQ, which is set through setIsSQ. Tapping a shop image opens ShowPicActivity
 * with the shop's sellerdispic. The list is expected to be sorted by isdistribute, because
 * headings are decided only by comparing each row with the one above it.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.MultiShop;
import com.brarorex.wm.ui.main.ShowPicActivity;

import java.util.List;

public class ChooseShopAdapter extends BaseAdapter{
	private List<MultiShop> shopList;
	private Context context;
	private int isSQ = 0;
	private BrarorexApplication mApplication;
	
	public ChooseShopAdapter(Context context, List<MultiShop> shopList){
		this.context=context;
		this.shopList=shopList;
		this.mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		if(shopList!=null){
			return shopList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		if(shopList!=null){
			return shopList.get(arg0);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView==null) {
			holder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.item_choose_shop_new, null);
			holder.tv_shop=(TextView)convertView.findViewById(R.id.tv_shop);
			holder.img_shop=(ImageView)convertView.findViewById(R.id.img_shop);
			holder.tv_shop_detail=(TextView)convertView.findViewById(R.id.tv_shop_detail);
			holder.tv_notice=(TextView)convertView.findViewById(R.id.tv_notice);
			holder.mengceng=convertView.findViewById(R.id.mengceng);
			holder.tv_near=(TextView)convertView.findViewById(R.id.tv_near);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MultiShop shop=shopList.get(position);
		// A null or empty picture still calls the loader, with an empty string.
		if(shop.getSellerpic()!=null&&!"".equals(shop.getSellerpic())){
			mApplication.imageLoader.displayImage(shop.getSellerpic(), holder.img_shop);
		}else{
			mApplication.imageLoader.displayImage("", holder.img_shop);
		}
		holder.tv_shop.setText(shop.getSellername());
		holder.tv_shop_detail.setText(shop.getDisdesc());
		// The listener is set again on every bind so it captures this position's shop, not the
		// shop from a recycled row.
		holder.img_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ShowPicActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("picpath", shop.getSellerdispic());
				context.startActivity(intent);
			}
		});
		// isSQ 1 selects the pickup wording; any other value selects the delivery wording.
		String temp = isSQ==1?"可提货门店":"可配送门店";
		// isdistribute must be non-null here. Only "1" gets the isSQ text, and every other value
		// gets the cannot-deliver heading.
		String tip = shop.getIsdistribute().equals("1")?temp:"以下门店无法配送至此地址";
		holder.tv_notice.setText(tip);
		if(position==0){
			holder.tv_notice.setVisibility(View.VISIBLE);
			if(shop.getIsdistribute().equals("1")){
				holder.tv_near.setVisibility(View.VISIBLE);
			}else{
				holder.tv_near.setVisibility(View.GONE);
			}
		}else{
			holder.tv_near.setVisibility(View.GONE);
			// For statuses 1,1,0, headings show on rows 0 and 2 only.
			if(shopList.get(position-1).getIsdistribute().equals(shop.getIsdistribute())){//判断两个相邻的门店的配送状态是否一样
				holder.tv_notice.setVisibility(View.GONE);
			}else{
				holder.tv_notice.setVisibility(View.VISIBLE);
			}
			
		}
		// Only exactly "0" gets the overlay. A value that is neither "0" nor "1" gets the
		// cannot-deliver heading but no overlay.
		if(shop.getIsdistribute().equals("0")){//如果不能配送
			holder.mengceng.setVisibility(View.VISIBLE);
		}else{
			holder.mengceng.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setIsSQ(int isSQ) {
		this.isSQ = isSQ;
	}

	class ViewHolder{
		TextView tv_shop;
		ImageView img_shop;
		TextView tv_shop_detail;
		TextView tv_notice,tv_near;
		View mengceng;
	}
}
