/*
 * ListView adapter for the user's bound rooms. Each row shows the room name, a housekeeper label
 * and a contact phone label, plus an unbind button. The unbind tap is only passed to
 * OnUnbindListener with that row's HomeDetail. The adapter never removes the row itself, so the
 * listener must update the list and refresh it.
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

public class RoomAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0.
     */
    private List<HomeDetail> details;

    private OnUnbindListener unbindListener;

    public RoomAdapter(Context context, List<HomeDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        if (details != null) {
            return details.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (details != null) {
            return details.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        RoomHolder h;
        if (view == null) {
            h = new RoomHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_item_mine, null);
            h.nameView = (TextView) view.findViewById(R.id.tv_name);
            h.unbindView = (TextView) view.findViewById(R.id.tv_unbind);
            h.keeperView = (TextView) view.findViewById(R.id.tv_master);
            h.phoneView = (TextView) view.findViewById(R.id.tv_master_phone);
            view.setTag(h);
        } else {
            h = (RoomHolder) view.getTag();
        }

        String roomName = details.get(i).getRoomDetailName();
        h.nameView.setText(roomName);
        // The housekeeper and phone values get fixed Chinese label prefixes.
        h.keeperView.setText("楼管：" + details.get(i).getHousekeeper());
        h.phoneView.setText("联系电话：" + details.get(i).getKeeperPhone());
        // The listener is set again on each bind, so a reused row unbinds the room it currently
        // shows.
        h.unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unbindListener != null) {
                    unbindListener.onUnbind(details.get(i));
                }

            }
        });

        return view;
    }

    public void setOnUnbindListener(OnUnbindListener listener) {
        this.unbindListener = listener;
    }

    class RoomHolder {
        TextView nameView;
        TextView unbindView;
        TextView keeperView;
        TextView phoneView;
    }

    public interface OnUnbindListener {

        void onUnbind(HomeDetail detail);

    }

}
