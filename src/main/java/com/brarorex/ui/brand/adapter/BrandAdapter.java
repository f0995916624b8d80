/*
 * Shows the member's brands as fixed-size cards in a RecyclerView followed by one trailing "more"
 * tile, and routes taps by each brand's authorization flag. The constructor sizes cards from the
 * screen width and installs the more view, which getItemCount, getItemViewType, createHolder and
 * bindItem all check so that the position equal to the list size becomes the tile. Clicks start
 * activities from the application object, which is why both kinds of intent carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.brarorex.ui.brand.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.ui.brand.BrandDetailActivity;
import com.brarorex.ui.brand.BrandWebActivity;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.brand.CusBrandBindActivity;
import com.brarorex.vo.MemberBrand;
import com.brarorex.wm.util.DisplayUtils;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter {

    private List<MemberBrand> memberBrands;
    private BrarorexApplication app;
    private View moreView;
    int width;
    int itemHeight;

    public BrandAdapter(List<MemberBrand> list) {
        memberBrands = list;
        app = BrarorexApplication.instance;
        // Inflated once from the application context with no parent; this single view serves the
        // more tile, so at most one holder wraps it.
        View view = LayoutInflater.from(app.getApplicationContext()).inflate(R.layout.view_more_brand,null,false);
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // A card is a third of the screen plus 30dp wide and three fifths of that high; on a
        // 1080px screen where 30dp is 90px, width is 360 + 90 = 450px and height 270px.
        width = metrics.widthPixels / 3 + DisplayUtils.DensityUtil.dip2px(app, 30.0F);
        itemHeight = width * 3 / 5;
        setMoreView(view);
    }

    @Override
    public int getItemCount() {
        if (moreView == null) {
            return memberBrands.size();
        } else {
            // The extra slot is the more tile, at index memberBrands.size().
            return memberBrands.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MemberBrandViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if(moreView==null){
            // Type 1 is a brand card and type 2 the more tile; createHolder picks the view by
            // these values.
            return 1;
        }
        // 当最后一项是添加更多时，分配不同的type
        if (position == memberBrands.size()) {
            return 2;
        }
        return 1;
    }

    public MemberBrandViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_card_small, parent, false);
        //判断若是最后一项且包含AddMoreView，初始化并返回AddMoreView类型ViewHolder
        if (this.moreView != null && viewType == 2) {
            // Wraps the shared more view instead of the card view just inflated.
            return new MemberBrandViewHolder(this.moreView);
        }
        return new MemberBrandViewHolder(view);
    }

    public void bindItem(MemberBrandViewHolder holder, int position) {
        //最后一项且包含add_more view
        if (moreView != null && position == memberBrands.size()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(app.getApplicationContext(), CardListActivity.class);
                    // Required because app is not an Activity context, and starting an activity
                    // from such a context needs a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
            return;
        }

        MemberBrand memberBrand = memberBrands.get(position);
        // Null and empty logos both reach the loader as the same empty string, so the loader is
        // called for every card.
        if(memberBrand.getBrandLogo()==null ||"".equals(memberBrand.getBrandLogo())){
            app.imageLoader.displayImage("", holder.brandLogo);
        }else {
            app.imageLoader.displayImage(memberBrand.getBrandLogo(), holder.brandLogo);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Y opens the brand details with the whole MemberBrand as an extra, N opens
                // CusBrandBindActivity to grant authorization, X opens BrandWebActivity, the last
                // two with only brandId; any other flag, including null, makes the tap do nothing.
                if("Y".equals(memberBrand.getIsAuthorize())){
                    intent.setClass(app, BrandDetailActivity.class);
                    intent.putExtra("memberBrand", memberBrand);
                }else if("N".equals(memberBrand.getIsAuthorize())){
                    intent.setClass(app, CusBrandBindActivity.class);
                    intent.putExtra("brandId", memberBrand.getBrandId());
                }else if("X".equals(memberBrand.getIsAuthorize())){
                    intent.setClass(app, BrandWebActivity.class);
                    intent.putExtra("brandId", memberBrand.getBrandId());
                }else {
                    return;
                }
                app.startActivity(intent);
            }
        });
        // The button is hidden for authorized brands and labelled for N and X; other flags leave
        // it as the recycled holder last showed it.
        if("Y".equals(memberBrand.getIsAuthorize())){
            holder.memberButton.setVisibility(View.GONE);
        }else if("N".equals(memberBrand.getIsAuthorize())){
            holder.memberButton.setVisibility(View.VISIBLE);
            holder.memberButton.setText("成为会员");

        }else if("X".equals(memberBrand.getIsAuthorize())){
            holder.memberButton.setVisibility(View.VISIBLE);
            holder.memberButton.setText("查看权益");

        }

    }

    public void setMoreView(View view) {
        // getItemCount and getItemViewType read this field directly, so passing null drops the
        // tile from the list.
        this.moreView = view;
        //设置“更多”项后通知列表刷新
        notifyItemInserted(memberBrands.size() - 1);
    }

    public class MemberBrandViewHolder extends RecyclerView.ViewHolder {
        ImageView brandLogo;
        TextView memberButton;

        public MemberBrandViewHolder(View view) {
            super(view);
            //若是更多项只调整其尺寸，否则初始化图片和按钮
            if (view == moreView) {
                // Only the child tv0 is resized, to the same width and height as a card; brandLogo
                // and memberButton stay null here, which is safe only because bindItem returns
                // before touching them at the tile position.
                View v = moreView.findViewById(R.id.tv0);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = itemHeight;
                layoutParams.width = width;
                v.setLayoutParams(layoutParams);
            } else {
                //动态设置宽高
                this.brandLogo = (ImageView) view.findViewById(R.id.img_brand);
                ViewGroup.LayoutParams layoutParams = brandLogo.getLayoutParams();
                layoutParams.height = itemHeight;
                layoutParams.width = width;
                brandLogo.setLayoutParams(layoutParams);
                this.memberButton = (TextView) view.findViewById(R.id.btn_member);
            }
        }


    }
}
