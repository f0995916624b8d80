/*
 * Shows banner images in a RecyclerView, one card per ImageLink, each image loaded by the
 * application's shared image loader. onCreateViewHolder computes the card width as the screen
 * width minus 20 dp and the height as two thirds of that width. onBindViewHolder applies both
 * values to every card, so binding relies on at least one holder having been created first.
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

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private List<TuanPartner.ImageLink> links;
    private BrarorexApplication app;
    int itemHeight;

    private Context context;
    int width;

    public BannerAdapter(Context context, List<TuanPartner.ImageLink> links) {
        this.links = links;
        app = BrarorexApplication.instance;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return links != null ? links.size() : 0;
    }


    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_banner, parent, false);
        // For example, a 1080 px wide screen where 20 dp is 60 px gives width 1020 and itemHeight
        // 1020 * 2 / 3 = 680.
        width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 20.0F);
        itemHeight = width * 2 / 3;
        BannerHolder viewHolder = new BannerHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BannerHolder viewHolder, int position) {
        // The card's existing LayoutParams are resized in place, so every bound card gets the same
        // size whatever the layout file declares.
        ViewGroup.LayoutParams linearParams = viewHolder.card.getLayoutParams();
        linearParams.width = width;
        linearParams.height = itemHeight;
        viewHolder.card.setLayoutParams(linearParams);
        app.imageLoader.displayImage(links.get(position).getImgLink(), viewHolder.banner);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant view type makes every holder interchangeable for recycling.
        return 1;
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        ImageView banner;
        CardView card;

        BannerHolder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.img_banner);
            card = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
