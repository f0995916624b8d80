/*
 * Groups unpaid fees by room. Each row shows a room name above a nested ListView whose
 * NoPayAdapter lists that room's unpaid items. The pay listener given to this adapter is handed to
 * each nested adapter as its row is bound, so pay clicks from any room reach the same handler.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomeForPayItem;

import java.util.List;

public class RoomAdapter2 extends BaseAdapter {
	private List<HomeForPayItem> roomList;
	private Context context;
	/**
	 * Copied into each nested NoPayAdapter when its row is bound, so replacing it affects only
	 * rows bound afterwards.
	 */
	private NoPayAdapter.PayClickListener payClickListener;

	/**
	 * 构造方法
	 */
	public RoomAdapter2(Context context, List<HomeForPayItem> list) {
		this.context = context;
		this.roomList = list;
	}

	@Override
	public int getCount() {
		if (roomList != null) {
			return roomList.size();
		} else {
			return 0;
		}

	}

	/**
	 * Totals unpaid items across all rooms and skips rooms whose list is null; for example, rooms
	 * holding 2, null and 3 items give 5. getCount counts rooms instead.
	 */
	public int getChildCount() {
		if (roomList != null) {
			int childCount = 0;
			for (int i = 0; i < roomList.size(); i++) {
				if (roomList.get(i).getNoPayList() != null) {
					childCount += roomList.get(i).getNoPayList().size();
				}
			}
			return childCount;
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		if (roomList != null) {
			return roomList.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomHolder holder = null;
		if (convertView == null) {
			holder = new RoomHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_nopay, null);
			holder.roomNameView = (TextView) convertView.findViewById(R.id.tv_room);
			holder.itemList = (ListView) convertView.findViewById(R.id.lv_item);
			convertView.setTag(holder);
		} else {
			holder = (RoomHolder) convertView.getTag();
		}
		holder.roomNameView.setText(roomList.get(position).getRoomDetailName());
		if (roomList.get(position).getNoPayList() != null && roomList.get(position).getNoPayList().size() > 0) {
			holder.roomNameView.setVisibility(View.VISIBLE);
			// A new NoPayAdapter is built on every bind, so a recycled row never keeps another
			// room's items.
			NoPayAdapter payAdapter = new NoPayAdapter(context, roomList.get(position).getNoPayList());
			payAdapter.setPayClickListener(payClickListener);
			holder.itemList.setAdapter(payAdapter);
		} else {
			// A room with no unpaid items keeps its row but hides its name and shows no fee rows.
			holder.roomNameView.setVisibility(View.GONE);
			holder.itemList.setAdapter(null);
		}
		return convertView;
	}

	public void setPayClickListener(NoPayAdapter.PayClickListener payClickListener) {
		this.payClickListener = payClickListener;
	}

	class RoomHolder {
		ListView itemList;
		TextView roomNameView;
	}
}
