/*
 * Shows each category as a row with its image, its title and a second line listing its subcategory
 * titles. The list comes from the constructor and is read on every bind, so it must be non-null. A
 * category with no subcategories, or a null subcategory list, hides the second line.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.Category;
import com.brarorex.vo.SubCategory;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
	private List<Category> categories;
	private LayoutInflater inflater;
	private Context context;
	private BrarorexApplication mApplication;

	public ClassifyAdapter(Context context, List<Category> categories) {
		this.categories = categories;
		this.context = context;
		inflater = LayoutInflater.from(context);
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		// Returns the list size; an empty list gives zero rows.
		return categories.size() > 0 ? categories.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return categories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.classify_item, null);
			item.images = (ImageView) convertView.findViewById(R.id.images);
			item.category_one = (TextView) convertView.findViewById(R.id.category_one);
			item.category_two = (TextView) convertView.findViewById(R.id.category_two);
			convertView.setTag(item);
		}
		else {
			item = (Item) convertView.getTag();
		}
		// Called on every bind so a recycled row's image is replaced with this category's picture.
		mApplication.imageLoader.displayImage(categories.get(index).getPic(), item.images);
		item.category_one.setText(categories.get(index).getTitle());
		List<SubCategory> subCategories = categories.get(index).getSub_categories();
		if (subCategories != null && subCategories.size() > 0) {
			// Titles are joined with a space after each, so "Tea","Milk" gives "Tea Milk " with a
			// trailing space.
			StringBuffer two = new StringBuffer();
			for (SubCategory subCategory : subCategories) {
				two.append(subCategory.getTitle());
				two.append(" ");
			}
			item.category_two.setVisibility(View.VISIBLE);
			item.category_two.setText(two.toString());
		}else{
			// INVISIBLE keeps the line's space in the layout, so rows stay the same height with or
			// without subcategories.
			item.category_two.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public class Item {
		ImageView images;
		TextView category_one;
		TextView category_two;
	}

}
