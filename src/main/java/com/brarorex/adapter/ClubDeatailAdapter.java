/*
 * Shows ClubDetail records one per row, with operation type, time, shop name and amount. Rows are
 * inflated from activity_member_club_detail_item and reused through a Holder kept in the view tag.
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

public class ClubDeatailAdapter extends BaseAdapter{

	private Context context;
	private List<ClubDetail> list;
	
	public ClubDeatailAdapter(Context context,List<ClubDetail> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// The list comes from the constructor unchanged. It must be non-null, and an empty list
		// gives no rows.
		return list.size();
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_member_club_detail_item, null);
			holder.type = (TextView) convertView.findViewById(R.id.type_tv_clubdetailitem);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv_clubdetailitem);
			holder.disc = (TextView) convertView.findViewById(R.id.disc_tv_clubdetailitem);
			holder.money = (TextView) convertView.findViewById(R.id.num_tv_clubdetailitem);
			holder.balance = (TextView) convertView.findViewById(R.id.balance_tv_clubdetailitem);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Type, shop and amount each get a Chinese label prefix, while the creation time is shown
		// as stored.
		holder.type.setText("类型："+list.get(position).getOperType());
		holder.time.setText(list.get(position).getCreateTime());
		holder.disc.setText("门店："+list.get(position).getShopName());
		// The amount is wrapped in an HTML font tag built from the cl_red_ec0000 color resource
		// and parsed with Html.fromHtml, so only the number takes that color and the label keeps
		// the default.
		holder.money.setText(Html.fromHtml("数量：<font color='"+context.getResources().getColor(R.color.cl_red_ec0000)+"'>"+list.get(position).getAmount()+"</font>"));
		return convertView;
	}
	
	class Holder{
		TextView type;
		TextView time;
		TextView disc;
		TextView money;
		TextView balance;
	}

}
