/*
 * Binds right-card entries into RecyclerView rows showing each card's name and an icon that
 * FinalBitmap loads from the card's icon value. A click on the row's main view reports that card
 * to OnRightCardClickListener. The listener must be set before a row is bound, because binding is
 * where the click handler is attached.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.R;
import com.brarorex.vo.RightCard;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RightCardAdapter extends RecyclerView.Adapter<RightCardAdapter.RightCardViewHolder>{
	private List<RightCard> rightCards;
	private FinalBitmap imageLoader;
	private Context context;
	private OnRightCardClickListener listener;
	
	public RightCardAdapter(Context context, List<RightCard> rightCards) {
		this.rightCards = rightCards;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public RightCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_member, parent, false);
		RightCardViewHolder holder = new RightCardViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RightCardViewHolder holder, int position) {
		holder.nameText.setText(rightCards.get(position).getRightsCardName());
		imageLoader.display(holder.iconImage, rightCards.get(position).getRightsCardIcon());
		// The card is captured as final so the click reports the card from this bind.
		final RightCard card = rightCards.get(position);
		// A handler is attached only while a listener is set. A row bound earlier without one gets
		// no handler until it is bound again.
		if(listener != null) {
			holder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onCardClick(card);
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return rightCards == null ? 0 : rightCards.size();
	}

	public class RightCardViewHolder extends RecyclerView.ViewHolder {
		View cardView;
		TextView nameText;
		ImageView iconImage;
		TextView moreText;
		
		public RightCardViewHolder(View itemView) {
			super(itemView);
			cardView = itemView.findViewById(R.id.view_main);
			nameText = (TextView)itemView.findViewById(R.id.tv_name);
			iconImage = (ImageView)itemView.findViewById(R.id.img_icon);
			moreText = (TextView)itemView.findViewById(R.id.to_more);
		}
		
	}
	
	public void setListener(OnRightCardClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnRightCardClickListener {
		public void onCardClick(RightCard rightCard);
	}

}
