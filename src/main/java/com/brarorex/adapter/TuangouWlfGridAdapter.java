/*
 * Shows a grid of TuanGouWlfActivitysItem cells, each with a title and a picture loaded by the
 * application's imageLoader. Data arrives through setData, which swaps in the list and refreshes
 * the grid; until then the list is empty and no cells show. Cells are recycled through an Item
 * holder stored in the view's tag.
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
import com.brarorex.vo.TuanGouWlfActivitysItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuangouWlfGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setData is called.
     */
    private List<TuanGouWlfActivitysItem> categories = new ArrayList<TuanGouWlfActivitysItem>();
    private LayoutInflater inflater;
    private BrarorexApplication mApplication;

    HashMap<String, View> cacheView = new HashMap<String, View>();

    public TuangouWlfGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        mApplication = BrarorexApplication.mApplication;
    }

    @Override
    public int getCount() {
        return categories.size() > 0 ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    /**
     * Holds the holder of the cell that getView is handling; each call overwrites it before any
     * use.
     */
    Item item = null;

    /**
     * Replaces the list by reference, and notifyDataSetChanged makes the grid call getView again
     * for the new entries.
     */
    public void setData(List<TuanGouWlfActivitysItem> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            item = new Item();
            convertView = inflater.inflate(R.layout.tuangou_wlf_fenlei_item, null);
            item.text1 = (TextView) convertView.findViewById(R.id.text1);
            item.images = (ImageView) convertView.findViewById(R.id.images);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }

        // Clears the title and image before binding, so a recycled cell does not show the previous
        // item's content while the new picture loads.
        item.text1.setText("");
        mApplication.imageLoader.displayImage("", item.images);

        item.text1.setText(categories.get(position).getTitle());
        mApplication.imageLoader.displayImage(categories.get(position).getPic(), item.images);
        return convertView;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public class Item {
        private TextView text1;
        private ImageView images;

    }

}
