/*
 * Binds a list of ClubDetail records to list-view rows, one row per element in list order. getView
 * inflates the item layout only when no recycled view is passed in, caches the row's TextViews in
 * a holder stored as the view's tag, and on reuse reads the holder back from the tag. Each bind
 * fills the type, time, shop and amount fields from the record at that position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.ClubDetail;

import java.util.List;

public class ClubDetailAdapter extends BaseAdapter {

	private List<ClubDetail> list;
	private Context context;

	public ClubDetailAdapter(Context context, List<ClubDetail> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than identifying a
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubDetailViewHolder holder = null;
		View view = null;
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// are looked up once here.
		if (convertView == null) {
			holder = new ClubDetailViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_member_club_detail_item, null);
			holder.typeText = (TextView) view.findViewById(R.id.type_tv_clubdetailitem);
			holder.timeText = (TextView) view.findViewById(R.id.time_tv_clubdetailitem);
			holder.shopText = (TextView) view.findViewById(R.id.disc_tv_clubdetailitem);
			holder.amountText = (TextView) view.findViewById(R.id.num_tv_clubdetailitem);
			holder.balanceText = (TextView) view.findViewById(R.id.balance_tv_clubdetailitem);

			view.setTag(holder);
		} else {
			holder = (ClubDetailViewHolder) convertView.getTag();
			view = convertView;
		}

		// Text is set on every call, including for reused rows, so a recycled row never keeps the
		// previous record's values.
		holder.typeText.setText("类型："+list.get(position).getOperType());
		holder.timeText.setText(list.get(position).getCreateTime());
		holder.shopText.setText("门店："+list.get(position).getShopName());
		// The amount is wrapped in a font tag and parsed by Html.fromHtml, so only the number
		// takes the colour read from the resource, while the label stays plain.
		holder.amountText.setText(Html.fromHtml("数量："+"<font color='"+context.getResources().getColor(R.color.cl_red_ec0000)+"'>"+list.get(position).getAmount()+"</font>"));

		return view;
	}

	class ClubDetailViewHolder {
		TextView typeText;
		TextView timeText;
		TextView shopText;
		TextView amountText;
		TextView balanceText;

	}
}
