/*
 * Lists message categories, one row each, showing the type name, a time string, the latest title,
 * an unread-count badge and an icon. Icons come from one image loader shared across rows. Rows are
 * reused through a holder kept in the view tag, so the child views are looked up only when a row
 * is first inflated.
 */
package com.brarorex.ui.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.MsgMain;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MsgMainAdapter extends BaseAdapter {

	/**
	 * A null list is reported as zero rows by getCount and as a null item by getItem.
	 */
	private List<MsgMain> items;
	private Context context;
	private FinalBitmap imageLoader;

	public MsgMainAdapter(Context context, List<MsgMain> items) {

		this.context = context;
		this.items = items;
		this.imageLoader = FinalBitmap.create(context);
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

	class MsgMainViewHolder {
		TextView date;
		TextView name;
		TextView message;
		TextView count;
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgMainViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new MsgMainViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_msg_main,
					null);
			holder.icon = (ImageView) view.findViewById(R.id.img_icon);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.count = (TextView) view.findViewById(R.id.tv_count);
			holder.message = (TextView) view.findViewById(R.id.tv_msg);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			view.setTag(holder);
		} else {
			holder = (MsgMainViewHolder) convertView.getTag();
			view = convertView;
		}
		// Entries are used without a null check, so each one in the list must be non-null.
		MsgMain msg = items.get(position);
		holder.name.setText(msg.getMsgTypeName());
		holder.date.setText(msg.getCurrentTimeStr());
		holder.message.setText(msg.getTitle());
		int count = msg.getMsgCount();
		// A count of 0 hides the badge, 1 to 9 shows the number, and anything above 9 is capped;
		// for example, 12 shows "9+". Every branch sets visibility, so recycled rows are reset.
		if (count == 0) {
			holder.count.setVisibility(View.GONE);
		} else {
			holder.count.setVisibility(View.VISIBLE);
			if (count > 9) {
				holder.count.setText("9+");

			} else {
				holder.count.setText("" + msg.getMsgCount());

			}

		}

		// A null or empty icon path is passed to the loader as "", so the loader still runs for
		// every row.
		if (msg.getIconPath() == null || "".equals(msg.getIconPath())) {

			imageLoader.display(holder.icon, "");
		} else {
			imageLoader.display(holder.icon, msg.getIconPath());

		}

		return view;
	}
}
