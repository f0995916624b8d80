/*
 * Fills a list of orders: each row shows the order id, total price, quantity, payment state,
 * product name and picture. The picture is loaded by the application's shared image loader. Views
 * are recycled through a holder kept in the view's tag, so child lookups run only once for each
 * inflated row.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.TGOrder;

import java.util.List;

/**
 * Description：全部订单
 **/

public class OrderAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<TGOrder> list;
    private BrarorexApplication application;

    public OrderAdapter(Context mContext, List<TGOrder> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.inflater = LayoutInflater.from(mContext);
        this.application = BrarorexApplication.instance;
    }

    @Override
    public int getCount() {
        // Returns the list size, or zero when the list is empty; the list itself must not be null.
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
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_tuan_order, null);
            holder.num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.pic = (ImageView)convertView.findViewById(R.id.pic);


            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // The order number and quantity get fixed Chinese label prefixes and the total price gets
        // a ¥ sign; the payment state is shown as given.
        holder.num.setText("订单编号："+list.get(position).getId());

        holder.totalPrice.setText("¥" + list.get(position).getTotalprice());

        holder.count.setText("数量：" + list.get(position).getCount());
        holder.status.setText(list.get(position).getPayState());
        holder.name.setText(list.get(position).getName());
        // The picture is requested on every bind, so a recycled row is asked to show this order's
        // image.
        application.imageLoader.displayImage(list.get(position).getPic(), holder.pic);


        return convertView;
    }

    /**
     * Holds the six child views that are found once for each inflated row.
     */
    public class OrderViewHolder {
        TextView num;
        TextView totalPrice;
        TextView count;
        TextView status;
        ImageView pic;
        TextView name;
    }
}
