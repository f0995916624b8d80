/*
 * Lists the line items of one membership-card purchase, with each row showing the goods name,
 * quantity, amount, discount and points. Rows are inflated, and their TextViews cached in a holder
 * tag, only when no recycled view is given. Each call then writes the five fields from the item at
 * the position. Values go to setText exactly as the getters return them, with no labels or
 * currency sign added.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.MemberRecordDetailItem;

import java.util.List;

/**
 * 会员卡消费记录详情Adapter
 */
public class MemberRecordDetailAdapter extends BaseAdapter {
    private Context context;
    private List<MemberRecordDetailItem> list;

    public MemberRecordDetailAdapter(Context context, List<MemberRecordDetailItem> list) {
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
        // The position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        MemberRecordDetailViewHolder holder;
        View item;
        if (convertView == null) {
            holder = new MemberRecordDetailViewHolder();
            item = LayoutInflater.from(context).inflate(R.layout.membercard_recorddetailitem, null);
            holder.nameText =
                    (TextView) item.findViewById(R.id.name_tv_membercardrecorddetailitem);
            holder.numText = (TextView) item.findViewById(R.id.num_tv_membercardrecorddetailitem);
            holder.moneyText =
                    (TextView) item.findViewById(R.id.money_tv_membercardrecorddetailitem);
            holder.discountText =
                    (TextView) item.findViewById(R.id.discount_tv_membercardrecorddetailitem);
            holder.scoreText =
                    (TextView) item.findViewById(R.id.score_tv_membercardrecorddetailitem);
            item.setTag(holder);
        } else {
            item = convertView;
            // A recycled row brings the holder set at inflation, so all five lookups are skipped.
            holder = (MemberRecordDetailViewHolder) item.getTag();
        }
        // Every field is overwritten on each bind, so a reused row shows only the current item's
        // data.
        holder.nameText.setText(list.get(position).getGoodsName());
        holder.numText.setText(list.get(position).getAmount());
        holder.moneyText.setText(list.get(position).getAcount());
        holder.discountText.setText(list.get(position).getDiscount());
        holder.scoreText.setText(list.get(position).getJfAmount());
        return item;
    }

    class MemberRecordDetailViewHolder {
        TextView nameText;
        TextView moneyText;
        TextView scoreText;
        TextView numText;
        TextView discountText;
    }
}
