/*
 * Displays offline card coupons as list rows. Each row shows the card name, its value prefixed
 * with a yuan sign, the expiry date with a validity label, a description and the usage flag with a
 * status label. Row views are reused through a CouponHolder kept in the view tag. All five texts
 * are reset on each bind, so a recycled row shows only the current coupon's values.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.OfflineCardSimpleVO;

import java.util.List;

public class CardCouponAdapter extends BaseAdapter {
    private List<OfflineCardSimpleVO> list;
    private Context context;

    public CardCouponAdapter(Context context,List<OfflineCardSimpleVO> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * The list given to the constructor must not be null, since its size is read directly.
     */
    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder caches the five TextViews so findViewById runs only when a row is first
        // inflated.
        CouponHolder holder = null;
        if (convertView == null) {
            holder = new CouponHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cardcoupons_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv_cardcouponsitem);
            holder.price = (TextView) convertView.findViewById(R.id.price_tv_cardcouponsitem);
            holder.useState = (TextView) convertView.findViewById(R.id.usestate_tv_cardcouponsitem);
            holder.deadline = (TextView) convertView.findViewById(R.id.deadline_tv_cardcouponsitem);
            holder.caption = (TextView) convertView.findViewById(R.id.caption_tv_cardcouponsitem);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getCardName());
        holder.price.setText("¥"+list.get(position).getCardValue());
        holder.deadline.setText("有效期："+list.get(position).getExpiryDate());
        holder.caption.setText(list.get(position).getDiscription());
        // The flag is shown exactly as stored, after a usage-state label, with no mapping from
        // codes to words.
        holder.useState.setText("使用状态："+list.get(position).getFlag());
        return convertView;
    }


    class CouponHolder {
        TextView title;//优惠券的名称
        TextView price;//价格
        TextView deadline;//截止日期
        TextView useState;//使用状态
        TextView caption;
    }

}
