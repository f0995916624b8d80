/*
 * Sets up process-wide state when the app starts and tracks open screens so they can be closed
 * together. onCreate stores the static instance references, initialises the shared image loader,
 * makes sure a device id exists, and then writes the version, OS version and device id into both
 * UserDao and PrefUtil. Two activity lists are kept: activityList, filled by callers in add order,
 * and mallActivityList, which also drops screens automatically when they are destroyed. Push
 * registration happens only when initUmengStatistics is called, and at most once per process.
 */
package com.brarorex.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.DeviceUtil;
import com.brarorex.util.PrefUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口
 * <p>
 * 类说明：初始化图片加载、设备号、版本信息和推送；保存打开的界面以便统一退出
 */
public class BrarorexApplication extends Application {

	// 小米推送
	private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
	private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

	/**
	 * Both references are set to the same object in onCreate and are null until it runs.
	 */
	public static BrarorexApplication instance;
	public static BrarorexApplication mApplication;

	// 当前店铺类型，1 时偏好设置的键加 "BH" 后缀
	public static int SHOP_TYPE = 0;
	public static int sellerFlag = 0;
	// 首页悬浮菜单，关闭后本次运行不再显示
	public static boolean showFloatMenu = true;
	// 微信授权登录返回的 code（WXEntryActivity 写入，登录和安全中心读取后清空）
	public static String wxAuthCode = "";

	/**
	 * Holds the ImageLoader singleton once initImageLoader has configured it.
	 */
	public ImageLoader imageLoader;

	/**
	 * Kept in add order with the newest last, which is the order getCurrentActivity relies on.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();
	// 商城界面
	private List<Activity> mallActivityList = new ArrayList<Activity>();
	/**
	 * In-memory only, so a new process registers for push again on its first initUmengStatistics
	 * call.
	 */
	private boolean pushStarted = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mApplication = this;
		initImageLoader();
		// Must run before saveVersionInfo, which reads the stored device id through
		// getStoredDeviceId.
		DeviceUtil.getInstance(this).loadOrCreateDeviceId();
		saveVersionInfo();
		// 商城界面关闭后不再保留
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity a, Bundle b) {}
			@Override public void onActivityStarted(Activity a) {}
			@Override public void onActivityResumed(Activity a) {}
			@Override public void onActivityPaused(Activity a) {}
			@Override public void onActivityStopped(Activity a) {}
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			@Override public void onActivityDestroyed(Activity a) {
				// Removing an activity that is not in the list does nothing, so non-mall screens
				// pass through harmlessly.
				mallActivityList.remove(a);
			}
		});
	}

	public static BrarorexApplication getInstance() {
		return instance;
	}

	public static String getAppId() {
		return MIPUSH_APP_ID;
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build();
		// The loader must be initialised before the instance is handed out or used to display
		// images.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
	}

	// 版本号、系统版本和设备唯一标识，请求头和版本更新检查读取
	private void saveVersionInfo() {
		// These defaults (empty name, code 0) are what gets saved when the package lookup fails.
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			if (info.versionName != null) {
				versionName = info.versionName;
			}
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String uuid = DeviceUtil.getStoredDeviceId();
		UserDao userDao = new UserDao(this);
		// The same values go to UserDao and to PrefUtil, but only PrefUtil also receives the
		// version code.
		userDao.saveValue(ConfigKeys.appVersionKey, versionName);
		userDao.saveValue(ConfigKeys.osVersionKey, Build.VERSION.RELEASE);
		userDao.saveValue(ConfigKeys.uuidKey, uuid);
		PrefUtil.saveString(this, PrefUtil.appVersionKey, versionName);
		PrefUtil.saveInt(this, PrefUtil.appVersionCodeKey, versionCode);
		PrefUtil.saveString(this, PrefUtil.osVersionKey, Build.VERSION.RELEASE);
		PrefUtil.saveString(this, PrefUtil.uuidKey, uuid);
	}

	/**
	 * 同意隐私政策后初始化数据统计和推送
	 */
	public void initUmengStatistics() {
		// Repeated calls return here, so MiPushClient.registerPush runs once per process.
		if (pushStarted) {
			return;
		}
		pushStarted = true;
		MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public void registerActivity(Activity activity) {
		addActivity(activity);
	}

	public void unregisterActivity(Activity activity) {
		removeActivity(activity);
	}

	// 最上层的界面
	public Activity getCurrentActivity() {
		if (activityList.isEmpty()) {
			return null;
		}
		// Returns the last one added, for example the third of three added screens.
		return activityList.get(activityList.size() - 1);
	}

	public void addMallActivity(Activity activity) {
		mallActivityList.add(activity);
	}

	// 关闭商城界面
	public void finishMallActivities() {
		for (Activity activity : mallActivityList) {
			// Screens that are already finishing are skipped so finish is not requested twice; the
			// list is emptied afterwards.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mallActivityList.clear();
	}

	// 关闭全部界面并结束进程
	public void exit() {
		finishMallActivities();
		// Iterates over a copy, so a removeActivity made while screens finish cannot disturb the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		// Ends the process after the finish requests, so all static fields start fresh on the next
		// launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
