/*
 * Binds a list of Address records to list rows that show a name, a phone number, an address line
 * and a check mark. Row views are reused through an AddressHolder stored as the view's tag, so
 * child views are looked up once per inflated row. The check mark appears only on the row whose
 * position equals selectedPosition, which starts at 0 and is changed by setSelectedPosition.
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

public class AddressAdapter extends BaseAdapter {
	private List<Address> list;
	private Activity activity;
    private LayoutInflater inflater;

    /**
     * Index of the row that shows the check icon; 0 marks the first row until another index is
     * set.
     */
    private int selectedPosition = 0;

    /**
     * Only stores the index; the list redraws with the new mark once the caller triggers a refresh
     * such as notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

	public AddressAdapter(Activity activity, List<Address> list) {
		this.list = list;
		this.activity = activity;
        inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return (list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (Object) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder = null;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a new holder.
		if (convertView == null) {
			holder = new AddressHolder();
			convertView = inflater.inflate(R.layout.item_choose_add, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.img_confirm);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		holder.phone.setText(list.get(position).getMobilephone());

        // With a town present, the line joins province, city, area, town and detail with no
        // separator; without a town only the detail is shown.
        if(list.get(position).getTown()!=null){
            String address =list.get(position).getProvince()+
                    list.get(position).getCity()+
                    list.get(position).getArea()+
                    list.get(position).getTown()+
                    list.get(position).getDetail();
            holder.address.setText(address);
        }else{
            String address =list.get(position).getDetail();
            holder.address.setText(address);
        }
        // Both branches set visibility because a recycled row may still carry the icon state of
        // the row it showed before.
        if (position == selectedPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

		return convertView;
	}

	public class AddressHolder {
		TextView name;
		TextView phone;
		TextView address;
        ImageView checkIcon;
	}

}
