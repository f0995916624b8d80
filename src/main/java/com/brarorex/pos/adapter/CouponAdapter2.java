/*
 * Lists goods in a read-only ListView, each row showing name, code, unit, unit price, quantity and
 * subtotal. Rows are recycled through a ViewHolder tag and carry no click handling.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.pos.model.vo.Goods;
import com.brarorex.ui.R;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {

    private Context context;

    private List<Goods> goodsList;

    public CouponAdapter2(Context context, List<Goods> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to read it.
        if (goodsList != null) {
            return goodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (goodsList != null) {
            return goodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent during inflation, so the root layout params in the item layout are
            // dropped.
            view = LayoutInflater.from(context).inflate(R.layout.pos_item_topay_goods, null);

            holder.infoText = (TextView) view.findViewById(R.id.tv_goods_info);
            holder.countText = (TextView) view.findViewById(R.id.tv_count);
            holder.nameText = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.priceText = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Goods goods = goodsList.get(position);
        // Code, unit and price share one line, separated by runs of spaces.
        holder.infoText.setText("商品编号:" + goods.getO_code() + "      单位:" + goods.getO_unit() + "      单价:￥"
                + goods.getO_lsj());
        // Quantity is prefixed with a multiplication sign, e.g. 2 shows as ×2.
        holder.countText.setText("×" + goods.getVsl());
        holder.priceText.setText("小计:￥" + goods.getVcjje());
        holder.nameText.setText(goods.getO_name());
        return view;
    }

    /**
     * Caches the four text views of one row.
     */
    class ViewHolder {

        TextView nameText;

        TextView infoText;

        TextView priceText;

        TextView countText;
    }
}
