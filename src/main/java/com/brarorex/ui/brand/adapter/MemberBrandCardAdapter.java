/*
 * Lists member brand cards in a RecyclerView, followed by a footer card that opens the full card
 * list. The constructor inflates the footer and sizes every card from the screen width, and the
 * view holder applies that size to the logo or to the footer view. Each brand card's click target
 * and button text depend on the brand's authorization flag.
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
import com.brarorex.wm.util.DensityUtil;

import java.util.List;

public class MemberBrandCardAdapter extends
        RecyclerView.Adapter<MemberBrandCardAdapter.ItemViewHolder> {

    private List<MemberBrand> items;
    private BrarorexApplication mApplication;

    /**
     * getItemCount and getItemViewType add the footer slot only while this view is non-null.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyItemInserted(items.size() - 1);
    }

    private View mFooterView;
    /**
     * Card width in pixels: a third of the screen width plus 30dp.
     */
    int width;
    /**
     * Three fifths of the width. On a 1080px screen where 30dp is 90px, width is 360 + 90 = 450
     * and height is 450 * 3 / 5 = 270.
     */
    int hight;

    public View getFooterView() {
        return mFooterView;
    }

    public MemberBrandCardAdapter(List<MemberBrand> items) {
        this.items = items;
        mApplication = BrarorexApplication.mApplication;
        View view = LayoutInflater.from(mApplication.getApplicationContext()).inflate(
                R.layout.view_more_brand,
                null, false);
        //item 的宽度
        width = mApplication.getResources().getDisplayMetrics().widthPixels / 3
                + DensityUtil.dip2px(mApplication, 30);
        //item 的高度
        hight = width*3/5;
        setFooterView(view);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when there is one.
        return mFooterView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the footer slot at index items.size(); every brand card is type 1.
        if (mFooterView == null)
            return 1;
        if (position == items.size())
            return 2;

        return 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The brand layout is inflated even for the footer type, but the footer uses the single
        // stored footer view instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_brand_card_small, parent, false);
        if (mFooterView != null && viewType == 2)
            return new ItemViewHolder(mFooterView);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder arg0, int arg1) {
        if (mFooterView != null && arg1 == items.size()) {
            // The footer opens the card list. The new-task flag is needed because the activity is
            // started from the application context.
            arg0.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mApplication.getApplicationContext(),
                            CardListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mApplication.startActivity(intent);
                }
            });
        } else {
            final MemberBrand item = items.get(arg1);
            // A null logo and an empty logo are both passed to the loader as an empty string.
            if (item.getBrandLogo() == null || "".equals(item.getBrandLogo()))
                mApplication.imageLoader.displayImage("", arg0.img);
            else
                mApplication.imageLoader.displayImage(item.getBrandLogo(), arg0.img);

            arg0.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Y opens brand details, N opens binding and X opens the brand web page. Any
                    // other value starts nothing.
                    if ("Y".equals(item.getIsAuthorize())) {
                        intent.setClass(mApplication,BrandDetailActivity.class);
                        intent.putExtra("memberBrand", item);
                    } else if ("N".equals(item.getIsAuthorize())) {
                        intent.setClass(mApplication, CusBrandBindActivity.class);
                        intent.putExtra("brandId", item.getBrandId());
                    }else if("X".equals(item.getIsAuthorize())){
                        intent.setClass(mApplication, BrandWebActivity.class);
                        intent.putExtra("brandId",item.getBrandId());
                    } else {
                        return;
                    }
                    mApplication.startActivity(intent);
                }
            });

            // Y hides the button, while N and X show it with different text. Any other value
            // leaves the button as it was last bound.
            if ("Y".equals(item.getIsAuthorize()) ) {
                arg0.btn_member.setVisibility(View.GONE);
            } else if ("N".equals(item.getIsAuthorize())) {
                arg0.btn_member.setVisibility(View.VISIBLE);
                arg0.btn_member.setText("成为会员");
            } else if ("X".equals(item.getIsAuthorize())) {
                arg0.btn_member.setVisibility(View.VISIBLE);
                arg0.btn_member.setText("查看权益");

            }
        }
    }

    /**
     * Sizes its view when created: the footer's tv0 child or the brand logo gets the card width
     * and height, so the footer lines up with the cards. Only brand holders look up img and
     * btn_member, which stay null for the footer.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView btn_member;

        public ItemViewHolder(View inflate) {
            super(inflate);
            if (inflate == mFooterView) {
                View view =  mFooterView.findViewById(R.id.tv0);
                ViewGroup.LayoutParams lp  = view.getLayoutParams();
                lp.height = hight;
                lp.width = width;
                view.setLayoutParams(lp);
                return;
            }
            img = (ImageView) inflate.findViewById(R.id.img_brand);
            ViewGroup.LayoutParams lp  = img.getLayoutParams();
            lp.height = hight;
            lp.width = width;
            img.setLayoutParams(lp);
            btn_member = (TextView) inflate.findViewById(R.id.btn_member);

        }

    }
}
