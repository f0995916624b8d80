/*
 * Lists cart entries that cannot be bought, marking each row as sold out or short of stock, in a
 * dialog that is 90% of the screen width and a third of its height. Its cancel button is
 * relabelled as a confirm button and just closes the dialog. A clearAndPay button is wired to
 * close the dialog and hand the whole list to ClearAndPayListener, but onCreate sets it to GONE,
 * so with this code the confirm button is the only visible action. Rows reuse the unable-buy row
 * layout and read the entries' stock state and product name.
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
import com.brarorex.vo.ValidCar;

import java.util.ArrayList;
import java.util.List;

public class NewDialogNotAvailable extends Dialog implements View.OnClickListener {
	Button cancel;
	Button clearAndPay;
	ListView listview;
	Context mContext;
	ClearAndPayListener listener;
	private List<ValidCar> list = new ArrayList<ValidCar>();

	/**
	 * Receives the same list object the dialog was built with, not a copy.
	 */
	public interface ClearAndPayListener {
		void clearAndPay(List<ValidCar> list);
	}

	public void setClearAndPayListener(
			ClearAndPayListener clearAndPayListener) {
		this.listener = clearAndPayListener;
	}

	public NewDialogNotAvailable(Context context, List<ValidCar> list) {
		super(context,  R.style.CustomDialog);
		this.mContext=context;
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_not_available);
		int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		int screenHeigh = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.9);
		// A third of the screen height, e.g. 1920 px gives 640; integer division drops any
		// remainder.
		lp.height = screenHeigh/3 ;
		lp.gravity = Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);

		getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		// Relabelled "确认" (confirm); with clearAndPay hidden below, this is the dialog's only
		// visible button.
		cancel.setText("确认");
		clearAndPay = (Button) findViewById(R.id.clearAndPay);
		clearAndPay.setOnClickListener(this);
		clearAndPay.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ProductAdapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		// Dismisses before calling the listener; this path needs setClearAndPayListener to have
		// been called first.
		case R.id.clearAndPay:
			this.dismiss();
			listener.clearAndPay(list);
			break;
		}
	}

	class ProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Equals list.size(), so an empty list gives no rows.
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
			// New rows are inflated and their TextViews cached in a ViewHolder tag; recycled rows
			// get the holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.dialog_unable_buy_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.message = (TextView) convertView
						.findViewById(R.id.message);
				// Set once at inflation, so recycled rows keep message visible.
				holder.message.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Stock state 1 shows "售罄" (sold out) and 2 shows "库存不足" (short of stock). Any other
			// value sets no text, so the row view keeps whatever message it already had.
			if(list.get(position).getStockState() == 1){
				holder.message.setText("售罄");
			}else if(list.get(position).getStockState() == 2){
				holder.message.setText("库存不足");
			}
			holder.name.setText(list.get(position).getProductName());

			return convertView;
		}

		/**
		 * Caches the row's two TextViews so findViewById runs once per inflated row.
		 */
		class ViewHolder {
			TextView name;
			TextView message;

		}
	}

}
