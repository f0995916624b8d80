/*
 * Supplies a list widget with one row per ConsumeItem from the list given to the constructor,
 * showing the shop name, time, amount, points earned and transaction type. getView inflates the
 * row layout only when no recycled view is offered, and keeps the row's five TextViews in a holder
 * stored as the view's tag. On every call it then refills those fields from the item at the
 * position. The list is held by reference, so getCount and getView follow whatever it contains
 * when they are called.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.ConsumeItem;

import java.util.List;

/**
 * 会员卡消费记录Adapter
 */
public class ConsumeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<ConsumeItem> list;

    public ConsumeRecordAdapter(Context context, List<ConsumeItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        // The row position doubles as the item id, so ids change whenever entries are inserted or
        // removed.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ConsumeRecordViewHolder holder;
        View item;
        if (convertView == null) {
            holder = new ConsumeRecordViewHolder();
            item = LayoutInflater.from(context).inflate(R.layout.membercard_recorditem, null);
            holder.nameText = (TextView) item.findViewById(R.id.name_tv_membercardrecorditem);
            holder.dateText = (TextView) item.findViewById(R.id.date_tv_membercardrecorditem);
            holder.moneyText = (TextView) item.findViewById(R.id.money_tv_membercardrecorditem);
            holder.scoreText = (TextView) item.findViewById(R.id.score_tv_membercardrecorditem);
            holder.typeText = (TextView) item.findViewById(R.id.tv_item_type);
            item.setTag(holder);
        } else {
            item = convertView;
            // A recycled view always carries the holder attached when it was inflated, so the view
            // lookups are skipped.
            holder = (ConsumeRecordViewHolder) item.getTag();
        }
        // All five texts are rewritten on every call, so a recycled row never keeps the previous
        // entry's values.
        holder.nameText.setText(list.get(position).getShopName());
        holder.dateText.setText(list.get(position).getCreateTime());
        // The amount follows a yuan sign; for example, an amount of 12.5 shows as ¥12.5.
        holder.moneyText.setText("¥" + list.get(position).getAcount());
        holder.scoreText.setText("获得积分：" + list.get(position).getJfAmount());
        holder.typeText.setText("交易类型：" + list.get(position).getOperType());
        return item;
    }

    class ConsumeRecordViewHolder {
        TextView nameText;
        TextView dateText;
        TextView moneyText;
        TextView scoreText;
        TextView typeText;
    }

}
