/*
 * Lists order goods in a ListView, each row showing code, unit, unit price, quantity and subtotal
 * plus two strips of labels, one for promotions and one for coupons attached to the goods. Each
 * strip is rebuilt on every bind from the goods' goodyx and goodyq lists, with a header label and
 * one coloured label per entry. createLabel chooses the label background from the entry's
 * implement flag.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.pos.model.vo.Goods;
import com.brarorex.ui.R;
import com.brarorex.util.ViewUtil2;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;

    private List<Goods> goodsList;

    public GoodsAdapter(Context context, List<Goods> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        // Position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pos_item_confirm, null);

            holder.infoText = (TextView) view.findViewById(R.id.tv_goods_info);
            holder.countText = (TextView) view.findViewById(R.id.tv_count);
            holder.nameText = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.promotionLayout = (LinearLayout) view.findViewById(R.id.lly_cuxiao);
            holder.couponLayout = (LinearLayout) view.findViewById(R.id.lly_coupon);
            holder.priceText = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Goods goods = goodsList.get(position);
        holder.infoText.setText("商品编号:" + goods.getO_code() + "      单位:" + goods.getO_unit() + "      单价:￥"
                + goods.getO_lsj());
        // Quantity is prefixed with a multiplication sign, e.g. 2 shows as ×2.
        holder.countText.setText("×" + goods.getVsl());
        holder.priceText.setText("小计:￥" + goods.getVcjje());
        holder.nameText.setText(goods.getO_name());

        // Cleared first because a recycled row still holds the previous goods' labels; without it
        // they would pile up.
        holder.promotionLayout.removeAllViews();
        // A null or empty list leaves the strip empty, with no header.
        if(goods.getGoodyx()!=null&&goods.getGoodyx().size()>0){
            TextView label = new TextView(context);
            label.setText("促    销");
            label.setTextColor(Color.parseColor("#444444"));
            holder.promotionLayout.addView(label);
            for (Goods.GoodYx good : goods.getGoodyx()) {
                // The name is padded with four spaces each side, e.g. X becomes "    X    ".
                TextView promotionText = createLabel("    "+ good.getName()+"    ", good.getImplement());
                holder.promotionLayout.addView(promotionText);
                // The margin is set after addView, when the label already carries layout params
                // from the LinearLayout; only the left margin of 20 is non-zero.
                ViewUtil2.setMargins(promotionText, 20, 0, 0, 0);
            }
        }
        holder.couponLayout.removeAllViews();
        if(goods.getGoodyq()!=null&&goods.getGoodyq().size()>0){
            TextView label = new TextView(context);
            label.setText("优惠券");
            label.setTextColor(Color.parseColor("#444444"));
            holder.couponLayout.addView(label);
            for (Goods.Goodyq goodyq : goods.getGoodyq()) {
                // Coupon labels show the qzhong value with 券 appended.
                TextView couponText = createLabel("    "+ goodyq.getQzhong()+"券    ", goodyq.getImplement());
                holder.couponLayout.addView(couponText);
                ViewUtil2.setMargins(couponText, 20, 0, 0, 0);
            }
        }

        return view;
    }

    /**
     * Builds one white-text label; implement equal to 1 gives the orange background, any other
     * value grey.
     */
    private TextView createLabel(String text, int implement) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        if (implement == 1) {
            textView.setBackgroundResource(R.drawable.half_circle_orange2);
        } else {
            textView.setBackgroundResource(R.drawable.half_circle_grey2);
        }
        return textView;
    }

    /**
     * Caches row views; the two layouts are filled at bind time rather than from the layout file.
     */
    class ViewHolder {

        TextView nameText;

        TextView infoText;

        TextView priceText;

        TextView countText;

        LinearLayout promotionLayout;

        LinearLayout couponLayout;
    }
}
