/*
 * Lists delivery addresses with name, phone and full address, and shows a check mark only on the
 * row at selectPos, which starts at 0. setSelectPos only stores the index, and the list redraws
 * only when the caller notifies it. The list is read on every bind, and the constructor does not
 * guard against null.
 */
package com.brarorex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.Address;

import java.util.List;

public class ChooseLocationAddAdapter extends BaseAdapter {
	private List<Address> list;
	private Activity activity;
	private LayoutInflater inflater;

	private int selectPos = 0;

	public ChooseLocationAddAdapter(Activity activity, List<Address> list) {
		this.list = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	@Override
	public int getCount() {
		// Returns the list size; an empty list gives zero rows.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.item_choose_add, null);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.phone = (TextView) convertView.findViewById(R.id.phone);
			item.address = (TextView) convertView.findViewById(R.id.address);
			item.img_confirm = (ImageView) convertView.findViewById(R.id.img_confirm);
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		item.name.setText(list.get(index).getName());
		item.phone.setText(list.get(index).getMobilephone());
		// A non-null town selects the joined form. Province, city, area, town and detail are
		// concatenated with no separators, so "A","B","C","D","5 Rd" gives "ABCD5 Rd". With no
		// town, only detail is shown.
		if(list.get(index).getTown()!=null){
			String address = list.get(index).getProvince()+list.get(index).getCity()+list.get(index).getArea()+list.get(index).getTown()+list.get(index).getDetail();
			item.address.setText(address);
		}else{
			String address = list.get(index).getDetail();
			item.address.setText(address);
		}
		// Both branches set visibility so a recycled row does not keep a check mark from another
		// position.
		if(index==selectPos){
			item.img_confirm.setVisibility(View.VISIBLE);
		}else{
			item.img_confirm.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class Item {
		TextView name;
		TextView phone;
		TextView address;
		ImageView img_confirm;
	}

}
