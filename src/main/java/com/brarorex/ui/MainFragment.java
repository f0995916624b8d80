/*
 * Builds the home screen of a shop app. The screen is a list whose header holds a picture carousel
 * with dot indicators, a grid of menu buttons, a ticker of events shown two per page and a coupon
 * panel, followed by full-width advert rows. onCreateView wires the views through init, then
 * loadMainData fetches one MainResult. applyMainResult copies its parts into shared lists and
 * re-binds each adapter. A failed fetch replays the last response cached as JSON. Carousel
 * auto-play runs on a scheduler thread that only advances currentBanner and posts message 10;
 * mHandler then moves the pager and the dots.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.alibaba.fastjson.JSON;
import com.brarorex.action.MainBtnClickListener;
import com.brarorex.adapter.BannerPagerAdapter2;
import com.brarorex.adapter.MainBtnAdapter;
import com.brarorex.adapter.ShopActivityBannerAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.device.CouponPanel;
import com.brarorex.net.ApiClient;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.MainResultParse;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.FixedDurationScroller;
import com.brarorex.util.IconCache;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ViewUtil2;
import com.brarorex.view.AttachLayout;
import com.brarorex.view.VerticalBannerView.VerticalBannerView;
import com.brarorex.vo.Advertisement;
import com.brarorex.vo.BannerLs;
import com.brarorex.vo.MainBtn;
import com.brarorex.vo.MainResult;
import com.brarorex.vo.Scratch;
import com.brarorex.vo.ShopActivityItem;
import com.brarorex.vo.ShopActivityItemCouple;
import com.brarorex.widget.MyViewPager;
import com.brarorex.wm.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainFragment extends Fragment implements OnClickListener {
	private View rootView;
	private Context mContext;
	private BrarorexApplication app;

	private AttachLayout attachLayout;
	private ImageView attachCloseButton;
	private ImageView attachImage;// 活动图片
	private Button attachButton;

	private View headerView;
	private GridView menuGrid;
	private MyViewPager bannerPager;
	private VerticalBannerView activityBanner;// 活动公告
	private ListView listView;

	private TextView titleView;

	private SwipeRefreshLayout swipeRefresh;

	/**
	 * Index of the carousel page shown. The page listener, the auto-scroll task and setupBanners
	 * write it, and mHandler reads it to move the pager.
	 */
	private int currentBanner;
	/**
	 * Backing list of AdvertAdapter. It is cleared and refilled in place on each result, so the
	 * adapter keeps reading the same list object.
	 */
	private ArrayList<Advertisement> advertList = new ArrayList<Advertisement>();
	private ArrayList<MainBtn> menus = new ArrayList<MainBtn>();

	private AdvertAdapter advertAdapter;
	private MainBtnAdapter menuAdapter;
	private BannerPagerAdapter2 bannerAdapter;
	private ShopActivityBannerAdapter activityBannerAdapter;

	private List<BannerLs> bannerList = new ArrayList<BannerLs>();

	/**
	 * Replaced by a new executor each time a page is selected, so this field refers to the
	 * schedule most recently started. onDestroyView shuts down whichever one it holds.
	 */
	private ScheduledExecutorService bannerScheduler;

	private LinearLayout pointsLayout;

	/**
	 * One dot per carousel page, in pager order. Its size is the modulus used by AutoScrollTask,
	 * so while it is empty each auto-scroll run does nothing.
	 */
	private ArrayList<ImageView> indicatorDots = new ArrayList<ImageView>();
	private List<ShopActivityItem> activityItemList = new ArrayList<ShopActivityItem>();

	private RelativeLayout rightButton;
	private ImageView msgTipsImage;
	private int screenWidth;
	/**
	 * Taken from the last result that carried an event URL. A later result without one leaves the
	 * old value in place.
	 */
	private String activityUrl = "";
	private CouponPanel statHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		app = BrarorexApplication.instance;
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_main, null);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		// The panel is created before init but bound after it, because headerView is only inflated
		// inside init.
		statHelper = new CouponPanel(this);
		init();
		statHelper.bindView(headerView);
		setupSwipeRefresh();
		// The first load does not show the refresh spinner; refresh() is the path that turns it
		// on.
		loadMainData();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Stops auto-scroll and drops any queued page message, so mHandler does not move the pager
		// once the view is being destroyed.
		if (bannerScheduler != null) {
			bannerScheduler.shutdown();
		}
		mHandler.removeMessages(10);
		super.onDestroyView();
	}

	public void setupRightButton() {
		rightButton.setOnClickListener(new MessageBadgeClickListener(mContext,
				msgTipsImage));
	}


	/**
	 * 供外部调用刷新
	 */
	public void refresh() {
		swipeRefresh.setRefreshing(true);// 显示刷新动画
		loadMainData();
	}

	private void loadMainData() {
		ApiClient apiClient = new ApiClient(getContext());
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.url = "https://gateway.shop.example/api/advert/navigation";

		requestConfig.parser = new MainResultParse();
		// Only whether result is null decides what happens next; the isSuccess flag is not read.
		apiClient.submit(0, requestConfig,
				new BaseFragment.ResultCallback<MainResult>() {

					@Override
					public void onResult(MainResult result, boolean isSuccess) {
						// The spinner is stopped whether or not the load produced a result.
						if (swipeRefresh != null && swipeRefresh.isShown()) {
							swipeRefresh.setRefreshing(false);
						}
						if (result != null) {
							applyMainResult(result);
							// Each non-null response is saved as JSON, so a later failed load can
							// show it.
							PrefUtil.saveString(mContext,
									PrefUtil.mainJsonKey,
									JSON.toJSONString(result));
						} else {
							// fall back to the last cached response
							String temp = PrefUtil.getString(mContext,
									PrefUtil.mainJsonKey, "");
							// An empty cache means no earlier response was saved, so nothing
							// changes. A cached string that fastjson cannot parse is ignored
							// without any message.
							if (!"".equals(temp)) {
								try {
									MainResult vo = JSON.parseObject(temp,
											MainResult.class);
									applyMainResult(vo);
								} catch (Exception e) {
								}
							}
						}
					}
				});
	}

	/**
	 * Applies one response to every header part and to the advert list; it is called for fresh and
	 * cached results alike. Each list is cleared before it is filled, so a section missing from
	 * the response empties that part rather than keeping old items.
	 */
	protected void applyMainResult(MainResult result) {
		String arrays = result.getBottomMenus();

		// The bottom menu data is stored through IconCache. A null or empty value is stored as an
		// empty string, which replaces any earlier value.
		if (arrays != null && !arrays.equals("")) {
			IconCache.putString2(mContext, IconCache.netIconDataKey,
					result.getBottomMenus());
		} else {
			IconCache.putString2(mContext, IconCache.netIconDataKey, "");
		}
		setupBanners(result.getWheelCarouses());
		advertList.clear();
		if (result.getBottomCarouses() != null) {
			advertList.addAll(result.getBottomCarouses());
		}

		menus.clear();
		if (result.getMenus() != null) {
			menus.addAll(result.getMenus());
		}
		menuAdapter.notifyDataSetChanged();
		advertAdapter.notifyDataSetChanged();
		swipeRefresh.invalidate();

		statHelper.showCoupons(result.getOfflineCardBatchVOS());
		activityItemList.clear();
		if (result.getStoreEventVO() != null
				&& result.getStoreEventVO().getUrl() != null) {
			activityUrl = result.getStoreEventVO().getUrl();
		}
		if (result.getStoreEventVO() != null
				&& result.getStoreEventVO().getStoreEvents() != null) {
			activityItemList.addAll(result.getStoreEventVO().getStoreEvents());
		}
		setupActivityBanner();

		// A navigation colour tints the whole header and makes the menu grid transparent so the
		// tint shows through; without one, both use fixed colours. The colour string goes to
		// Color.parseColor, which accepts forms such as #RRGGBB.
		if (result.getNavigationColor() != null) {
			headerView.setBackgroundColor(Color.parseColor(result
					.getNavigationColor().getColorvalue()));
			menuGrid.setBackgroundResource(R.color.transparent);
		} else {
			headerView.setBackgroundResource(R.color.bg_f4f4f4);
			menuGrid.setBackgroundResource(R.color.white);
		}

		updateFloatMenu(result);
		showScratch(result.getState());
	}

	/**
	 * @param scratch
	 *            判断刮刮乐
	 */
	public void showScratch(Scratch scratch) {
		// Opens the scratch-card screen at most once per activity id, because the id is saved
		// before the screen starts and a repeated id is skipped. "-1" is the default when nothing
		// is saved yet. If the host's policy dialog is showing, the method returns before saving,
		// so the card is offered again on the next result.
		if (scratch != null) {
			if ("true".equals(scratch.getState())
					&& !PrefUtil.getString(mContext, PrefUtil.emptyString, "-1").equals(scratch.getActivityId())) {
				if (getActivity()!=null) {
					if (((MainActivity)getActivity()).policyDialog!=null&&((MainActivity)getActivity()).policyDialog.isShowing()) {
						return;
					}
				}
				PrefUtil.saveString(mContext, PrefUtil.emptyString,
						scratch.getActivityId());
				Intent intent_scratch = new Intent(getActivity(),
						ScratchActivity.class);
				intent_scratch.putExtra("Scratch", scratch);
				startActivity(intent_scratch);
			}
		}
	}

	/**
	 * Setup activity item banner.
	 */
	private void setupActivityBanner() {
		View activityHolder = headerView.findViewById(R.id.lly_activity);
		// With no events the whole block is hidden and the ticker keeps its old adapter.
		if (activityItemList.size() == 0) {
			activityHolder.setVisibility(View.GONE);
			return;
		} else {
			activityHolder.setVisibility(View.VISIBLE);
			activityHolder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), NormalWebActivity.class);
					intent.putExtra("url", activityUrl);
					startActivity(intent);
				}
			});
		}

		ArrayList<ShopActivityItemCouple> couplesList = new ArrayList<ShopActivityItemCouple>();
		int size = 0;
		// Events are paired two per ticker page; an odd count rounds up, and the last pair then
		// has only item1. Example: 5 events give size 3, with pairs (0,1), (2,3) and (4).
		if (activityItemList.size() % 2 == 0) {
			size = activityItemList.size() / 2;
		} else {
			size = activityItemList.size() / 2 + 1;
		}
		for (int i = 0; i < size; i++) {
			ShopActivityItemCouple vo = new ShopActivityItemCouple();
			vo.setItem1(activityItemList.get(2 * i));
			if (2 * i + 1 < activityItemList.size()) {
				vo.setItem2(activityItemList.get(2 * i + 1));
			}
			couplesList.add(vo);
		}

		// A new adapter is built on every call rather than the old one being updated.
		activityBannerAdapter = new ShopActivityBannerAdapter(couplesList);
		activityBanner.setAdapter(activityBannerAdapter);
		activityBanner.start();
	}

	private void updateFloatMenu(MainResult result) {
		// Shown only while the application-wide showFloatMenu flag is true. The close button
		// clears that flag, so later results keep the menu hidden until something sets the flag
		// back to true.
		if (result != null && result.getFloatmenu() != null
				&& BrarorexApplication.showFloatMenu) {
			attachLayout.setVisibility(View.VISIBLE);
			app.imageLoader.displayImage(
					result.getFloatmenu().getPre_img(), attachImage);

			MainBtnClickListener listener = new MainBtnClickListener(getActivity(),
					result.getFloatmenu().getType(), result.getFloatmenu()
							.getUrl(), null, null, 0);
			// The cast requires the host activity to be MainActivity.
			listener.setIndexListener(((MainActivity) getActivity()).indexListener);
			attachButton.setOnClickListener(listener);
		} else {
			attachLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 首页banner
	 */
	private void setupBanners(ArrayList<BannerLs> carouses) {
		bannerList.clear();
		if (carouses != null) {
			bannerList.addAll(carouses);
		}

		View bannerHolder = headerView.findViewById(R.id.frame);
		if (bannerList.size() == 0) {
			bannerHolder.setVisibility(View.GONE);
		} else {
			bannerHolder.setVisibility(View.VISIBLE);
		}

		// A fresh adapter is set even for an empty list, so pages from the last result are
		// dropped.
		bannerAdapter = new BannerPagerAdapter2(getActivity(),bannerList);
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
		// Old dots are removed before new ones are added, keeping one dot per page.
		pointsLayout.removeAllViews();
		if (indicatorDots != null) {
			indicatorDots.clear();
		}
		// When there are pages, the carousel resets to page 0 through message 10, and the first
		// dot is highlighted at once, without waiting for the handler.
		if (carouses != null && carouses.size() > 0) {
			addIndicatorDots(bannerList);
			currentBanner = 0;
			Message message = mHandler.obtainMessage();
			message.what = 10;
			mHandler.sendMessage(message);
			updateIndicator(currentBanner);
		}
	}

	private void init() {
		View back = rootView.findViewById(R.id.back);
		back.setVisibility(View.INVISIBLE);

		rightButton = (RelativeLayout) rootView.findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) rootView.findViewById(R.id.img_msg_tips);
		setupRightButton();
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText("优选商城");

		listView = (ListView) rootView.findViewById(R.id.lv_main);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_main_fragment, null);

		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_main);

		// The header is added before the adapter is set, which is the order older ListView
		// versions require.
		listView.addHeaderView(headerView);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		advertAdapter = new AdvertAdapter();
		listView.setAdapter(advertAdapter);

		bannerPager = (MyViewPager) headerView.findViewById(R.id.main_banner);
		pointsLayout = (LinearLayout) headerView.findViewById(R.id.points);
		setBannerScroller(bannerPager);
		bannerPager.setOnPageChangeListener(new PageChangeListener());

		// Needs screenWidth and headerView, so it must run after both are set.
		adjustBannerSize();

		activityBanner = (VerticalBannerView) headerView
				.findViewById(R.id.activity_banner);

		// Auto-scroll starts 2 s after creation and repeats every 4 s, even before banner data
		// arrives; until dots exist each run does nothing.
		bannerScheduler = Executors.newSingleThreadScheduledExecutor();
		bannerScheduler.scheduleAtFixedRate(new AutoScrollTask(), 2, 4,
				TimeUnit.SECONDS);

		attachLayout = (AttachLayout) rootView.findViewById(R.id.attach_layout);
		attachCloseButton = (ImageView) rootView
				.findViewById(R.id.img_attach_close);
		attachCloseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BrarorexApplication.showFloatMenu = false;
				attachLayout.setVisibility(View.GONE);
			}
		});
		attachImage = (ImageView) rootView.findViewById(R.id.img_attach);
		attachButton = (Button) rootView.findViewById(R.id.btn_attach);

		menuGrid = (GridView) headerView.findViewById(R.id.gv_btns);
		menuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid shares the menus list with applyMainResult. The cast requires the host activity
		// to be MainActivity.
		menuAdapter = new MainBtnAdapter(getActivity(), menus, ((MainActivity) getActivity()).indexListener);

		menuGrid.setAdapter(menuAdapter);
	}

	private void setupSwipeRefresh() {
		// A pull gesture reloads the same way as the first load; the spinner shown by the gesture
		// is stopped in the load callback.
		swipeRefresh.setColorSchemeResources(R.color.cl_orange_ff7701);
		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						loadMainData();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled; it opens a web chat page in NormalWebActivity.
		switch (v.getId()) {
		case R.id.back:

			Intent intent = new Intent(mContext, NormalWebActivity.class);
			intent.putExtra("url",
					"http://a1.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID");
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * Picks the target in two steps. An activity type of "1", in any case, opens the group-buy
	 * detail with the advert value as tid and stops. Otherwise the link type chooses a branch
	 * below. An empty link type, or one not listed, does nothing.
	 */
	private void handleAdvertClick(Advertisement vo) {
		String linkType = vo.getType();
		String activityType = vo.getActivitytype();

		// 切换至团购商品详情页
		if (!TextUtils.isEmpty(activityType)) {
			// 一口价
			if (activityType.equalsIgnoreCase("1")) {
				Intent intent = new Intent(mContext,
						TuanGouGoodsDetailActivity.class);
				intent.putExtra("tid", vo.getValue());
				startActivity(intent);
				return;
			}
		}

		if (TextUtils.isEmpty(linkType)) {
			return;
		}

		// 站外链接
		if (linkType.equals("website")) {
			Intent intent = new Intent(mContext, NormalWebActivity.class);
			intent.putExtra("url", vo.getValue());
			startActivity(intent);
		} else if (linkType.equals("groupbuy")) {
			Intent intent = new Intent(mContext, TuanGouMainNew.class);
			intent.putExtra("strCid", vo.getValue());
			startActivity(intent);

		} else if (linkType.equals("newgroupbuy")) {
			Intent intent = new Intent(mContext, TuanMainActivity.class);
			startActivity(intent);
		} else if (linkType.equals("shake")) {
			// Shake, treasure hunt, member centre and mask booking all send users who are not
			// logged in to LoginActivity.
			if (ApiClient2.isLoggedIn(mContext)) {
				Intent intent = new Intent(mContext, ShakeActivity1.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		} else if (linkType.equals("newarcard")) {
			onNewArcardClick();
		} else if (linkType.equals("treasuresearch")) {
			Intent intent = null;
			if (ApiClient2.isLoggedIn(mContext)) {
				// Logged-in users without a CRM member record go to the card screen instead of the
				// treasure hunt.
				if (!ApiClient2.hasCrmMember(mContext)) {
					intent = new Intent(mContext, UserCardActivity.class);
				} else {
					intent = new Intent(mContext,
							TreasureHuntMainActivity.class);
				}
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(intent);
		} else if (linkType.equals("passwordred")) {

		} else if (linkType.equals("electrical")) {
			// The advert value is passed to the host's index listener; nothing happens if the host
			// has none.
			MainBtnClickListener.IndexListener listener = ((MainActivity) getActivity()).indexListener;
			if (listener != null) {
				listener.onLinkSelected(vo.getValue());
			}
		} else if (linkType.equals("nativemembercenter")) {
			Intent intent = null;
			if (ApiClient2.isLoggedIn(mContext)) {
				intent = new Intent(mContext, UserCardActivity.class);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}

			mContext.startActivity(intent);
		} else if (linkType.equals("appointmentmask")) {
			Intent intent = null;
			if (ApiClient2.isLoggedIn(mContext)) {
				intent = new Intent(mContext, MaskMainActivity.class);
				intent.putExtra("pid", vo.getValue());
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}

			mContext.startActivity(intent);
		} else if (linkType.equals("miniapp")) {
			// The value must hold at least three comma-separated fields. Field 1 is the path and
			// field 2 the app id; field 0 is not used. Example: "x,pages/home,abc" gives path
			// "pages/home" and app id "abc".
			String value = vo.getValue();
			if(value!=null&& value.contains(",")){
				value = value.trim();
				if(value.split(",").length>2){
					String path = value.split(",")[1];
					String appId = value.split(",")[2];
					MiniProgramUtil.launchMiniProgram(getActivity(),path,appId);
				}
			}
		} else if(linkType.equals("youzanweb")) {
			// Only the part before the first comma is used as the URL; a value without a comma is
			// used whole after trimming. Example: "u,extra" opens "u".
			String value = vo.getValue();
			if (value!=null){
				value = value.trim();
				if (value .contains(",")){
					if (value.split(",").length>0){
						value = value.split(",")[0];
					}else {
						value = "";
					}
				}
				Intent intent = new Intent(mContext, NormalWebActivity.class);
				intent.putExtra("url",value);
				mContext.startActivity(intent);
			}
		}
	}

	private void openAboutCenter() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AboutCenterActivity.class);
		mContext.startActivity(intent);
	}

	private void onNewArcardClick() {
	}

	/**
	 * Adapter for the advert rows below the header. It reads advertList directly, so calling
	 * notifyDataSetChanged after the list is refilled is what refreshes the rows.
	 */
	class AdvertAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (advertList != null && advertList.size() > 0) {
				return advertList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (advertList != null) {
				return advertList.get(position);
			} else {
				return 1;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AdvertHolder holder = null;
			if (convertView == null) {
				holder = new AdvertHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_main_floor, null);
				holder.posterView = (ImageView) convertView
						.findViewById(R.id.img_detail);
				holder.policyLayout = (LinearLayout) convertView
						.findViewById(R.id.lly_policy);

				// Each poster is the screen width less 20 dp, has a 61:16 ratio and gets 10 dp
				// margins. Example: on a 1080 px screen at density 3, the width is 1080-60=1020
				// and the height is 1020*16/61=267 after integer division.
				int width = screenWidth - DensityUtil.dip2px(mContext, 20.0F);
				int height = width * 16 / 61;
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						width, height);
				holder.posterView.setLayoutParams(params);
				int margin = DensityUtil.dip2px(mContext, 10.0F);
				ViewUtil2.setMargins(holder.posterView, margin, margin, margin,
						margin);
				holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
				convertView.setTag(holder);
			} else {
				holder = (AdvertHolder) convertView.getTag();
			}

			holder.posterView.setVisibility(View.VISIBLE);

			app.imageLoader.displayImage(advertList.get(position)
					.getPic(), holder.posterView);
			// Only the last row shows the policy link, which opens the about screen. Rows are
			// recycled, so every other row hides the link explicitly.
			if (position == advertList.size() - 1) {
				holder.policyLayout.setVisibility(View.VISIBLE);
				holder.policyLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						openAboutCenter();
					}
				});
			} else {
				holder.policyLayout.setVisibility(View.GONE);
			}

			// The click listener is set again on every bind, so a recycled row opens its current
			// advert.
			final Advertisement vo = advertList.get(position);
			if (vo != null) {
				holder.posterView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						handleAdvertClick(vo);
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * Views of one advert row, kept as the row's tag so a recycled row skips findViewById.
	 */
	class AdvertHolder {
		ImageView posterView;
		LinearLayout policyLayout;
	}

	/**
	 * Builds one 5 dp dot per page with a 3 px left margin. It replaces indicatorDots with a new
	 * list whose order matches the pages.
	 */
	private void addIndicatorDots(List<BannerLs> mBitmapList) {
		indicatorDots = new ArrayList<ImageView>();
		for (int i = 0; i < mBitmapList.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.point1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(BitmapEncoder.dpToPx(mContext, 5),
							BitmapEncoder.dpToPx(mContext, 5)));
			params.leftMargin = 3;
			pointsLayout.addView(imageView, params);
			indicatorDots.add(imageView);
		}

	}

	/**
	 * Resets every dot to the plain image, then marks the one at currentScreen. The index must lie
	 * within the dot list.
	 */
	private void updateIndicator(int currentScreen) {
		for (int i = 0; i < indicatorDots.size(); i++) {
			indicatorDots.get(i).setImageResource(R.drawable.point1);
		}
		indicatorDots.get(currentScreen).setImageResource(R.drawable.point2);

	}

	// replaces the pager's private scroller field to change the paging animation
	private void setBannerScroller(ViewPager view) {
		// Sets ViewPager's private mScroller field by reflection. If the field is missing or
		// cannot be set, the exception is swallowed and the default scroller stays.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			AccelerateDecelerateInterpolator sf = new AccelerateDecelerateInterpolator();
			FixedDurationScroller bannerPageScroller = new FixedDurationScroller(
					view.getContext(), sf);
			field.set(view, bannerPageScroller);
		} catch (Exception e) {

		}
	}

	private void adjustBannerSize() {
		FrameLayout bannerHolder = (FrameLayout) headerView
				.findViewById(R.id.frame);
		android.view.ViewGroup.LayoutParams params = bannerHolder
				.getLayoutParams();
		// The frame is the screen width less 20 dp with an 18:61 height ratio. Example: 1020 px
		// wide gives 1020*18/61=300 px after integer division.
		params.width = screenWidth - BitmapEncoder.dpToPx(getContext(), 20);
		params.height = params.width * 18 / 61;
		bannerHolder.setLayoutParams(params);
	}

	class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Runs for every page change, manual or automatic. It records the index, syncs the
			// pager and dots through message 10, and restarts auto-scroll with a 3 s delay.
			// Because auto-scroll also ends up here, the schedule restarts after each advance, so
			// the next advance comes after the 3 s delay.
			currentBanner = position;
			mHandler.obtainMessage(10).sendToTarget();
			bannerScheduler.shutdown();
			bannerScheduler = Executors.newSingleThreadScheduledExecutor();
			bannerScheduler.scheduleAtFixedRate(new AutoScrollTask(), 3, 4,
					TimeUnit.SECONDS);

		}
	}

	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// Only advances the index and posts message 10; the pager itself is moved by mHandler
			// on the looper it is bound to.
			synchronized (bannerPager) {

				if (indicatorDots.size() > 0) {
					// Wraps to 0 after the last page: with 3 dots, 2 becomes (2+1)%3=0.
					currentBanner = (currentBanner + 1) % indicatorDots.size();
					Message message = mHandler.obtainMessage();
					message.what = 10;
					mHandler.sendMessage(message);
				}
			}

		}

	}

	/**
	 * Bound to the looper of the thread that creates the fragment. Message 10 is the only case
	 * handled; it shows page currentBanner in both the pager and the dots.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				bannerPager.setCurrentItem(currentBanner);
				updateIndicator(currentBanner);
				break;
			default:
				break;
			}
		}
	};

	
}
