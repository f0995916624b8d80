/*
 * Shows rebate records in a list, one row per item, with the shop name, creation time, amount and
 * a phone message. getView inflates a row once, keeps its text views in IntegralRebateViewHolder
 * through the view tag, and fills them from the list entry at that position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.IntegralRebate;

import java.util.List;

/**
 * 返利金额
 */
public class IntegralRebateAdapter extends BaseAdapter{
	/**
	 * Stored as passed; getCount and getView read it directly, so it must not be null.
	 */
	private List<IntegralRebate> list;
	private Context context;

	public IntegralRebateAdapter(Context context, List<IntegralRebate> list) {
		this.context=context;
		this.list=list;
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
		return position;
	}

	class IntegralRebateViewHolder {
		TextView timeText,amountText,balanceText,shopNameText,msgText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralRebateViewHolder holder;
		View v;
		// A recycled row reuses the holder stored in its tag instead of looking up the views
		// again.
		if (convertView == null) {
			//动态创建视图文件
			holder = new IntegralRebateViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.integral_rebate_vouchers_item, null);
			holder.shopNameText = (TextView) v.findViewById(R.id.tv_shop_name);
			holder.timeText = (TextView) v.findViewById(R.id.time_tv_integralrebateitem);
			holder.amountText = (TextView) v.findViewById(R.id.num_tv_integralrebateitem);
			holder.balanceText = (TextView) v.findViewById(R.id.balance_tv_integralrebateitem);
			holder.msgText = (TextView) v.findViewById(R.id.tv_time_msg);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (IntegralRebateViewHolder) v.getTag();
		}
		holder.shopNameText.setText(list.get(position).getShopName());
		holder.timeText.setText(list.get(position).getCreateTime());
		// Puts a label and the ¥ sign (U+00A5) in front of the amount.
		holder.amountText.setText("金额：\u00a5"+list.get(position).getAcount());
		holder.msgText.setText(list.get(position).getMsgForPhone());
		return v;
	}
	
}
