/*
 * ListView adapter for paid fee orders, showing each order's fee name, its amount marked as paid,
 * and its payment time. It is used as the nested list inside each PayListAdapter row. Rows are
 * reused through the PayOrderHolder kept in the view's tag.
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

public class PayOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<HomePayOrder> orders;

    public PayOrderAdapter(Context context, List<HomePayOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (orders != null) {
            return orders.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayOrderHolder h;
        if (view == null) {
            h = new PayOrderHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_home_paid, null);
            h.titleView = (TextView) view.findViewById(R.id.tv_title);
            h.statusView = (TextView) view.findViewById(R.id.tv_fee_status);
            h.dateView = (TextView) view.findViewById(R.id.tv_date);
            h.layout = (LinearLayout) view.findViewById(R.id.lly1);
            view.setTag(h);
        } else {
            h = (PayOrderHolder) view.getTag();
        }

        h.titleView.setText(orders.get(i).getFeeName());
        // For example, an amount of 12.5 shows "金额：¥12.5    已支付", the amount followed by a fixed
        // paid label.
        h.statusView.setText("金额：¥" + orders.get(i).getAmount() + "    已支付");
        // The pay time is shown as the server gives it, with no formatting.
        h.dateView.setText("支付时间：" + orders.get(i).getPayTime());
        return view;
    }

    class PayOrderHolder {
        TextView titleView;
        TextView statusView;
        TextView dateView;
        LinearLayout layout;
    }
}
