/*
 * Shows service buttons, each made of an image and a name taken from
 * UnionService.UnionServiceItem. Tapping the image opens NormalWebActivity with the item's url.
 * Rows are recycled through a ViewHolder stored in the view's tag, and a null list gives no
 * entries.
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

public class UnionAdapter
        extends BaseAdapter {

    private Context context;
    private ArrayList<UnionService.UnionServiceItem> unionServiceItemList;
    private FinalBitmap finalBitmap;

    public UnionAdapter(Context context, ArrayList<UnionService.UnionServiceItem> unionServiceItemList) {
        this.context = context;
        this.unionServiceItemList = unionServiceItemList;
        // A FinalBitmap is created once and loads every button image.
        finalBitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {

        // A null list gives zero entries, so the adapter can exist before data arrives.
        if (unionServiceItemList == null) {
            return 0;
        }
        return unionServiceItemList.size();
    }

    @Override
    public Object getItem(int position) {
        if (unionServiceItemList == null) {
            return null;
        }
        return unionServiceItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the button's image and label so each is looked up once per inflated view.
     */
    class ViewHolder {
        private ImageView img;
        private TextView tv_btn_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_btn, null);
            holder.img = (ImageView) convertView.findViewById(R.id.btn_img);
            holder.tv_btn_name = (TextView) convertView.findViewById(R.id.tv_btn_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // item is final so the click listener can read its url after getView returns.
        final UnionService.UnionServiceItem item = unionServiceItemList.get(position);

        finalBitmap.display(holder.img, item.getImg());
        holder.tv_btn_name.setText(item.getName());

        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a recycled view opens the current item's url. Only the image is given a listener; the
        // name text gets none here.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", item.getUrl());
                intent.setClass(context, NormalWebActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
