/*
 * Draws the floating ball from a layout and lets the user drag it by rewriting its window
 * parameters. A press that barely moves counts as a tap, which opens the shake screen, or the
 * login screen when not logged in. A press stores the finger offset inside the ball and the raw
 * screen point minus the status bar height, and each move recomputes the window position from
 * those values. setParams must be given the window's layout parameters before any drag, since
 * updatePosition writes into them. The ball's size is published in static fields that are read
 * when those parameters are built.
 */
package com.brarorex.shake;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brarorex.net.ApiClient2;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;

import java.lang.reflect.Field;

public class FloatView extends LinearLayout implements View.OnClickListener {
	
	// 获取Activity上下文环境
	private Context mContext;
	
	/** 悬浮球宽度 */
	public static int smallWidth;

	/** 悬浮球高度 */
	public static int smallHeight;
	
	/** 窗口管理器 */
	private WindowManager windowManager;
	/** FloatView的参数 */
	private WindowManager.LayoutParams layoutParams;
	
	/** 系统状态栏的高度 */
	private static int statusBarHeight;
	
	/** 按下的坐标值 */
	private float downScreenX, downScreenY;
	
	/** 按下时手指在悬浮球内的坐标 */
	private float touchX; 
	private float touchY;
	
	/** 手指当前在屏幕上的坐标 */
	private float screenX;
	private float screenY;
	
	/** 记录意图 */
	private Intent intent;
	
	// 构造方法中的Context默认应该是应用程序的上下文
	public FloatView(Context context) {
		super(context);
		mContext = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Inflates into this view itself, so small_window_layout is a child whose declared width
		// and height become the ball's size.
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		View view = findViewById(R.id.small_window_layout);
		smallWidth = view.getLayoutParams().width;
		smallHeight = view.getLayoutParams().height;
	}

	/**
	 * 触摸事件机制
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//当手指按下时，用变量touchX、touchY记录其位置，downScreenX、downScreenY记录最初其位置，x、y记录滑动位置
			touchX = event.getX();
			touchY = event.getY();
			downScreenX = event.getRawX();
			// Both the press point and every move point drop the status bar height, so the tap
			// test compares values in the same space and updatePosition gets Y without the bar.
			downScreenY = event.getRawY() - getStatusBarHeight();
			// The current position starts at the press point, so a press with no move event leaves
			// zero distance.
			screenX = event.getRawX();
			screenY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			screenX = event.getRawX();
			screenY = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新悬浮球的位置
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("xInScreen****手指MOVE时的坐标*******" + screenX);
			System.out.println("xDownInScreen*****手指按下时的坐标******" + downScreenX);
			System.out.println("yInScreen****手指MOVE时的坐标*******" + screenY);
			System.out.println("yDownInScreen****手指按下时的坐标*******" + downScreenY);
			/*
			 *抬起处理：如果按下和抬起的我位置有很大的偏差，说明用户在移动屏幕。不进行任何操作；
			 *二者位置一致或者变化很小说明用户点击屏幕。进行页面的转化【点击事件】
			 */
			// 获取本手机的型号
			if (Build.MODEL.equals("SM-G9200")) {
				System.out.println("the version is " + Build.MODEL);
				// On this model a tap allows up to 99 pixels of drift on each axis: a press at
				// (500,800) and a last position of (560,850) give a=60 and b=50, which still
				// counts as a tap.
				float a = Math.abs(downScreenX - screenX);
				float b = Math.abs(downScreenY - screenY);
				if (a < 100 && b < 100) {
					// 判断是否登录账号
					if (ApiClient2.isLoggedIn(mContext)) {
						//已经登录，转化到摇一摇activity
						//设置flag的时候一定要加上，否则会异常
						//android.util.AndroidRuntimeException
						//Calling startActivity from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag
						intent = new Intent(mContext,ShakeActivity1.class);//ShakeActivity1号
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						//未登录，转到登录界面
						intent = new Intent(mContext,LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			} else {
				// On other devices a press counts as a tap only when no move event changed the
				// stored position, because the test uses exact float equality.
				if (downScreenX == screenX && downScreenY == screenY) {
					// 判断是否登录账号
					if (ApiClient2.isLoggedIn(mContext)) {
						//已经登录，转化到摇一摇界面
						intent = new Intent(mContext,ShakeActivity1.class);//ShakeActivity1号
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						//未登录，转到登录界面
						intent = new Intent(mContext,LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			}
		}
		// Every event is consumed, so this view receives the rest of the gesture after the press.
		return true;
	}
	
	/**
	 * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
	 * @param params
	 *  小悬浮窗的参数
	 */
	public void setParams(WindowManager.LayoutParams params){
		layoutParams = params;
	}
	
	/**
	 * 更新小悬浮窗在屏幕中的位置
	 */
	private void updatePosition(){
		// The window origin is the finger's screen point minus the point touched inside the ball,
		// so the ball keeps the same spot under the finger: a finger at (600,900) that pressed at
		// (30,40) in the ball puts the window at (570,860).
		layoutParams.x = (int) (screenX - touchX);
		layoutParams.y = (int) (screenY - touchY);
		windowManager.updateViewLayout(this, layoutParams);
	}
	
	/**
	 * 用于获取状态栏的高度。
	 * @return 返回状态栏的高度
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's internal status bar dimension through reflection; any
				// exception is printed and leaves the cached height at 0, so Y values then stay
				// raw.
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
	
	/**
	 * Routes the same way as the tap branch of onTouchEvent.
	 */
	@Override
	public void onClick(View v) {
		// 判断是否登录账号
		if (ApiClient2.isLoggedIn(mContext)) {
			intent = new Intent(mContext,ShakeActivity1.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			intent = new Intent(mContext,LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
}
