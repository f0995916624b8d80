/*
 * ListView adapter in which each row shows one SubCategory's title above an MGridView of that
 * category's children. The caller fills it through setData, which swaps the list and refreshes.
 * getView then builds a fresh ClassifyWlfThreeAdapter for every bound row, so each nested grid
 * reflects the current data.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.SubCategory;
import com.brarorex.widget.MGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版分类页右侧：每个二级分类一行，标题下用ClassifyWlfThreeAdapter列出它的三级分类
 */
public class ClassifyWlfTwoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty. setData replaces it by reference and may set null, which getCount reports as
     * zero rows.
     */
    private List<SubCategory> categories = new ArrayList<SubCategory>();

    public ClassifyWlfTwoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    //给adapter设置数据
    public void setData(List<SubCategory> list) {
        this.categories = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item;
        if (convertView == null) {
            item = new Item();
            convertView = inflater.inflate(R.layout.classify_wlftwo_item, null);
            item.title = (TextView) convertView.findViewById(R.id.title);
            item.gridview = (MGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        SubCategory category = categories.get(position);
        item.title.setText(category.getTitle());
        // A new child adapter is made on every bind because the grid on a recycled row still holds
        // the previous row's adapter until it is replaced here.
        ClassifyWlfThreeAdapter threeAdapter = new ClassifyWlfThreeAdapter(context);
        // A missing children list becomes an empty one, so the grid still receives a non-null list
        // and shows no cells.
        threeAdapter.setData(category.getSub_categories() == null
                ? new ArrayList<SubCategory>() : category.getSub_categories());
        item.gridview.setAdapter(threeAdapter);
        return convertView;
    }

    class Item {
        TextView title;
        MGridView gridview;
    }
}
