/*
 * Lays hot search words out three to a row, in at most three rows, so no more than nine words are
 * shown. Each row's buttons take words position*3, +1 and +2; buttons past the end of the list are
 * hidden. Tapping a button opens MallGoodsActivity with that word as "keyword", "search" as "flag"
 * and the shop id passed in.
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
 * 搜索热词
 */
public class LYHotSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<HotSearchWord> list;
	/**
	 * Forwarded unchanged to the goods screen with each search.
	 */
	private String shopId;
	
	public LYHotSearchAdapter(Context mContext, List<HotSearchWord> list,String shopId) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.shopId = shopId;
	}

	@Override
	public int getCount() {
		
		// Rows are the word count divided by three, rounded up and capped at three: 6 words give 2
		// rows, 7 give 7/3+1 = 3, and 12 give 3.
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
		
		// Indexes the word list directly by the given position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item, null);
			item.searchWord1 = (Button) convertView.findViewById(R.id.searchWord1);
			item.searchWord2 = (Button) convertView.findViewById(R.id.searchWord2);
			item.searchWord3 = (Button) convertView.findViewById(R.id.searchWord3);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		
		// A recycled row may have had buttons hidden for a short last row, so all three are made
		// visible before the cases below.
		item.searchWord1.setVisibility(Button.VISIBLE);
		item.searchWord2.setVisibility(Button.VISIBLE);
		item.searchWord3.setVisibility(Button.VISIBLE);
		// With one word there is one row; position is 0, so the word is index 0.
		if (list.size() > 0 && list.size() < 2) {
			item.searchWord1.setText(list.get(position).getWord());
			item.searchWord2.setVisibility(Button.INVISIBLE);
			item.searchWord3.setVisibility(Button.INVISIBLE);
		} else if (list.size() > 1 && list.size() < 3) {
			item.searchWord1.setText(list.get(position).getWord());
			item.searchWord2.setText(list.get(position + 1).getWord());
			item.searchWord3.setVisibility(Button.INVISIBLE);
		} else if (list.size() > 2) {
			// Word index is position*3+column. Row 1 shows words 3, 4 and 5. With a trailing
			// partial row, buttons past the list end are hidden.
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
		
		// The listener reads the word by the same position*3+column index used for its text, so
		// the search matches the label; for the one- and two-word cases position is 0, giving the
		// same indexes.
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
	class Item {
		Button searchWord1;
		Button searchWord2;
		Button searchWord3;
	}
	
}
