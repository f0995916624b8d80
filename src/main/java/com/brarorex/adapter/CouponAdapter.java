/*
 * Shows coupon batches in a RecyclerView with two coupons per row, so row n takes list indexes 2n
 * and 2n+1. onBindViewHolder passes each row to bindRow. bindRow fills each occupied slot's name
 * and calls applyCardStyle, which picks the background, price color and price text from the
 * batch's flags and category code. It also attaches a click that opens GetCouponActivity with the
 * card name. When the list has an odd length, the second slot of the last row is hidden. The list
 * is read on every call, so the row count and the bound content follow its current contents.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.OfflineCardBatchVO;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OfflineCardBatchVO> cards;

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((CouponViewHolder) holder, position);
    }

    public CouponAdapter(Context context, List<OfflineCardBatchVO> cards) {
        this.context = context;
        this.cards = cards;
    }

    /**
     * The row is inflated against the parent with attachToRoot false, so it gets the parent's
     * layout params and the RecyclerView attaches it itself.
     */
    public CouponAdapter.CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_coupon, parent, false);
        CouponAdapter.CouponViewHolder holder = new CouponAdapter.CouponViewHolder(view);
        return holder;
    }

    // Each row shows two coupons side by side.
    @Override public int getItemCount() {
        int itemNum = cards.size();
        // The row count rounds up: 5 cards give 5 / 2 + 1 = 3 rows, 4 cards give 2 rows, and an
        // empty list gives 0.
        return itemNum % 2 == 0 ? itemNum / 2 : (itemNum / 2 + 1);
    }

    public void bindRow(final CouponAdapter.CouponViewHolder holder, int position) {
        int count = cards.size();
        OfflineCardBatchVO vo_1 = null;
        OfflineCardBatchVO vo_2 = null;
        // Row position p covers indexes 2p and 2p+1. For example, row 2 of a 5-card list gets
        // index 4, and no second card because 5 > 5 fails.
        if (count > (position * 2)) {
            vo_1 = cards.get(position * 2);
        }
        if (count > (position * 2 + 1)) {
            vo_2 = cards.get(position * 2 + 1);
        }

        // For any position below getItemCount, 2p is smaller than the list size, so the first slot
        // is always filled.
        if (vo_1 != null) {
            holder.nameText1.setText(vo_1.getCardName());
            applyCardStyle(holder.firstCouponLayout, holder.priceText1, vo_1);

            final OfflineCardBatchVO firstCard = vo_1;
            holder.firstCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent itForSub = new Intent(context, GetCouponActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                    // context is not an Activity.
                    itForSub.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the card name is passed, under the key "name"; the batch object itself
                    // is not sent.
                    itForSub.putExtra("name", firstCard.getCardName());
                    context.startActivity(itForSub);
                }
            });
        }
        if (vo_2 != null) {
            // The slot is made visible again because a recycled holder may have hidden it while it
            // last showed an odd final row.
            holder.secondSlotLayout.setVisibility(View.VISIBLE);
            holder.nameText2.setText(vo_2.getCardName());
            applyCardStyle(holder.secondCouponLayout, holder.priceText2, vo_2);

            final OfflineCardBatchVO secondCard = vo_2;
            holder.secondCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent itForSub = new Intent(context, GetCouponActivity.class);
                    itForSub.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    itForSub.putExtra("name", secondCard.getCardName());
                    context.startActivity(itForSub);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row layout.
            holder.secondSlotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The style is chosen by precedence: ifDirect 1 first, then ifObj 1, then ifStaff 0 by
     * category code, then ifStaff 1; anything else gets grey with red text. For example, a batch
     * with both ifDirect 1 and ifObj 1 gets the VIP style and keeps its price visible.
     */
    private void applyCardStyle(RelativeLayout layout, TextView textView,
            OfflineCardBatchVO cardBatchVO) {
        int ifDirect = cardBatchVO.getIfDirect();
        int ifObj = cardBatchVO.getIfObj();
        int ifStaff = cardBatchVO.getIfStaff();
        int color;

        // Visibility is restored first because the object branch and the empty-value case hide the
        // price, and the view may be recycled.
        textView.setVisibility(View.VISIBLE);
        if (ifDirect == 1) {
            layout.setBackgroundResource(R.drawable.round_vip_bg);
            color = context.getResources().getColor(R.color.quan_VIP);
        } else if (ifObj == 1) {
            layout.setBackgroundResource(R.drawable.round_entity_bg);
            // Object coupons hide the price; its color and text are still set below, but it stays
            // hidden.
            textView.setVisibility(View.GONE);
            color = context.getResources().getColor(R.color.quan_entity);
        } else {
            if (ifStaff == 0) {
                // getCardCat must not be null here, since equals is called on its result.
                if (cardBatchVO.getCardCat().equals("00")) {
                    layout.setBackgroundResource(R.drawable.round_general_bg);
                    color = context.getResources().getColor(R.color.quan_general);
                } else if (cardBatchVO.getCardCat().equals("01")) { //超市
                    layout.setBackgroundResource(R.drawable.round_market_bg);
                    color = context.getResources().getColor(R.color.quan_market);
                } else if (cardBatchVO.getCardCat().equals("02")) {
                    layout.setBackgroundResource(R.drawable.round_jialeyuan_bg);
                    color = context.getResources().getColor(R.color.quan_jialeyuan);
                } else if (cardBatchVO.getCardCat().equals("03")) {
                    layout.setBackgroundResource(R.drawable.round_dayang_bg);
                    color = context.getResources().getColor(R.color.quan_dayang);
                } else if (cardBatchVO.getCardCat().equals("04")) {
                    layout.setBackgroundResource(R.drawable.round_catering_bg);
                    color = context.getResources().getColor(R.color.quan_catering);
                } else if (cardBatchVO.getCardCat().equals("05")) {
                    layout.setBackgroundResource(R.drawable.round_jiadian_bg);
                    color = context.getResources().getColor(R.color.quan_jiadian);
                } else {
                    // An unrecognised category code falls back to the grey background with red
                    // price text.
                    layout.setBackgroundResource(R.drawable.round_grey_bg);
                    color = context.getResources().getColor(R.color.red);
                }
            } else if (ifStaff == 1) {
                layout.setBackgroundResource(R.drawable.round_member_bg);
                color = context.getResources().getColor(R.color.quan_member);
            } else {
                layout.setBackgroundResource(R.drawable.round_grey_bg);
                color = context.getResources().getColor(R.color.red);
            }
        }

        textView.setTextColor(color);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the price; a value of
        // "10" shows as ¥10.
        if (!TextUtils.isEmpty(cardBatchVO.getCardValue())) {
            textView.setText("¥" + cardBatchVO.getCardValue());
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of both slots. bindRow toggles only secondSlotLayout's visibility, while the
     * two coupon layouts receive the background and the click listener.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView nameText1;
        TextView nameText2;
        TextView priceText1;
        TextView priceText2;
        RelativeLayout secondSlotLayout;
        RelativeLayout firstCouponLayout;
        RelativeLayout secondCouponLayout;

        public CouponViewHolder(View view) {
            super(view);
            nameText1 = (TextView) view.findViewById(R.id.tv_coupon_name1);
            nameText2 = (TextView) view.findViewById(R.id.tv_coupon_name2);
            priceText1 = (TextView) view.findViewById(R.id.tv_price1);
            priceText2 = (TextView) view.findViewById(R.id.tv_price2);
            secondSlotLayout = (RelativeLayout) view.findViewById(R.id.rly_coupon2);
            firstCouponLayout = (RelativeLayout) view.findViewById(R.id.rly1);
            secondCouponLayout = (RelativeLayout) view.findViewById(R.id.rly2);
        }
    }
}
