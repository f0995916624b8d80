/*
 * Lists MultiShop entries as rows with picture, name and description, and tapping the picture
 * opens ShowPicActivity with the shop's display picture path. Rows are grouped by the isdistribute
 * flag: a notice header appears on the first row and wherever the flag differs from the previous
 * row, so the list needs to be ordered by flag for one header per group. Rows flagged "0" are
 * covered by a mask view, and the near label shows only on the first row when that row is flagged
 * "1". pickupMode picks the header wording used for flag "1".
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

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.MultiShop;
import com.brarorex.wm.ui.main.ShowPicActivity;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private Context context;
    private List<MultiShop> shops;

    private BrarorexApplication app;
    /**
     * 1：提货
     */
    private int pickupMode = 0;

    public ShopAdapter(Context context,
                       List<MultiShop> shops) {
        this.context = context;
        this.shops = shops;
        this.app = BrarorexApplication.instance;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and getItem then returns null instead of throwing.
        return (shops != null) ? shops.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (shops != null) ? shops.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ShopViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_choose_shop_new, null);
            holder.shopName = (TextView) view.findViewById(R.id.tv_shop);
            holder.shopImage = (ImageView) view.findViewById(R.id.img_shop);
            holder.shopDetail = (TextView) view.findViewById(R.id.tv_shop_detail);
            holder.noticeText = (TextView) view.findViewById(R.id.tv_notice);
            holder.maskView = view.findViewById(R.id.mengceng);
            holder.nearText = (TextView) view.findViewById(R.id.tv_near);
            view.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
            view = convertView;
        }
        final MultiShop shop = shops.get(position);
        // When there is no picture, the loader is still called with an empty string rather than
        // skipped, so a recycled row's image view is handed to the loader for this position too.
        if(shop.getSellerpic() != null && !"".equals(shop.getSellerpic())) {
            app.imageLoader.displayImage(shop.getSellerpic(), holder.shopImage);
        } else {
            app.imageLoader.displayImage("", holder.shopImage);
        }
        holder.shopName.setText(shop.getSellername());
        holder.shopDetail.setText(shop.getDisdesc());

        // The listener is replaced on every bind and captures the final shop, so a tap on a
        // recycled row opens the current shop's picture.
        holder.shopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowPicActivity.class);
                // Starting an activity from a context that is not an Activity requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("picpath", shop.getSellerdispic());
                context.startActivity(intent);
            }
        });

        String ds = "可配送门店";
        if(pickupMode == 1) {
            ds = "可提货门店";
        }
        // Any flag other than "1" selects the cannot-deliver notice. The flag must not be null,
        // since equals is called on it.
        String s = shop.getIsdistribute().equals("1") ? ds : "以下门店无法配送至此地址";
        holder.noticeText.setText(s);

        // Example: flags "1","1","0","0" show the header at positions 0 and 2 and the near label
        // only at position 0. Flags "0","1" show the header at both positions and no near label.
        if(position ==0 ) {
            holder.noticeText.setVisibility(View.VISIBLE);
            if (shop.getIsdistribute().equals("1")) {
                holder.nearText.setVisibility(View.VISIBLE);
            } else {
                holder.nearText.setVisibility(View.GONE);
            }
        } else {
            holder.nearText.setVisibility(View.GONE);
            // Comparing with the previous row decides whether this row starts a new group and
            // therefore needs its own header.
            if(shops.get(position - 1).getIsdistribute().equals(shop.getIsdistribute())) {
                holder.noticeText.setVisibility(View.GONE);
            } else {
                holder.noticeText.setVisibility(View.VISIBLE);
            }
        }

        // Only exactly "0" shows the mask. Every visibility is set explicitly so that reused rows
        // do not keep stale state.
        if(shop.getIsdistribute().equals("0")) {
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
        }

        return view;
    }

    class ShopViewHolder {
        TextView shopName;
        ImageView shopImage;
        TextView shopDetail;
        TextView noticeText;
        View maskView;
        TextView nearText;
    }
}
