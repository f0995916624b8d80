/*
 * Lists shake records, each row showing a title, the creation time as year-month-day hour:minute,
 * and a claim status derived from the issend code. Code "0" maps to the unclaimed label and "1" to
 * the claimed label, and both keep the arrow shown. Any other non-empty code blanks the label and
 * hides the arrow. Row views are reused through a RecordHolder kept in the view tag.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.ShakeGoods;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShakeRecordAdapter extends BaseAdapter {
    private List<ShakeGoods> list;
    private LayoutInflater inflater;

    public ShakeRecordAdapter(Context context, List<ShakeGoods> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return (list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (Object) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;
        if (convertView == null) {
            holder = new RecordHolder();
            convertView = inflater.inflate(R.layout.shake_record_item, null);

            holder.detail = (TextView) convertView.findViewById(R.id.goodsdetail);
            holder.time = (TextView) convertView.findViewById(R.id.goodstime);
            holder.nums = (TextView) convertView.findViewById(R.id.goodsnums);
            holder.type = (TextView) convertView.findViewById(R.id.goodstype);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        // The arrow is made visible at the start of every bind, so a recycled row that an unknown
        // code had hidden shows it again.
        holder.arrow.setVisibility(View.VISIBLE);

        // A null or empty code skips the whole block and leaves the type label as it was.
        if (list != null && !TextUtils.isEmpty(list.get(position).getIssend())) {
            if (list.get(position).getIssend().equals("0")) {
                holder.type.setText("未领取");
            } else if (list.get(position).getIssend().equals("1")) {
                holder.type.setText("已领取");
            } else {
                holder.type.setText("");
                holder.arrow.setVisibility(View.GONE);
            }
        }

        if (list != null && list.get(position).getTitle() != null) {
            if (list != null && (list.get(position).getType() == 0 || list.get(position).getType() == 1)) {
                holder.detail.setText(list.get(position).getTitle());
            } else {
                holder.detail.setText(list.get(position).getTitle());
            }
        }


        if (list != null && list.get(position).getCreatetime() != null) {
            // The pattern puts two spaces between date and hour. SimpleDateFormat.format accepts a
            // Date or a Number here and throws IllegalArgumentException for anything else.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            holder.time.setText(sf.format(list.get(position).getCreatetime()));
        }

        return convertView;
    }

    private class RecordHolder {
        TextView detail;
        TextView time;
        TextView nums;
        TextView type;
        ImageView arrow;
    }

}
