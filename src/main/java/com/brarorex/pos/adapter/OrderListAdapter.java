/*
 * Lists orders in a ListView, each row showing order number, member card number, amount, order
 * time and status name read from PosOrderItem. Rows are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.pos.model.vo.PosOrderItem;
import com.brarorex.ui.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<PosOrderItem> orders;

    public OrderListAdapter(Context context, List<PosOrderItem> orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which also keeps getView from reading it.
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (orders != null) {
            return orders.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids change when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so root layout params from the item layout are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.pos_item_order, null);
            holder.orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
            holder.memberText = (TextView) view.findViewById(R.id.tv_member);
            holder.timeText = (TextView) view.findViewById(R.id.tv_order_time);
            holder.priceText = (TextView) view.findViewById(R.id.tv_price);
            holder.statusText = (TextView) view.findViewById(R.id.tv_status);
            holder.qrcodeText = (TextView) view.findViewById(R.id.tv_qrcode);
            holder.payText = (TextView) view.findViewById(R.id.tv_pay);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        PosOrderItem order = orders.get(position);
        // Each field gets a label prefix; the amount also gets ￥, e.g. 12.5 shows as 订单金额：￥12.5.
        holder.orderNumText.setText("订单编号：" + order.getMohbillno());
        holder.memberText.setText("会员卡号：" + order.getMohcustno());
        holder.priceText.setText("订单金额：￥" + order.getMohoughtpay());
        holder.timeText.setText("下单时间：" + order.getMohfsdate());
        // The status name is shown as-is, without a label.
        holder.statusText.setText(order.getMohstatusname());
        return view;
    }

    /**
     * Caches the row's text views, looked up once when the row is inflated.
     */
    class ViewHolder {

        TextView orderNumText;

        TextView memberText;

        TextView timeText;

        TextView priceText;

        TextView statusText;

        TextView qrcodeText;

        TextView payText;
    }
}
