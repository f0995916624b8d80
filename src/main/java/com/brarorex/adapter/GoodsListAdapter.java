/*
 * Binds a list of Product rows for a goods list: picture, trimmed name, optional prompt message,
 * price, sellable overlay, shop name and promotion badges. Tapping a row's layout_hen opens
 * GoodsDetailActivity with the product id in the "pid" extra; this adapter has no cart action.
 * Rows are recycled through the Item holder kept in the view tag. For that reason each bind hides
 * every badge and blanks the texts first, then refills them from the product at that position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.Product;
import com.brarorex.vo.SaleItem;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private Context mContext;
    private LinearLayout.LayoutParams layoutParams;
    private List<Product> products;
    private BrarorexApplication mApplication;



    public GoodsListAdapter(Context context, List<Product> products) {
        this.mContext = context;
        this.products = products;

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        mApplication=BrarorexApplication.mApplication;
    }


    @Override
    public int getCount() {
        // products must be non-null. An empty list gives 0 rows, so getView runs only with a valid
        // position.
        return (products.size() > 0 ? products.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Item holder = null;
        if (view == null) {
            holder = new Item();
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item, null);
            holder.good = (ImageView) view.findViewById(R.id.good);
            holder.good_rule = (TextView) view.findViewById(R.id.good_rule);
            holder.goodName = (TextView) view.findViewById(R.id.goodName);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.oldPrice = (TextView) view.findViewById(R.id.oldprice);
            // Set once per inflated view, since the Paint flags persist across recycling. setFlags
            // overwrites the flags, which is why anti-aliasing is passed together with
            // strike-through.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_none = (TextView) view.findViewById(R.id.tv_none);
            holder.none_bg = view.findViewById(R.id.none_bg);
            holder.shopName = (TextView) view.findViewById(R.id.shopname);
            holder.layout_hen = (LinearLayout) view.findViewById(R.id.layout_hen);

            holder.vip_left = (TextView) view.findViewById(R.id.vip_left);
            holder.manjian_left = (TextView) view.findViewById(R.id.manjian_left);
            holder.xiangou_left = (TextView) view.findViewById(R.id.xiangou_left);
            holder.maizeng_left = (TextView) view.findViewById(R.id.maizeng_left);
            holder.manzeng_left = (TextView) view.findViewById(R.id.manzeng_left);
            holder.jiajiagou_left = (TextView) view.findViewById(R.id.jiajiagou_left);
            holder.tejia_left = (TextView) view.findViewById(R.id.tejia_left);

            view.setTag(holder);
        } else {
            holder = (Item) view.getTag();
        }
        // All badges are reset to GONE so a recycled row shows only the badges matched for its
        // current product.
        holder.vip_left.setVisibility(View.GONE);
        holder.manjian_left.setVisibility(View.GONE);
        holder.xiangou_left.setVisibility(View.GONE);
        holder.maizeng_left.setVisibility(View.GONE);
        holder.manzeng_left.setVisibility(View.GONE);
        holder.jiajiagou_left.setVisibility(View.GONE);
        holder.tejia_left.setVisibility(View.GONE);

        mApplication.imageLoader.displayImage("",holder.good);
        holder.goodName.setText("");
        holder.price.setText("");
        holder.oldPrice.setText("");

        if(products != null && products.size() > 0) {
            mApplication.imageLoader.displayImage(products.get(position).getPic270(), holder.good);
            // trim() is applied only to a non-null name; a null name reaches setText unchanged.
            String f =products.get(position).getName();
            if(f!=null){
                f = products.get(position).getName().trim();
            }
            holder.goodName.setText(f);
            // The prompt line is shown only for a non-null, non-empty message and hidden
            // otherwise, so its visibility is set on every bind.
            if(products.get(position).getPromptMessage()!=null&&!products.get(position).getPromptMessage().isEmpty()){
                holder.good_rule.setText(products.get(position).getPromptMessage());
                holder.good_rule.setVisibility(View.VISIBLE);
            }else{
                holder.good_rule.setVisibility(View.GONE);
            }
            // A zero-limit value of 1 replaces the price with ¥0; otherwise the "value" entry of
            // the seckill price map is shown.
            if (products.get(position).getZeroLimit() == 1) {
                holder.price.setText("¥0");
            } else {
                holder.price.setText("¥" + products.get(position).getSeckillPrice().get("value"));
            }
            holder.oldPrice.setText("¥"+products.get(position).getPrice().get("value"));
            // The old price text is set, but the view stays INVISIBLE, so it keeps its layout
            // space without showing.
            holder.oldPrice.setVisibility(View.INVISIBLE);

            // Only the exact string "true" hides the none_bg and tv_none overlays; any other value
            // shows them.
            if(products.get(position).getSellable().equals("true")){
                holder.none_bg.setVisibility(View.GONE);
                holder.tv_none.setVisibility(View.GONE);
            }else{
                holder.none_bg.setVisibility(View.VISIBLE);
                holder.tv_none.setVisibility(View.VISIBLE);
            }
            holder.shopName.setText(products.get(position).getShopName());

            // len limits the sale items read for badges: 3 normally, or 2 when membership is "1"
            // and the VIP badge is shown.
            int len =3;
            if(products != null ) {
                if (products.get(position).getMembership().equals("1")) {
                    holder.vip_left.setVisibility(View.VISIBLE);
                    len =2;
                } else {
                    holder.vip_left.setVisibility(View.GONE);
                }
            }
            if(products != null&& products.get(position).getSaleInfo() != null && products.get(position).getSaleInfo().size() > 0) {
                List<SaleItem> cList = products.get(position).getSaleInfo();
                String text="";
                // The first len sale-item names are concatenated into text without separators.
                // Example: len 3 with four items A, B, C and D gives ABC, and D never affects the
                // badges.
                for(int i = 0; i < cList.size(); i++) {
                    if(i <len) {
                        text+=cList.get(i).getName();
                    } else {
                        break;
                    }
                }
                // Each keyword is tested independently against text, so any number of the six sale
                // badges can be visible together.
                if(text.contains("满减")){
                    holder.manjian_left.setVisibility(View.VISIBLE);
                }
                if(text.contains("限购")){
                    holder.xiangou_left.setVisibility(View.VISIBLE);
                }
                if(text.contains("买赠")){
                    holder.maizeng_left.setVisibility(View.VISIBLE);
                }
                if(text.contains("满赠")){
                    holder.manzeng_left.setVisibility(View.VISIBLE);
                }
                if(text.contains("加价购")){
                    holder.jiajiagou_left.setVisibility(View.VISIBLE);
                }
                if(text.contains("特价")){
                    holder.tejia_left.setVisibility(View.VISIBLE);
                }
            }

            // The listener captures this bind's position and reads the product id only when the
            // row is tapped.
            holder.layout_hen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("pid", products.get(position).getProduct_id());
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Holds one row's views; created once per inflated view and stored as that view's tag.
     */
    class Item {
        ImageView good;
        TextView good_rule;
        TextView goodName;
        TextView price,oldPrice;
        TextView tv_none;
        View none_bg;
        TextView shopName;
        LinearLayout active;
        LinearLayout layout_hen;

        TextView vip_left;
        TextView manjian_left;
        TextView xiangou_left;
        TextView maizeng_left;
        TextView manzeng_left;
        TextView jiajiagou_left;
        TextView tejia_left;

    }
}
