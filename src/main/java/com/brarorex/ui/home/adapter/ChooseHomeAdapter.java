/*
 * Supplies rows for a one-level picker list. Each row shows one name taken from the list that the
 * type selects: projects for type 0, units for types 1 and 2, and rooms for type 3. Projects come
 * through the first constructor, while unit and room lists are set later through setters. The row
 * at the selected position is drawn in the highlight colour.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomeProject;
import com.brarorex.vo.HomeRoom;
import com.brarorex.vo.HomeUnit;

import java.util.List;

public class ChooseHomeAdapter extends BaseAdapter {
	private List<HomeProject> projectList;
	private List<HomeUnit> unitList;
	private List<HomeRoom> roomList;
	private Context context;
	/**
	 * Chooses which list backs the adapter: 0 projects, 1 and 2 the unit list, 3 rooms; any other
	 * value gives no rows.
	 */
	private int type = 0;
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int selectedPosition = -1;

	/**
	 * 构造方法
	 */
	public ChooseHomeAdapter(Context context, List<HomeProject> list) {
		this.context = context;
		this.projectList = list;
	}

	/**
	 * Leaves every list null, so getCount returns 0 until setUnitList or setRoomList supplies data
	 * for the chosen type.
	 */
	public ChooseHomeAdapter(Context context, int type) {
		this.type = type;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from the list that matches type; a null list or an unknown type falls
		// through to 0.
		switch (type) {
			case 0:
				if (projectList != null) {
					return projectList.size();
				}
				break;
			case 1:
				if (unitList != null) {
					return unitList.size();
				}
				break;
			case 2:
				if (unitList != null) {
					return unitList.size();
				}
				break;
			case 3:
				if (roomList != null) {
					return roomList.size();
				}
				break;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		switch (type) {
			case 0:
				if (projectList != null) {
					return projectList.get(position);
				}
				break;
			case 1:
				if (unitList != null) {
					return unitList.get(position);
				}
				break;
			case 2:
				if (unitList != null) {
					return unitList.get(position);
				}
				break;
			case 3:
				if (roomList != null) {
					return roomList.get(position);
				}
				break;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseHomeHolder holder = null;
		if (convertView == null) {
			holder = new ChooseHomeHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_home, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ChooseHomeHolder) convertView.getTag();
		}
		// Type 1 labels a row with the unit's getPunitName and type 2 with getName from the same
		// unit list, so the two types differ only in the field shown.
		String name = "";
		switch (type) {
			case 0:
				name = projectList.get(position).getName();
				break;
			case 1:
				name = unitList.get(position).getPunitName();
				break;
			case 2:
				name = unitList.get(position).getName();
				break;
			case 3:
				name = roomList.get(position).getName();
				break;
		}
		holder.nameView.setText(name);
		// The else branch resets the colour of recycled views that were highlighted before, so
		// only selectedPosition stays highlighted.
		if (position == selectedPosition) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_444444));
		}
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index; rows pick up the new colour the next time getView runs, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Kept in the row view's tag so recycled rows skip the findViewById lookup.
	 */
	class ChooseHomeHolder {
		TextView nameView;
	}

	public void setUnitList(List<HomeUnit> unitList) {
		this.unitList = unitList;
	}

	public void setRoomList(List<HomeRoom> roomList) {
		this.roomList = roomList;
	}
}
