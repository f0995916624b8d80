/*
 * List adapter for service addresses. Each bound row shows the FwAddress's city_name, address and
 * phone, and wires its two buttons to the FwAddressListener given at construction, passing that
 * row's address object. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged; a null list yields no rows.
 */
package com.brarorex.fw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.fw.model.vo.order.FwAddress;
import com.brarorex.ui.R;

import java.util.List;

/**
 * 服务地址列表：每行显示区县、地址和电话，编辑和删除交给 FwAddressListener
 */
public class AddressEditAdapter extends BaseAdapter {
	private Context context;
	private List<FwAddress> list;
	private FwAddressListener listener;

	public interface FwAddressListener {
		void edit(FwAddress address);

		void delete(FwAddress address);
	}

	public AddressEditAdapter(Context context, List<FwAddress> list, FwAddressListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fw_item_address, null);
			holder = new ViewHolder();
			holder.district = (TextView) convertView.findViewById(R.id.tv_district);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.edit = (Button) convertView.findViewById(R.id.btn_edit);
			holder.delete = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so each click sends the address bound to this row at its last bind,
		// even after the view is recycled and rebound.
		final FwAddress address = list.get(position);
		holder.district.setText(address.getCity_name());
		holder.address.setText(address.getAddress());
		holder.phone.setText(address.getPhone());
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener both buttons do nothing instead of throwing.
				if (listener != null) {
					listener.edit(address);
				}
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.delete(address);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView district;
		TextView address;
		TextView phone;
		Button edit;
		Button delete;
	}
}
