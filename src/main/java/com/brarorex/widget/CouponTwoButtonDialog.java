/*
 * Two-button prompt that shows a message and, on confirm, opens a given Activity class and then
 * dismisses itself; cancel only dismisses. The caller supplies the message, the confirm label and
 * the target class up front. onCreate binds them to the views once the layout is inflated and the
 * window is sized to 90% of display width.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class CouponTwoButtonDialog extends Dialog {
	private TextView contentText;
	private Button sureButton; 
	private Button cancelButton;
	private String message = "";
	private Context context;
	private String buttonText;
	/**
	 * Activity class launched by the confirm button through an explicit Intent; it must be
	 * declared in the manifest, or startActivity throws ActivityNotFoundException.
	 */
	private Class<?> targetClass;
	
	public CouponTwoButtonDialog(Context context, String message, String buttonText, Class<?> targetClass) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.message = message;
		this.buttonText = buttonText;
		this.targetClass = targetClass;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.coupon_2btn_dialog);
		// The cast means the dialog must be created with an Activity context.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();  
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();    
          
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();    
        lp.width = (int) (width * 0.9); 
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.getWindow().setAttributes(lp); 
        
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);// 设置窗口弹出动画 
        
        sureButton = (Button) findViewById(R.id.sure_btn_coupon2btndialog);
        cancelButton = (Button) findViewById(R.id.cancel_btn_coupon2btndialog);
        contentText = (TextView) findViewById(R.id.content_tv_coupon2btndialog);
        contentText.setText(message);
        // Only the confirm label is caller-defined; the cancel label comes from the layout.
        sureButton.setText(buttonText);
        sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// The Intent is started from the owning Activity, and the dialog is dismissed only
				// after startActivity returns, so a throw there leaves the dialog open.
				Intent intent = new Intent(context, targetClass);
				context.startActivity(intent);				
				CouponTwoButtonDialog.this.dismiss();
			}
		});
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CouponTwoButtonDialog.this.dismiss();
			}
		});
	}
}
