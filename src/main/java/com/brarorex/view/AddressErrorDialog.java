/*
 * Wraps a Dialog that shows a message and a range image, built once in the constructor through
 * init so the setters and show work on views that already exist. The window takes 90% of the
 * screen width and the image a square of 80%, and either the confirm button or a tap outside
 * closes it.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.util.StringUtils;

public class AddressErrorDialog {
		 
			private View view;
		    private Dialog dialog;
		    private Window mWindow;
		    private TextView tv_msg;
		    private ImageView img_range;
		    
			private BrarorexApplication mApplication;
		    public AddressErrorDialog(Context context) {
		        init(context);
		        // Assigned after init; only setRangeImage reads it, so nothing during init depends
		        // on the application instance.
		        mApplication = BrarorexApplication.mApplication;
		    }
		    
		    public void setMsg(String msg){
		    	tv_msg.setText(msg);
		    }
		    
		    /**
		     * Loads the image through the application's shared imageLoader; a url that
		     * StringUtils.isEmpty reports empty leaves the current image as it is.
		     */
		    public void setRangeImage(String url){
		    	if(!StringUtils.isEmpty(url))
		    	   mApplication.imageLoader.displayImage(url, img_range);
		    }
		    
		    public void init(Context context) {
		    	
		    	view = LayoutInflater.from(context).inflate(R.layout.dialog_address_error_range, null);

		        dialog = new Dialog(context, R.style.CustomDialog);
		        dialog.setContentView(view);
		        dialog.setCanceledOnTouchOutside(true);

		        mWindow = dialog.getWindow();
		        mWindow.getAttributes().x = 0;
		        mWindow.getAttributes().y = 0;
		        WindowManager.LayoutParams p = mWindow.getAttributes();
		        
		        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		        Display display = windowManager.getDefaultDisplay();
		        p.width = (int) (display.getWidth() * 0.9); 
		        mWindow.setAttributes(p);
		        
		        // Example: a 1080 px wide display gives a 972 px window and an 864 by 864 px
		        // image, because both sides of the image are set from this width.
		        int width = (int) (display.getWidth() * 0.8);
		        int height = width * 32/51;
		       
		        tv_msg = (TextView)view.findViewById(R.id.tv_msg);
		        img_range = (ImageView)view.findViewById(R.id.img_range);
		        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img_range.getLayoutParams();
		        param.width = width;
		        param.height = width;
		        img_range.setLayoutParams(param);
		        
		        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		        
		    }

		    public void setCanceledOnTouchOutside(boolean cancel) {
		        dialog.setCanceledOnTouchOutside(cancel);
		    }

		    public Dialog getDialog() {

		        return dialog;
		    }

		    public void show() {
		        dialog.show();
		    }

		    public void dismiss() {
		        dialog.dismiss();
		    }

}
