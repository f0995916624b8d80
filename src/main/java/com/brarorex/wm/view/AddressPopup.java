/*
 * Shows a small fixed-size popup with two text buttons, each of which reports a different fixed
 * area string to the registered listener. The constructor inflates the layout and wires both
 * clicks at once, so a listener can be set any time before a tap, and a tap with no listener does
 * nothing.
 */
package com.brarorex.wm.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.util.DensityUtil;

public class AddressPopup extends PopupWindow {
	
	private TextView fixButton, deleteButton;
	private Context mContext;
	private View view;
	private OnAreaSelectListener listener;
	
	public interface OnAreaSelectListener {
		public void setArea(String type);
	}
	
	public AddressPopup(Context mContext) {
		super();
		this.mContext = mContext;
		initViews();
	}
	
	public void setOnAreaSelectListener(OnAreaSelectListener listener) {
		this.listener = listener;
	}

	private void initViews() {

		view = View.inflate(mContext, R.layout.popup_address, null);

		fixButton = (TextView) view.findViewById(R.id.tv_add_fix);
		deleteButton = (TextView) view.findViewById(R.id.tv_add_del);
		
		// Being focusable, having a non-null background and being outside-touchable together let a
		// touch outside the popup, or the back key, close it.
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());

		this.setWidth(DensityUtil.dpToPx(mContext, 70));
		this.setHeight(DensityUtil.dpToPx(mContext, 95));
		this.setOutsideTouchable(true);

		this.setContentView(view);

		// 设置点击事件
		fixButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The handler only reports the choice and does not dismiss the popup itself.
				if (listener != null) {
					listener.setArea("襄都区");
				}
				
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (listener != null) {
					listener.setArea("信都区");
				}
				
			}
		});
	}
}
