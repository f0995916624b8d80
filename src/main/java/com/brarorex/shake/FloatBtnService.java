/*
 * Runs a background timer that, every 100 ms, checks whether the floating button is enabled and
 * whether the main activity's first tab is in front, then shows or hides the floating ball through
 * FloatWindowManager. The checks run on the timer thread, but each show or hide is posted to a
 * Handler, so the window change runs on the thread that created the service. The timer field is
 * shared by the start and destroy paths.
 */
package com.brarorex.shake;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.brarorex.ui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FloatBtnService extends Service {
	
	/**
	 * Created together with the service, so posted work runs on the service's own thread instead
	 * of the timer thread.
	 */
	private Handler handler=new Handler();
	private Timer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Later start commands reuse the existing timer, so only one monitor task runs at a time.
		if (timer == null) {
			timer = new Timer();
			//开启一个定时器，不停查询正在显示的Activity，然后判断是否需要显示或隐藏小悬浮窗口。
			timer.scheduleAtFixedRate(new MonitorTask(), 0, 100);
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, and nulling the field lets a later start create a fresh
		// timer.
		timer.cancel();
		timer = null;
	}
	
	/**
	 * 判断当前前台是否为MainActivity的首页
	 */
	private boolean isMainActivityForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
		// True only when the package, the class and currentTab == 0 all match; for example, with
		// the second tab showing, this is false and a visible ball gets hidden.
		return componentInfo.getPackageName().equals("com.brarorex.ui") && componentInfo.getClassName().equals("com.brarorex.ui.MainActivity") && MainActivity.currentTab == 0;
	}
	
	class MonitorTask extends TimerTask {
		@Override
		public void run() {
			// Three cases act: enabled with the main page in front and no ball means show; enabled
			// with another screen in front and a ball means hide; disabled with a ball means hide.
			// Every other state does nothing, so repeated ticks never add a second view.
			if (MainActivity.showFloatBtn) {
				if (isMainActivityForeground() && !FloatWindowManager.isFloatViewShowing()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							FloatWindowManager.showFloatView(getApplicationContext());
						}
					});
				} else if (!isMainActivityForeground() && FloatWindowManager.isFloatViewShowing()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							FloatWindowManager.hideFloatView(getApplicationContext());
						}
					});
				}
			} else if (FloatWindowManager.isFloatViewShowing()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						FloatWindowManager.hideFloatView(getApplicationContext());
					}
				});
			}
		}
	}
}
