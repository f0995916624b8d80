/*
 * Backs a list or grid of product categories: each row shows a category's picture and outer name,
 * and tapping the picture opens the category listing for that item. Row views are recycled through
 * a holder stored as the view's tag. Pictures load through one FinalBitmap instance made when the
 * adapter is built.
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

/**
 * Description：展示所有分类
 **/

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private FinalBitmap bitmapLoader;
    private List<CategoriesItem> categories;

    public CategoryAdapter(Context context, List<CategoriesItem> categories) {
        super();
        this.context = context;
        this.categories = categories;
        this.bitmapLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        if (categories == null) {
            return 0;
        }

        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        if (categories == null) {
            return null;
        } else {
            return categories.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id stays tied to an item only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;

        // Only a new view is inflated and searched for its children; a recycled view gets them
        // back from its tag, which saves the findViewById calls.
        if (convertView == null) {
            categoryViewHolder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_multi_btn, null);
            categoryViewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.btn_img);
            categoryViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_btn_name);

            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }

        final CategoriesItem item = categories.get(position);
        // A picture is requested only when the URL is non-empty.
        if(!StringUtils.isEmpty(item.getPicurl())) {
            bitmapLoader.display(categoryViewHolder.icon, item.getPicurl());
        }
        // A new listener is set on every bind, so a recycled icon opens the category of the row it
        // now shows; only the icon responds to taps, not the name.
        categoryViewHolder.icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    //单品列表
                    Intent intent = new Intent();
                    intent.putExtra("pid", item.getId());
                    intent.putExtra("title", item.getOuterName());
                    intent.setClass(context, TuanCategoryActivity.class);
                    // The new-task flag lets the start succeed from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
            }
        });
        categoryViewHolder.nameView.setText(item.getOuterName());

        return convertView;
    }
    class CategoryViewHolder {
        ImageView icon;
        TextView nameView;
    }

}
