/*
 * Feeds a horizontal pager in which each page shows up to three ActivitysItemLs2 entries. The page
 * count rounds the item count up to groups of three, and onBindViewHolder takes items 3p, 3p+1 and
 * 3p+2 for page p, hiding and disabling any slot past the end. A filled slot shows an image, a
 * title and a price, and tapping it opens the goods detail screen with the item's value as pid,
 * started from the application context.
 */
package com.brarorex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.ActivitysItemLs2;

import java.util.List;

public class MultiFloorGoodsAdapter extends RecyclerView.Adapter<MultiFloorGoodsAdapter.ItemViewHolder> {
    private List<ActivitysItemLs2> items;
    private int parentWidth;
    private BrarorexApplication mApplication;

    public MultiFloorGoodsAdapter(List<ActivitysItemLs2> items, int parentWidth) {
        this.items = items;
        mApplication = BrarorexApplication.mApplication;
        this.parentWidth = parentWidth;
    }

    /**
     * Ceiling of size / 3: 7 items give 2 + 1 = 3 pages, 6 give 2, and 0 give 0.
     */
    @Override
    public int getItemCount() {
        int total;
        if (items.size() % 3 != 0) {
            total = items.size()/3 + 1;
        } else {
            total = items.size()/3;
        }

        return total;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_goods, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Each slot index is checked against the size, so the last page may hold only one or two
        // items; with 7 items, page 2 shows item 6 alone and hides slots two and three.
        ActivitysItemLs2 item1 = items.size() > 3 * position ? items.get(3 * position) : null;
        final ActivitysItemLs2 item2 = items.size() > 3 * position+1 ? items.get(3 * position+1) : null;
        ActivitysItemLs2 item3 = items.size() > 3 * position+2 ? items.get(3 * position+2) : null;

        // Visibility and clickability are set in both branches because holders are reused from
        // page to page.
        if (item1 == null) {
            holder.layout_center1.setClickable(false);
            holder.layout_center1.setVisibility(View.INVISIBLE);
        } else {
            // A missing pic still calls the loader, with an empty string, rather than skipping the
            // call.
            if (item1.pic ==null || "".equals(item1.pic)) {
                mApplication.imageLoader.displayImage("", holder.img1);
            } else {
                mApplication.imageLoader.displayImage(item1.pic, holder.img1);
            }

            holder.layout_center1.setVisibility(View.VISIBLE);

            // Concatenating an empty string turns a null title into the text "null" instead of
            // throwing.
            holder.tv_name1.setText(item1.product_title + "");
            // The price shows only when both simpleDesc and price1 exist; otherwise the text is
            // cleared so a reused slot does not keep an old price.
            if (item1.simpleDesc != null && item1.simpleDesc.price1 != null) {
                holder.tv_price1.setText("￥" + item1.simpleDesc.price1.value);
            } else {
                holder.tv_price1.setText("");
            }
            holder.layout_center1.setOnClickListener(new ItemOnClick(item1));
            holder.layout_center1.setClickable(true);
        }

        // The middle slot follows the same rules as the first, for item 3p+1.
        if (item2 == null) {
            holder.layout_center2.setClickable(false);
            holder.layout_center2.setVisibility(View.INVISIBLE);
        } else {
            if (item2.pic ==null || "".equals(item2.pic)) {
                mApplication.imageLoader.displayImage("", holder.img2);
            } else {
                mApplication.imageLoader.displayImage(item2.pic, holder.img2);
            }

            holder.layout_center2.setVisibility(View.VISIBLE);

            holder.tv_name2.setText(item2.product_title + "");
            if (item2.simpleDesc != null && item2.simpleDesc.price1 != null) {
                holder.tv_price2.setText("￥" + item2.simpleDesc.price1.value);
            } else {
                holder.tv_price2.setText("");
            }
            holder.layout_center2.setOnClickListener(new ItemOnClick(item2));
            holder.layout_center2.setClickable(true);
        }
        // The last slot follows the same rules, for item 3p+2.
        if (item3 == null) {
            holder.layout_center3.setClickable(false);
            holder.layout_center3.setVisibility(View.INVISIBLE);
        } else {
            if (item3.pic ==null || "".equals(item3.pic)) {
                mApplication.imageLoader.displayImage("", holder.img3);
            } else {
                mApplication.imageLoader.displayImage(item3.pic, holder.img3);
            }

            holder.layout_center3.setVisibility(View.VISIBLE);

            holder.tv_name3.setText(item3.product_title + "");
            if (item3.simpleDesc != null && item3.simpleDesc.price1 != null) {
                holder.tv_price3.setText("￥" + item3.simpleDesc.price1.value);
            } else {
                holder.tv_price3.setText("");
            }
            holder.layout_center3.setOnClickListener(new ItemOnClick(item3));
            holder.layout_center3.setClickable(true);
        }


    }



    /**
     * A single view type for every page.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Looks up the views of the three slots once per inflated page.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView tv_name1;
        TextView tv_name2;
        TextView tv_name3;
        TextView tv_price1;
        TextView tv_price2;
        TextView tv_price3;
        TextView txt_more;
        public LinearLayout lly_parent;
        LinearLayout layout_center1;
        LinearLayout layout_center2;
        LinearLayout layout_center3;
        public ItemViewHolder(View itemView) {
            super(itemView);
            img1 =  itemView.findViewById(R.id.img1);
            img2 =  itemView.findViewById(R.id.img2);
            img3 =  itemView.findViewById(R.id.img3);
            tv_name1 =  itemView.findViewById(R.id.tv_name1);
            tv_name2 =  itemView.findViewById(R.id.tv_name2);
            tv_name3 =  itemView.findViewById(R.id.tv_name3);
            tv_price1 =  itemView.findViewById(R.id.tv_price1);
            tv_price2 =  itemView.findViewById(R.id.tv_price2);
            tv_price3 =  itemView.findViewById(R.id.tv_price3);
            lly_parent = itemView.findViewById(R.id.lly_parent);
            layout_center1 =  itemView.findViewById(R.id.layout_center1);
            layout_center2 =  itemView.findViewById(R.id.layout_center2);
            layout_center3 =  itemView.findViewById(R.id.layout_center3);

        }
    }





    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, int position);
    }


    
    /**
     * Keeps the item it was made for, so each bind attaches a new listener that matches the
     * current data.
     */
    private class ItemOnClick implements View.OnClickListener {
    	private ActivitysItemLs2 item;
    	public ItemOnClick(ActivitysItemLs2 item) {
    		this.item = item;
    	}

        @Override
        public void onClick(View v) {
            // The screen is started from the application context rather than an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed; without it Android throws when startActivity is
            // called from a non-Activity context.
            Intent intent = new Intent(mApplication, GoodsDetailActivity.class);
            intent.putExtra("pid", item.value);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }

}
