/*
 * Shows category buttons in an adapter view, each with a picture loaded by FinalBitmap from the
 * item's picture URL and a name label. Tapping the picture opens the goods list for that category
 * when the item type is 1, and otherwise the category screen for the seller passed to the
 * constructor.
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

import com.brarorex.ui.CategoryNewActivity;
import com.brarorex.ui.GoodsCategoryListActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.CategoriesItem;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MultiBtnAdapter extends BaseAdapter{
	private Context context;
	private List<CategoriesItem> btns;
	private FinalBitmap finalBitmap;
	private String sellerId;

	public MultiBtnAdapter(Context context, List<CategoriesItem> btns, String sellerId) {
		super();
		this.context = context;
		this.btns = btns;
		this.sellerId=sellerId;
		// One FinalBitmap instance serves every row this adapter binds.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list gives no rows, and getItem returns null for it.
		return btns == null ? 0 : btns.size();
	}

	@Override
	public Object getItem(int position) {
		return btns == null ? null : btns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		View mView = view;
		if (mView == null) {
			holder = new ViewHolder();
			mView = LayoutInflater.from(context).inflate(R.layout.item_multi_btn, null);
			holder.img = (ImageView)mView.findViewById(R.id.btn_img);
			holder.tv_btn_name = (TextView)mView.findViewById(R.id.tv_btn_name);
			mView.setTag(holder);;
		} else {
			holder = (ViewHolder)mView.getTag();
		}
		final CategoriesItem btn = btns.get(position);
		// Loads the image from picurl into the reused ImageView, so a recycled row shows the
		// picture of its current item.
		finalBitmap.display(holder.img, btn.getPicurl());
		// Only the picture is clickable; the name label has no handler.
		holder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Type 1 opens the category's goods list with its id as "pid" and its name as
				// "title"; any other type opens the category screen with the seller id.
				if(btn.getType()==1){
					intent.putExtra("pid", btn.getId());
					intent.putExtra("title", btn.getOuterName());
					intent.setClass(context, GoodsCategoryListActivity.class);
				}else{
					intent.setClass(context, CategoryNewActivity.class);
					intent.putExtra("sellerId", sellerId);
				}
				// Needed because the context may not be an Activity, and starting an activity from
				// a non-Activity context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		holder.tv_btn_name.setText(btn.getOuterName());
		return mView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_btn_name;
	}
}
