/*
 * Lists paper coupons in a ListView, one row per coupon with its name and amount. Each row's
 * delete icon reports that coupon and its position to one listener set from outside. The adapter
 * does not remove the item itself.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.pos.model.vo.PaperCoupon;
import com.brarorex.ui.R;

import java.util.List;

public class PaperCouponAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference. The owner must call notifyDataSetChanged after changing it,
     * including after a delete.
     */
    private List<PaperCoupon> couponList;
    private OnDeleteListner listner;

    public PaperCouponAdapter(Context context, List<PaperCoupon> couponList) {
        this.couponList = couponList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and its unguarded get
        // cannot fail.
        if (couponList != null)
            return couponList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (couponList != null)
            return couponList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is given. Otherwise it reuses the holder
        // stored in the view's tag to skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pos_item_paper_coupon, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PaperCoupon coupon = couponList.get(position);

        // For example, name "A" with amount 5 shows "A    -￥5".
        holder.tv_name.setText(coupon.getQname() + "    -￥" + coupon.getQkyje());

        // A click listener is set again on every bind, so a recycled row reports its current
        // coupon and position rather than those of an earlier row.
        holder.img_del.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clicks are ignored until setListner has been called.
                if (listner != null)
                    listner.onDelete(coupon, position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView img_del;
    }

    public OnDeleteListner getListner() {
        return listner;
    }

    public void setListner(OnDeleteListner listner) {
        this.listner = listner;
    }

    public interface OnDeleteListner {
        void onDelete(PaperCoupon coupon, int position);
    }
}
