/*
 * Asks the user to confirm deleting everything from the shopping cart. Each button dismisses the
 * dialog first and then calls the matching method on the listener, if one was set with setListener
 * before the button was pressed.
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

public class DialogDelAll extends Dialog{

	Button call,cancel;
	Context mContext;
	
	public DialogDelAll(Context context) {
		super(context,R.style.CustomDialog);
		mContext = context;
	}

	/**
	 * Optional; with none set, both buttons just close the dialog.
	 */
	private shopCarDelListener listener;
	
	
	public void setListener(shopCarDelListener listener){
		this.listener = listener;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_delall);
		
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
				if(listener != null){
					listener.cancelaction();
				}
			}
		});
		
		call = (Button)findViewById(R.id.sure);
		call.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener != null){
					listener.delGoods();
				}
			}
		});
	}

	/**
	 * Callbacks for the two buttons; cancelaction runs after cancel, delGoods after sure, each
	 * after the dialog has been dismissed.
	 */
	public interface shopCarDelListener{
		//取消操作
		void cancelaction();
		//删除操作
		void delGoods();
	}
}
