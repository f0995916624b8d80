/*
 * Lists the coupons applied to an order by flattening electronic and paper coupons into one list
 * of preformatted name and amount strings at construction. Only coupons whose isused is 1 are
 * kept, electronic ones first, then paper ones. Later changes to the input lists are not
 * reflected.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.pos.model.vo.PaperCoupon;
import com.brarorex.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Built in the constructor and never null afterwards.
     */
    private List<CouponItem> items;

    public CouponListAdapter(Context context, List<PaperCoupon> paperCoupons, List<EcoCoupon> ecoCoupons) {
        this.context = context;
        items = new ArrayList<>();
        // Null or empty input lists are skipped, so either may be absent.
        if (ecoCoupons != null && ecoCoupons.size() > 0) {
            for (EcoCoupon coupon : ecoCoupons) {
                if (coupon.getIsused() == 1) {
                    CouponItem item = new CouponItem();
                    // Electronic coupons show their qzhong value with 券 appended; an amount of 10
                    // gives a price of -￥10.
                    item.name = coupon.getQzhong() + "券";
                    item.price = "-￥" + coupon.getQkyje();
                    items.add(item);
                }

            }
        }
        if (paperCoupons != null && paperCoupons.size() > 0) {
            for (PaperCoupon coupon : paperCoupons) {
                if (coupon.getIsused() == 1) {
                    CouponItem item = new CouponItem();
                    // Paper coupons are named by bill number instead.
                    item.name = "券号:" + coupon.getBillno();
                    item.price = "-￥" + coupon.getQkyje();
                    items.add(item);
                }

            }
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        // A new row is inflated only when no recycled view is offered; otherwise its tagged holder
        // is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pos_item_used_coupon, null);

            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.priceText = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        CouponItem item = items.get(position);

        holder.nameText.setText("  "+item.name+"  ");
        holder.priceText.setText(item.price);
        return view;
    }

    class ViewHolder {

        TextView nameText;

        TextView priceText;
    }

    /**
     * One display row whose text is already formatted, so getView only copies it into the views.
     */
    private class CouponItem {

        String name;

        String price;
    }
}
