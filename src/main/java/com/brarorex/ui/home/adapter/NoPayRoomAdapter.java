/*
 * Feeds a ListView with one row per room, each row showing the room name above a nested ListView
 * that lists that room's unpaid entries through a fresh NoPayAdapter. The pay-click listener
 * stored here is handed to each nested adapter only when its row is bound, so rows bound before
 * setPayBtnListener is called keep whatever listener they were given.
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
import com.brarorex.vo.HomeForPayItem;

import java.util.List;

public class NoPayRoomAdapter extends BaseAdapter {

    private Context context;
    private List<HomeForPayItem> homeForPayItems;
    /**
     * Passed unchanged, possibly null, to every NoPayAdapter built in getView.
     */
    private NoPayAdapter.PayClickListener payBtnListener;

    public NoPayRoomAdapter(Context context, List<HomeForPayItem> homeForPayItems) {
        this.context = context;
        this.homeForPayItems = homeForPayItems;
    }

    @Override
    public int getCount() {
        return homeForPayItems != null ? homeForPayItems.size() : 0;
    }

    /**
     * Adds up the sizes of every room's unpaid list, so rooms holding 2 and 3 unpaid entries give
     * 5. It returns 0 for a null room list, but unlike getView it expects each room's own unpaid
     * list to be non-null.
     */
    public int getChildCount() {
        int size = 0;
        if (homeForPayItems != null) {
            for (int i = 0; i < homeForPayItems.size(); i++) {
                size += homeForPayItems.get(i).getNoPayList().size();
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return homeForPayItems != null ? homeForPayItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its two views; recycled rows take them from the
        // ViewHolder stored as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_home_nopay, null);
            holder.tv_room = (TextView) view.findViewById(R.id.tv_room);
            holder.lv_item = (ListView) view.findViewById(R.id.lv_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The title text is set before the visibility check, so a hidden row still holds the room
        // name.
        holder.tv_room.setText(homeForPayItems.get(position).getRoomDetailName());
        // A room with a null or empty unpaid list hides its title, and its nested list is
        // cleared of any adapter the recycled row last had.
        if(homeForPayItems.get(position).getNoPayList() != null && homeForPayItems.get(position).getNoPayList().size()>0){
            holder.tv_room.setVisibility(View.VISIBLE);
            // A new NoPayAdapter is built on every bind, including rebinds of the same position,
            // so the nested list starts from its first row each time.
            NoPayAdapter noPayAdapter = new NoPayAdapter(context,homeForPayItems.get(position).getNoPayList());
            noPayAdapter.setPayClickListener(payBtnListener);
            holder.lv_item.setAdapter(noPayAdapter);
        }else{
            holder.tv_room.setVisibility(View.GONE);
            holder.lv_item.setAdapter(null);
        }
        return view;
    }

    /**
     * Caches the title and nested list views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_room;
        ListView lv_item;
    }

    public NoPayAdapter.PayClickListener getPayBtnListener() {
        return payBtnListener;
    }

    public void setPayBtnListener(NoPayAdapter.PayClickListener payBtnListener) {
        this.payBtnListener = payBtnListener;
    }

}
