/*
 * Base activity for the screens; each instance registers itself with the application object in
 * onCreate, after the framework's own setup in super.onCreate.
 */
package com.brarorex.wm.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.wm.executor.AsyncExecutor;

import java.util.List;
import java.util.Vector;

/**
 * @see 公用页面基类
 * 
 */
public class BaseWmActivity extends FragmentActivity {
	private static List<Object> activityStack = new Vector<>();
	private AsyncExecutor asyncExecutor = AsyncExecutor.getInstance();
	private BrarorexApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = BrarorexApplication.getInstance();
		app.addActivity(this);
	}
}
