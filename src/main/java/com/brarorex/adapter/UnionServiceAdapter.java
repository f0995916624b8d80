/*
 * Shows union services as buttons, each with an icon loaded from the service's image address by
 * FinalBitmap and a name below it. Tapping the icon opens NormalWebActivity with the service's url
 * as the "url" extra. The click handler sits only on the icon, so tapping the name does nothing. A
 * null item list counts as empty, so no rows are shown.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.UnionService;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class UnionServiceAdapter extends BaseAdapter {
    private ArrayList<UnionService.UnionServiceItem> items;
    private Context context;

    private FinalBitmap bitmapLoader;

    public UnionServiceAdapter(Context context, ArrayList<UnionService.UnionServiceItem> items) {
        this.context = context;
        this.items = items;
        bitmapLoader = FinalBitmap.create(context);
    }


    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // two child views are cached in a new holder.
        if (convertView == null) {
            holder = new ServiceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_multi_btn, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.btn_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_btn_name);
            convertView.setTag(holder);
        } else {
            holder = (ServiceHolder) convertView.getTag();
        }

        final UnionService.UnionServiceItem service = items.get(position);
        // The icon is reloaded on every bind, because a recycled row may still show another
        // service's image.
        bitmapLoader.display(holder.icon, service.getImg());
        holder.nameView.setText(service.getName());
        // The handler is replaced on each bind and captures this row's service, so a recycled row
        // opens the current service's url.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", service.getUrl());
                intent.setClass(context, NormalWebActivity.class);
                // NEW_TASK lets the activity start from a Context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ServiceHolder {
        ImageView icon;
        TextView nameView;
    }
}
