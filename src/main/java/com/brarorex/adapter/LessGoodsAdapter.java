/*
 * Lists goods an order is short of, one row per LessGoods, showing a picture, name, price and the
 * missing quantity. getView inflates the row and caches its views in a holder tag when no recycled
 * view is given. On each call it then loads the item's picture through FinalBitmap and rewrites
 * the three texts from the item at the position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.LessGoods;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LessGoodsAdapter extends BaseAdapter {
    private List<LessGoods> list;
    private Context mContext;

    public LessGoodsAdapter(Context mContext, List<LessGoods> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override public int getCount() {
        return (list.size() > 0) ? list.size() : 0;
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * The view parameter is reassigned to the new row when it is null, so the same variable is
     * returned either way.
     */
    @Override public View getView(final int position, View view, ViewGroup parent) {
        LessGoodsViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_less_goods, null);
            viewHolder = new LessGoodsViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.goodsImage);
            viewHolder.nameText = (TextView) view.findViewById(R.id.goodsName);
            viewHolder.priceText = (TextView) view.findViewById(R.id.goodsPrice);
            viewHolder.numText = (TextView) view.findViewById(R.id.goodsNum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LessGoodsViewHolder) view.getTag();
        }

        // A FinalBitmap is obtained with the adapter's context on each bind and is given the image
        // view and the item's picture string.
        FinalBitmap bitmapUtils = FinalBitmap.create(mContext);
        bitmapUtils.display(viewHolder.imageView, list.get(position).getPic());
        viewHolder.nameText.setText(list.get(position).getArticlename());
        // The price gets a yuan sign; for example, 9.9 shows as ¥9.9.
        viewHolder.priceText.setText("¥" + list.get(position).getPrice());
        // The shortage count sits between 缺 and 件; for example, a shortnum of 3 reads 缺3件.
        viewHolder.numText.setText("缺" + list.get(position).getShortnum() + "件");

        return view;
    }

    class LessGoodsViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView priceText;
        TextView numText;
    }

}
