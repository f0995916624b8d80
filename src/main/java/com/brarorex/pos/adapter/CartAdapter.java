/*
 * Binds a list of cart lines to RecyclerView rows showing name, code, unit price, unit, subtotal
 * and quantity, and forwards minus, add and delete taps as positions to a CartAdapterListener. The
 * list is kept by reference, so whoever owns it changes it through the listener callbacks and
 * notifies the adapter. Quantity steppers appear only for whole-number quantities.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.pos.model.vo.GoodCartShow;
import com.brarorex.ui.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder casts to CartViewHolder; inflateViewHolder is the only
 * place holders are created.
 */
public class CartAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodCartShow> cartList;

    private CartAdapterListener listener;


    public CartAdapter(Context context, List<GoodCartShow> cartList) {
        this.context = context;
        this.cartList = cartList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((CartViewHolder) holder, position);
    }

    public CartViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while parent still supplies the
        // layout params.
        return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.pos_item_cart, parent, false));
    }

    public void bind(CartViewHolder holder, final int position) {
        final GoodCartShow item = cartList.get(position);
        // A null entry returns early, leaving the recycled holder with its previous row's text and
        // click listeners.
        if (item == null) {
            return;
        }
        holder.nameText.setText(item.getO_name());
        holder.codeText.setText("商品编号：" + item.getO_code());
        holder.priceText.setText("单价：￥" + item.getO_lsj());
        holder.unitText.setText("单位：" + item.getO_unit());
        holder.totalText.setText("小计：￥" + item.getVcjje());
        // compareTo ignores scale, so a quantity like 3.00 counts as whole; 2.5 truncates to 2,
        // compares unequal and takes the decimal branch.
        BigDecimal b = new BigDecimal(item.getVsl());
        BigDecimal b2 = new BigDecimal(b.intValue());


        // 判断是否是小数
        if (b2.compareTo(b) == 0) {
            System.out.println("b 是整数");

            holder.minusView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.VISIBLE);

            // A whole quantity is shown without a fraction, e.g. 3.00 displays as 3.
            holder.countText.setText("" + b.intValue());
        } else {
            System.out.println("b 是小数");
            // Fractional quantities cannot be stepped, so both buttons are hidden while the delete
            // icon stays.
            holder.minusView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.GONE);
            b.setScale(4);

            holder.countText.setText("" + b);
        }

        // position is fixed at bind time, so rows must be rebound after the list shifts or taps
        // reach the wrong line; with no listener set, taps are ignored.
        holder.minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.minus(position);
                }
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.add(position);
                }
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.remove(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (cartList != null) {
            return cartList.size();
        }
        return 0;
    }

    public void setCartAdapterListener(CartAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views looked up once per inflated row so bind avoids repeated findViewById calls.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        TextView codeText;

        TextView priceText;

        TextView unitText;

        TextView totalText;

        TextView otherText;

        TextView countText;

        TextView totalDisText;

        View minusView;

        View addView;

        ImageView deleteImage;

        public CartViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_shopping_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            totalDisText = (TextView) itemView.findViewById(R.id.tv_price_total_dis);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);
            codeText = (TextView) itemView.findViewById(R.id.tv_goods_num);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            totalText = (TextView) itemView.findViewById(R.id.tv_price_total);
            minusView = itemView.findViewById(R.id.minus);
            addView = itemView.findViewById(R.id.add);
            otherText = (TextView) itemView.findViewById(R.id.tv_other);
            deleteImage = (ImageView) itemView.findViewById(R.id.img_delete);
        }

    }


    /**
     * Callbacks receive the adapter position of the tapped row; the adapter itself never changes
     * the list.
     */
    public interface CartAdapterListener {

        void minus(int position);

        void add(int position);

        void remove(int position);
    }
}
