/*
 * Lays out hot search words three to a row, with three buttons per row and at most three rows.
 * getCount turns the word count into a row count, and getView fills each row's buttons from the
 * list and hides those past its end. Each button opens GoodsListActivity with its word under
 * "keyword" and "flag" set to "search".
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.HotSearchWord;

import java.util.List;

/**
 * 热门搜索的Adapter
 */
public class HotSearchAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Kept as passed in, and its size is read again on every getCount and getView call.
	 */
	private List<HotSearchWord> list;

	public HotSearchAdapter(Context context, List<HotSearchWord> list) {
		mContext = context;
		this.list = list;
	}

	/**
	 * Rows are size / 3 rounded up, capped at 3 once there are more than 9 words, so words after
	 * the ninth never show; e.g. 7 words give 7 / 3 + 1 = 3 rows, 6 give 2, and 12 give 3.
	 */
	@Override
	public int getCount() {
		if (list.size() > 0) {
			if (list.size() > 9) {
				return 3;
			} else {
				if (list.size() % 3 == 0) {
					return list.size() / 3;
				} else {
					return list.size() / 3 + 1;
				}
			}
		} else {
			return 0;
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Item mholder;
		if (convertView == null) {
			mholder = new Item();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_item, null);
			mholder.searchWord1 = (Button) convertView
					.findViewById(R.id.searchWord1);
			mholder.searchWord2 = (Button) convertView
					.findViewById(R.id.searchWord2);
			mholder.searchWord3 = (Button) convertView
					.findViewById(R.id.searchWord3);
			convertView.setTag(mholder);
		} else {
			mholder = (Item) convertView.getTag();
		}

		// A recycled row may carry buttons hidden by an earlier bind, so all three are shown first
		// and the size checks below hide the unused ones.
		mholder.searchWord1.setVisibility(View.VISIBLE);
		mholder.searchWord2.setVisibility(View.VISIBLE);
		mholder.searchWord3.setVisibility(View.VISIBLE);
		// With one word there is a single row, position 0, and only the first button is used.
		if (list.size() > 0 && list.size() < 2) {
			mholder.searchWord1.setText(list.get(position).getWord());

			mholder.searchWord2.setVisibility(View.INVISIBLE);
			mholder.searchWord3.setVisibility(View.INVISIBLE);
		}

		else if (list.size() > 1 && list.size() < 3) {
			// Two words fill the first two buttons of the single row; position is 0 here, so
			// position + 1 is the second word.
			mholder.searchWord1.setText(list.get(position).getWord());
			mholder.searchWord2.setText(list.get(position + 1).getWord());

			mholder.searchWord3.setVisibility(View.INVISIBLE);
		}

		else if (list.size() > 2) {
			// From three words up, row n shows words 3n, 3n + 1 and 3n + 2; e.g. with 8 words, row
			// 2 shows words 6 and 7 and hides its third button.
			mholder.searchWord1.setText(list.get(position * 3).getWord());
			// the last row may hold fewer than three words
			if (position * 3 + 1 < list.size()) {
				mholder.searchWord2.setText(list.get(position * 3 + 1).getWord());
			} else {
				mholder.searchWord2.setVisibility(View.INVISIBLE);
			}
			if (position * 3 + 2 < list.size()) {
				mholder.searchWord3.setText(list.get(position * 3 + 2).getWord());
			} else {
				mholder.searchWord3.setVisibility(View.INVISIBLE);
			}
		}

		// The listeners index by position * 3 in every case; in the one- and two-word cases only
		// row 0 exists, so they name the same words the buttons show.
		mholder.searchWord1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = list.get(position * 3).getWord();
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("flag", "search");
				mContext.startActivity(intent);
			}
		});
		mholder.searchWord2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = list.get(position * 3 + 1).getWord();
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("flag", "search");
				mContext.startActivity(intent);
			}
		});
		mholder.searchWord3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = list.get(position * 3 + 2).getWord();
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("flag", "search");
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's three buttons and rides on the row view's tag for reuse.
	 */
	class Item {
		Button searchWord1;
		Button searchWord2;
		Button searchWord3;
	}
}
