/*
 * Asks the user to confirm deleting one order, whose id is given to the constructor. Confirming
 * dismisses the dialog and passes that id to the listener set with setDelListern; cancelling only
 * dismisses it.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.brarorex.ui.R;

public class DialogDelOrder extends Dialog{

	Button call,cancel;
	Context mContext;
	
	/**
	 * Optional; with none set, confirming only closes the dialog.
	 */
	DelOrderListener listenr;
	String orderId;
	
	public DialogDelOrder(Context context,String orderId) {
		super(context,R.style.CustomDialog);
		mContext = context;
		this.orderId = orderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_delorder);
		
		// mContext must be an Activity, or these casts throw ClassCastException; the dialog is 90%
		// of the display width.
		int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		int height=((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) ((double) width * 0.9);
		lp.gravity= Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		call = (Button)findViewById(R.id.sure);
		call.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listenr != null){
					// Hands back the id stored at construction, so the caller does not need to
					// keep it.
					listenr.delOrderWay(orderId);
				}
			}
		});
	}

	public void setDelListern(DelOrderListener listenr){
		this.listenr = listenr;
	}
	
	public interface DelOrderListener{
		void delOrderWay(String orderId);
	}
}
