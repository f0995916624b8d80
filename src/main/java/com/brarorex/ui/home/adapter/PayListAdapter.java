/*
 * ListView adapter with one row per room: the room name above a nested ListView of that room's
 * paid orders. The nested list is driven by a PayOrderAdapter built during the bind. Rooms without
 * orders hide their name and get no nested adapter.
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

public class PayListAdapter extends BaseAdapter {

    private Context context;
    private List<HomePayList> payList;

    public PayListAdapter(Context context, List<HomePayList> payList) {
        this.context = context;
        this.payList = payList;
    }

    @Override
    public int getCount() {
        if (payList != null) {
            return payList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (payList != null) {
            return payList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayListHolder h;
        if (view == null) {
            h = new PayListHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_home_nopay, null);
            h.roomView = (TextView) view.findViewById(R.id.tv_room);
            h.listView = (ListView) view.findViewById(R.id.lv_item);
            view.setTag(h);
        } else {
            h = (PayListHolder) view.getTag();
        }

        // The name is set before the visibility check, so it is also filled in for rooms that end
        // up hidden.
        h.roomView.setText(payList.get(i).getRoomDetailName());
        // A null order list and an empty one are treated the same.
        if (payList.get(i).getOrderList() != null && payList.get(i).getOrderList().size() > 0) {
            h.roomView.setVisibility(View.VISIBLE);
            // A fresh nested adapter is made on every bind, so a reused row always shows the
            // current room's orders.
            PayOrderAdapter adapter = new PayOrderAdapter(context, payList.get(i).getOrderList());
            h.listView.setAdapter(adapter);

        } else {
            h.roomView.setVisibility(View.GONE);
            // Clearing the adapter removes orders left over from the room this view showed before.
            h.listView.setAdapter(null);
        }

        return view;
    }

    class PayListHolder {
        TextView roomView;
        ListView listView;
    }
}
