/*
 * Shows a member's points records in a list, one row per MemberRecordItem, with the shop name,
 * time, points earned, transaction type and current points balance. getView inflates the row and
 * caches its five TextViews in a holder tag when no recycled view is offered. It then rewrites all
 * five texts from the item at the position, so reused rows never keep old values. The list is held
 * by reference and read on each call.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.MemberRecordItem;

import java.util.List;

public class MemberRecordAdapter extends BaseAdapter {
    private Context context;
    private List<MemberRecordItem> list;

    public MemberRecordAdapter(Context context, List<MemberRecordItem> list) {
        this.context = context;
        this.list = list;
    }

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
        // The position doubles as the item id, so an id belongs to a slot, not to a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberRecordViewHolder holder;
        View item;
        if (convertView == null) {
            holder = new MemberRecordViewHolder();
            item = LayoutInflater.from(context).inflate(R.layout.item_member_score, null);
            holder.addressText = (TextView) item.findViewById(R.id.tv_address);
            holder.timeText = (TextView) item.findViewById(R.id.tv_time);
            holder.scoreText = (TextView) item.findViewById(R.id.tv_score);
            holder.typeText = (TextView) item.findViewById(R.id.tv_tpye);
            holder.totalScoreText = (TextView) item.findViewById(R.id.tv_score_total);

            item.setTag(holder);
        } else {
            item = convertView;
            // The tag always holds the holder set at inflation, so the field lookups run only once
            // per row view.
            holder = (MemberRecordViewHolder) item.getTag();
        }
        holder.addressText.setText(list.get(position).getShop_name());
        holder.timeText.setText(list.get(position).getOper_time());
        // Raw values follow their labels; for example, a cust_curjf of 20 shows as 获得积分：20.
        holder.scoreText.setText("获得积分：" + list.get(position).getCust_curjf());
        holder.typeText.setText("交易类型：" + list.get(position).getStrans_name());
        // The balance label works the same way: a member_curjfye of 300 reads 当前积分：300.
        holder.totalScoreText.setText("当前积分：" + list.get(position).getMember_curjfye());


        return item;
    }

    class MemberRecordViewHolder {
        TextView addressText;
        TextView typeText;
        TextView timeText;
        TextView scoreText;
        TextView totalScoreText;
    }

}
