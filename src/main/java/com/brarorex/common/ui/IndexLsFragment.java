/*
 * Runs the app's home tab: a pull-to-refresh list whose header holds an auto-rotating banner with
 * dot indicators, a six-tile ad grid, two "today" tiles, a preview list and a menu grid, with taps
 * routed to other screens. A refresh, first started from initView, fetches the home data on a
 * worker thread and hands the parsed IndexLs to mHandler, which renders it through
 * getDataFromServer2 and serializes it to a private file. On a network error or with no network,
 * the saved copy is read back and rendered instead. Sign-in state lives in signState: getQianDao
 * requests user info through the host's DataListener, and getDataFromServer applies a UserInfo
 * result, stores it in preferences and, after a tapped sign-in, shows a timed dialog. The host
 * activity must implement DataListener and ViewShowListener and be a MainActivity.
 */
package com.brarorex.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarorex.adapter.BannerLsAdapter;
import com.brarorex.adapter.IndexLsBottomAdapter;
import com.brarorex.adapter.IndexLsCenterAdapter;
import com.brarorex.adapter.MainBtnAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.interfaces.DataListener;
import com.brarorex.interfaces.ViewShowListener;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.IndexLsParser;
import com.brarorex.parse.RegisterParser;
import com.brarorex.ui.BaseActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SearchActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.util.FixedSpeedScroller;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.Util;
import com.brarorex.vo.ActivitysItemLs;
import com.brarorex.vo.ActivitysItemLs3;
import com.brarorex.vo.ActivitysLs2;
import com.brarorex.vo.Advertisement;
import com.brarorex.vo.BannerLs;
import com.brarorex.vo.IndexLs;
import com.brarorex.vo.MainBtn;
import com.brarorex.vo.SignInfo;
import com.brarorex.vo.UserInfo;
import com.brarorex.widget.CustomProgressDialog;
import com.brarorex.widget.DialogQianDao;
import com.brarorex.widget.ExpandListview;
import com.brarorex.widget.MGridView;
import com.brarorex.widget.MyViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * The fragment is its own click listener, so one onClick switch serves the search bar, the six ad
 * tiles and the two today tiles.
 */
public class IndexLsFragment extends Fragment implements View.OnClickListener{
	
	private LinearLayout search;
	private Context mContext;
	private PullToRefreshListView mListview;
	private View view;
	private View headView;
	private LinearLayout points;// 未选中的阴影点
	private MyViewPager banner;
	private BannerLsAdapter banAdapter;//广告Banner
	private IndexLsBottomAdapter bottomAdapter;//底部列表
	private LinearLayout linTop;
	private LinearLayout linBottom;
	private TextView txt_title2;// 今日特惠
	private TextView txt_title3;// 今日团购标题1
	private TextView txt_content;
	private TextView txt_theme;
	
	private ImageView t_tuan;//团枪
	private ImageView t_qiang;//特惠枪
	private ExpandListview centerListview;//中间预告列表
	private RelativeLayout item2;//特惠枪的布局
	private RelativeLayout item3;//团枪的布局
	private ImageView imgvAd1;//首页广告桷图1
	private ImageView imgvAd2;//首页广告桷图2
	private ImageView imgvAd3;//首页广告桷图3
	private ImageView imgvAd4;//首页广告桷图4
	private ImageView imgvAd5;//首页广告桷图5
	private ImageView imgvAd6;//首页广告桷图6
	private IndexLsCenterAdapter centerAdapter;//中间预告适配器
	/**
	 * Dot indicators, one per banner page. ScrollTask reads the size as the rotation modulus, so
	 * an empty list stops auto-rotation.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Banner page index, written by ScrollTask on the executor thread and by onPageSelected and
	 * getDataFromServer2 on the main thread; message 10 applies it to the pager.
	 */
	private int currentItem;
	/**
	 * Same list instance the banner adapter renders; getDataFromServer2 clears and refills it
	 * rather than replacing it.
	 */
	private List<BannerLs> banners = new ArrayList<>();
	/**
	 * Drives banner auto-rotation; onPageSelected replaces it with a new executor on every page
	 * change, and onDestroy shuts the current one down.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Menu entries backing btnAdapter; refilled from indexLs.menus on every render.
	 */
	private List<MainBtn> btnList;
	private MainBtnAdapter btnAdapter;
	
	public List<ActivitysLs2> recommendactivitys = new ArrayList<>();//预览
	public List<ActivitysItemLs3> themeactivitys = new ArrayList<>();//底部
	private MGridView gridview;

	private Intent shakeService;
	/**
	 * Last rendered home data; onClick reads todayactivitys from it, so today-tile taps depend on
	 * a render having happened.
	 */
	private IndexLs indexLs;
	BrarorexApplication mApplication;

