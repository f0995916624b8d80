/*
 * Shows coupon batches in a RecyclerView with two coupons side by side in each row. getItemCount
 * turns the flat list into rows, and onBindViewHolder takes list entries 2·position and
 * 2·position+1 for the row's left and right slots. Each filled slot gets its name, a background
 * and price color from setBgColor, and a click handler that opens GetCouponActivity with the card
 * name. A row with no right-hand coupon hides that slot.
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

public class MainCouponAdapter extends RecyclerView.Adapter<MainCouponAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Kept in flat order; the adapter reads it by index and does not change it.
     */
    private List<OfflineCardBatchVO> mainCouponList;

    public MainCouponAdapter(Context context, List<OfflineCardBatchVO> list) {
        this.context = context;
        this.mainCouponList = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_coupon, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Rows are the ceiling of size/2: 5 coupons give 5/2=2 plus 1 for the remainder, so 3
        // rows; 4 give 2; an empty list gives 0.
        int count = mainCouponList.size() / 2;
        if (mainCouponList.size() % 2 != 0) {
            count++;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final OfflineCardBatchVO vo1, vo2;
        // For any position below getItemCount, index 2·position is inside the list, so vo1 is
        // always set; only vo2 can be null, on the last row of an odd-length list (5 coupons: row
        // 2 gets index 4 and nothing at 5).
        if (mainCouponList.size() > position * 2) {
            vo1 = mainCouponList.get(position * 2);
        } else {
            vo1 = null;
        }
        if (mainCouponList.size() > position * 2 + 1) {
            vo2 = mainCouponList.get(position * 2 + 1);
        } else {
            vo2 = null;
        }

        if (vo1 != null) {
            holder.tv_coupon_name1.setText(vo1.getCardName());
            setBgColor(holder.rly1, holder.tv_price1, vo1);
            holder.rly1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GetCouponActivity.class);
                    // Needed because the context may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the card name goes to the next screen, under the key "name".
                    intent.putExtra("name", vo1.getCardName());
                    context.startActivity(intent);
                }
            });
        }

        if (vo2 != null) {
            holder.rly_coupon2.setVisibility(View.VISIBLE);
            holder.tv_coupon_name2.setText(vo2.getCardName());
            setBgColor(holder.rly2, holder.tv_price2, vo2);
            holder.rly2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GetCouponActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("name", vo2.getCardName());
                    context.startActivity(intent);
                }
            });
        } else {
            // Hides the second slot but keeps its space, so a lone coupon stays at its normal
            // width. A full row sets it back to visible when it binds, so a reused holder shows it
            // again.
            holder.rly_coupon2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the slot's background and price color from the coupon flags, checked in a fixed order:
     * the direct flag wins over the object flag, which wins over the staff flag; then it sets or
     * hides the price text.
     */
    private void setBgColor(RelativeLayout rly, TextView tv_price, OfflineCardBatchVO vo) {
        int ifdirect = vo.getIfDirect();
        int ifobj = vo.getIfObj();
        int ifstaff = vo.getIfStaff();
        // The view may be reused from a row where the price was hidden, so it starts visible each
        // time and the branches below hide it again.
        tv_price.setVisibility(View.VISIBLE);
        int colorid;
        if (ifdirect == 1) {//直接优惠券
            rly.setBackgroundResource(R.drawable.round_vip_bg);
            colorid = context.getResources().getColor(R.color.quan_VIP);
        } else if (ifobj == 1) {//实物券
            rly.setBackgroundResource(R.drawable.round_entity_bg);
            // The value check below only ever hides the price and never shows it again, so an
            // object coupon's price stays hidden even when it has a card value.
            tv_price.setVisibility(View.GONE);
            colorid = context.getResources().getColor(R.color.quan_entity);
        } else if (ifstaff == 0) {//普通优惠券
            // Only for non-staff coupons: the category code picks the style, and any code outside
            // "00" to "05" falls to the grey background with red text.
            if (vo.getCardCat().equals("00")) {//全场通用
                rly.setBackgroundResource(R.drawable.round_general_bg);
                colorid = context.getResources().getColor(R.color.quan_general);
            } else if (vo.getCardCat().equals("01")) {//大卖场
                rly.setBackgroundResource(R.drawable.round_market_bg);
                colorid = context.getResources().getColor(R.color.quan_market);
            } else if (vo.getCardCat().equals("02")) {//加乐源
                rly.setBackgroundResource(R.drawable.round_jialeyuan_bg);
                colorid = context.getResources().getColor(R.color.quan_jialeyuan);
            } else if (vo.getCardCat().equals("03")) {//大洋
                rly.setBackgroundResource(R.drawable.round_dayang_bg);
                colorid = context.getResources().getColor(R.color.quan_dayang);
            } else if (vo.getCardCat().equals("04")) {//餐饮
                rly.setBackgroundResource(R.drawable.round_catering_bg);
                colorid = context.getResources().getColor(R.color.quan_catering);
            } else if (vo.getCardCat().equals("05")) {//家电
                rly.setBackgroundResource(R.drawable.round_jiadian_bg);
                colorid = context.getResources().getColor(R.color.quan_jiadian);
            } else {
                rly.setBackgroundResource(R.drawable.round_grey_bg);
                colorid = context.getResources().getColor(R.color.red);
            }
        } else if (ifstaff == 1) {//会员价券
            rly.setBackgroundResource(R.drawable.round_member_bg);
            colorid = context.getResources().getColor(R.color.quan_member);
        } else {
            // Any staff value other than 0 or 1 also gets the grey background and red text.
            rly.setBackgroundResource(R.drawable.round_grey_bg);
            colorid = context.getResources().getColor(R.color.red);
        }
        tv_price.setTextColor(colorid);
        // TextUtils.isEmpty counts both null and "" as empty, so a coupon without a value shows no
        // price at all.
        if (!TextUtils.isEmpty(vo.getCardValue())) {
            tv_price.setText("¥" + vo.getCardValue());
        } else {
            tv_price.setText("");
            tv_price.setVisibility(View.GONE);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_coupon_name1, tv_coupon_name2, tv_price1, tv_price2;
        RelativeLayout rly_coupon2, rly1, rly2;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_coupon_name1 = (TextView) itemView.findViewById(R.id.tv_coupon_name1);
            tv_coupon_name2 = (TextView) itemView.findViewById(R.id.tv_coupon_name2);
            tv_price1 = (TextView) itemView.findViewById(R.id.tv_price1);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            // rly_coupon2 is the container that is shown or hidden as a whole; rly1 and rly2 take
            // the background and the click.
            rly_coupon2 = (RelativeLayout) itemView.findViewById(R.id.rly_coupon2);
            rly1 = (RelativeLayout) itemView.findViewById(R.id.rly1);
            rly2 = (RelativeLayout) itemView.findViewById(R.id.rly2);
        }
    }
}
