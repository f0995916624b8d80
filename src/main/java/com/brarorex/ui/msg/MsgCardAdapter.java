/*
 * Binds a list of message cards to list rows, each showing a banner image, the title, the summary,
 * a relative send time and a "finished" label. Each row is inflated once, and its child views are
 * cached in a holder stored as the view's tag, so a recycled row skips the view lookups. One image
 * loader is created per adapter and shared by every row. The image width comes from the caller,
 * and the image height is derived from that width.
 */
package com.brarorex.ui.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.util.DateUtils;
import com.brarorex.ui.R;
import com.brarorex.vo.MsgCardList;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

// 卡片列表
public class MsgCardAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount and getItem treat a null list as empty.
	 */
	private List<MsgCardList.MsgCard> items;
	private Context context;
	private FinalBitmap imageLoader;
	/**
	 * Pixel width applied to every row's image; the image height is also computed from it.
	 */
	private int itemWidth;

	public MsgCardAdapter(Context context, List<MsgCardList.MsgCard> items, int itemWidth) {

		this.context = context;
		this.items = items;
		this.imageLoader = FinalBitmap.create(context);
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class MsgCardViewHolder {
		ImageView cardImage;
		TextView title;
		TextView detail;
		TextView date;
		TextView finishedLabel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgCardViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new MsgCardViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_msg_card,
					null);
			holder.cardImage = (ImageView) view.findViewById(R.id.img_card);
			ViewGroup.LayoutParams params = holder.cardImage.getLayoutParams();
			params.width = itemWidth;
			// Keeps a 26:55 height-to-width ratio using integer division: width 550 gives height
			// 260, and width 100 gives 2600 / 55 = 47.
			params.height = itemWidth * 26 / 55;
			holder.cardImage.setLayoutParams(params);

			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.detail = (TextView) view.findViewById(R.id.tv_detail);
			holder.finishedLabel = (TextView) view.findViewById(R.id.tv_finsh);
			// The tag lets the else branch recover this holder when the list hands the row back
			// for reuse.
			view.setTag(holder);
		} else {
			holder = (MsgCardViewHolder) convertView.getTag();
			view = convertView;
		}
		MsgCardList.MsgCard card = items.get(position);
		// A null entry skips all binding, so the row keeps whatever its views last held.
		if (card != null) {
			holder.title.setText(card.getTitle());
			holder.detail.setText(card.getSummary());
			String date = DateUtils.formatRelativeTime(card
					.getSendTime());
			holder.date.setText(date);

			// Null and empty paths both reach the loader as "", so display is called for every
			// bound row.
			if (card.getMainImg() == null || "".equals(card.getMainImg())) {
				imageLoader.display(holder.cardImage, "");
			} else {
				imageLoader.display(holder.cardImage, card.getMainImg());
			}

			// The label shows only when an image path exists (even an empty one) and the card is
			// expired; every other case hides it, which resets recycled rows.
			if (card.getMainImg() != null && card.getExpired()) {
				holder.finishedLabel.setVisibility(View.VISIBLE);
			} else {
				holder.finishedLabel.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
