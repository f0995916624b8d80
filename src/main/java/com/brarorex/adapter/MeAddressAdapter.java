/*
 * Fills a ListView with saved delivery addresses, each row showing the name, phone and a full
 * address line. Rows are reused through a holder kept in the view tag, and every call to getView
 * sets all row data and listeners again so a recycled row never keeps the previous address. The
 * delete icon opens a two-button confirmation dialog, and confirming passes the address to
 * MeAddressActivity.deleteAddress. Rows for addresses marked outside the delivery area show an
 * overlay and hint.
 */
package com.brarorex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.MeAddressActivity;
import com.brarorex.ui.R;
import com.brarorex.view.DialogTwoBtn;
import com.brarorex.vo.Address;

import java.util.List;

public class MeAddressAdapter extends BaseAdapter {

	private List<Address> list;
	private LayoutInflater inflater;
	private Activity activity;

	private String sellerid;
	private String scope;
	private String lat, lon;
	private String sellerdispic, coordinatearea;

	public MeAddressAdapter(Activity activity, List<Address> list) {
		this.list = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);

	}

	public void setLatLng(String lat, String lon, String sellerdispic, String coordinatearea) {
		this.lat = lat;
		this.lon = lon;
		this.sellerdispic = sellerdispic;
		this.coordinatearea = coordinatearea;
	}

	@Override
	public int getCount() {
		// Gives the list size; an empty list gives 0.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		Item item;
		View mView = view;
		// A holder is made only when a new row is inflated; reused rows get their view references
		// back from the tag.
		if (mView == null) {
			item = new Item();
			mView = inflater.inflate(R.layout.item_address, null);
			item.editBtn = (ImageView) mView.findViewById(R.id.editBtn);
			item.name = (TextView) mView.findViewById(R.id.name);
			item.phone = (TextView) mView.findViewById(R.id.phone);
			item.address = (TextView) mView.findViewById(R.id.address);
			item.tv_default_add = (TextView) mView.findViewById(R.id.tv_default_add);
			item.img_del = (ImageView) mView.findViewById(R.id.img_del);
			item.view_unable = mView.findViewById(R.id.view_unable);
			item.tv_unable = (TextView)mView.findViewById(R.id.tv_unable);
			mView.setTag(item);
		} else {
			item = (Item) mView.getTag();
		}
		item.name.setText(list.get(position).getName());
		item.phone.setText(list.get(position).getMobilephone());
		// With a town, the line joins province, city, area, town and detail with no separators;
		// without one, only the detail text is shown.
		if (list.get(position).getTown() != null) {
			String address = list.get(position).getProvince() + list.get(position).getCity() + list.get(position).getArea() + list.get(position).getTown()
					+ list.get(position).getDetail();
			item.address.setText(address);
		} else {
			String address = list.get(position).getDetail();
			item.address.setText(address);
		}
		// 删除
		item.img_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteNotice(list.get(position));
			}
		});

		// 不在配送范围内显示"无法配送"提示
		if ("1".equals(list.get(position).getIsarea())) {
			item.view_unable.setVisibility(View.GONE);
			item.tv_unable.setVisibility(View.GONE);
		} else {
			item.view_unable.setVisibility(View.VISIBLE);
			item.tv_unable.setVisibility(View.VISIBLE);
		}
		return mView;
	}

	public class Item {
		ImageView editBtn;
		TextView name;
		TextView phone;
		TextView address;
		TextView tv_default_add;
		ImageView img_del;
		View view_unable;
		TextView tv_unable;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	/**
	 * Asks for confirmation before deleting; the left button only closes the dialog.
	 */
	private void deleteNotice(final Address address) {
		final DialogTwoBtn dialog = new DialogTwoBtn(activity);
		dialog.setNoticeText("您确定要删除此地址？");
		dialog.setBtnText("取消", "确定");
		dialog.setListener(new DialogTwoBtn.BtnListener() {
			@Override
			public void clickLeft() {
				dialog.dismiss();
			}

			@Override
			public void clickRight() {
				dialog.dismiss();
				// When the adapter belongs to any other Activity, confirming just closes the
				// dialog without deleting.
				if (activity instanceof MeAddressActivity) {
					((MeAddressActivity) activity).deleteAddress(address);
				}
			}
		});
		dialog.show();
	}

}
