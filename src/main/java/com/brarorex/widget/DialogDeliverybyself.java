/*
 * Shows a dialog listing only the pickup locations marked available and lets the user pick one
 * with radio buttons. Confirm sends the chosen name and id to a registered listener. The
 * constructor filters the input list. onCreate sizes the window, wires both buttons and attaches
 * the inner adapter. The adapter's selected index is shared with the row click handler. Drawing
 * the selected row is what writes the id and name fields that confirm sends.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.Deliverybyself;

import java.util.ArrayList;
import java.util.List;

public class DialogDeliverybyself extends Dialog{

	private TextView title;
	private Context mContext;	
	private Button sure;
	private Button cancel;
	private ListView listview;
	private DeliverybyselfListener listener;
	private List<Deliverybyself> list;
	/**
	 * Set by getView when it draws the selected row, not by the tap itself; they stay null until
	 * that row has been drawn, for example when the filtered list is empty.
	 */
	private String id,name;
	
	public void setDeliverybyselfListener(DeliverybyselfListener listener){
		this.listener = listener;
	}
	
	public DialogDeliverybyself(Context mContext, List<Deliverybyself> list) {
		
	super(mContext, R.style.CustomDialog);
	this.mContext = mContext;
	
	// A new list is built so the caller's list is never filtered in place; a null input leaves it
	// empty.
	this.list = new ArrayList<Deliverybyself>();
	if (list!=null) {
		for (Deliverybyself deliverybyself:list) {
			// Only entries whose flag equals "true", ignoring case, are kept; getAvailable must
			// not return null or equalsIgnoreCase throws.
			if (deliverybyself.getAvailable().equalsIgnoreCase("true")) {
				this.list.add(deliverybyself);
			}
		}
	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_discount_coupons);
	
		// The cast means the dialog must be built with an Activity context, or this line throws
		// ClassCastException.
		int width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		int hight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Width is 90% of the display; height is two thirds with integer division first, e.g. a
		// height of 1000 gives 1000/3 = 333, times 2 = 666.
		lp.width = (int) (0.9 * width);
		lp.height = hight / 3 * 2;
		lp.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(lp);
		this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		
		title = (TextView) this.findViewById(R.id.title);
		title.setText("选择自提地点");
		
		sure = (Button) this.findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Without a listener the button only closes the dialog.
				if(listener != null){
					listener.Deliverybyself(name,id);
				}
				dismiss();
				
			}
		});
		cancel = (Button) this.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		listview = (ListView) this.findViewById(R.id.listview);
		adapter = new MyAdapter();
		// Row 0 starts checked, so confirming without any tap sends the first available location.
		adapter.setSelection(0);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				MyAdapter.ViewHold hold = (MyAdapter.ViewHold) v.getTag();
				// The toggle gives instant feedback, but the redraw below sets every row's check
				// state from the stored index anyway and records the new id and name.
				hold.radiobtn.toggle();
				// 将点击的RadioBotton的位置通过adapter传递给adapter对象
				adapter.setSelection(pos);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private MyAdapter adapter;

	class MyAdapter extends BaseAdapter {

		/**
		 * Position of the checked row; only one row shows checked because getView compares every
		 * position against this value.
		 */
		int index;

		public void setSelection(int index) {
			this.index = index;
		}

		@Override
		public int getCount() {
			return (list.size() > 0) ? list.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHold hold = null;
			View v = null;
			if (convertView == null) {
				hold = new ViewHold();
				v = LayoutInflater.from(mContext).inflate(
						R.layout.dialog_payway_item, null);
				hold.radiobtn = (RadioButton) v.findViewById(R.id.radiobtn);
				hold.desc = (TextView) v.findViewById(R.id.desc);
				v.setTag(hold);
			} else {
				v = convertView;
				hold = (ViewHold) v.getTag();

			}
			// Rows are recycled for other positions, so the check state must be set both ways
			// here, not only when true.
			if (index == pos) // 赋值时使用了setSelection传递过来的值
			{
				hold.radiobtn.setChecked(true);
				id = list.get(pos).getId();
				name = list.get(pos).getByselfdepartmentName();

			} else {
				hold.radiobtn.setChecked(false);
			}
			hold.desc.setText(list.get(pos).getByselfdepartmentName());
			return v;
		}

		class ViewHold {
			TextView desc;
			RadioButton radiobtn;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
	}
	
	
	public interface DeliverybyselfListener {
	public void Deliverybyself(String name, String id);
	}
}
