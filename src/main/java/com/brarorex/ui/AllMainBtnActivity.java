/*
 * Shows every menu entry the server returns in a grid and sends taps to a shared button-click
 * handler. loadMenu requests the list and, once it arrives, appends it to menuItems and attaches
 * MenuAdapter, which draws each entry's icon and title. A tap builds a MainBtnClickListener for
 * that entry and gives it indexListener. Every navigation callback on indexListener reopens
 * MainActivity with a skipType extra and then closes this screen.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.action.MainBtnClickListener;
import com.brarorex.action.MainBtnClickListener.IndexListener;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.AllMenuParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.AllMenu;
import com.brarorex.vo.MainBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class AllMainBtnActivity extends BaseFragment implements View.OnClickListener {
	/**
	 * Grid positions index straight into this list, for the adapter and the item-click handler
	 * alike.
	 */
	private List<MainBtn> menuItems = new ArrayList<MainBtn>();
	private GridView categoryGrid;
	private FinalBitmap imageLoader;
	private IndexListener indexListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_app);
		// Loads the icon images that MenuAdapter.getView displays.
		imageLoader = FinalBitmap.create(this);
		init();
		loadMenu();

		// This is assigned after init has registered the grid listener, but that listener reads
		// the field only when a tap happens, after onCreate has returned.
		indexListener = new IndexListener() {

			@Override
			public void toMine() {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("skipType", 5);
				startActivity(intent);
				finish();
			}

			@Override
			public void onLinkSelected(String pParam) {
				// Maps the link code to a skipType: "JD" gives 2, "CY" gives 6, "CS" gives 4, and
				// any other value, null included, gives 1. toMine uses 5 and onLoginRequested uses
				// 0.
				int skipType = 1;
				if ("JD".equals(pParam)) {
					skipType = 2;
				} else if ("CY".equals(pParam)) {
					skipType = 6;
				} else if ("CS".equals(pParam)) {
					skipType = 4;
				} else {
					skipType = 1;
				}

				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("skipType", skipType);
				startActivity(intent);
				finish();
			}

			@Override
			public void onLoginRequested() {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("skipType", 0);
				startActivity(intent);
				finish();
			}
		};

	}

	private void init() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的应用");
		findViewById(R.id.back).setOnClickListener(this);
		ImageView msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
		categoryGrid = (GridView) findViewById(R.id.gv_category);
		categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 取消选中时的默认背景色
		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainBtn info = menuItems.get(position);
				// A new listener is built for each tap from the item's type and url plus its
				// position, and then run on the tapped view right away.
				MainBtnClickListener listener = new MainBtnClickListener(AllMainBtnActivity.this, info.getType(), info.getUrl(), null, null, position);
				listener.setIndexListener(indexListener);
				listener.onClick(view);

			}
		});
	}

	private void loadMenu() {
		RequestConfig config = new RequestConfig();
		config.url = "https://gateway.shop.example/api/advert/getAllMenuList";
		HashMap<String, String> map = new HashMap<String, String>();
		// The request carries an empty parameter map.
		config.params = map;
		config.parser = new AllMenuParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<AllMenu>() {
			@Override
			public void onResult(AllMenu result, boolean cancel) {
				if (result != null && result.getMenuInfoList() != null) {
					// Items are appended, not replaced. The adapter is set only once data exists,
					// so the grid stays empty if the result or its list is null.
					menuItems.addAll(result.getMenuInfoList());
					MenuAdapter adapter = new MenuAdapter();
					categoryGrid.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

	class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menuItems == null ? 0 : menuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return menuItems == null ? null : menuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Reuses recycled rows, so inflation and view lookups happen only for new rows; the
			// holder stored in the tag saves the findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with no parent, so the root layout params of the item layout are not
				// applied against the grid.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_multi_btn, null);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.btn_img);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_btn_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MainBtn info = menuItems.get(position);
			imageLoader.display(viewHolder.icon, info.getPre_img());
			viewHolder.titleView.setText(info.getTitle());
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView titleView;
		}

	}

}
