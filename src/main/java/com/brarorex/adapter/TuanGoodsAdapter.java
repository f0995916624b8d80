/*
 * Lays out group-buy goods three to a row in a RecyclerView: each adapter position is one row, and
 * row p shows items 3p, 3p+1 and 3p+2. A row with fewer than three items hides its spare cells but
 * keeps their space. Each filled cell gets a picture from the application's shared image loader, a
 * title, a price and a click listener that opens the goods detail screen for that item. There is
 * one view type, so every holder is a GoodsViewHolder.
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
import com.brarorex.ui.R;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.vo.ActivitysItemLs2;

import java.util.List;

/**
* 描述：团购列表
**/

public class TuanGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ActivitysItemLs2> items;
    private BrarorexApplication application;
    private int columns;

    /**
     * Each bind creates a new listener tied to the cell's current item, so a tap opens the goods
     * that cell now shows.
     */
    private class GoodsClickListener implements View.OnClickListener {

        private ActivitysItemLs2 item;

        public GoodsClickListener(ActivitysItemLs2 item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // The start uses the application context, which is not an Activity, so the new-task
            // flag below is needed for startActivity to succeed.
            Intent intent = new Intent(application,
                    TuanGouGoodsDetailActivity.class);
            intent.putExtra("tid", item.value);
            intent.putExtra("tname", item.title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    public TuanGoodsAdapter(List<ActivitysItemLs2> items, int columns) {
        this.items = items;
        this.application = BrarorexApplication.instance;
        this.columns = columns;
    }

    /**
     * The row count is the item count divided by three, rounded up: 7 items give 7/3 = 2 with
     * remainder 1, so 3 rows; 6 items give 2 rows; 0 items give 0.
     */
    @Override
    public int getItemCount() {
        // three goods per row
        if (items.size() % 3 == 0) {
            return items.size() / 3;
        } else {
            return items.size() / 3 + 1;
        }
    }



    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView image1, image2, image3;
        TextView name1, name2, name3;
        TextView price1, price2, price3;
        LinearLayout cell1, cell2, cell3;
        public LinearLayout parent;

        /**
         * All child views are found once here, when the holder is created, and the numbers 1 to 3
         * on the fields match the three cells.
         */
        public GoodsViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.img1);
            image2 = (ImageView) view.findViewById(R.id.img2);
            image3 = (ImageView) view.findViewById(R.id.img3);

            name1 = (TextView) view.findViewById(R.id.tv_name1);
            name2 = (TextView) view.findViewById(R.id.tv_name2);
            name3 = (TextView) view.findViewById(R.id.tv_name3);

            price1 = (TextView) view.findViewById(R.id.tv_price1);
            price2 = (TextView) view.findViewById(R.id.tv_price2);
            price3 = (TextView) view.findViewById(R.id.tv_price3);

            parent = (LinearLayout) view.findViewById(R.id.lly_parent);

            cell1 = (LinearLayout) view.findViewById(R.id.layout_center1);
            cell2 = (LinearLayout) view.findViewById(R.id.layout_center2);
            cell3 = (LinearLayout) view.findViewById(R.id.layout_center3);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGoodsHolder is the only place holders are made.
        bindGoods((GoodsViewHolder)holder, position);
    }

    public GoodsViewHolder createGoodsHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_tuan_special_goods, parent, false);
        return new GoodsViewHolder(itemView);
    }

    public void bindGoods(GoodsViewHolder holder, int position) {
        int size = items.size();
        // Cell 1 of row p shows item 3p, and a null item hides the cell; with 7 items, row 2 puts
        // item 6 in cell 1 and leaves cells 2 and 3 empty.
        ActivitysItemLs2 item1 = size > position * 3 ? items.get(position * 3): null;
        if(item1 != null) {
            if(item1.pic != null && !"".equals(item1.pic)) {
                application.imageLoader.displayImage(item1.pic, holder.image1);
            }else{
                // A null or empty picture still goes through the loader, with an empty string,
                // instead of skipping the call.
                application.imageLoader.displayImage("", holder.image1);
            }
            // Visibility is reset on every bind because a recycled holder may come from a short
            // row where this cell was hidden.
            holder.cell1.setVisibility(View.VISIBLE);
            if(item1.product_title != null) {
                holder.name1.setText(item1.product_title+"");
            }
            // The price shows a fullwidth yen sign before simpleDesc.price1.value; a missing
            // simpleDesc or price1 clears the text, so a recycled cell does not keep an old price.
            if(item1.simpleDesc != null && item1.simpleDesc.price1 != null){
                holder.price1.setText("\uFFE5" + item1.simpleDesc.price1.value);
            }else {
                holder.price1.setText("");
            }
            holder.cell1.setOnClickListener(new GoodsClickListener(item1));
            holder.cell1.setClickable(true);
        } else {
            holder.cell1.setClickable(false);
            // INVISIBLE rather than GONE keeps the empty cell's space in the row layout.
            holder.cell1.setVisibility(View.INVISIBLE);
        }

        // Cell 2 repeats these steps for item 3p+1.
        ActivitysItemLs2 item2 = size > position * 3 + 1 ? items.get(position * 3 + 1): null;
        if(item2 != null) {
            if(item2.pic != null && !"".equals(item2.pic)) {
                application.imageLoader.displayImage(item2.pic, holder.image2);
            }else{
                application.imageLoader.displayImage("", holder.image2);
            }
            holder.cell2.setVisibility(View.VISIBLE);
            holder.name2.setText(item2.product_title+"");
            if(item2.simpleDesc != null && item2.simpleDesc.price1 != null){
                holder.price2.setText("\uFFE5" + item2.simpleDesc.price1.value);
            } else {
                holder.price2.setText("");
            }
            holder.cell2.setOnClickListener(new GoodsClickListener(item2));
            holder.cell2.setClickable(true);
        } else {
            holder.cell2.setClickable(false);
            holder.cell2.setVisibility(View.INVISIBLE);
        }

        // Cell 3 does the same for item 3p+2; with 8 items the last row (p = 2) shows items 6 and
        // 7 and hides this cell.
        ActivitysItemLs2 item3 = size > position * 3 + 2 ? items.get(position * 3 + 2): null;
        if(item3 != null) {
            if(item3.pic != null && !"".equals(item3.pic)) {
                application.imageLoader.displayImage(item3.pic, holder.image3);
            }else{
                application.imageLoader.displayImage("", holder.image3);
            }
            holder.cell3.setVisibility(View.VISIBLE);
            holder.name3.setText(item3.product_title+"");
            if(item3.simpleDesc != null && item3.simpleDesc.price1 != null){
                holder.price3.setText("\uFFE5" + item3.simpleDesc.price1.value);
            } else {
                holder.price3.setText("");
            }
            holder.cell3.setOnClickListener(new GoodsClickListener(item3));
            holder.cell3.setClickable(true);
        } else {
            holder.cell3.setClickable(false);
            holder.cell3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type lets any holder be reused for any row.
        return 1;
    }
}
