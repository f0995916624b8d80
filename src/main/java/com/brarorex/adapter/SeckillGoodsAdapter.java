/*
 * Shows seckill goods in a RecyclerView as an image, a sale price and a struck-through normal
 * price, with an optional footer view placed after the last item. Setting a footer adds one to the
 * item count and makes that extra position report view type 2. onCreateViewHolder answers type 2
 * with the footer view itself instead of the inflated goods layout. The holder recognises the
 * footer by identity and skips its view lookups. Clicks on goods rows and on the footer go to the
 * same listener, together with the position captured at bind time.
 */
package com.brarorex.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.SecKillGoods;

import java.util.List;

public class SeckillGoodsAdapter extends RecyclerView.Adapter<SeckillGoodsAdapter.ItemViewHolder> {

    /**
     * Row count, footer position and view type are all derived from this list's size, so it must
     * not be null.
     */
    private List<SecKillGoods> items;
    private BrarorexApplication mApplication;

    public SeckillGoodsAdapter(List<SecKillGoods> items) {
        this.items = items;
        mApplication = BrarorexApplication.mApplication;
    }


    private OnRecyclerViewItemClickListener listener;

    /**
     * With 5 goods, the footer is announced at position 5, the same index that getItemViewType
     * later maps to type 2.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // the footer sits after the last item
        notifyItemInserted(items.size());
    }

    public View getFooterView(){
        return mFooterView;
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private View mFooterView;

    @Override
    public int getItemCount() {
        // The footer adds one row, so 5 goods give 6 rows.
        if (mFooterView == null)
            return items.size();
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a goods row and type 2 is the footer; with no footer set, every position is
        // type 1.
        if (mFooterView == null)
            return 1;
        else if (position == items.size())
            return 2;
        return 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seckill_goods, parent, false);
        // The same footer view becomes the holder's itemView, and the holder constructor detects
        // it by reference.
        if (mFooterView != null && viewType == 2) {
            return new ItemViewHolder(mFooterView);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        // The footer only gets a click handler. Returning early keeps the goods binding below from
        // calling items.get(items.size()), which would be out of range.
        if (mFooterView != null && position == items.size()) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(viewHolder.itemView, position);
                    }
                }
            });
            return;
        }
        SecKillGoods goods=items.get(position);
        // A null image and an empty image are both sent to the loader as an empty string.
        if(goods.getImg()!=null&&!("").equals(goods.getImg())){
            mApplication.imageLoader.displayImage(goods.getImg(),viewHolder.img);
        }else{
            mApplication.imageLoader.displayImage("",viewHolder.img);
        }
        // price2 is shown as the seckill price and price1 as the normal price, each prefixed with
        // the yuan sign.
        viewHolder.secKillPrice.setText("￥" + goods.getPrice2());
        viewHolder.normalPrice.setText("￥" + goods.getPrice1());
        TextPaint tp = viewHolder.normalPrice.getPaint();
        tp.setAntiAlias(true);
        // setFlags replaces every paint flag, so anti-alias has to be in the mask along with
        // strike-through; the setAntiAlias call above is overwritten here.
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The listener receives the position from this bind, not one looked up at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(viewHolder.itemView, position);
                }
            }
        });
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView secKillPrice;
        TextView normalPrice;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // For the footer, the lookups are skipped and img, secKillPrice and normalPrice stay
            // null. onBindViewHolder never reads them on the footer path.
            if (itemView == mFooterView){
                return;
            }
            img = (ImageView) itemView.findViewById(R.id.img_seckill);
            secKillPrice = (TextView) itemView.findViewById(R.id.seckill_price2);
            normalPrice=(TextView)itemView.findViewById(R.id.seckill_price1);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, int position);
    }

}
