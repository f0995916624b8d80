/*
 * Shows partner images as cards in a RecyclerView, each sized from the screen width: the width is
 * the screen width minus 20dp, and the height is two thirds of that width. onCreateViewHolder
 * computes the size into shared fields and onBindViewHolder applies it, which relies on
 * RecyclerView creating a holder before binding it. Images load through the application's shared
 * imageLoader.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.TuanPartner;
import com.brarorex.wm.util.DensityUtil;

import java.util.List;

public class TuanShopPicAdpter extends RecyclerView.Adapter<TuanShopPicAdpter.ItemViewHolder> {
    private List<TuanPartner.ImageLink> items;
    private BrarorexApplication mApplication;

    private Context context;

    public TuanShopPicAdpter(Context context, List<TuanPartner.ImageLink> items) {
        this.items = items;
        // The application singleton's imageLoader loads every card image.
        mApplication = BrarorexApplication.mApplication;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else
            return 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_banner, parent, false);

        // Example: on a 1080px-wide screen where 20dp is 60px, the width is 1020 and the height is
        // 1020 * 2 / 3 = 680.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        width = screenWidth - DensityUtil.dip2px(context, 20);
        hight = width * 2 / 3;

        return new ItemViewHolder(v);
    }

    /**
     * Shared by all holders, and zero until the first onCreateViewHolder call sets them.
     */
    int width = 0;
    int hight = 0;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // The layout params are rewritten on every bind, so each card, recycled or new, takes the
        // computed size.
        ViewGroup.LayoutParams layoutParams = holder.card_view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = hight;
        holder.card_view.setLayoutParams(layoutParams);

        mApplication.imageLoader.displayImage(items.get(position).getImgLink(), holder.imageView);
    }

    /**
     * A single constant view type puts all items in one holder pool.
     */
    @Override public int getItemViewType(int position) {
        return 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView card_view;

        ItemViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img_banner);
            card_view = (CardView) itemView.findViewById(R.id.card_view);

        }
    }
}
