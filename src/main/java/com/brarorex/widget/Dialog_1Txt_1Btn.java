/*
 * Shows one text and a single button in a dialog that is 90% of the screen width and vertically
 * centred. The caller's click listener is attached to the button as given, so the button does not
 * close the dialog by itself; that listener decides what happens.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class Dialog_1Txt_1Btn  extends Dialog {

	private Context context;
	private Button btnSure;
	private TextView tvTxt;
	private String txt="";
	private String btn;
	private View.OnClickListener onClickListener;
	
	public Dialog_1Txt_1Btn(Context context,String txt, String btn, View.OnClickListener onClickListener) {
		super(context,  R.style.CustomDialog);
		this.context=context;
		this.txt=txt;
		this.btn=btn;
		this.onClickListener=onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_1btn_dialog);
		// The cast needs an Activity context; e.g. a 720 px wide screen gives a 648 px dialog.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int screenHeigh = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.9);
		lp.gravity = Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);

		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		 btnSure=(Button) findViewById(R.id.sure_btn_coupon1btndialog);
		 tvTxt=(TextView) findViewById(R.id.content_tv_coupon1btndialog);
		 tvTxt.setText(txt);
		 // A null or empty label falls back to "确定" (confirm).
		 if(TextUtils.isEmpty(btn)){
			 btnSure.setText("确定");
		 }else{
			 btnSure.setText(btn);
		 }
		 
		 btnSure.setOnClickListener(onClickListener);
	}

}
