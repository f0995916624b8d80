/*
 * Fills the nested order list of one paid room. Each row shows the fee name, the amount followed
 * by a paid label, and the payment time, all read from HomePayOrder. Rows are reused through a
 * ViewHolder stored in the row's tag.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomePayOrder;

import java.util.List;

public class HomoPayOrderAdapter extends BaseAdapter{
    private Context context;
    private List<HomePayOrder> payOrders;
    public HomoPayOrderAdapter(Context context, List<HomePayOrder> payOrders) {
        this.context = context;
        this.payOrders = payOrders;
    }

    @Override
    public int getCount() {
        // A null order list gives zero rows.
        return payOrders != null ? payOrders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return payOrders != null ? payOrders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_paid, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_fee_status = (TextView) convertView.findViewById(R.id.tv_fee_status);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.lly1 = (LinearLayout) convertView.findViewById(R.id.lly1);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached views, and all three texts below are rewritten, so
            // no old order data stays visible.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(payOrders.get(position).getFeeName());
        // The amount is concatenated exactly as getAmount returns it. Its number format therefore
        // comes from HomePayOrder, and a null value prints as "null".
        holder.tv_fee_status.setText("金额：¥" + payOrders.get(position).getAmount() + "    已支付");
        holder.tv_date.setText("支付时间：" + payOrders.get(position).getPayTime());

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_fee_status;
        TextView tv_date;
        LinearLayout lly1;
    }
}
