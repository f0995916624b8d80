/*
 * Binds a list of banners to fixed-size cards in a horizontal banner RecyclerView. The constructor
 * sizes each card from the screen width and resizes the BannerLayout to fit. Each bind loads the
 * banner picture and attaches a click handler. The handler notifies the optional item listener,
 * then opens a screen based on the banner's activitytype or type. Unknown types show an upgrade
 * toast.
 */
package com.brarorex.view.recyclerBanner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.BannerLs;
import com.brarorex.wm.util.DensityUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyBannerAdapter extends RecyclerView.Adapter<MyBannerAdapter.MyViewHolder> {
    private Context context;
    private List<BannerLs> bannerList;
    private FinalBitmap finalBitmap;
    /**
     * Card width and height in pixels, computed once in the constructor and read by every
     * MyViewHolder.
     */
    private int width;
    private int hight;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public MyBannerAdapter(Context context , List<BannerLs> list, BannerLayout rv_banner) {
        this.context = context;
        this.bannerList = list;
        this.finalBitmap = FinalBitmap.create(context);


        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Card width is the screen width less 100dp, and its height keeps a 180:550 ratio with
        // integer division. For example, a 1080px screen at density 3 gives 1080 - 300 = 780 wide
        // and 780*180/550 = 255 high.
        this.width = widthPixels - DensityUtil.dip2px(context, 100.0F);
        this.hight = (width * 180) / 550;

        ViewGroup.LayoutParams layoutParams = rv_banner.getLayoutParams();
        // The banner is 1.2 times the card height plus 30px. With a 255px card that is (int)306.0
        // + 30 = 336px, and it spans the full screen width.
        layoutParams.height = ((int) (hight * 1.2)) + 30;
        layoutParams.width = widthPixels;
        rv_banner.setLayoutParams(layoutParams);
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_banner, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (bannerList != null && !bannerList.isEmpty()) {
            // P is final so the click listener can capture it; with getItemCount equal to the list
            // size, P equals position.
            final int P = position % bannerList.size();
            String pic = bannerList.get(P).pic;
            final ImageView imageView = holder.imageView;

            finalBitmap.display(imageView, pic);

            // Each bind sets a new listener, so a recycled holder always acts on the banner it
            // currently shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        // The external callback runs first, and navigation below still happens
                        // whether or not a callback is set.
                        onBannerItemClickListener.onItemClick(P);
                    }
                    //直接可以拿到被点击的item
                    BannerLs target = bannerList.get(P);
                    String type = target.getType() == null ? "" : target.getType();
                    String activitytype = target.getActivitytype();
                    // An activitytype of "1", in any letter case, wins over type and sends value
                    // as tid.
                    if (!TextUtils.isEmpty(activitytype) && activitytype.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, TuanGouGoodsDetailActivity.class);
                        intent.putExtra("tid", target.value);
                        context.startActivity(intent);
                    } else {
                        // A banner with no type is treated as an empty type and falls through to
                        // the upgrade prompt below.
                        if (type.equals("special")) {
                            // Special banners pass the banner id, not value, together with the
                            // fixed markers "multi" and "wheel".
                            Intent intent = new Intent(context, SpecialLabelsActivity.class);
                            intent.putExtra("sid", target.id);
                            intent.putExtra("title", target.title);
                            intent.putExtra("type", "multi");
                            intent.putExtra("where", "wheel");
                            context.startActivity(intent);
                        }
                        //产品主分类
                        else if (type.equals("category")) {
                            // Category banners pass value as pid and flag "index", which the
                            // comment marks as telling this entry apart from others.
                            Intent intent = new Intent(context, GoodsListActivity.class);
                            intent.putExtra("pid", target.value);
                            intent.putExtra("title", target.title);
                            intent.putExtra("flag", "index");//区别其他入口
                            context.startActivity(intent);
                        }
                        //商品详情
                        else if (type.equals("productid")) {
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            intent.putExtra("pid", target.value);
                            context.startActivity(intent);
                        }
                        //web
                        else if (type.equals("website")) {
                            // Website banners pass value unchanged as the url extra.
                            Intent intent = new Intent(context, NormalWebActivity.class);
                            intent.putExtra("url", target.value);
                            context.startActivity(intent);
                        } else {
                            // Any other type string, including the empty one, lands here.
                            ToastUtils.show(context, "请升级新版本后查看！");
                        }
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is not called.
        if (bannerList != null) {
            return bannerList.size();
        } else {
            return 0;
        }

    }

    /**
     * As an inner class, the holder reads the adapter's width and hight and fixes each card's size
     * once, when it is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_banner);
            card_view = itemView.findViewById(R.id.card_view);
            ViewGroup.LayoutParams layoutParams = card_view.getLayoutParams();
            layoutParams.height = hight;
            layoutParams.width = width;
            card_view.setLayoutParams(layoutParams);
        }
    }

}
