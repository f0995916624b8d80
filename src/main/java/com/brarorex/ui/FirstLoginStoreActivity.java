/*
 * Shows the shops handed over by the caller and returns the one the user taps. The list arrives as
 * the serializable shopList extra, and the adapter renders each shop's name. A tap puts that shop
 * into the result intent as "shop" with RESULT_OK and closes the screen. Closing it any other way
 * returns no shop.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.util.ToastUtil;
import com.brarorex.vo.Shoplist.Shop;

import java.util.ArrayList;

public class FirstLoginStoreActivity extends BaseFragment {
	private ListView storeListView;
	private StoreAdapter adapter;
	private ArrayList<Shop> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_dialog);

		// 获取传递过来的数据
		list = (ArrayList<Shop>) getIntent().getSerializableExtra("shopList");
		// A missing list shows a retry toast and finishes. init still runs afterwards, and the
		// adapter's null checks make it report zero rows.
		if (list == null) {
			ToastUtil.show(getApplicationContext(), "请重试");
			finish();
		}

		init();
	}

	private void init() {
		storeListView = (ListView) findViewById(R.id.lv_store);
		adapter = new StoreAdapter();
		storeListView.setAdapter(adapter);
		storeListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				// The row index matches the list order, because getItem and getItemId both map
				// positions straight onto list.
				Shop shop = list.get(index);

				Intent intent = new Intent();
				intent.putExtra("shop", shop);

				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Finishes without setting a result, so the caller's RESULT_OK check ignores it.
	 */
	public void close(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	class StoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (list != null) {
				return list.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (list != null) {
				return list.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {
			ViewHolder vh;
			// A recycled row reuses its stored holder, and item_text is inflated only for new
			// rows.
			if (view == null) {
				vh = new ViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.item_text, null);
				vh.nameView = (TextView) view.findViewById(R.id.tv_store);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			// No null check is needed here, because getCount returns 0 for a null list and no rows
			// are requested then.
			vh.nameView.setText(list.get(pos).getName());
			return view;
		}

		class ViewHolder {
			TextView nameView;
		}
	}
}
