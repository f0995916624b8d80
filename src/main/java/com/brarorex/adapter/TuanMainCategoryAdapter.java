/*
 * Fills a grid of category buttons, each an image and a name from a CategoriesItem, with a holder
 * reused through the row tag. Tapping a button's image opens the category screen for that item's
 * id and outer name; a null list is treated as empty.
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

import com.brarorex.ui.R;
import com.brarorex.ui.TuanCategoryActivity;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.CategoriesItem;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TuanMainCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<CategoriesItem> btns;
	private FinalBitmap finalBitmap;

	public TuanMainCategoryAdapter(Context context, List<CategoriesItem> btns) {
		this.context = context;
		this.btns = btns;
		// One FinalBitmap instance loads every button image for this adapter.
		finalBitmap = FinalBitmap.create(context);

	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_btn, null);
			holder.img = (ImageView) convertView.findViewById(R.id.btn_img);
			holder.tv_btn_name = (TextView) convertView.findViewById(R.id.tv_btn_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CategoriesItem btn = btns.get(position);
		// No image load is started when the picture URL is empty.
		if (!StringUtils.isEmpty(btn.getPicurl())) {
			finalBitmap.display(holder.img, btn.getPicurl());
		}
		// A fresh listener on each bind so a recycled view opens the category now at this
		// position; only the image is clickable, not the name.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("pid", btn.getId());
				intent.putExtra("title", btn.getOuterName());
				intent.setClass(context, TuanCategoryActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});
		holder.tv_btn_name.setText(btn.getOuterName());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_btn_name;
	}
}
