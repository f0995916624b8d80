/*
 * Shows recommended search words in rows of three, capped at three rows and so at nine words. Row
 * position uses words position*3 to position*3+2, hiding any button whose index runs past the
 * list. Each tap starts MallGoodsActivity carrying the word as "keyword", the flag "search" and
 * this adapter's shop id.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brarorex.mall.ui.MallGoodsActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.HotSearchWord;

import java.util.List;

/*
 * 搜索推荐
 */
public class LYRecommendAdapter extends BaseAdapter {
	private Context mContext;
	private List<HotSearchWord> list;
	/**
	 * Sent along with every search launched from a button.
	 */
	private String shopId;
	
	public LYRecommendAdapter(Context mContext, List<HotSearchWord> list,String shopId) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.shopId = shopId;
	}

	@Override
	public int getCount() {
		
		// Row count is the word count over three, rounded up, at most three: 3 words give 1 row, 5
		// give 5/3+1 = 2, and 10 or more give 3.
		if (list.size() > 0) {
			if (list.size() > 9) {
				return 3;
			} else if (list.size() % 3 == 0) {
				return list.size() / 3;
			} else {
				return list.size() / 3 + 1;
			}
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		
		// Looks up the word list by position directly.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HoldView item = null;
		if (convertView == null) {
			item = new HoldView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item, null);
			item.searchWord1 = (Button) convertView.findViewById(R.id.searchWord1);
			item.searchWord2 = (Button) convertView.findViewById(R.id.searchWord2);
			item.searchWord3 = (Button) convertView.findViewById(R.id.searchWord3);
			convertView.setTag(item);
		} else {
			item = (HoldView) convertView.getTag();
		}
		
		// Buttons hidden while the view showed an earlier row are made visible again before this
		// row decides what to hide.
		item.searchWord1.setVisibility(Button.VISIBLE);
		item.searchWord2.setVisibility(Button.VISIBLE);
		item.searchWord3.setVisibility(Button.VISIBLE);
		// One word means a single row at position 0 with only the first button shown.
		if (list.size() > 0 && list.size() < 2) {
			item.searchWord1.setText(list.get(position).getWord());
			item.searchWord2.setVisibility(Button.INVISIBLE);
			item.searchWord3.setVisibility(Button.INVISIBLE);
		} else if (list.size() > 1 && list.size() < 3) {
			item.searchWord1.setText(list.get(position).getWord());
			item.searchWord2.setText(list.get(position + 1).getWord());
			item.searchWord3.setVisibility(Button.INVISIBLE);
		} else if (list.size() > 2) {
			// Index is position*3+column, e.g. row 2 uses words 6, 7 and 8; on a short last row the
			// buttons whose index exceeds the list are hidden.
			item.searchWord1.setText(list.get(position * 3).getWord());
			if (position * 3 + 1 < list.size()) {
				item.searchWord2.setText(list.get(position * 3 + 1).getWord());
			} else {
				item.searchWord2.setVisibility(Button.INVISIBLE);
			}
			if (position * 3 + 2 < list.size()) {
				item.searchWord3.setText(list.get(position * 3 + 2).getWord());
			} else {
				item.searchWord3.setVisibility(Button.INVISIBLE);
			}
		}
		
		// Uses the same position*3+column index as the button's label, so tapping searches for the
		// word shown; at position 0 it matches the one- and two-word cases.
		item.searchWord1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword = list.get(position * 3).getWord();
				
				Intent intent = new Intent(mContext, MallGoodsActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("flag", "search");
				intent.putExtra("shopId", shopId);
				mContext.startActivity(intent);
			}
		});
		
		item.searchWord2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String keyword = list.get(position * 3 + 1).getWord();
				
				Intent intent = new Intent(mContext, MallGoodsActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("flag", "search");
				intent.putExtra("shopId", shopId);
				mContext.startActivity(intent);
			}
		});
		
		item.searchWord3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword = list.get(position * 3 + 2).getWord();
				
				Intent intent = new Intent(mContext, MallGoodsActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("flag", "search");
				intent.putExtra("shopId", shopId);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches a row's three buttons in the view tag.
	 */
	class HoldView {
		Button searchWord1;
		Button searchWord2;
		Button searchWord3;
	}
	
}
