/*
 * Lists personal messages as text-only rows showing each card's content and its send time
 * formatted as relative time. Rows are inflated once and reused through a holder stored in the
 * view tag, so recycled rows only rebind their two text fields.
 */
package com.brarorex.ui.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.util.DateUtils;
import com.brarorex.ui.R;
import com.brarorex.vo.MsgCardList;

import java.util.List;

//个人消息
public class MsgPersonalAdapter extends BaseAdapter {

	/**
	 * Shares the card type used by the card list, but only the content and send time are read; a
	 * null list gives zero rows.
	 */
	private List<MsgCardList.MsgCard> items;
	private Context context;

	public MsgPersonalAdapter(Context context, List<MsgCardList.MsgCard> items) {

		this.context = context;
		this.items = items;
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

	class MsgPersonalViewHolder {
		TextView date;
		TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgPersonalViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new MsgPersonalViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_msg_personal, null);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.content = (TextView) view.findViewById(R.id.tv_detail);
			view.setTag(holder);
		} else {
			holder = (MsgPersonalViewHolder) convertView.getTag();
			view = convertView;
		}
		MsgCardList.MsgCard card = items.get(position);
		// A null entry skips binding, leaving a recycled row's previous text in place.
		if (card != null) {

			holder.content.setText(card.getContent());
			// Send time goes through the same relative formatter the card adapter uses.
			String date = DateUtils.formatRelativeTime(card
					.getSendTime());
			holder.date.setText(date);

		}

		return view;
	}
}
