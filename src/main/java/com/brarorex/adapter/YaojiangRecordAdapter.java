/*
 * Shows a list of ShakeGoods records as rows inflated from shake_record_item. Each row's child
 * views are looked up once, kept in an Item holder set as the view's tag, and reused when the row
 * is recycled. Each bind then fills the row from the record at that position: a claim status with
 * its arrow, the title, and a formatted creation time.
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

/**
 * 摇奖记录
 */
public class YaojiangRecordAdapter extends BaseAdapter {

    private List<ShakeGoods> list;
    private LayoutInflater inflater;

    public YaojiangRecordAdapter(Context context, List<ShakeGoods> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The conditional evaluates to the plain list size, so an empty list gives zero rows.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = null;
        // A new row gets a holder stored as its tag, so a recycled convertView skips the
        // findViewById lookups.
        if (convertView == null) {
            item = new Item();
            convertView = inflater.inflate(R.layout.shake_record_item, null);
            item.goodsDetail = (TextView) convertView
                    .findViewById(R.id.goodsdetail);
            item.goodsTime = (TextView) convertView
                    .findViewById(R.id.goodstime);
            item.goodsNum = (TextView) convertView
                    .findViewById(R.id.goodsnums);
            item.goodsType = (TextView) convertView
                    .findViewById(R.id.goodstype);
            item.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }

        // The arrow is made visible on every bind because a recycled row may still have it hidden
        // from an earlier record.
        item.arrow.setVisibility(View.VISIBLE);
        // An issend of "0" shows 未领取 and "1" shows 已领取. Any other non-empty value clears the text
        // and hides the arrow. A null or empty value leaves the status text as the row last had
        // it.
        if (list != null && !TextUtils.isEmpty(list.get(position).getIssend())){
            if(list.get(position).getIssend().equals("0")){
                item.goodsType.setText("未领取");
            } else if(list.get(position).getIssend().equals("1")){
                item.goodsType.setText("已领取");
            } else {
                item.goodsType.setText("");
                item.arrow.setVisibility(View.GONE);
            }
        }
        // Both branches set the same title, so the type value never changes the text. A null title
        // leaves the row's earlier text.
        if (list != null && list.get(position).getTitle() != null)
            if (list != null
                    && (list.get(position).getType() == 0 || list
                    .get(position).getType() == 1))
                item.goodsDetail.setText(list.get(position).getTitle());
            else
                item.goodsDetail.setText(list.get(position).getTitle());

        if (list != null && list.get(position).getCreatetime() != null){
            // The pattern puts two spaces between the date and the 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd  HH:mm");
            item.goodsTime.setText(sdf.format(list.get(position)
                    .getCreatetime()));
        }
        return convertView;
    }

    /**
     * Per-row view holder stored as the row's tag.
     */
    private class Item {
        TextView goodsDetail; // 奖项描述
        TextView goodsTime; // 中奖时间
        TextView goodsNum; // 奖品数量
        TextView goodsType; // 领取状况
        ImageView arrow; // 箭头
    }

}
