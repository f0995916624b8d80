/*
 * Lists subcategories as tappable titles, and a tap opens GoodsListActivity for that subcategory.
 * setData swaps the backing list and refreshes the list view. getView binds either a new row or a
 * recycled one through the Item holder kept in the view's tag. The click listener reads the list
 * when the tap happens, so it always acts on the data most recently set.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.SubCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：商品分类适配器
 */
public class ClassifyWlfThreeAdapter extends BaseAdapter {

    private int index = 0;
    private List<SubCategory> categories = new ArrayList<SubCategory>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keyed by the position as a string. Each bind overwrites that entry with the view now showing
     * the position, so one recycled view can end up under several keys.
     */
    HashMap<String, View> cacheView = new HashMap<String, View>();

    Item item = null;

    public ClassifyWlfThreeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories.size() > 0 ? categories.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //给adapter设置数据
    public void setData(List<SubCategory> list) {
        // Stores the caller's list reference, not a copy, so later edits to that list appear after
        // the next notify. A null list would throw in getCount.
        this.categories = list;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating without a parent and keeping the looked-up views in an Item tag lets rows that
        // scroll off screen be reused without repeating findViewById.
        if (convertView == null) {
            item = new Item();
            convertView = inflater.inflate(R.layout.classify_wlfthree_item, null);
            item.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        cacheView.put("" + position, convertView);
        item.title.setText(this.categories.get(position).getTitle());
        // The listener is replaced on every bind, so a recycled row opens the subcategory at its
        // current position. It passes that subcategory's id as pid, the flag "type", and its
        // title.
        item.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("pid", categories.get(position).getId());
                intent.putExtra("flag", "type");
                intent.putExtra("title", categories.get(position).getTitle());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    public class Item {
        TextView title;
        GridView gridview;
        ImageView images;
    }

}
