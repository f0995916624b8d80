/*
 * Hosts the app's bottom tab bar and swaps the fragments shown in R.id.tab_content. Tab switches
 * from clicks, new intents, the goOnBuy broadcast, back presses and restarts all go through
 * showTab. On creation it sends network requests for the privacy policy, user info, the
 * first-level message dot and a client update check. It also registers a receiver that installs a
 * finished APK download or jumps to the main tab. The static currentTab decides refreshes on
 * repeated clicks and on restart, and tab fragments are hidden rather than removed.
 */
package com.brarorex.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brarorex.action.MainBtnClickListener;
import com.brarorex.action.UiCallback;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.device.UserIdStore;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ClientUpdateParser;
import com.brarorex.parse.MsgFirstRedParse;
import com.brarorex.parse.RegisterParser;
import com.brarorex.parse.SecretPolicyParse;
import com.brarorex.push.PushAlias;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.youzan.ShoppingFragment;
import com.brarorex.util.GlobalState;
import com.brarorex.util.IconCache;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.PrivacyPolicyDialog;
import com.brarorex.vo.ClientUpdate;
import com.brarorex.vo.MsgFirstRed;
import com.brarorex.vo.SecretPolicy;
import com.brarorex.widget.UpdateDialog;

import java.io.File;
import java.util.HashMap;

