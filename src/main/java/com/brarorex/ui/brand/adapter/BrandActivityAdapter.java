/*
 * Feeds a list view with one row per brand activity, showing its image, title, summary and a
 * status badge whose colors depend on whether the status marks it as ended. Rows are recycled
 * through a ViewHolder stored in each row's tag, and images are loaded through one FinalBitmap
 * instance created with the adapter.
 */
package com.brarorex.ui.brand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.BrandActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BrandActivityAdapter extends BaseAdapter {

    private Context context;
    private List<BrandActivity> activities;
    private FinalBitmap bitmapLoader;

    public BrandActivityAdapter(Context context, List<BrandActivity> activities) {
        this.context = context;
        this.activities = activities;
        bitmapLoader= FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        if (activities != null) {
            return activities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (activities != null) {
            return activities.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the row's root element in XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_brand_activity, null);
            holder.titleView=(TextView)convertView.findViewById(R.id.tv_activity);
            holder.summaryView=(TextView)convertView.findViewById(R.id.tv_dec);
            holder.statusView=convertView.findViewById(R.id.tv_status);
            holder.imageView=convertView.findViewById(R.id.img_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view below is set on each call, because a recycled row still carries the previous
        // item's image, text and colors.
        BrandActivity brandActivity=activities.get(position);
        if (!StringUtils.isEmpty(brandActivity.getImage())){
            bitmapLoader.display(holder.imageView,brandActivity.getImage());
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the image's space, so rows with and without images
            // keep the same layout.
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        holder.summaryView.setText(brandActivity.getActivitySummary());
        holder.titleView.setText(brandActivity.getActivityTitle());
        holder.statusView.setText(brandActivity.getBillStatus());
        // Only the exact status text 已经结束 gets the gray text and gray background; every other
        // status, including null, gets txt_f75f22 and the yellow background.
        if ("已经结束".equals(brandActivity.getBillStatus())){
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.txt_666666));
            holder.statusView.setBackgroundResource(R.drawable.half_circle_gray);

        }else {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.txt_f75f22));
            holder.statusView.setBackgroundResource(R.drawable.half_yellow1);

        }
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView summaryView;
        ImageView imageView;
        TextView statusView;
    }
}
