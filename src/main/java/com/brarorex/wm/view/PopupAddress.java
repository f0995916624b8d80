/*
 * Small focusable popup, 65 by 95 dp converted to pixels, whose two text items call fixAdd and
 * deleteAdd on a PopupListener. Tapping either item does not dismiss the popup.
 */
package com.brarorex.wm.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.util.DensityUtil;

public class PopupAddress extends PopupWindow {

	private Context mContext;
	private TextView tv_add_fix;
	private TextView tv_add_del;
	private View view;
	private PopupListener listener;

	public PopupAddress(Context context) {
		mContext = context;
		initView();
	}

	/**
	 * Can be called after construction; the click handlers read the field at click time and do
	 * nothing while it is null.
	 */
	public void setPopuListner(PopupListener listener) {
		this.listener = listener;
	}

	private void initView() {
		view = View.inflate(mContext, R.layout.popup_address, null);
		tv_add_fix=(TextView)view.findViewById(R.id.tv_add_fix);
		tv_add_del=(TextView)view.findViewById(R.id.tv_add_del);
		setFocusable(true);
		// A background drawable is set so that, together with outside-touchable, a tap outside
		// closes the popup on platform versions that need one.
		setBackgroundDrawable(new BitmapDrawable());
		setWidth(DensityUtil.dip2px(mContext, 65));
		setHeight(DensityUtil.dip2px(mContext, 95));
		setOutsideTouchable(true);
		setContentView(view);
		tv_add_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.fixAdd();
				}
			}
		});

		tv_add_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.deleteAdd();
				}
			}
		});

	}

	public interface PopupListener{
		void fixAdd();
		void deleteAdd();
	}
}
