/*
 * Lists shopping-cart products that cannot be bought, each row showing the product's name and its
 * message, in a dialog whose single sure button closes it. The product list comes from the
 * constructor and is read directly by the inner adapter for the count and for every row. The
 * window is 90% of the screen width, half its height and vertically centred.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.ShopcarProduct;

import java.util.ArrayList;
import java.util.List;

public class DialogUnableBuy extends Dialog implements View.OnClickListener {
	Button sure;
	ListView listview;
	String message;
	Context mContext;
	private List<ShopcarProduct> list = new ArrayList<ShopcarProduct>();

	public DialogUnableBuy(Context context, List<ShopcarProduct> list) {
		super(context,  R.style.CustomDialog);
		this.mContext=context;
		// Kept by reference; the adapter reads this list for the count and each row, so it must
		// not be null.
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_unable_buy);
		// Needs an Activity context for the cast; the height is half the screen, e.g. 1920 px
		// gives 960.
		int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		int screenHeigh = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.9);
		lp.height = screenHeigh/2 ;
		lp.gravity = Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);

		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		
		 sure=(Button) findViewById(R.id.sure);
		 sure.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ProductAdapter());
	}

	
	@Override
	public void onClick(View v) {
		// Only sure is registered with this listener, and it just dismisses the dialog.
		switch (v.getId()) {
		case R.id.sure:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	class ProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Equals list.size(), so an empty list gives a dialog with no rows.
			int count = 0;
			if (list.size() > 0) {
				count = list.size();
			} else {
				count = 0;
			}
			return count;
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
			ViewHolder holder = null;
			// A row is inflated and its two TextViews cached in a ViewHolder tag only when
			// convertView is null; a recycled row gets its holder back from the tag. Both texts
			// are then overwritten for the new position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.dialog_unable_buy_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.message = (TextView) convertView
						.findViewById(R.id.message);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getPro_name());
			holder.message.setText(list.get(position).getMessage());
			return convertView;
		}

		/**
		 * Caches the row's two TextViews so findViewById runs once per inflated row, not on every
		 * bind.
		 */
		class ViewHolder {
			TextView name;
			TextView message;

		}
	}

}
