/*
 * Lists HomeDetail rooms, showing each room's name, its building manager and the manager's phone,
 * with an unbind button per row. A tap on unbind passes that row's HomeDetail to OnUnbindListener.
 * The adapter does not remove the item, so the host must update homeDetailList and refresh the
 * list. Rows use a ViewHolder kept in the view's tag.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomeDetail;

import java.util.List;

public class MyHomeAdapter extends BaseAdapter {
    private Context context;
    private List<HomeDetail> homeDetailList;

    public MyHomeAdapter(Context context, List<HomeDetail> homeDetailList) {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return homeDetailList != null ? homeDetailList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return homeDetailList != null ? homeDetailList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views and lookups are created only for new rows; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.home_item_mine, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_unbind = (TextView) convertView.findViewById(R.id.tv_unbind);
            holder.tv_master = (TextView) convertView.findViewById(R.id.tv_master);
            holder.tv_master_phone = (TextView) convertView.findViewById(R.id.tv_master_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = homeDetailList.get(position).getRoomDetailName();
        holder.tv_name.setText(name);
        // The label prefixes are fixed text, and string concatenation prints a null housekeeper or
        // phone as "null".
        holder.tv_master.setText("楼管：" + homeDetailList.get(position).getHousekeeper());
        holder.tv_master_phone.setText("联系电话：" + homeDetailList.get(position).getKeeperPhone());
        // A new listener replaces the old one on every getView, so a recycled row reports the
        // HomeDetail at its current position.
        holder.tv_unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the unbind button does nothing.
                    if(onUnbindListener != null) {
                        onUnbindListener.onUnbindClick(homeDetailList.get(position));
                    }
                }
            });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_unbind;
        TextView tv_master;
        TextView tv_master_phone;
    }

    public interface OnUnbindListener {
        void onUnbindClick(HomeDetail homeDetail);
    }

    public OnUnbindListener getOnUnbindListener() {
        return onUnbindListener;
    }

    public void setOnUnbindListener(OnUnbindListener onUnbindListener) {
        this.onUnbindListener = onUnbindListener;
    }

    /**
     * Read at click time rather than bind time, so a listener set after the rows are drawn still
     * receives taps.
     */
    private OnUnbindListener onUnbindListener;
}
