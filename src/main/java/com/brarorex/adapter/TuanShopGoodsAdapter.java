/*
 * Lists a partner's article names as single text rows, reusing each row through a holder in its
 * tag. A type of 1 limits the list to its first three articles, and changing the type refreshes
 * the list at once; with a null article list there are no rows.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.TuanPartner;

import java.util.List;

public class TuanShopGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<TuanPartner.Article> articleList;
	private int type = 0;
	public TuanShopGoodsAdapter(Context context, List<TuanPartner.Article> articleList) {
		this.context = context;
		this.articleList = articleList;
	}

	@Override
	public int getCount() {
		if (articleList == null) {
			return 0;
		}
		int size = articleList.size();
		// In type 1 at most three rows are shown: 5 articles give 3, 2 articles give 2.
		if(type == 1 && size > 3){
			return 3;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return articleList == null ? null : articleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text_draw, null);
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_text.setText(articleList.get(position).getArticleName());
		// Keeps the row text from taking focus so item clicks reach the list row.
		holder.tv_text.setFocusable(false);
		return convertView;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		// Refreshes so the list reads getCount again under the new type.
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_text;
	}

}
