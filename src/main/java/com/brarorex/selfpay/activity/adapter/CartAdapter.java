/*
 * Shows cart items in a RecyclerView, one inflated row per item, and passes taps on a row's minus,
 * add and delete controls to listeners the host registers. The adapter keeps the list reference it
 * was given and reads it on every bind. To refresh rows, the host changes that list and notifies
 * the adapter. The adapter never changes quantities or removes items itself: it only reports the
 * tapped row's position through CartItemListener or CartDeleteListener.
 */
package com.brarorex.selfpay.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.selfpay.model.CartItem;
import com.brarorex.ui.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Same list object the caller passed in, read again on each bind; getItemCount treats null as
	 * an empty cart.
	 */
	private List<CartItem> cartItems;
	
	/**
	 * Both listeners are optional, and each click handler checks for null, so taps do nothing
	 * until the matching setter has been called.
	 */
	private CartDeleteListener deleteListener;
	private CartItemListener itemListener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view type is ignored, so every row uses the same item layout.
		return createCartViewHolder(viewGroup,i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because createCartViewHolder is the only place this adapter creates
		// holders.
		bindCartItem((CartViewHolder) viewHolder,i);
	}

	public CartAdapter(Context context, List<CartItem> cartItems){
		this.context = context;
		this.cartItems = cartItems;
	}
	
	public CartViewHolder createCartViewHolder(ViewGroup parent, int viewType){
		// Passing parent with attachToRoot false gives the row the parent's layout params while
		// leaving RecyclerView to attach it.
		return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.self_item_cart, parent, false));
	}

	public void bindCartItem(CartViewHolder holder, final int position){
		final CartItem item = cartItems.get(position);
		// A null entry is skipped, so the holder keeps the text and click handlers from its
		// previous bind.
		if(item == null) return;
		holder.nameText.setText(item.getProductName());
		holder.countText.setText(item.getNum()+"");
		holder.goodsNumText.setText("商品编号：" + item.getProductSn());
		holder.priceText.setText("￥" + item.getPrice());
		holder.totalPriceText.setText("小计：￥" + item.getDiscTotalPrice());
		holder.discountText.setText("优惠：￥" + item.getTotalDiscount());
		// A product code longer than 15 characters hides the quantity controls. For example, a
		// 16-character code sets countLayout to GONE, while a 13-character code shows it. Both
		// branches set visibility because holders are recycled between rows.
		if(item.getProductSn().length() > 15){
			holder.countLayout.setVisibility(View.GONE);
		}else {
			holder.countLayout.setVisibility(View.VISIBLE);
		}
		// Each handler captures the position bound here and hands it to the host, which must look
		// the item up in its own list.
		holder.minusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(itemListener != null) itemListener.onDecrease(position);
			}
		});
		holder.addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(itemListener != null) itemListener.onIncrease(position);
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(deleteListener != null) deleteListener.delete(position);
			}
		});
	}

	
	@Override
	public int getItemCount() {
		return cartItems!= null ? cartItems.size() : 0;
	}
	
	public void setItemListener(CartItemListener listener){
		this.itemListener =listener;
	}

	public void setDeleteListener(CartDeleteListener listener) {
		this.deleteListener = listener;
	}
	
	/**
	 * Gets the row position for a quantity change; the adapter leaves num untouched.
	 */
	public interface CartItemListener{
		public void onIncrease(int position);
		public void onDecrease(int position);
	}
	
	/**
	 * Looks up each child view once per inflated row, so binding does not search the layout again
	 * when the row is reused.
	 */
	class CartViewHolder extends RecyclerView.ViewHolder{
		TextView nameText;
		TextView priceText;
		TextView totalPriceText;
		TextView goodsNumText;
		TextView countText;
		TextView discountText;
		LinearLayout countLayout;
		View minusButton;
		View addButton;
		ImageView deleteButton;

		public CartViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_shopping_name);
			priceText = (TextView) itemView.findViewById(R.id.tv_price);
			totalPriceText = (TextView) itemView.findViewById(R.id.tv_price_total);
			goodsNumText = (TextView) itemView.findViewById(R.id.tv_goods_num);
			countText = (TextView) itemView.findViewById(R.id.tv_count);
			minusButton = itemView.findViewById(R.id.minus);
			addButton = itemView.findViewById(R.id.add);
			discountText = (TextView) itemView.findViewById(R.id.tv_price_total_dis);
			countLayout = (LinearLayout) itemView.findViewById(R.id.lly_count);
			deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);
		}
	}

	/**
	 * Gets the row position when that row's delete icon is tapped.
	 */
	public interface CartDeleteListener {
		void delete(int pos);
	}

}
