/*
 * Shows paper coupons in a ListView, one row per coupon with its name and available amount, and
 * reports delete taps to a CouponRemoveListener with the coupon and its index. Rows are recycled
 * through a ViewHolder stored as the view's tag.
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

public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<PaperCoupon> coupons;

    private CouponRemoveListener removeListener;

    public CouponAdapter(Context context, List<PaperCoupon> coupons) {
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getView relies on this because it reads the list without a
        // check.
        if (coupons != null) {
            return coupons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (coupons != null) {
            return coupons.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout root's own layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.pos_item_paper_coupon, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.deleteImage = (ImageView) view.findViewById(R.id.img_del);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final PaperCoupon coupon = coupons.get(position);
        // For example, name A and amount 5 show as "A    -￥5".
        holder.nameText.setText(coupon.getQname() + "    -￥" + coupon.getQkyje());
        // The listener is replaced on every bind so a recycled row reports its current coupon and
        // position.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the rows are built still receives
                // taps.
                if (removeListener != null) {
                    removeListener.onRemove(coupon, position);
                }
            }
        });
        return view;
    }

    public void setRemoveListener(CouponRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    class ViewHolder {

        TextView nameText;

        ImageView deleteImage;
    }

    public interface CouponRemoveListener {
        void onRemove(PaperCoupon coupon, int index);
    }
}