/**
* 主Activity
*/
public class MainActivity extends BaseFragment implements
		View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, UiCallback, PermissionCallback {
	public static boolean initialized;
	// 退出程序时间
	long lastBackPressTime = 0;
	/**
	 * Static, so it outlives any one instance. showTab writes it first, onClick compares it with
	 * tabMain to choose a refresh, and onRestart reads it to rebuild the shopcar or sugou tab.
	 */
	public static int currentTab;//标识当前显示的标签页
	public static boolean yykaiguan;//摇一摇开关（旧版首页 IndexLsFragment 写入）
	public static boolean showFloatBtn;//是否显示摇一摇悬浮球（shake/FloatBtnService 读取）
	// 控件，本地化
	private LinearLayout mainLayout;
	private MainFragment mainFragment;
	private TextView badgeView;
	private LinearLayout indexLayout;
	private LinearLayout shoppingLayout;
	private RelativeLayout shopcarLayout;
	private LinearLayout sugouLayout;
	private MineFragment mineFragment;
	private MemberFragment memberFragment;
	private ShoppingFragment liveFragment;
	private ShoppingFragment activityFragment;
	private TextView sugouLabel;
	private TextView shoppingLabel;
	// 标签ICON，本地化
	private ImageView indexIcon;
	private ImageView mainIcon;
	private ImageView shopcarIcon;
	private ImageView sugouIcon;
	private ImageView shoppingIcon;
	// 标签名称，本地化
	private TextView indexLabel;
	private TextView mainLabel;
	private TextView shopcarLabel;
	FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * Set in onCreate along with instance. Request callbacks, the tab switch's network check and
	 * installApk's FileProvider call read it.
	 */
	public static Context mContext;
	PrivacyPolicyDialog policyDialog;
	ActionReceiver actionReceiver;
	DownloadManager downloadManager;// 更新下载
	public static boolean enabledFlag = true;
	public static MainActivity instance;
	// Tab常量，和currentTab相关,本地化
	private final int tabShopping = 4;// 购物页
	public final int tabIndex = 0;// 首页
	private final int tabMain = 1;// 主页
	private final int tabShopcar = 2;// 购物车
	private final int tabSugou = 3;// 随购
	/**
	 * Only results with this code are forwarded to permissionHelper and logged in the grant and
	 * deny callbacks.
	 */
	private final int permissionRequestCode2 = 100;

	/**
	 * Built in onCreate so the index page can send its login and link actions to the shopping tab
	 * and open the sugou tab; it is null until then.
	 */
	public MainBtnClickListener.IndexListener indexListener;

	private PermissionHelper permissionHelper;//新的申请权限的帮助类

	/**
	 * The four requests are started before any view is bound. Their callbacks only touch views or
	 * mainFragment after null and isAdded checks, so an early reply does not fail.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 新申请权限的方法
		permissionHelper = new PermissionHelper(this,this);
		fetchPrivacyPolicy();
		UserIdStore.refreshUserId(this);
		fetchFirstLevelRed();

		mContext = this;
		instance = this;
		// 初始化
		fetchUserInfo();
		// Used by installDownloadedApk to look up the finished download's status.
		downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// 注册app更新下载完成监听
		registerDownloadReceiver();
		//更新弹框
		checkClientUpdate();

		// bindViews and the fragmentManager assignment must both come before onClick(mainLayout).
		// showTab touches the tab icons and labels and begins a transaction, so the app opens on
		// the main tab only once both exist.
		bindViews();
		// 为fragmentManager赋值
		fragmentManager = getSupportFragmentManager();
		onClick(mainLayout);
		// index页面跳转其它模块监听
		indexListener = new MainBtnClickListener.IndexListener() {

			@Override
			public void onLoginRequested() {
				// The login request, like any link, only switches to the shopping tab, because
				// toMarket does nothing with its argument.
				toMarket("CS");
			}

			@Override
			public void onLinkSelected(String link) {
				toMarket(link);
			}

			@Override
			public void toMine() {//跳转到我的
				onClick(sugouLayout);//点击我的
			}
		};
		//初始化推送
		if(ApiClient2.isLoggedIn(this)) {
			UserDao mUserDao = new UserDao(this);
			PushAlias.bindAlias(mContext,mUserDao.queryValue(ConfigKeys.userId));
		}
		//初始化数据统计推送
		BrarorexApplication.getInstance().initUmengStatistics();
	}

	/**
	 * Maps the skipType extra to a tab; a missing extra gives -1 and does nothing. Codes 1, 2, 4,
	 * 6 and 7 pass different tags to toMarket, yet all end on the shopping tab. Code 0 clicks the
	 * shopping layout and reaches the same tab through onClick, while 8 opens the mini program
	 * through the index case.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int type = intent.getIntExtra("skipType", -1);
		switch (type){
			case 0:
				shoppingLayout.performClick();
				break;
			case 1:
				toMarket("BH");
				break;
			case 2:
				toMarket("JD");
				break;
			case 3:
				onClick(mainLayout);
				break;
			case 4:
				toMarket("CS");
				break;
			case 5:
				onClick(sugouLayout);
				break;
			case 6:
				toMarket("CY");
				break;
			case 7:
				toMarket("SQ");
				break;
			case 8:
				onClick(indexLayout);
				break;
			default:
				break;
		}
	}
	@Override
	public void onPermissionGranted(int requestCode) {
		super.onPermissionGranted(requestCode);// 存储权限获准后继续下载更新（BaseFragment）
		if (requestCode == permissionRequestCode2) {
			Log.e("申请权限", "STORAGE-----成功");
		}
	}

	@Override
	public void onPermissionDenied(int requestCode) {
		super.onPermissionDenied(requestCode);
		if (requestCode == permissionRequestCode2) {
			Log.e("申请权限", "RES_LOCATION-----失败");
		}
	}
	/**
	 * Only request code 100 is handed to permissionHelper; every other code reaches just the
	 * superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode2) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);//结果处理
		}
	}

	// tag未使用，始终切换到购物页
	public void toMarket(String tag) {
		showTab(tabShopping);
	}

	/**
	 * Sends the last saved policy version, or "0" when none is stored. A result of 1 opens the
	 * dialog with the returned HTML and version, and any other non-null reply stores the returned
	 * version at once. A null reply changes nothing.
	 */
	private void fetchPrivacyPolicy() {
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/privacy/privacyImprove";
		HashMap<String, String> params = new HashMap<>();
		params.put("version", PrefUtil.getString(this,PrefUtil.secretVersionNewKey,"0"));
		config.params = params;
		config.parser = new SecretPolicyParse();
		sendRequestWithLoading(0, false, config,
				new ResultCallback<SecretPolicy>() {
					@Override
					public void onResult(SecretPolicy policy, boolean isSuccess) {
						if (policy != null) {
							if(policy.getResult() == 1){
								// 显示隐私政策
								policyDialog =new PrivacyPolicyDialog(MainActivity.this);
								policyDialog.showContentHtml(policy.getConent());
								policyDialog.setVersion(policy.getVersion());
								policyDialog.show();
							} else {// 新版本由用户同意时保存（PrivacyPolicyDialog）
							PrefUtil.saveString(getApplicationContext(),PrefUtil.secretVersionNewKey,policy.getVersion());
							}
						}
					}
				});
	}

	/**
	 * Runs only when logged in and passes a null callback, so nothing in this class reacts to the
	 * reply.
	 */
	private void fetchUserInfo() {
		if (ApiClient2.isLoggedIn(this)) {
			RequestConfig config = new RequestConfig();
			config.url = "https://www.shop.example/api/userinfo/info";
			config.parser = new RegisterParser();
			config.params = new HashMap<String, String>();
			sendRequestWithLoading(1, false, config,
					null);
		}
	}

	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	//后台查询商家信息红点
	private void fetchFirstLevelRed() {
		// Stores the message dot flag under msgDotKey. A successful reply with isshow true stores
		// 1, and one with false or an empty body stores 0; a failed reply keeps the old value.
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/msgpush/firstLevelRed";
		config.parser = new MsgFirstRedParse();
		sendRequestWithLoading(0, false, config,
				new ResultCallback<MsgFirstRed>() {
					@Override
					public void onResult(MsgFirstRed msgFirstRed, boolean isSuccess) {
						if (isSuccess) {
							Boolean getFlag = false;
							if (msgFirstRed != null) {
								getFlag = msgFirstRed.getIsshow();
							}
							if (getFlag) {
								PrefUtil.saveInt(mContext,
										PrefUtil.msgDotKey,
										1);
							} else {
								PrefUtil.saveInt(mContext,
										PrefUtil.msgDotKey,
										0);
							}
						}
						// Runs after failures too, so the button redraws from whatever value is
						// stored.
						if (mainFragment!=null && mainFragment.isAdded() && mainFragment.getView() != null) {// 首页已有视图即刷新红点（应答可能先于窗口显示到达）
							mainFragment.setupRightButton();
						}
						
					}
				});
	}
	//获取客户端更新
	private void checkClientUpdate() {
		// Shows UpdateDialog only when the reply is non-null, has both a url and a revision, and
		// its Android version is numerically larger than the stored appVersionKey.
		RequestConfig conf = new RequestConfig();
		conf.parser = new ClientUpdateParser();
		conf.params = new HashMap<String, String>();
		conf.url = "https://www.shop.example/api/client/update";
		sendRequest(1, false, conf,
				new ResultCallback<ClientUpdate>() {

					@Override
					public void onResult(ClientUpdate ver, boolean isSuccess) {
						if(ver != null) {
							String target = ver.getAndroid_type();
							String descript = "";
							if (!TextUtils.isEmpty(ver.getDescript()))
								descript = ver.getDescript().split(";")[0].replace("android:", "");
							String url = ver.getUrl();
							String version = ver.getRevision();
							String oldVersionS = new UserDao(getApplicationContext()).queryValue(ConfigKeys.appVersionKey);
							if (url != null) {
								if(version != null) {
									// Trace: "android:V3.4.0;ios:V3.4.0" becomes "android:V3.4.0",
									// then "3.4.0", then "340". Against a stored "3.3.3", which
									// becomes 333, 340 > 333 and the dialog opens.
									String version_new = version.split(";")[0].replace("android:V", "").replace(".", "");
									if (version_new != null) {
										//旧版本号（3.3.3 ==》333）
										int oldVersion = 0;
										// An empty stored version counts as 0, so any positive
										// revision shows the dialog. A string that is not all
										// digits once dots are removed makes parseInt throw
										// NumberFormatException.
										if(!oldVersionS.equals(""))
											oldVersion = Integer.parseInt(oldVersionS.replace(".",""));
										Log.e("oldVersion",oldVersion+"");
										int newVersion = Integer.parseInt(version_new);
										if (newVersion > oldVersion){
											updateDialog = new UpdateDialog(MainActivity.this, target, descript, url);
											updateDialog.show();
										}
									}
								}
							}
						}
					}
				});
	}

	// 实例化相关组件，本地化
	private void bindViews() {
		// 绑定监听事件
		indexLayout = (LinearLayout) findViewById(R.id.indexRelative);
		shoppingLayout = (LinearLayout) findViewById(R.id.shoppingLiearLayout);
		mainLayout = (LinearLayout) findViewById(R.id.lly_main);
		shopcarLayout = (RelativeLayout) findViewById(R.id.shopcarRelative);
		sugouLayout = (LinearLayout) findViewById(R.id.sugouRelative);
		// All five tab layouts use this activity as their click listener, so onClick dispatches on
		// these same view ids.
		shoppingLayout.setOnClickListener(this);
		// ICON
		indexIcon = (ImageView) findViewById(R.id.index);
		indexLayout.setOnClickListener(this);
		mainIcon = (ImageView) findViewById(R.id.img_main);
		mainLayout.setOnClickListener(this);
		shopcarIcon = (ImageView) findViewById(R.id.shopcar);
		shopcarLayout.setOnClickListener(this);
		sugouIcon = (ImageView) findViewById(R.id.sugou);
		sugouLayout.setOnClickListener(this);

		// Changed only through handler, which sets its text and visibility.
		badgeView = (TextView) findViewById(R.id.record);

		shoppingIcon = (ImageView) findViewById(R.id.shopping);
		// 显示底部标签文字
		indexLabel = (TextView) findViewById(R.id.index_tv);
		// 显示底部标签文字
		mainLabel = (TextView) findViewById(R.id.tv_main);

		shopcarLabel = (TextView) findViewById(R.id.shopcar_tv);
		// 显示底部标签文字
		sugouLabel = (TextView) findViewById(R.id.sugou_tv);
		// 显示底部标签文字
		shoppingLabel = (TextView) findViewById(R.id.shopping_tv);
	}

	// 处理点击事件,取消所有标签图表选中，本地化
	@Override
	public void onClick(View v) {
		// Dispatches on view id, so the ids here must match those bound in bindViews; any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.indexRelative:// 首页
			showTab(tabIndex);
			break;
		case R.id.lly_main:// 主页，已显示时刷新
			// A second tap on the main tab while it is current refreshes the existing fragment and
			// returns. No transaction runs and the icons are not reset.
			if (currentTab==tabMain && mainFragment!=null) {
				mainFragment.refresh();
				return;
			}
			showTab(tabMain);
			break;
		case R.id.shoppingLiearLayout:// 切换到购物
			toMarket("");
			break;
		case R.id.shopcarRelative:
			showTab(tabShopcar);
			break;
		case R.id.sugouRelative:
			showTab(tabSugou);
			break;
		default:
			break;
		}
	}

	// 根据当前tab页，切换fragment
	public void showTab(int idx) {
		// currentTab is set before any work. updateTabIcons resets every icon and label, so only
		// the case below recolors the selected tab.
		currentTab = idx;
		// 重置所有标签图标和文字
		updateTabIcons();
		// 将所有Fragment覆盖
		transaction = fragmentManager.beginTransaction();
		// Every fragment the activity has created is hidden in this same transaction, and the case
		// below adds or shows at most one. The index tab shows none and opens the mini program
		// instead.
		hideAllFragments(transaction);
		// 根据选择对索引分别处理
		switch (idx) {
		case tabIndex:
			// 首页
			MiniProgramUtil.launchMiniProgram(this,"YOUR_MINI_PROGRAM_ID","");
			break;
		case tabMain:
			// 主页图标文字变色
			IconCache.loadIconBySortOrDefault(mainIcon,1,R.drawable.index_checked);
			mainLabel.setTextColor(getResources().getColor(
					R.color.index_font_color));
			if (mainFragment == null) {
				// 如果首页为空，则创建一个并添加到界面上
				mainFragment = new MainFragment();
				transaction.add(R.id.tab_content, mainFragment);
			} else {
				// Offline, the existing fragment is shown again. Online, a fresh MainFragment is
				// added and the field moves to it; the earlier one stays added but was hidden just
				// above.
				if(!ApiClient2.hasNetwork(MainActivity.mContext)){
					transaction.show(mainFragment);
				}else{
					mainFragment = new MainFragment();
					transaction.add(R.id.tab_content, mainFragment);
				}
			}
			break;
		case tabSugou:
			IconCache.loadIconBySortOrDefault(sugouIcon,5,R.drawable.sugou_checked);
			// 进入随购 文字改色
			sugouLabel.setTextColor(getResources().getColor(
					R.color.index_font_color));
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.tab_content, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			break;
		// 直播
		case tabShopcar:
			// 图标文字改色
			IconCache.loadIconBySortOrDefault(shopcarIcon,4,R.drawable.shopcar_checked);
			shopcarLabel.setTextColor(getResources().getColor(
					R.color.index_font_color));
			// A new ShoppingFragment is added on every visit, so the live page loads again each
			// time. Its back callback returns to the main tab.
			liveFragment = new ShoppingFragment();// 直播
			transaction.add(R.id.tab_content, liveFragment);
			liveFragment.setUrl("https://www.shop.example/html/project/activityWeb/pageZB.html");//直播地址
			liveFragment.setMainCallback(() -> returnHomeFromLive());
			transaction.show(liveFragment);
			break;
		case tabShopping:
			IconCache.loadIconBySortOrDefault(shoppingIcon,2,R.drawable.tab_shop2);
			shoppingLabel.setTextColor(getResources().getColor(
					R.color.index_font_color));
			// The shopping page fragment is built once with its URL and back callback, and after
			// that it is only shown.
			if(activityFragment == null){
				activityFragment = new ShoppingFragment();
				activityFragment.setUrl("https://www.shop.example/html/project/activityWeb/pageDJ.html");
				activityFragment.setMainCallback(() -> returnHomeFromActivity());

				transaction.add(R.id.tab_content, activityFragment);
			}else{
				transaction.show(activityFragment);
			}
		}
		// commitAllowingStateLoss lets this run after the activity's state is saved, as from the
		// receiver or onRestart. The change may then be lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}
	/**
	 * 直播页面点击“返回”按钮
	 */
	private void returnHomeFromLive() {
		showTab(tabMain);
	}

	/**
	 * 购物页面点击“返回”按钮
	 */
	private void returnHomeFromActivity() {
		showTab(tabMain);
	}
	/**
	 * The null checks skip fragments for tabs that were never opened.
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		if (memberFragment != null) {
			transaction.hide(memberFragment);
		}
		if (mainFragment != null) {
			transaction.hide(mainFragment);
		}
		if (liveFragment != null) {
			transaction.hide(liveFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
		if (activityFragment != null) {
			transaction.hide(activityFragment);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate so it does not outlive the activity.
		unregisterReceiver(actionReceiver);
	}

	/**
	 * With no cached network icon data, fixed drawables are used. Otherwise icons load by sort
	 * number: main 1, shopping 2, index 3, shopcar 4, sugou 5. showTab uses the same numbers for
	 * the selected icon.
	 */
	private void updateTabIcons() {
		//获取图标内容
		if(StringUtils.isEmpty(IconCache.getString(this,IconCache.netIconDataKey,"")))
		{
			indexIcon.setImageResource(R.drawable.tab_card);
			mainIcon.setImageResource(R.drawable.index);
			shopcarIcon.setImageResource(R.drawable.shopcar);
			sugouIcon.setImageResource(R.drawable.sugou);
			shoppingIcon.setImageResource(R.drawable.tab_shop1);
		}
		else
		{
			IconCache.loadIconBySort(mainIcon,1);
			IconCache.loadIconBySort(indexIcon,3);
			IconCache.loadIconBySort(shoppingIcon,2);
			IconCache.loadIconBySort(shopcarIcon,4);
			IconCache.loadIconBySort(sugouIcon,5);
		}

		// Every label goes back to the unselected color, and showTab then recolors the chosen one.
		indexLabel.setTextColor(getResources().getColor(R.color.bottom_tab));
		mainLabel.setTextColor(getResources().getColor(R.color.bottom_tab));
		shopcarLabel.setTextColor(getResources().getColor(R.color.bottom_tab));
		sugouLabel.setTextColor(getResources().getColor(R.color.bottom_tab));
		shoppingLabel.setTextColor(getResources().getColor(R.color.bottom_tab));
	}

	/**
	 * Expects msg.obj to be an Integer count. A count of 150 shows "99+" and 7 shows "7"; zero or
	 * less hides the badge but still sets the text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int count = (Integer) msg.obj;
			if (count > 0) {
				badgeView.setVisibility(View.VISIBLE);
				if (count > 99) {
					badgeView.setText("99+");
				} else {
					badgeView.setText(String.valueOf(count));
				}
			} else {
				badgeView.setVisibility(View.INVISIBLE);
				badgeView.setText(String.valueOf(count));
			}
		}
	};

	/**
	 * On return to the activity, an open shopcar or sugou tab is rebuilt through showTab. For
	 * shopcar this adds a fresh live fragment, so its page loads again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// 返回时重新加载购物车或随购页
		if (currentTab == tabShopcar){
			currentTab = 0;
			showTab(tabShopcar);
		} else if (currentTab == tabSugou){
			currentTab = 0;
			showTab(tabSugou);
		}
	}

	/**
	 * 切换到主页tab
	 */
	public void goToHomeTab() {
		showTab(tabMain);
	}
	public void refash() { fetchFirstLevelRed(); }// 登录状态变化后刷新消息红点（旧版“我的”页SuGouFragment调用）


	/**
	 * One receiver handles both the system download-complete broadcast and the app's own "goOnBuy"
	 * action.
	 */
	private void registerDownloadReceiver() {
		actionReceiver = new ActionReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("goOnBuy");
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(actionReceiver, intentFilter);
	}

	class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Action names match regardless of case. Any action other than these two is ignored.
			if (intent.getAction().equalsIgnoreCase(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				installDownloadedApk();
			} else if (intent.getAction().equalsIgnoreCase("goOnBuy")) {
				goToHomeTab();// 跳转到主页tab
			}
		}
	}

	/**
	 * Looks up the download whose id is held in GlobalState.startTime. Nothing happens unless that
	 * row exists and reports STATUS_SUCCESSFUL. The APK path is the public "download" directory
	 * plus the name in GlobalState.authToken.
	 */
	private void installDownloadedApk() {
		DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
		// set the query filter to our previously Enqueued download
		myDownloadQuery.setFilterById(GlobalState.startTime);

		// Query the download manager about downloads that have been requested.
		Cursor cursor = downloadManager.query(myDownloadQuery);
		if (cursor.moveToFirst()) {
			// column for download status
			int columnIndex = cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				String filename = Environment.getExternalStoragePublicDirectory("download")
						+ File.separator + GlobalState.authToken;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				File file = new File(filename);
				// On API 26 and up without permission to install unknown apps, the settings screen
				// for this package opens, and installApk is still called right after. Below 26
				// there is no such check.
				if (Build.VERSION.SDK_INT >= 26) {
					//先判断是否有安装未知来源应用的权限
					boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
					if (!haveInstallPermission) {
						//没有安装未知来源应用的权限，我们需要先引导用户打开安装未知来源应用的权限
						Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);
						installApk(file);
					}else{
						installApk(file);
					}

				} else {
					installApk(file);
				}
			}
		}
	}

	/**
	 * A missing file ends the call with no prompt.
	 */
	protected void installApk(File file) {
		if (!file.exists()) {//不存在则不继续执行
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 适配Uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 设置intent的data和Type属性
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// setFlags above replaces every flag, so it has to come before these addFlags calls;
			// in the other order the URI grants would be wiped.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Uri apkUri = FileProvider.getUriForFile(mContext, "com.brarorex.ui.fileProvider", file);//Author可以是AndroidManifest中定义的provider的名称
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

		} else {
			// 适配Uri
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
	}

	/**
	 * Back on a secondary page (live, mine, member or shopping) switches to the main tab and
	 * consumes the key. The checks run in this order, and the first visible fragment wins.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (liveFragment != null && liveFragment.isVisible()) {
				showTab(tabMain);
				return true;
			}
			if (mineFragment != null && mineFragment.isVisible()) {
				showTab(tabMain);
				return true;
			}
			if (memberFragment != null && memberFragment.isVisible()) {
				showTab(tabMain);
				return true;
			}
			//back to index
			if(activityFragment != null && activityFragment.isVisible()) {
				showTab(tabMain);
				return true;
			}
			// 按下返回键，连续按两次退出程序，否则提示信息
			if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
				// Reached when more than 2000 ms passed since the recorded press; the first press
				// always gets here because the time starts at 0. It only shows the hint and
				// records the time, and a press within 2000 ms takes the else branch and exits the
				// application.
				ToastUtil.showToast(mContext, "再按一次返回键退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				view = null;
				((BrarorexApplication) getApplicationContext()).exit();
			}
			return false;
		}
		return false;
	}
	/**
	 * Calls onHiddenChanged(false) on the mine or member fragment when it is added and visible.
	 * The fragment then runs its on-show logic again each time the activity resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//判断是否已添加并显示，是则刷新
		if (mineFragment!=null && mineFragment.isAdded() && mineFragment.isVisible()) {
			mineFragment.onHiddenChanged(false);
		}
		if (memberFragment!=null && memberFragment.isAdded() && memberFragment.isVisible()) {
			memberFragment.onHiddenChanged(false);
		}
	}


}
