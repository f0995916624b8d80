/*
 * Lists rooms with their paid orders. Each row shows the room name above a nested ListView of that
 * room's orders, which HomoPayOrderAdapter fills. Rows are reused through a ViewHolder kept in the
 * view's tag. Every getView builds a fresh order adapter for a room that has orders.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomePayList;

import java.util.List;

public class HomePayAdapter extends BaseAdapter {
    private Context context;
    private List<HomePayList> paidRooms;
    public HomePayAdapter(Context context, List<HomePayList> paidRooms) {
        this.context = context;
        this.paidRooms = paidRooms;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list instead of failing.
        return paidRooms != null ? paidRooms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paidRooms != null ? paidRooms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows store their holder in the tag, so a recycled convertView skips the findViewById
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params of item_home_nopay are not
            // applied.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_nopay, null);
            holder.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            holder.lv_item = (ListView)convertView.findViewById(R.id.lv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_room.setText(paidRooms.get(position).getRoomDetailName());
        // A room with no orders hides its title; its nested list is cleared so a recycled
        // row shows no previous orders.
        if(paidRooms.get(position).getOrderList() != null
                && paidRooms.get(position).getOrderList().size() > 0) {
            holder.tv_room.setVisibility(View.VISIBLE);
            // The nested adapter wraps the room's own order list, so later changes to that list
            // show only when this row is rebound.
            HomoPayOrderAdapter homoPayOrderAdapter = new HomoPayOrderAdapter(context, paidRooms.get(position).getOrderList());
            holder.lv_item.setAdapter(homoPayOrderAdapter);

        } else {
            holder.tv_room.setVisibility(View.GONE);
            holder.lv_item.setAdapter(null);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_room;
        ListView lv_item;
    }
}
