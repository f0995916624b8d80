/*
 * Binds a list of Product rows for a category screen: picture, trimmed name, optional prompt
 * message, price, sellable overlay, promotion badges and an add-to-cart icon. Tapping a row's
 * layout_hen opens GoodsDetailActivity with the product id as the "pid" extra. Tapping the cart
 * icon passes the product to the AddCartListener given through setAddCartListener, but only when
 * its sellable value is "true". Every bind first hides all badges and blanks the texts, then sets
 * them again from the product at that position, so recycled rows carry nothing over.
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

public class GoodsCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private LinearLayout.LayoutParams layoutParams;
    private List<Product> products;
    private BrarorexApplication mApplication;
    /**
     * Null until setAddCartListener is called; cart taps do nothing while it is null.
     */
    private AddCartListener addCartListener;




    public GoodsCategoryAdapter(Context context, List<Product> products) {
        this.mContext = context;
        this.products = products;

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        mApplication=BrarorexApplication.mApplication;
    }


    @Override
    public int getCount() {
        // products must be non-null. The conditional yields products.size() in every case, and an
        // empty list means getView is not called.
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
            // Inflated and looked up only when no recycled view is passed in. The holder is then
            // cached in the view tag so later binds skip findViewById.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_category, null);
            holder.good = (ImageView) view.findViewById(R.id.good);
            holder.good_rule=(TextView)view.findViewById(R.id.good_rule);
            holder.goodName = (TextView) view.findViewById(R.id.goodName);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.oldPrice = (TextView) view.findViewById(R.id.oldprice);
            // Done once per inflated view, because the flags stay on the TextView's Paint across
            // recycling. setFlags replaces all flags, which is why anti-aliasing is passed
            // together with strike-through.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_none = (TextView) view.findViewById(R.id.tv_none);
            holder.none_bg = view.findViewById(R.id.none_bg);
            holder.layout_hen = (LinearLayout) view.findViewById(R.id.layout_hen);

            holder.vip_left = (TextView) view.findViewById(R.id.vip_left);
            holder.manjian_left = (TextView) view.findViewById(R.id.manjian_left);
            holder.xiangou_left = (TextView) view.findViewById(R.id.xiangou_left);
            holder.maizeng_left = (TextView) view.findViewById(R.id.maizeng_left);
            holder.manzeng_left = (TextView) view.findViewById(R.id.manzeng_left);
            holder.jiajiagou_left = (TextView) view.findViewById(R.id.jiajiagou_left);
            holder.tejia_left = (TextView) view.findViewById(R.id.tejia_left);
            holder.img_add_cart = (ImageView)view.findViewById(R.id.img_add_cart);
            view.setTag(holder);
        } else {
            holder = (Item) view.getTag();
        }

        // Every badge starts hidden on each bind, and only those matched below are shown again.
        // Without this step a recycled row would keep badges from its earlier product.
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

        if (products != null && products.size() > 0) {
            mApplication.imageLoader.displayImage(products.get(position).getPic270(), holder.good);
            // The name is trimmed only when non-null; a null name is passed to setText as is.
            String f =products.get(position).getName();
            if(f!=null){
                f = products.get(position).getName().trim();
            }
            holder.goodName.setText(f);
            if(products.get(position).getPromptMessage()!=null&&!products.get(position).getPromptMessage().isEmpty()){
                holder.good_rule.setText(products.get(position).getPromptMessage());
                holder.good_rule.setVisibility(View.VISIBLE);
            } else{
                holder.good_rule.setVisibility(View.GONE);
            }
            // When getZeroLimit() is 1 the price reads ¥0; otherwise it shows the "value" entry of
            // the seckill price map.
            if (products.get(position).getZeroLimit() == 1) {
                holder.price.setText("¥0");
            } else {
                holder.price.setText("¥" + products.get(position).getSeckillPrice().get("value"));
            }
            holder.oldPrice.setText("¥"+products.get(position).getPrice().get("value"));
            // INVISIBLE rather than GONE: the struck-through old price is filled in but hidden,
            // and it still takes its space in the layout.
            holder.oldPrice.setVisibility(View.INVISIBLE);

            // Sellable is a string compared with "true". Any other value shows the none_bg and
            // tv_none overlays and the unable cart drawable.
            if (products.get(position).getSellable().equals("true")) {
                holder.none_bg.setVisibility(View.GONE);
                holder.tv_none.setVisibility(View.GONE);
                holder.img_add_cart.setImageResource(R.drawable.cart_able);
            } else {
                holder.none_bg.setVisibility(View.VISIBLE);
                holder.tv_none.setVisibility(View.VISIBLE);
                holder.img_add_cart.setImageResource(R.drawable.cart_unable);
            }

            // Rebound on every bind so it captures the current position. Sellable is checked again
            // at click time, so a tap on an unsellable product's icon does nothing.
            holder.img_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(addCartListener !=null ){
                        if (products.get(position).getSellable().equals("true")) {
                            addCartListener.addCart(products.get(position));
                        }
                    }
                }
            });

            // len caps how many sale items feed the badge text: 3 normally, and 2 when membership
            // is "1" and the VIP badge shows.
            int len = 3;
            if (products != null) {
                if (products.get(position).getMembership().equals("1")) {
                    holder.vip_left.setVisibility(View.VISIBLE);
                    len = 2;
                } else {
                    holder.vip_left.setVisibility(View.GONE);
                }
            }
            if (products != null && products.get(position).getSaleInfo() != null && products.get(position).getSaleInfo().size() > 0) {
                List<SaleItem> cList = products.get(position).getSaleInfo();
                String text = "";
                // The names of the first len sale items are joined with no separator. Example:
                // membership "1" with names X, Y and Z gives len 2 and text XY, so Z is never
                // read.
                for (int i = 0; i < cList.size(); i++) {
                    if (i < len) {
                        text += cList.get(i).getName();
                    } else {
                        break;
                    }
                }
                // Each keyword is checked on its own, so several badges can show for one product.
                if (text.contains("满减")) {
                    holder.manjian_left.setVisibility(View.VISIBLE);
                }
                if (text.contains("限购")) {
                    holder.xiangou_left.setVisibility(View.VISIBLE);
                }
                if (text.contains("买赠")) {
                    holder.maizeng_left.setVisibility(View.VISIBLE);
                }
                if (text.contains("满赠")) {
                    holder.manzeng_left.setVisibility(View.VISIBLE);
                }
                if (text.contains("加价购")) {
                    holder.jiajiagou_left.setVisibility(View.VISIBLE);
                }
                if (text.contains("特价")) {
                    holder.tejia_left.setVisibility(View.VISIBLE);
                }
            }

            // The product id is read when the row is tapped, from the position captured at bind
            // time.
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

    class Item {
        ImageView good;
        TextView good_rule;
        TextView goodName;
        TextView price, oldPrice;
        TextView tv_none;
        View none_bg;
        LinearLayout active;
        LinearLayout layout_hen;
        TextView vip_left;
        TextView manjian_left;
        TextView xiangou_left;
        TextView maizeng_left;
        TextView manzeng_left;
        TextView jiajiagou_left;
        TextView tejia_left;
        ImageView img_add_cart;

    }


    /**
     * The listener field is read only when the icon is tapped, so it may be set before or after
     * rows are bound.
     */
    public void setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }



    public interface AddCartListener{

        /**
         * Called with the tapped row's product, and only when that product's sellable value is
         * "true".
         */
        void addCart(Product product);

    }



}
