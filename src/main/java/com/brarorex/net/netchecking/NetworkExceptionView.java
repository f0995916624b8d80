/*
 * Builds the floating network-error view from a layout, and opens NoNetWorkActivity when the view
 * is tapped. Its constructor publishes the view's size and vertical offset in static fields.
 * NetworkOverlay reads those fields to size and place the window, so a view must be constructed
 * before they are used.
 */
package com.brarorex.net.netchecking;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brarorex.ui.NoNetWorkActivity;
import com.brarorex.ui.R;

import java.lang.reflect.Field;

public class NetworkExceptionView extends LinearLayout implements View.OnClickListener {

	/**
	 * 记录系统状态栏的高度
	 */
	private static int statusBarHeight;
	
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;
    
    /**
     * 相对于顶部的高度，在这个坐标上显示图标
     * */
    public static int offsetY;

    private WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams layoutParams;
    
    private Context mContext;
    
    private Intent intent;
    
    public NetworkExceptionView(Context context) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.new_dialog_network_exception, this);
        View view = findViewById(R.id.net_window);
        view.setOnClickListener(this);
        // These are raw layout values, so a match_parent or wrap_content size arrives as its
        // negative constant, not as pixels.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        // Copies whatever statusBarHeight holds now, which is 0 until getStatusBarHeight has
        // stored a value.
        offsetY = statusBarHeight;
    }

    /**
     * 设置小悬浮窗的参数
     * 
     * @param params
     *            小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }
    
    private int getStatusBarHeight() {
		// Zero also means the height has not been looked up yet, so a failed lookup is tried again
		// on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	public void onClick(View v) {
		intent = new Intent(mContext, NoNetWorkActivity.class);
		// Needed because the context need not be an Activity, such as the application context
		// passed in from the service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

}
