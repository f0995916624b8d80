/*
 * Single-button message dialog. The constructor keeps the context and the text, and onCreate
 * inflates the layout, sizes the window to 90% of display width, shows the message and makes the
 * confirm button dismiss the dialog.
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
import android.widget.TextView;

import com.brarorex.ui.R;

public class CouponOneButtonDialog extends Dialog {
	private TextView contentText;
	private Button sureButton;
	/**
	 * The empty default is always overwritten by the constructor, so whatever the caller passes,
	 * including null, is what reaches setText.
	 */
	private String message = "";
	private Context context;
	
	public CouponOneButtonDialog(Context context, String message) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.message = message;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.coupon_1btn_dialog);
		// The context must be an Activity, since it is cast to reach the WindowManager.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();  
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();    
          
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();    
        lp.width = (int) (width * 0.9); 
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.getWindow().setAttributes(lp); 
        
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);// 设置窗口弹出动画 
        
        sureButton = (Button) findViewById(R.id.sure_btn_coupon1btndialog);
        contentText = (TextView) findViewById(R.id.content_tv_coupon1btndialog);
        // The text is applied only in onCreate, which the Dialog runs once on first show, so later
        // shows reuse the same text.
        contentText.setText(message);
        sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				CouponOneButtonDialog.this.dismiss();
			}
		});
	}
}
