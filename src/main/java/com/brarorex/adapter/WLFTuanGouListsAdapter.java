/*
 * Fills rows from TuanGouWlfActivitysItem with an image, title, purchase price, a struck-through
 * market price, a lingfu note and the remaining days. ptype chooses whether the market price
 * appears as the old price or inside the lingfu text. Each row's fields are blanked before
 * binding, so a recycled row starts empty. Rows reuse an Item holder kept in the view's tag.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.TuanGouWlfActivitysItem;

import java.util.List;

public class WLFTuanGouListsAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<TuanGouWlfActivitysItem> list;

    private BrarorexApplication mApplication;

    public WLFTuanGouListsAdapter(Context context, List<TuanGouWlfActivitysItem> list) {

        mContext = context;

        this.list = list;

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

    class Item {
        ImageView image;

        TextView name;

        TextView price;

        TextView oldPrice;

        TextView lingfu;

        TextView time;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Item item = null;
        if (convertView == null) {
            item = new Item();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tuangou_wlf_lists_item, null);
            item.image = (ImageView) convertView.findViewById(R.id.image);

            item.name = (TextView) convertView.findViewById(R.id.name);

            item.price = (TextView) convertView.findViewById(R.id.price);

            item.oldPrice = (TextView) convertView.findViewById(R.id.oldPrice);
            // setFlags replaces all paint flags, so anti-aliasing is listed next to the
            // strike-through. The flag is set once at inflation and stays on the recycled view.
            item.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
            item.lingfu = (TextView) convertView.findViewById(R.id.lingfu);
            item.time = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }

        // Blanks the image and every text first so no field from a recycled row survives into this
        // one.
        mApplication.imageLoader.displayImage("", item.image);

        item.name.setText("");

        item.price.setText("");

        item.oldPrice.setText("");

        item.lingfu.setText("");

        item.time.setText("");

        mApplication.imageLoader
                      .displayImage(list.get(position).getPic(), item.image);

        item.name.setText(list.get(position).getTitle());

        // Prices arrive as strings and are parsed as floats. Any zero value such as "0.00" shows
        // as "￥ 0", while other values show the raw string, for example "12.5" becomes "￥12.5".
        // parseFloat throws on a null or non-numeric string.
        if (Float.parseFloat(list.get(position).getPurchaseprice()) == 0) {
            item.price.setText("￥ 0");
        } else {
            item.price.setText("￥" + list.get(position).getPurchaseprice());
        }

        if (Float.parseFloat(list.get(position).getMarketprice()) == 0) {
            item.oldPrice.setText("￥ 0");
        } else {
            item.oldPrice.setText("￥" + list.get(position).getMarketprice());
        }

        if (list.get(position).getPtype() != null) {
            // ptype 为 1 时显示原价，否则显示到店另付
            if (list.get(position).getPtype().equalsIgnoreCase("1")) {

                item.oldPrice.setVisibility(View.VISIBLE);
                item.lingfu.setVisibility(View.GONE);

            } else {
                item.oldPrice.setVisibility(View.GONE);
                item.lingfu.setVisibility(View.VISIBLE);
                // Example: a market price of "30" gives "到店另付：￥30/券"; a zero value gives the fixed
                // "￥ 0" form.
                if (Float.parseFloat(list.get(position).getMarketprice()) == 0) {

                    item.lingfu.setText("到店另付：￥ 0/券");

                } else {
                    item.lingfu.setText("到店另付：￥" + list.get(position).getMarketprice() + "/券");
                }

            }
        }

        // Example: a gapday of 5 gives "剩余时间5天".
        item.time.setText("剩余时间" + list.get(position).getGapday() + "天");

        return convertView;
    }
}
