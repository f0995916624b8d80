/*
 * Polls about ten times a second, every 100 ms, for network state and for which activity is on
 * top, then shows or removes the NetworkOverlay window. The checks run on a Timer thread. Each
 * overlay change is posted to handler so that it runs on the main thread, where window views are
 * added and removed.
 */
package com.brarorex.net.netchecking;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.brarorex.net.ApiClient2;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  网络状态检测服务
 * */
public class NetStateService extends Service {

	private Timer timer;

	/**
	 * Created when the service is instantiated on the main thread, so it is bound to the main
	 * looper.
	 */
	private Handler handler = new Handler();
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The null check keeps repeated start requests from scheduling a second timer.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new NetCheckTask(), 0, 100);
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		timer = null;
	}
	
	class NetCheckTask extends TimerTask {

		@Override
		public void run() {
			// There are three cases. If a matching page is on top with no overlay and no network,
			// show the overlay. If a matching page is on top, the overlay shows and the network is
			// back, hide it. If no matching page is on top while the overlay shows, hide it
			// whatever the network state.
			if (isNoNetPageOnTop() && !NetworkOverlay.isShowing()) {
				if (!ApiClient2.hasNetwork(getApplicationContext())) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// showOverlay returns early once a view exists, so several posts
							// queued before the first runs still add only one window.
							NetworkOverlay.showOverlay(getApplicationContext());
						}
					});
				}
			} else if (isNoNetPageOnTop() && NetworkOverlay.isShowing()) {
				if (ApiClient2.hasNetwork(getApplicationContext())) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							NetworkOverlay.hideOverlay(getApplicationContext());
						}
					});
				}
			} else if (!isNoNetPageOnTop() && NetworkOverlay.isShowing()) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						NetworkOverlay.hideOverlay(getApplicationContext());
					}
				});
			}
		}

	}
	
	/**
	 * True only when the front task's top activity is in package "com.brarorex.ui" and is not
	 * NoNetWorkActivity.
	 */
	private boolean isNoNetPageOnTop() {
		boolean flag = false;

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (am != null) {
			// 取得正在运行的任务
			if (am.getRunningTasks(1) != null && am.getRunningTasks(1).get(0) != null) {
				// 取得栈顶的activity
				ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
				if (topActivity.getPackageName() != null && topActivity.getPackageName().equals("com.brarorex.ui")) {
					if (!topActivity.getClassName().equals("com.brarorex.ui.NoNetWorkActivity")) {
						flag = true;
					}
				}
			}
		}
		return flag;
	}
	
}
