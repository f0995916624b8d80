/*
 * Builds the read-only order confirmation rows, one per Goods entry. Each row shows the code,
 * unit, unit price, quantity and subtotal. Promotion and coupon badges are added as TextViews into
 * two containers. The badges are rebuilt on every bind, and getTextView colours each one by its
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
import com.brarorex.util.MarginUtil;

import java.util.List;

public class PosConfirmGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<Goods> goodsList;

    public PosConfirmGoodsAdapter(Context context, List<Goods> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView's unguarded get is only reached for real
        // positions.
        if (goodsList != null)
            return goodsList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (goodsList != null)
            return goodsList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child views on first use. Recycled rows reuse the holder from the
        // view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pos_item_confirm, null);
            holder.tv_goods_info = (TextView) convertView.findViewById(R.id.tv_goods_info);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.lly_cuxiao = (LinearLayout) convertView.findViewById(R.id.lly_cuxiao);
            holder.lly_coupon = (LinearLayout) convertView.findViewById(R.id.lly_coupon);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Goods goods = goodsList.get(position);

        // Values are joined as they are returned by the getters, so a null field shows as the text
        // "null".
        holder.tv_goods_info.setText("商品编号:" + goods.getO_code() + "      单位:" + goods.getO_unit() + "      "
                + "单价:￥" + goods.getO_lsj());
        holder.tv_count.setText("×" + goods.getVsl());
        holder.tv_price.setText("小计:￥" + goods.getVcjje());
        holder.tv_goods_name.setText(goods.getO_name());

        // Clears badges left from whatever goods this recycled row showed before. Without this,
        // promotions from other items would pile up in the row.
        holder.lly_cuxiao.removeAllViews();
        // The "促    销" header is only added when at least one promotion exists. With two
        // promotions, the row holds the header plus two badges, each with a left margin of 20.
        if (goods.getGoodyx() != null && goods.getGoodyx().size() > 0) {
            TextView tv1 = new TextView(context);
            tv1.setText("促    销");
            tv1.setTextColor(Color.parseColor("#444444"));
            holder.lly_cuxiao.addView(tv1);
            for (Goods.GoodYx yx : goods.getGoodyx()) {
                TextView tv = getTextView("    "+yx.getName()+"    ", yx.getImplement());
                holder.lly_cuxiao.addView(tv);
                MarginUtil.setMargins(tv,20,0,0,0);
            }
        }

        holder.lly_coupon.removeAllViews();
        // Follows the same pattern for coupons. Each badge shows the coupon's qzhong value
        // followed by "券".
        if (goods.getGoodyq() != null && goods.getGoodyq().size() > 0) {
            TextView tv1 = new TextView(context);
            tv1.setText("优惠券");
            tv1.setTextColor(Color.parseColor("#444444"));
            holder.lly_coupon.addView(tv1);
            for (Goods.Goodyq yx : goods.getGoodyq()) {
                TextView tv = getTextView("    "+yx.getQzhong()+"券    ", yx.getImplement());
                holder.lly_coupon.addView(tv);
                MarginUtil.setMargins(tv,20,0,0,0);
            }
        }

        return convertView;
    }

    /**
     * Makes a white-text badge. Implement 1 gets the orange half-circle background, and any other
     * value gets the grey one.
     */
    private TextView getTextView(String text, int implement) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        if (implement == 1)
            tv.setBackgroundResource(R.drawable.half_circle_orange2);
        else
            tv.setBackgroundResource(R.drawable.half_circle_grey2);
        return tv;
    }

    class ViewHolder {
        TextView tv_goods_name;
        TextView tv_goods_info;
        TextView tv_count;
        TextView tv_price;
        LinearLayout lly_cuxiao;
        LinearLayout lly_coupon;
    }
}
