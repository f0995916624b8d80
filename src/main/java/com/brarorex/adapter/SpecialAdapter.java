/*
 * Shows special-offer products in a ListView with an image, a name, a seckill price, a
 * struck-through regular price and a sold-out button that appears when stock is 0. Row views are
 * looked up once per inflated row and cached in an Item tag. Each getView then rebinds text, image
 * and visibility from the Product1 at that position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.Product1;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    private Context mContext;
    private List<Product1> list;
    private LinearLayout.LayoutParams layoutParams;
    private BrarorexApplication mApplication;
    public SpecialAdapter(Context mContext,
                          List<Product1> list) {
        this.mContext = mContext;
        this.list = list;
        // Built once in the constructor: wrap content in both directions, with a right margin of
        // 10 pixels, since setMargins takes pixel values.
        this.layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.setMargins(0, 0, 10, 0);
        mApplication = BrarorexApplication.mApplication;
    }

    @Override
    public int getCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item;
        if (convertView == null) {
            item = new Item();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.special_item, null);
            item.goods = (ImageView) convertView.findViewById(R.id.good);
            item.manzeng = (TextView) convertView.findViewById(R.id.manzeng);
            item.goodName = (TextView) convertView.findViewById(R.id.goodName);
            item.price = (TextView) convertView.findViewById(R.id.price);
            item.oldPrice = (TextView) convertView.findViewById(R.id.oldprice);
            // Strike-through is set once at inflation and stays on recycled rows. setFlags
            // replaces all paint flags, so anti-alias is included in the mask.
            item.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            item.shouqing = (Button) convertView.findViewById(R.id.shouqing);
            item.active=(LinearLayout)convertView.findViewById(R.id.active);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }

        // The image is requested on every bind, so a recycled ImageView is pointed at this row's
        // picture.
        mApplication.imageLoader.displayImage(list.get(position).getPic(),item.goods);
        item.goodName.setText(list.get(position).getName());
        // A null price blanks the text, so a row never shows "￥null" or the previous row's price.
        if (list.get(position).getSeckillPrice() != null) {
            item.price.setText("￥"+list.get(position).getSeckillPrice());
        } else {
            item.price.setText("");
        }
        if (list.get(position).getPrice() != null) {
            item.oldPrice.setText("￥" + list.get(position).getPrice());

        } else {
            item.oldPrice.setText("");
        }
        // The sold-out button shows only when stock is exactly 0. Any other value, negative
        // included, hides it with INVISIBLE, which keeps its space reserved.
        if(list.get(position).getStock()==0){
            item.shouqing.setVisibility(View.VISIBLE);
        }
        else{
            item.shouqing.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Per-row view cache held in the convertView tag.
     */
    class Item {
        ImageView goods;
        TextView manzeng;
        TextView price;
        TextView oldPrice;
        TextView goodName;
        Button shouqing;
        LinearLayout active;
    }
}