	protected CustomProgressDialog progressDialog;
	private DataListener listener;
    private DialogQianDao mDialogQianDao; //签到恭喜
    /**
     * 0 means not logged in (tap opens login), 1 means already signed in today (tap does nothing),
     * 2 means not yet signed in (tap sends the sign-in request).
     */
    private int signState;
    /**
     * Set to 1 only when the user taps sign-in, so the next getDataFromServer call shows the
     * congratulation dialog; getQianDao and the dialog branch reset it to 0.
     */
    private int clicked = 0;
    private ViewShowListener viewShowListener;
    private LinearLayout linAd;
    private List<Advertisement> ADs = new ArrayList<>();//广告数据
    /**
     * Six ad slots indexed by place minus one; null as a whole when the home data has no
     * recommendads, which makes onclickAD ignore taps.
     */
    private Advertisement[] advertisement;//广告实体
	/**
	 * These six sizes are recomputed in calculateAdHeight from whichever ad row is visible once
	 * layout is known.
	 */
	private int Height_Ad1 = 0;//广告桷图的高（上左）
	private int Height_Ad2 = 0;//广告桷图的高（上左下）
	private int Height_Ad3 = 0;//广告桷图的高（下左右）
	private int width_Ad1 = 0;//广告桷图的宽（上左）
	private int width_Ad2 = 0;//广告桷图的宽（上左下）
	private int width_Ad3 = 0;//广告桷图的宽（下左右）
	private MainBtnAdapter.SignListener signListener;
	/**
	 * Main-thread handler whose only job is dismissing the sign-in dialog when the two-second
	 * Timer posts message 1.
	 */
	Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mDialogQianDao != null)
					mDialogQianDao.dismiss();
				break;
			default:
				break;

			}
		}
	};
	/**
	 * Both casts throw ClassCastException if the host activity does not implement DataListener and
	 * ViewShowListener; the listeners are needed for the sign-in and shake-state calls later.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (DataListener)activity;
		viewShowListener = (ViewShowListener)activity;
	}
	/**
	 * 第一次创建的时候加载该方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here: initHeaderView sets mContext and the header views, initView attaches
		// the header and starts the first load, and initBtns needs mContext to build the menu
		// adapter.
		view = inflater.inflate(R.layout.index, null);
		mApplication = BrarorexApplication.mApplication;
		startProgressDialog();
		initHeaderView();
		initView();
		initBtns();
		return view;
	}

	/**
	 * 初始化按钮
	 */
	private void initBtns() {
		// The sign-in callback branches on signState as set by getQianDao or getDataFromServer;
		// only state 2 sends a request.
		signListener = new MainBtnAdapter.SignListener() {
			@Override
			public void sign() {
				if(signState == 0){
					Intent logIntent = new Intent(mContext,LoginActivity.class);
					startActivity(logIntent);
				}else{
					if(1 == signState){
						
					}else{
						if(2 == signState){
							// Marks this request as user-triggered so the reply, applied in
							// getDataFromServer, shows the congratulation dialog.
							clicked = 1;
							RequestVo reqvo = new RequestVo();
				    		reqvo.requestUrl = "http://203.0.113.10:8080/api/user/signin";
				    		reqvo.parserJson = new RegisterParser();
				    		reqvo.reqMap = new HashMap<String, String>();
				    		// The request is sent through the host activity, which owns the
				    		// network call for this fragment.
				    		listener.Message(1, true, reqvo, 0);
						}
					}
				}
			}
		};
		btnList = new ArrayList<>();
		btnAdapter = new MainBtnAdapter(mContext, btnList,signListener);
		// The host is cast to MainActivity to receive category taps from the menu grid, so this
		// fragment only works inside MainActivity.
		btnAdapter.setCateGoryListener((MainActivity)mContext);
	}

	void initHeaderView() {
		// mContext is first assigned here, so every later use depends on this method having run.
		mContext = getActivity();
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.index_ls_header, null);
		// The search bar is in the fragment's own layout, not the header, hence the lookup on
		// view.
		search = (LinearLayout) view.findViewById(R.id.search);
		search.setOnClickListener(this);
		points = (LinearLayout) headView.findViewById(R.id.points);
		banner = (MyViewPager) headView.findViewById(R.id.banner);// 广告Banner
		// Swaps in a fixed-speed scroller before the adapter is set, so every page change,
		// automatic or manual, uses that animation.
		vpspeed(banner);
		banAdapter = new BannerLsAdapter(mContext, banners);
		banner.setAdapter(banAdapter);// 为ViewPager绑定Adapter
		// A page change from a swipe lands in PagerListener, which resets the rotation timer.
		banner.setOnPageChangeListener(new PagerListener());
		// 注册页面切换的监听
		txt_title2 = (TextView) headView.findViewById(R.id.txt_red2);// 今日特惠
		txt_title3 = (TextView) headView.findViewById(R.id.txt_red3);// 今日团购标题2
		txt_theme = (TextView) headView.findViewById(R.id.theme_txt);//特别关注中大标题
		txt_content = (TextView) headView.findViewById(R.id.theme_content);//详情
		item2 = (RelativeLayout) headView.findViewById(R.id.item2);
		item3 = (RelativeLayout) headView.findViewById(R.id.item3);
		linAd = (LinearLayout) headView.findViewById(R.id.lin_ad_home);
		linTop = (LinearLayout) headView.findViewById(R.id.lin_top_ad);
		linBottom = (LinearLayout) headView.findViewById(R.id.lin_bottom_ad);
		imgvAd1 = (ImageView) headView.findViewById(R.id.imgv1_ad_home);
		imgvAd2 = (ImageView) headView.findViewById(R.id.imgv2_ad_home);
		imgvAd3 = (ImageView) headView.findViewById(R.id.imgv3_ad_home);
		imgvAd4 = (ImageView) headView.findViewById(R.id.imgv4_ad_home);
		imgvAd5 = (ImageView) headView.findViewById(R.id.imgv5_ad_home);
		imgvAd6 = (ImageView) headView.findViewById(R.id.imgv6_ad_home);
		imgvAd1.setOnClickListener(this);
		imgvAd2.setOnClickListener(this);
		imgvAd3.setOnClickListener(this);
		imgvAd4.setOnClickListener(this);
		imgvAd5.setOnClickListener(this);
		imgvAd6.setOnClickListener(this);
		
		t_qiang = (ImageView) headView.findViewById(R.id.today_qiang_img);
		t_qiang.setOnClickListener(this);
		t_tuan = (ImageView) headView.findViewById(R.id.today_tuan_img);
		t_tuan.setOnClickListener(this);
		centerListview = (ExpandListview)headView.findViewById(R.id.mylist);
		centerAdapter = new IndexLsCenterAdapter(mContext, recommendactivitys);
		centerListview.setAdapter(centerAdapter);
		gridview = (MGridView) headView.findViewById(R.id.btn_gridview);
		// A transparent selector hides the default highlight on menu cells.
		gridview.setSelector(new ColorDrawable(0));
	}

	void initView() {
		
		mListview = (PullToRefreshListView) view.findViewById(R.id.expandListview);
        // Only pull-down is enabled, so the refresh listener below always means "reload the home
        // data".
        mListview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        
       
		
		// Rebuilds the header views and mContext before the header is added to the list below.
		initHeaderView();
		ListView listview = mListview.getRefreshableView();
		// The whole header (banner, ads, today tiles, preview list, menu grid) scrolls as the
		// first row of this list.
		listview.addHeaderView(headView);
		bottomAdapter = new IndexLsBottomAdapter(mContext);
        
        mListview.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
	            // 在刷新的时候可以再此更新label的文本
				if (mListview.getCurrentMode() == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START) {
				     refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                     refreshView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
                     refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新...");
			         refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							"更新于:" + new Date().toLocaleString());
				  } 
			}
		});

		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the request is skipped and message 3 makes mHandler render the
				// cached copy instead.
				if (NetUtil.hasNetwork(mContext)) {
					// The shake-state check runs alongside each refresh, not only at startup.
					checkShack();
					// The blocking GET runs off the main thread; every outcome goes back through
					// mHandler, whose first action is closing the loading dialog.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg = new Message();
							try {
								msg.what = 0;
								StringBuffer sb = new StringBuffer();
								HashMap<String, String> hm = new HashMap<String, String>();
								RequestVo vo = new RequestVo(sb.toString(), null,
										new IndexLsParser());
								vo.requestUrl = "http://203.0.113.10:8080/api/index_new";
								vo.reqMap = hm;
								Header[] header = NetUtil.setHeader(mContext);
								// NetUtil.get returns the object built by IndexLsParser, which
								// mHandler case 0 casts to IndexLs; the request map is empty, so
								// no parameters are sent.
								msg.obj = NetUtil.get(vo, header);
								mHandler.sendMessage(msg);
							}
							catch (IOException e) {
								// Timeouts and other I/O errors both become message 2, which falls
								// back to the cache.
								if (e instanceof ConnectTimeoutException) {
									msg.what = 2;
									mHandler.sendMessage(msg);
								}
								else {
									msg.what = 2;
									mHandler.sendMessage(msg);
								}
							} catch (JSONException e) {
								// A parse error sends message 110, which only shows a toast; no
								// cache fallback and no onRefreshComplete happen for it.
								Message message = new Message();
								message.what = 110;
								mHandler.sendMessage(message);
							}
						}
					}).start();
				}
				else {
					Message msg = new Message();
					msg.what = 3;
					mHandler.sendMessage(msg);
				}
			}
		});
		
		// Starts the first load through the refresh listener without scrolling the loading header
		// into view.
		mListview.setRefreshing(false);
		
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First auto-advance after 2 seconds, then every 4 seconds while no page change restarts
		// the schedule.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 4,
				TimeUnit.SECONDS);// 轮播任务
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:// 点击搜索
			Intent intent = new Intent(mContext, SearchActivity.class);
			startActivity(intent);
			break;
		// Ad tile n maps to advertisement slot n minus one, matching the place numbers 1 to 6 used
		// in getDataFromServer2.
		case R.id.imgv1_ad_home:
			onclickAD(0);
			break;
		case R.id.imgv2_ad_home:
			onclickAD(1);
			break;
		case R.id.imgv3_ad_home:
			onclickAD(2);
			break;
		case R.id.imgv4_ad_home:
			onclickAD(3);
			break;
		case R.id.imgv5_ad_home:
			onclickAD(4);
			break;
		case R.id.imgv6_ad_home:
			onclickAD(5);
			break;
		case R.id.today_qiang_img:
			// The tag holds the link type of the tile's first item, set when the today section was
			// rendered.
			String tagtips2 = t_qiang.getTag().toString();
			// When the first today entry is floor 2 it backs this tile; otherwise the floor-2
			// entry is taken to be the second one. Example: floors [1, 2] resolve to index 1.
			if (indexLs.todayactivitys.get(0).floor.equals("2")) {
				if("special".equals(tagtips2)) {  //专题
					Intent t = new Intent(mContext,
							SpecialLabelsActivity.class);
					t.putExtra("sid",
							indexLs.todayactivitys.get(0).li.get(0).id);
					t.putExtra("title", indexLs.todayactivitys.get(0).li
							.get(0).title);
					startActivity(t);
				}else if ("category".equals(tagtips2)){
					Intent t = new Intent(mContext,
							GoodsListActivity.class);
					t.putExtra("pid",
							indexLs.todayactivitys.get(0).li.get(0)
							.value);
					t.putExtra("title", indexLs.todayactivitys.get(0).li
							.get(0).title);
					// The "type" flag marks this list as opened from a today tile; ad taps pass
					// "index" instead.
					t.putExtra("flag", "type");
					startActivity(t);
				}else if ("productid".equals(tagtips2)){
					Intent t = new Intent(mContext,
							GoodsDetailActivity.class);
					t.putExtra("pid", 
							indexLs.todayactivitys.get(0).li.get(0)
							.value);
					startActivity(t);
				}
			}else{
				if("special".equals(tagtips2)) {  //专题
					Intent t = new Intent(mContext,
							SpecialLabelsActivity.class);
					t.putExtra("sid",
							indexLs.todayactivitys.get(1).li.get(0).id);
					t.putExtra("title", indexLs.todayactivitys.get(1).li
							.get(0).title);
					startActivity(t);
				}else if ("category".equals(tagtips2)){
					Intent t = new Intent(mContext,
							GoodsListActivity.class);
					t.putExtra("pid",
							indexLs.todayactivitys.get(1).li.get(0)
							.value);
					t.putExtra("title", indexLs.todayactivitys.get(1).li
							.get(0).title);
					t.putExtra("flag", "type");
					startActivity(t);
				}else if ("productid".equals(tagtips2)){
					Intent t = new Intent(mContext,
							GoodsDetailActivity.class);
					t.putExtra("pid", 
							indexLs.todayactivitys.get(1).li.get(0)
							.value);
					startActivity(t);
				}
			}
			break;
		case R.id.today_tuan_img:
			// Picks the group-buy entry by position: first floor 3 uses index 0, first floor 2
			// uses index 1, anything else the last entry. Example: floors [1, 2, 3] start with
			// "1", so index 2 is used.
			String floor1 = indexLs.todayactivitys.get(0).floor;
			if (floor1.equals("3")) {
				Intent t = new Intent(mContext,
						TuanGouGoodsDetailActivity.class);
				t.putExtra("tid", indexLs.todayactivitys.get(0).li.get(0).value);
				t.putExtra("tname", indexLs.todayactivitys.get(0).li
						.get(0).title);
				startActivity(t);
			} else if (floor1.equals("2")) {
				Intent t = new Intent(mContext,
						TuanGouGoodsDetailActivity.class);
				t.putExtra("tid", indexLs.todayactivitys.get(1).li.get(0).value);
				t.putExtra("tname", indexLs.todayactivitys.get(1).li
						.get(0).title);
				startActivity(t);
			} else {
				Intent t = new Intent(mContext,
						TuanGouGoodsDetailActivity.class);
				t.putExtra("tid", indexLs.todayactivitys.get(indexLs.todayactivitys.size() - 1).li.get(0).value);
				t.putExtra("tname", indexLs.todayactivitys.get(indexLs.todayactivitys.size() - 1).li
						.get(0).title);
				startActivity(t);
			}
			break;
		case R.id.tuangou:// 点击团购跳转
			Intent intent1 = new Intent(mContext, GetCouponActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	private void onclickAD(int i) {
		// Returns without action when no ads were loaded or the tapped slot had no ad for its
		// place.
		if (advertisement == null || advertisement[i] == null
				|| advertisement[i].equals(""))
			return;

		String type = advertisement[i].getType();

		String activitytype = advertisement[i].getActivitytype();
		// Activity type "1", compared ignoring case, opens the group-buy detail with the ad's
		// value, whatever its link type.
		if (!TextUtils.isEmpty(activitytype)
				&& activitytype.equalsIgnoreCase("1")) {
			Intent intent1 = new Intent(mContext,
					TuanGouGoodsDetailActivity.class);
			intent1.putExtra("tid", advertisement[i].getValue());
			startActivity(intent1);
		}
		 else {

			// Otherwise the link type chooses the screen; "special" passes the ad id, the other
			// types pass its value, and an empty or unknown type does nothing.
			if (!TextUtils.isEmpty(type)) {
               
				if (type.equals("special")) {
					Intent intent1 = new Intent(mContext, SpecialLabelsActivity.class);//专题
					intent1.putExtra("sid", advertisement[i].getId());//专题id
					intent1.putExtra("title", advertisement[i].getTitle());
					startActivity(intent1);
				} else if (type.equals("category")) {
					Intent intent1 = new Intent(mContext,
							GoodsListActivity.class);//二级列表
					intent1.putExtra("pid", advertisement[i].getValue());
					intent1.putExtra("title", advertisement[i].getTitle());
					intent1.putExtra("flag", "index");
					startActivity(intent1);
				} else if (type.equals("productid")) {
					Intent intent1 = new Intent(mContext,
							GoodsDetailActivity.class);//商品详情
					intent1.putExtra("pid", advertisement[i].getValue());
					startActivity(intent1);
				} else if (type.equals("website")) {
					Intent intent1 = new Intent(mContext, NormalWebActivity.class);//连接
					intent1.putExtra("url", advertisement[i].getValue());
					startActivity(intent1);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with StatService.onPause in onPause for page statistics.
		StatService.onResume(getActivity());
		//判断是否有登陆，有的话打开签到接口，查询签到的状态
		getQianDao();
	}
	/**
	 * Sets signState twice in effect: immediately from the cached status preference, and later
	 * when the user-info reply reaches getDataFromServer.
	 */
	public void getQianDao(){
		if(NetUtil.isLogin(mContext)){
			clicked = 0;
			RequestVo reqvo = new RequestVo();
			reqvo.requestUrl = "http://203.0.113.10:8080/api/userinfo/info";
			reqvo.parserJson = new RegisterParser();
			HashMap<String, String> hm = new HashMap<String, String>();
			reqvo.reqMap = hm;
			// Fires the user-info request; the branch below does not wait for it.
			listener.Message(1, false, reqvo, 0); 
			String state = MySharedPreferences.getString(mContext, MySharedPreferences.status, "");
			// Cached status "1" means signed in; "0", an empty value or anything else is treated
			// as not signed in (state 2).
			if("0".equals(state)){//未签到
				signState = 2;
				btnAdapter.setSignState("0");
				btnAdapter.notifyDataSetChanged();
			}else{
				if("1".equals(state)){
					signState = 1;
					btnAdapter.setSignState("1");
					btnAdapter.notifyDataSetChanged();
				}else{
					signState = 2;
					btnAdapter.setSignState("0");
					btnAdapter.notifyDataSetChanged();
				}
			}
		}else{
			// Logged-out users get state 0, so a tap on sign-in opens the login screen.
			signState = 0;
			btnAdapter.setSignState("0");
			btnAdapter.notifyDataSetChanged();
		}
	}
	public void getDataFromServer(Object obj){
		UserInfo userInfo = (UserInfo) obj;
		if(userInfo != null){
			int currentExp = 0;
			int upExp = 0;
			// Experience values stay 0 unless both strings are present; a non-numeric value makes
			// parseInt throw NumberFormatException.
			if(!TextUtils.isEmpty(userInfo.getCurrentExp()) && !TextUtils.isEmpty(userInfo.getUpExp())){
				currentExp = Integer.parseInt(userInfo.getCurrentExp());//当前乐豆数
				upExp = Integer.parseInt(userInfo.getUpExp());//升级乐豆数
			}
			SignInfo signInfo = userInfo.getSignInfo();
			// Status "0" gives state 2; any other non-empty status counts as signed in; an empty
			// status leaves signState as it was.
			if(!TextUtils.isEmpty(signInfo.getStatus())){
				if("0".equals(signInfo.getStatus())){//未签到
					signState = 2;
					btnAdapter.setSignState("0");
					btnAdapter.notifyDataSetChanged();
				}else{//已签到
					btnAdapter.setSignState("1");
					btnAdapter.notifyDataSetChanged();
					signState = 1;
				}
			}
			// These preferences feed the next getQianDao, which reads the status key before its
			// own request returns.
			MySharedPreferences.setString(mContext, MySharedPreferences.level, userInfo.getLevel());
			MySharedPreferences.setString(mContext, MySharedPreferences.currentExp, currentExp + "");
			MySharedPreferences.setString(mContext, MySharedPreferences.upExp, upExp + "");
			MySharedPreferences.setString(mContext, MySharedPreferences.status, signInfo.getStatus());
			MySharedPreferences.setString(mContext, MySharedPreferences.days, signInfo.getDays());
			MySharedPreferences.setString(mContext, MySharedPreferences.exp, signInfo.getExp());
			switch (clicked) {
			case 1:
				clicked = 0;
				mDialogQianDao = new DialogQianDao(mContext, "你已连续签到" + signInfo.getDays() + "天，本次获得" + signInfo.getExp() + "个乐豆");
				// The dialog is shown only while the host is not finishing, to avoid showing it
				// over a closing activity.
				if (!getActivity().isFinishing())
					mDialogQianDao.show();
				// The Timer runs on its own thread, so it posts message 1 to the main-thread
				// handler, which dismisses the dialog after 2000 ms.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						hander.sendMessage(msg);
					}
				}, 2000);
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scheduledExecutorService != null) {
			// Stops auto-rotation so ScrollTask no longer posts to mHandler after the fragment is
			// gone.
			scheduledExecutorService.shutdown();
		}
		// Drops pending banner moves; other pending messages stay queued.
		mHandler.removeMessages(10);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (mDialogQianDao != null)
			mDialogQianDao.dismiss();
	}

	/**
	 * Keeps the banner's dots and auto-rotation in step with the page the pager settles on.
	 */
	class PagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {// 页面切换完成后回掉的方法
			// Records the page and posts message 10 so the dots follow manual swipes.
			currentItem = arg0;
			mHandler.obtainMessage(10).sendToTarget();// 调用handmessage

			// 更新轮播图的状态
			scheduledExecutorService.shutdown();

			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3,
					4, TimeUnit.SECONDS);
		}

	}

	/**
	 * Main-thread dispatcher for refresh outcomes and banner moves: 0 render fresh data, 2 and 3
	 * render the cache, 10 move the banner, 110 parse error toast.
	 */
	Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			// Every message, including banner moves, closes the loading dialog; later calls are
			// no-ops because stopProgressDialog nulls the field.
			stopProgressDialog();
			switch (msg.what) {
			case 0:
				// BaseActivity.view is hidden on success and shown on the failure paths.
				if(BaseActivity.view != null)
					BaseActivity.view.setVisibility(View.GONE);
				// 服务器返回的数据
				if(msg.obj != null){
					getDataFromServer2(msg.obj);
					IndexLs index = (IndexLs) msg.obj;
					// Each successful load overwrites the cache file that cases 2 and 3 read back.
					saveObject(index, "brarorex_index");
				}
				mListview.onRefreshComplete();
				break;
			case 2:
				mListview.onRefreshComplete();
				if(BaseActivity.view != null)
					BaseActivity.view.setVisibility(View.VISIBLE);
				// A missing or unreadable cache yields null, which getDataFromServer2 treats as
				// "no data" because each of its blocks checks indexLs for null.
				obj = readObject(mContext, "brarorex_index");
				getDataFromServer2(obj);
				break;
			case 3:
				mListview.onRefreshComplete();
				if(BaseActivity.view != null)
					BaseActivity.view.setVisibility(View.VISIBLE);
				obj = readObject(mContext, "brarorex_index");
				getDataFromServer2(obj);
				break;
			case 10:
				// Applies currentItem, set by ScrollTask, onPageSelected or getDataFromServer2, on
				// the main thread.
				banner.setCurrentItem(currentItem);// 更新前进
				draw_Point(currentItem);
				break;
			case 110:
				ToastUtils.show(mContext, "网络错误");
				break;
			}
		}
	};
	/**
	 * Holds the last object read from the cache in cases 2 and 3.
	 */
	private Object obj;

	/**
	 * Sizes the six ad tiles after layout, because widths are only known then; each listener
	 * removes itself so it runs once per call.
	 */
	private void calculateAdHeight() {
		ViewTreeObserver vto = imgvAd1.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				imgvAd1.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
               // The top row sets the scale: tile 1 is 310 wide by 412 high, tiles 2 and 3 are 310
               // by 204, bottom tiles are 206 by 200. Example: a width of 155 gives width_Ad3 103,
               // Height_Ad1 206, Height_Ad2 102, Height_Ad3 100 after integer division.
               if(linTop.getVisibility() == View.VISIBLE){
            	   width_Ad1 = imgvAd1.getWidth();
   				   width_Ad2 = width_Ad1;
   				   width_Ad3 = 206*width_Ad1/310;
   				   Height_Ad1 = 412*width_Ad1/310;
   				   Height_Ad2 = 204*Height_Ad1/412;
   				   Height_Ad3 = 200*Height_Ad1/412;
   				   imgvAd1.setLayoutParams(new TableRow.LayoutParams(width_Ad1,Height_Ad1));
   				   imgvAd2.setLayoutParams(new TableRow.LayoutParams(width_Ad2,Height_Ad2));
   				   imgvAd3.setLayoutParams(new TableRow.LayoutParams(width_Ad2,Height_Ad2));
   				   imgvAd4.setLayoutParams(new TableRow.LayoutParams(width_Ad3,Height_Ad3));
   				   imgvAd5.setLayoutParams(new TableRow.LayoutParams(width_Ad3,Height_Ad3));
   				   imgvAd6.setLayoutParams(new TableRow.LayoutParams(width_Ad3,Height_Ad3));
   				   
               }
			}
		});
		ViewTreeObserver vto2 = imgvAd4.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				imgvAd4.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);

               // The bottom row uses the same proportions from tile 4's width. Example: 103 gives
               // widths of 155 for the top tiles and heights of 206, 102 and 100. If both rows are
               // visible, whichever listener fires last decides the sizes.
               if(linBottom.getVisibility() == View.VISIBLE){
            	   width_Ad3 = imgvAd4.getWidth();
            	   width_Ad2 = 310*width_Ad3/206;
            	   width_Ad1 = 310*width_Ad3/206;
   				   Height_Ad1 = 412*width_Ad3/206;
   				   Height_Ad2 = 204*width_Ad3/206;
   				   Height_Ad3 = 200*width_Ad3/206;
   				   imgvAd1.setLayoutParams(new TableRow.LayoutParams(width_Ad1,Height_Ad1));
   				   imgvAd2.setLayoutParams(new TableRow.LayoutParams(width_Ad2,Height_Ad2));
   				   imgvAd3.setLayoutParams(new TableRow.LayoutParams(width_Ad2,Height_Ad2));
   				   imgvAd4.setLayoutParams(new TableRow.LayoutParams(width_Ad3,Height_Ad3));
   				   imgvAd5.setLayoutParams(new TableRow.LayoutParams(width_Ad3,Height_Ad3));
   				   imgvAd6.setLayoutParams(new TableRow.LayoutParams(width_Ad3,Height_Ad3));
   				Log.e("wwwwwwwwwwww3", width_Ad3 +"");
    				   
               }
			}
		});
	}
	public void getDataFromServer2(Object obj){
		
		indexLs = (IndexLs) obj;
			// The banner is rebuilt only for a non-empty carousel; otherwise the previous pages
			// and dots stay.
			if (indexLs != null && indexLs.wheelCarouseItems.size() > 0) {
				        banners.clear();
						banners.addAll(indexLs.wheelCarouseItems);
						// A new adapter over the refilled list makes the pager drop its old pages.
						banAdapter = new BannerLsAdapter(mContext, banners);
						banner.setAdapter(banAdapter);// 为ViewPager绑定Adapter
						banAdapter.notifyDataSetChanged();
						// Dots are removed and recreated so their count matches the new banner
						// count.
						points.removeAllViews();
						if (imageViews != null)
							imageViews.clear();
						initPoint(banners);
						// Rotation restarts from the first page, and message 10 shows it.
						currentItem = 0;
						Message msg2 = mHandler.obtainMessage();
						msg2.what = 10;
						mHandler.sendMessage(msg2);
						draw_Point(0);
			}
			// Cleared first, so taps are ignored when this response has no ads.
			advertisement = null;
			if (indexLs != null && indexLs.recommendads != null) {

				advertisement = new Advertisement[6];
				ADs = indexLs.recommendads;
				  // Listener registration comes before the loop; the sizes apply on the next
				  // layout pass.
				  calculateAdHeight();
				for (int i = 0; i < ADs.size(); i++) {
					// Place 1 to 6 fills slot place minus one; other places are ignored, and a
					// repeated place keeps the last ad.
					switch (ADs.get(i).getPlace()) {
					case 1:
						advertisement[0] = ADs.get(i);
						FinalBitmap.create(mContext).display(imgvAd1,ADs.get(i).getPic());
						break;
					case 2:
						advertisement[1] = ADs.get(i);
						FinalBitmap.create(mContext).display(imgvAd2,ADs.get(i).getPic());
						break;
					case 3:
						advertisement[2] = ADs.get(i);
						FinalBitmap.create(mContext).display(imgvAd3,ADs.get(i).getPic());
						break;
					case 4:
						advertisement[3] = ADs.get(i);
						FinalBitmap.create(mContext).display(imgvAd4,ADs.get(i).getPic());
						break;
					case 5:
						advertisement[4] = ADs.get(i);
						FinalBitmap.create(mContext).display(imgvAd5,ADs.get(i).getPic());
						break;
					case 6:
						advertisement[5] = ADs.get(i);
						FinalBitmap.create(mContext).display(imgvAd6,ADs.get(i).getPic());
						break;

					default:
						break;
					}

				}
				// The whole ad block hides when all slots are empty; otherwise both rows are
				// shown, then the checks below hide a row whose three slots are all empty.
				if (advertisement[0] == null && advertisement[1] == null
						&& advertisement[2] == null && advertisement[3] == null
						&& advertisement[4] == null && advertisement[5] == null)
					linAd.setVisibility(View.GONE);
				else {
					linAd.setVisibility(View.VISIBLE);
					linTop.setVisibility(View.VISIBLE);
					linBottom.setVisibility(View.VISIBLE);
				}

				if (advertisement[0] == null && advertisement[1] == null
						&& advertisement[2] == null)
					linTop.setVisibility(View.GONE);
				if (advertisement[3] == null && advertisement[4] == null
						&& advertisement[5] == null)
					linBottom.setVisibility(View.GONE);

				// Slots without an ad get a placeholder image, done only while the fragment is
				// attached to its activity.
				for (int i = 0; i < advertisement.length; i++){
					if (advertisement[i] == null)
						switch (i) {
						case 0:
							if (isAdded())
								imgvAd1.setImageResource(mContext.getResources()
									.getColor(R.color.white));
							break;
						case 1:
							if (isAdded())
								imgvAd2.setImageResource(mContext.getResources()
										.getColor(R.color.white));
							break;
						case 2:
							if (isAdded())
								imgvAd3.setImageResource(mContext.getResources()
										.getColor(R.color.white));
							break;
						case 3:
							if (isAdded())
								imgvAd4.setImageResource(mContext.getResources()
										.getColor(R.color.white));
							break;
						case 4:
							if (isAdded())
								imgvAd5.setImageResource(mContext.getResources()
										.getColor(R.color.white));
							break;
						case 5:
							if (isAdded())
								imgvAd6.setImageResource(mContext.getResources()
										.getColor(R.color.white));
							break;
						}
				}
			}
			if (indexLs != null) {
				if(indexLs.todayactivitys != null && indexLs.todayactivitys.size()>0){
					// Floor "2" backs the discount tile (item2, t_qiang) and floor "3" the
					// group-buy tile (item3, t_tuan); a single floor-1 entry hides both.
					if (indexLs.todayactivitys.size() == 1) {// 如果只有1个的时候
						if (indexLs.todayactivitys.get(0).floor.equals("1")) {
							item2.setVisibility(View.GONE);
							item3.setVisibility(View.GONE);
						} else if (indexLs.todayactivitys.get(0).floor.equals("2")) {
							item2.setVisibility(View.VISIBLE);
							item3.setVisibility(View.INVISIBLE);
							List<ActivitysItemLs> list = indexLs.todayactivitys
									.get(0).li;
							txt_title2.setText(indexLs.todayactivitys.get(0).title);
							// The first item's link type is stored as the tile tag for onClick.
							t_qiang.setTag(indexLs.todayactivitys.get(0).li.get(0).type);
							mApplication.imageLoader.displayImage(list.get(0).pic, t_qiang);
						} else if (indexLs.todayactivitys.get(0).floor.equals("3")) {
							item2.setVisibility(View.INVISIBLE);
							item3.setVisibility(View.VISIBLE);
							List<ActivitysItemLs> list = indexLs.todayactivitys
									.get(0).li;
							txt_title3.setText(indexLs.todayactivitys.get(0).title);
							t_tuan.setTag(indexLs.todayactivitys.get(0).li.get(0).type);
							mApplication.imageLoader.displayImage(list.get(0).pic, t_tuan);
						}
					} else if (indexLs.todayactivitys.size() == 2) {
						String floor1 = indexLs.todayactivitys.get(0).floor;
						String floor2 = indexLs.todayactivitys.get(1).floor;
						// With two entries the floor numbers are summed: 3 (1+2) shows only the
						// discount tile, 4 (1+3) only the group-buy tile, 5 (2+3) both; other sums
						// leave visibility as it was. A non-numeric floor makes parseInt throw.
						int flag = Integer.parseInt(floor1)
								+ Integer.parseInt(floor2);
						if (flag == 3) {
							item2.setVisibility(View.VISIBLE);
							item3.setVisibility(View.INVISIBLE);
						} else if (flag == 4) {
							item2.setVisibility(View.INVISIBLE);
							item3.setVisibility(View.VISIBLE);
						} else if (flag == 5) {
							item2.setVisibility(View.VISIBLE);
							item3.setVisibility(View.VISIBLE);
						}
						// Fills each shown tile from the entry with the matching floor; floor-1
						// entries are skipped.
						for (int i = 0; i < indexLs.todayactivitys.size(); i++) {
							if (!indexLs.todayactivitys.get(i).floor.equals("1")) {
								if (indexLs.todayactivitys.get(i).floor.equals("2")) {// 特惠
									List<ActivitysItemLs> list2 = indexLs.todayactivitys
											.get(i).li;
									t_qiang.setTag(indexLs.todayactivitys.get(i).li.get(0).type);
									txt_title2.setText(indexLs.todayactivitys.get(i).title);
									mApplication.imageLoader.displayImage(list2.get(0).pic, t_qiang);
									txt_title2.setText(indexLs.todayactivitys.get(i).title);
								} else if (indexLs.todayactivitys.get(i).floor.equals("3")) {// 团购
									List<ActivitysItemLs> list3 = indexLs.todayactivitys
											.get(i).li;
									txt_title3.setText(indexLs.todayactivitys.get(i).title);
									mApplication.imageLoader.displayImage(list3.get(0).pic, t_tuan);
									t_tuan.setTag(indexLs.todayactivitys.get(i).li.get(0).type);
								}
							}
						}
					} else if (indexLs.todayactivitys.size() == 3) {
						item2.setVisibility(View.VISIBLE);
						item3.setVisibility(View.VISIBLE);
						for (int i = 0; i < indexLs.todayactivitys.size(); i++) {
							if (!indexLs.todayactivitys.get(i).floor.equals("1")) {
								if (indexLs.todayactivitys.get(i).floor.equals("2")) {// 特惠
									List<ActivitysItemLs> list2 = indexLs.todayactivitys
											.get(i).li;
									t_qiang.setTag(indexLs.todayactivitys.get(i).li.get(0).type);
									txt_title2.setText(indexLs.todayactivitys.get(i).title);
									mApplication.imageLoader.displayImage(list2.get(0).pic, t_qiang);
									txt_title2.setText(indexLs.todayactivitys.get(i).title);
								} else if (indexLs.todayactivitys.get(i).floor.equals("3")) {// 团购
									List<ActivitysItemLs> list3 = indexLs.todayactivitys
											.get(i).li;
									txt_title3.setText(indexLs.todayactivitys.get(i).title);
									mApplication.imageLoader.displayImage(list3.get(0).pic, t_tuan);
									t_tuan.setTag(indexLs.todayactivitys.get(i).li.get(0).type);
								}
							}
						}
					}
				}else{
					item2.setVisibility(View.GONE);
					item3.setVisibility(View.GONE);
				}
				//特别关注
				if (indexLs.themeactivitys != null && !indexLs.themeactivitys.isEmpty()) {
					txt_theme.setText(indexLs.themeactivitys.get(0).title);
					txt_content.setText(indexLs.themeactivitys.get(0).name);
				} else {
					txt_theme.setText("");
					txt_content.setText("");
				}
				//预告
				if (indexLs.recommendactivitys != null && indexLs.recommendactivitys.size() > 0) {
					recommendactivitys.clear();
					recommendactivitys.addAll(indexLs.recommendactivitys);
					centerAdapter.notifyDataSetChanged();
				}
				//底部数据
				if (indexLs.themeactivitys != null && !indexLs.themeactivitys.isEmpty()
						&& indexLs.themeactivitys.get(0).li != null
						&& indexLs.themeactivitys.get(0).li.size()>0) {
					// The bottom rows come from the first theme entry's items; the adapter is set
					// on the list again after filling.
					themeactivitys.clear();
					themeactivitys.addAll(indexLs.themeactivitys.get(0).li);
					bottomAdapter.setData(themeactivitys);
					mListview.setAdapter(bottomAdapter);
					bottomAdapter.notifyDataSetChanged();
				}
				// Menu entries are always replaced, and cleared when the response has no menus.
				btnList.clear();
				if (indexLs.menus != null) {
					btnList.addAll(indexLs.menus);
				}
				setBtn();
			}
	}

	/** 初始化小圆点 **/
	private void initPoint(List<BannerLs> banners) {
		// Callers must clear the points layout first, or old dots stay on screen next to the new
		// ones.
		imageViews = new ArrayList<ImageView>();
		// 载入圆点图片
		ImageView imageView;
		for (int i = 0; i < banners.size(); i++) {
			imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.point1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(Util.convertDpToPx(mContext, 5),
							Util.convertDpToPx(mContext, 5)));
			// The margin is in pixels, unlike the 5 dp dot size.
			layoutParams.leftMargin = 3;
			points.addView(imageView, layoutParams);
			imageViews.add(imageView);
		}
	}

	/** 修改当前banner小圆点的状态 **/
	private void draw_Point(int index) {
		// Resets every dot, then highlights the one at index; index must be below the dot count.
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setImageResource(R.drawable.point1);
		}
		imageViews.get(index).setImageResource(R.drawable.point2);

	}

	/**
	 * 让Banner自动轮播的线程
	 * 
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// The executor thread only computes the next index and posts message 10; the view
			// change happens on the main thread. Example: 3 dots and currentItem 2 wrap to 0.
			synchronized (banner) {
				if (imageViews.size() > 0) {
					currentItem = (currentItem + 1) % imageViews.size();
					Message msg = mHandler.obtainMessage();
					msg.what = 10;
					mHandler.sendMessage(msg);
				}
			}
		}

	}

	private void vpspeed(ViewPager viewPager) {

		try {
			Field mScroller = null;
			// Replaces ViewPager's private scroller by reflection; if the field is missing or
			// inaccessible, the exceptions are swallowed and the default scroller stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), sInterpolator);
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
	}

	/**
	 * 保存内存对象
	 */
	public boolean saveObject(Serializable ser, String file) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any earlier file of the same name in app-private storage.
			fos = mContext.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// True is returned only after the object is fully written and flushed.
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both closes tolerate failure, including a stream left null when opening failed.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}

	/**
	 * 获取内存对象
	 */
	public Serializable readObject(Context mContext, String file) {
		// A missing file returns null without opening anything.
		if (!isExistDataCache(mContext, file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = mContext.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = mContext.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	private boolean isExistDataCache(Context mContext, String cachefile) {
		boolean exist = false;
		File data = mContext.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
	protected void startProgressDialog() {
		// One dialog is created and reused until stopProgressDialog nulls it; it can be cancelled
		// by the user.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
		}
		progressDialog.show();

	}
	
	protected void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			// Nulling the field makes repeated stop calls harmless and lets the next start build a
			// new dialog.
			progressDialog = null;
		}
	}

	/**
	 * 检查是否能摇一摇
	 */
	public void checkShack(){
		String saveurl = "http://203.0.113.10:8080/api/shooks/state";
		Header[] header = NetUtil.setHeader(mContext);
		HttpUtil.get(mContext, saveurl,header, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				System.out.println(response);
				try {
					// A missing "state" field reads as false; malformed JSON lands in the catch
					// and shows a toast.
					boolean state = JSONObject.parseObject(response).getBooleanValue("state");
					if(state){
						// True turns the shake feature on and selects tab 0; false selects tab 1
						// and leaves the switch as it was.
						MainActivity.yykaiguan = true;
						MainActivity.currentTab = 0;
					}else{
						MainActivity.currentTab = 1;
					}
					 // Tells the host to update its views after the tab choice.
					 viewShowListener.viewShow("");
				} catch (Exception e) {
					ToastUtils.show(mContext, "网络链接异常，请检查您的网络~");
				}
			}

			// Failures are ignored, so the tab state keeps its previous values.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, String content) {
			}
		});
	}
	private void setBtn() {
		// Called after btnList is refilled; setting the adapter again makes the grid rebuild its
		// cells.
		btnAdapter.notifyDataSetChanged();
		gridview.setAdapter(btnAdapter);
		
	}
}
