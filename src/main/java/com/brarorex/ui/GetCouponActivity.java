/*
 * Shows a list of offline coupons fetched from the server, split into an "all" tab and five
 * category tabs, and can also run a timed browsing task. onCreate reads the intent extras and
 * builds the views. Each onResume reloads the coupons through requestCoupons, whose callback
 * passes the parsed result to showCoupons. showCoupons refills allCoupons and the per-category
 * lists, restarts a one-second ticker that counts down each coupon's remaining seconds, and then
 * selects the "all" tab. selectCategory copies one bucket into list, the list the adapter draws,
 * and moves the tab cursor and scroll position to match.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.CouponAdapter2;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.OfflineCardBothParse;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.OfflineCardBatchVO;
import com.brarorex.vo.OfflineCardBatchVOs;
import com.brarorex.wm.util.AlertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述:领取小票
 */
public class GetCouponActivity extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private Button myCardButton;
	private ListView couponList;
	private CouponAdapter2 couponAdapter;
	private TextView emptyText;

	/**
	 * Backing list given to CouponAdapter2 in init; it is only cleared and refilled, never
	 * replaced, so the adapter always reads this same object.
	 */
	private ArrayList<OfflineCardBatchVO> list = new ArrayList<OfflineCardBatchVO>();
	/**
	 * Every coupon from the last successful load; it feeds the "all" tab and the countdown ticker.
	 */
	private ArrayList<OfflineCardBatchVO> allCoupons = new ArrayList<OfflineCardBatchVO>();
	/**
	 * Coupons with card category "00"; after bucketing they are also appended to each of the "01"
	 * to "05" lists, so they show under every category tab.
	 */
	private ArrayList<OfflineCardBatchVO> storeCoupons00 = new ArrayList<OfflineCardBatchVO>();
	private ArrayList<OfflineCardBatchVO> storeCoupons01 = new ArrayList<OfflineCardBatchVO>();
	private ArrayList<OfflineCardBatchVO> storeCoupons02 = new ArrayList<OfflineCardBatchVO>();
	private ArrayList<OfflineCardBatchVO> storeCoupons03 = new ArrayList<OfflineCardBatchVO>();
	private ArrayList<OfflineCardBatchVO> storeCoupons04 = new ArrayList<OfflineCardBatchVO>();
	private ArrayList<OfflineCardBatchVO> storeCoupons05 = new ArrayList<OfflineCardBatchVO>();

	/**
	 * Browsing-task timer; it stays null when scanTime is 0.
	 */
	private CountDownTimer pageTimer;
	/**
	 * Seconds the page must stay open before completeTask runs; 0 when the extra is missing or not
	 * numeric.
	 */
	private int scanTime;
	private String joinId;
	private String targetName;
	// 自动刷新定时器
	private CountDownTimer couponRefreshTimer;

	// 优惠券分类标签区
	private HorizontalScrollView labelScrollView;
	private LinearLayout allLayout, firstStoreLayout, secondStoreLayout,
			marketLayout, cateringLayout, homeApplianceLayout;

	private ImageView cursorImage;
	private TextView allText, firstStoreText, secondStoreText, marketText,
			cateringText, homeApplianceText, lineText;
	/**
	 * Tab width from the label_width_getcoupons dimension, used as the cursor width and as the
	 * margin when scrolling tabs into view.
	 */
	private int offset;
	/**
	 * Cursor start and end x in pixels for the tab animation; the end of one switch becomes the
	 * start of the next.
	 */
	int lastCursorX = 0, targetCursorX = 0;


	private RelativeLayout couponsLayout; // 有优惠券时显示
	private LinearLayout noCouponsLayout; // 无优惠券时显示

	private LinearLayout badNetLayout ;
	/**
	 * Per-row flags shared with the adapter, rebuilt with one false entry per list index on each
	 * tab switch.
	 */
	private Map<Integer, Boolean> selectionMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcoupons);
		// May be null; when set, showCoupons jumps to the first coupon whose card name equals it.
		targetName = this.getIntent().getStringExtra("name");
		// 浏览任务的计时秒数
		if (getIntent().hasExtra("scanTime")) {
			String st = getIntent().getStringExtra("scanTime");
			if (st != null && Validator.isNumeric(st)) {
				scanTime = Integer.parseInt(st);
			} else {
				scanTime = 0;
			}
		}
		if (getIntent().hasExtra("joinId")) {
			joinId = getIntent().getStringExtra("joinId");
		} else {
			joinId = "";
		}
		init();
		// A missing scanTime extra leaves the field at 0, so no timer starts; "15" gives 15000 ms.
		startDelayTimer(scanTime * 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here refreshes the coupons each time the page comes back to the foreground, not
		// only on creation.
		loadOfflineCards();
	}

	/**
	 * time is in milliseconds; only onFinish acts, the ticks do nothing.
	 */
	public void startDelayTimer(int time) {
		if (time == 0) {
			return;
		}
		pageTimer = new CountDownTimer(time, 1000) {
			@Override
			public void onFinish() {
				// 倒计时结束的动作
				AlertUtil.showReusableToast(getApplicationContext(), "浏览任务已完成~");
				completeTask();
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}.start();
	}

	private void completeTask() {
		// Without a login the task is not reported, and the user is told to log in again.
		if (!ApiClient2.isLoggedIn(getApplicationContext())) {
			ToastUtil.showToast(getApplicationContext(), "请重新登录");
			return;
		}
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.shop.example/api/market/tc/completeByJoinId";
		config.parser = new BaseReqParse();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("joinId", joinId);
		config.params = params;
		// The result callback is empty, so nothing on this page changes after the request returns.
		sendRequestWithLoading(1, true, config,
				new ResultCallback<BaseReq>() {
					@Override
					public void onResult(BaseReq result, boolean noMoreData) {
					}
				});
	}

	private void loadOfflineCards() {
		RequestConfig config = new RequestConfig();
		config.url = "http://www.shop.example/api/offlinecard/newGetOfflineCards";
		config.parser = new OfflineCardBothParse();
		requestCoupons(0, true, config, 0);
	}

	public void requestCoupons(int period, boolean showLoading,
			RequestConfig config, int pageIndex) {
		sendRequestWithLoading(period, showLoading, config,
				new ResultCallback<Object>() {
					@Override
					public void onResult(Object result, boolean noMoreData) {
						// A null result or an empty string counts as a failed load and shows the
						// bad-network layout without touching the lists.
						if (result != null && !result.equals("")) {
							badNetLayout.setVisibility(View.GONE);
							showCoupons(result);
						} else {
							badNetLayout.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	private void showCoupons(Object result) {

		// All buckets are cleared first so a reload never keeps coupons from the previous
		// response, even when the new result holds none.
		list.clear();
		storeCoupons00.clear();
		storeCoupons01.clear();
		storeCoupons02.clear();
		storeCoupons03.clear();
		storeCoupons04.clear();
		storeCoupons05.clear();
		allCoupons.clear();

		if (result != null) {
			OfflineCardBatchVOs cardVos = (OfflineCardBatchVOs) result;
			if (cardVos.getResult() != null) {
				allCoupons.addAll(cardVos.getResult());
				// Each coupon goes into the bucket matching its two-digit category code; codes
				// outside "00" to "05" appear only under the "all" tab.
				for (int i = 0; i < allCoupons.size(); i++) {
					if (allCoupons.get(i).getCardCat().equals("00")) {
						storeCoupons00.add(allCoupons.get(i));
					}
					if (allCoupons.get(i).getCardCat().equals("01")) {
						storeCoupons01.add(allCoupons.get(i));
					}
					if (allCoupons.get(i).getCardCat().equals("02")) {
						storeCoupons02.add(allCoupons.get(i));
					}
					if (allCoupons.get(i).getCardCat().equals("03")) {
						storeCoupons03.add(allCoupons.get(i));
					}
					if (allCoupons.get(i).getCardCat().equals("04")) {
						storeCoupons04.add(allCoupons.get(i));
					}
					if (allCoupons.get(i).getCardCat().equals("05")) {
						storeCoupons05.add(allCoupons.get(i));
					}
				}
				// Shared "00" coupons go after each bucket's own entries; for example, codes [01,
				// 00, 03] for coupons a, b, c give storeCoupons01 = [a, b] and storeCoupons03 =
				// [c, b].
				storeCoupons03.addAll(storeCoupons00);
				storeCoupons02.addAll(storeCoupons00);
				storeCoupons01.addAll(storeCoupons00);
				storeCoupons04.addAll(storeCoupons00);
				storeCoupons05.addAll(storeCoupons00);
			}
		}
		if (allCoupons.size() == 0) {
			couponsLayout.setVisibility(View.GONE);
			noCouponsLayout.setVisibility(View.VISIBLE);
		} else {
			couponsLayout.setVisibility(View.VISIBLE);
			noCouponsLayout.setVisibility(View.GONE);
		}

		// Cancelling first keeps repeated loads from stacking several tickers that would each
		// decrement the same coupons.
		if (couponRefreshTimer != null) {
			couponRefreshTimer.cancel();
		}
		// Long.MAX_VALUE makes the ticker effectively endless; it stops only when cancelled here
		// or in onDestroy.
		couponRefreshTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
			@Override
			public void onFinish() {
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Each positive leafSeconds drops by one per tick and stops at 0; list holds the
				// same objects as allCoupons, so the adapter shows the new values.
				for (int i = 0; i < allCoupons.size(); i++) {
					if (allCoupons.get(i).getLeafSeconds() > 0) {
						allCoupons.get(i).setLeafSeconds(
								allCoupons.get(i).getLeafSeconds() - 1);
					}
				}
				couponAdapter.notifyDataSetChanged();
			}
		}.start();

		// Going through onClick selects the "all" tab after every load, which refills list and
		// moves the cursor.
		onClick(allLayout);
		if (targetName != null) {
			// Searches allCoupons, which the "all" tab has just copied into list, and jumps to the
			// first match by its index.
			for (int j = 0; j < allCoupons.size(); j++) {
				if (allCoupons.get(j).getCardName().equals(targetName)) {
					couponList.setSelection(j);
					break;
				}
			}
		}

	}

	private void init() {

		labelScrollView = (HorizontalScrollView) findViewById(R.id.lebel_hscl_getcoupons);
		cursorImage = (ImageView) findViewById(R.id.cursor_imgv_getcoupons);
		allLayout = (LinearLayout) findViewById(R.id.all_lin_getcoupons);
		allText = (TextView) findViewById(R.id.all_tv_getcoupons);
		firstStoreLayout = (LinearLayout) findViewById(R.id.dayangstore_lin_getcoupons);
		firstStoreText = (TextView) findViewById(R.id.dayangstore_tv_getcoupons);
		secondStoreLayout = (LinearLayout) findViewById(R.id.jialeyuanstore_lin_getcoupons);
		secondStoreText = (TextView) findViewById(R.id.jialeyuanstore_tv_getcoupons);
		marketLayout = (LinearLayout) findViewById(R.id.market_lin_getcoupons);
		marketText = (TextView) findViewById(R.id.market_tv_getcoupons);
		cateringLayout = (LinearLayout) findViewById(R.id.catering_lin_getcoupons);
		cateringText = (TextView) findViewById(R.id.catering_tv_getcoupons);
		homeApplianceLayout = (LinearLayout) findViewById(R.id.homeappliance_lin_getcoupons);
		homeApplianceText = (TextView) findViewById(R.id.homeappliance_tv_getcoupons);
		lineText = (TextView) findViewById(R.id.line_tv_getcoupons);

		allLayout.setOnClickListener(this);
		cateringLayout.setOnClickListener(this);
		firstStoreLayout.setOnClickListener(this);
		homeApplianceLayout.setOnClickListener(this);
		marketLayout.setOnClickListener(this);
		secondStoreLayout.setOnClickListener(this);
		offset = (int) getResources().getDimension(
				R.dimen.label_width_getcoupons);
		BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor_bg).getWidth();
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursorImage.setImageMatrix(matrix); // 设置动画初始位置
		// The cursor is sized to one tab width so it marks a single label.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursorImage.getLayoutParams();
		layoutParams.width = offset;
		cursorImage.setLayoutParams(layoutParams);
		backLayout = (RelativeLayout) findViewById(R.id.back_img_getcoupon);
		backLayout.setOnClickListener(this);
		myCardButton = (Button) findViewById(R.id.mycard_lin_getcoupons);
		myCardButton.setOnClickListener(this);
		couponList = (ListView) findViewById(R.id.lv_getcoupons);
		emptyText = (TextView) findViewById(R.id.null_tv_getcoupons);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.coupon_header, null);
		couponList.addHeaderView(headView);
		couponList.setSelector(new ColorDrawable(0));
		// The adapter gets list and selectionMap themselves, so later changes to either appear
		// after notifyDataSetChanged.
		couponAdapter = new CouponAdapter2(this, list, selectionMap);
		couponList.setAdapter(couponAdapter);

		noCouponsLayout = (LinearLayout) findViewById(R.id.lly_no_coupons); // 默认不显示
		// Both status layouts start hidden; showCoupons and the request callback switch them on as
		// needed.
		noCouponsLayout.setVisibility(View.GONE);

		couponsLayout = (RelativeLayout) findViewById(R.id.rly_coupons);

		badNetLayout = (LinearLayout) findViewById(R.id.lly_bad_net) ;	//默认情况下不显示
		badNetLayout.setVisibility(View.GONE);


	}

	@Override
	public void onClick(View v) {
		// Tab ids map to category indexes 0 to 5; the other two ids open the usage-help page or
		// close this screen.
		switch (v.getId()) {
			case R.id.all_lin_getcoupons:
				selectCategory(0);
				break;
			case R.id.dayangstore_lin_getcoupons:
				selectCategory(1);
				break;
			case R.id.jialeyuanstore_lin_getcoupons:
				selectCategory(2);
				break;
			case R.id.market_lin_getcoupons:
				selectCategory(3);
				break;
			case R.id.catering_lin_getcoupons:
				selectCategory(4);
				break;
			case R.id.homeappliance_lin_getcoupons:
				selectCategory(5);
				break;
			// 顶部按钮,打开优惠券使用说明
			case R.id.mycard_lin_getcoupons:
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), NormalWebActivity.class);
				intent.putExtra("url", "https://www.shop.example/zt/bz/bz.html");
				intent.putExtra("title", "线下优惠券使用说明");
				startActivity(intent);
				break;
			// 返回按钮
			case R.id.back_img_getcoupon:
				finish();
				break;
		}
	}

	/**
	 * flag is the tab index 0 to 5; any other value leaves every tab uncoloured, list empty and
	 * the cursor where it was.
	 */
	private void selectCategory(int flag) {

		if (selectionMap != null && selectionMap.size() != 0) {
			selectionMap.clear();
		}
		list.clear();
		resetTabColors();
		// 光标滚动到当前选中位置
		int width = lineText.getWidth();
		lastCursorX = targetCursorX;
		int loc[] = new int[2];
		switch (flag) {
			case 0:
				allText.setTextColor(getResources().getColor(R.color.jinghuang));
				list.addAll(allCoupons);
				targetCursorX = 0;
				allLayout.getLocationOnScreen(loc);
				break;
			case 1:
				firstStoreText.setTextColor(getResources().getColor(
						R.color.jinghuang));
				// The first store tab shows category "03" and the market tab shows "01"; tabs 2, 4
				// and 5 use "02", "04" and "05".
				list.addAll(storeCoupons03);
				targetCursorX = allLayout.getWidth() + width;
				firstStoreLayout.getLocationOnScreen(loc);
				break;
			case 2:
				secondStoreText.setTextColor(getResources().getColor(
						R.color.jinghuang));
				list.addAll(storeCoupons02);
				// Example: an all tab of 100 px, a divider of 1 px and a first store tab of 120 px
				// give targetCursorX = 100 + 2 + 120 = 222.
				targetCursorX = allLayout.getWidth() + width * 2
						+ firstStoreLayout.getWidth();
				secondStoreLayout.getLocationOnScreen(loc);
				break;
			case 3:
				marketText.setTextColor(getResources().getColor(
						R.color.jinghuang));
				list.addAll(storeCoupons01);
				targetCursorX = allLayout.getWidth() + width * 3
						+ firstStoreLayout.getWidth()
						+ secondStoreLayout.getWidth();
				marketLayout.getLocationOnScreen(loc);
				break;
			case 4:
				cateringText.setTextColor(getResources().getColor(
						R.color.jinghuang));
				list.addAll(storeCoupons04);
				targetCursorX = allLayout.getWidth() + width * 4
						+ firstStoreLayout.getWidth()
						+ secondStoreLayout.getWidth()
						+ marketLayout.getWidth();
				cateringLayout.getLocationOnScreen(loc);
				break;
			case 5:
				homeApplianceText.setTextColor(getResources().getColor(
						R.color.jinghuang));
				list.addAll(storeCoupons05);
				targetCursorX = allLayout.getWidth() + width * 5
						+ firstStoreLayout.getWidth()
						+ secondStoreLayout.getWidth()
						+ marketLayout.getWidth() + cateringLayout.getWidth();
				homeApplianceLayout.getLocationOnScreen(loc);
				break;
			}

			Animation animation = new TranslateAnimation(lastCursorX,
					targetCursorX, 0, 0);
			// fillAfter keeps the cursor at targetCursorX after the 300 ms slide instead of
			// snapping back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);

			// loc holds the selected tab's on-screen position, read before any scrolling.
			int x = loc[0];
			int y = loc[1];

			// 控制标签区滚动
			int width2 = this.getWindowManager().getDefaultDisplay().getWidth()
					- offset * 2;
			// A tab left of the screen edge is scrolled into view with an extra offset margin; a
			// tab past screen width minus two offsets scrolls right by the overflow, e.g. width
			// 720 and offset 120 give width2 480, so a tab at x 530 scrolls by 50.
			if (x < 0)
				labelScrollView.scrollBy(x - offset, y);
			if (x > width2)
				labelScrollView.scrollBy(x - width2, y);

		if (list.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}

		// Rebuilds the flags so each row of the new list starts unselected.
		for (int i = 0;i < list.size(); i++){
			selectionMap.put(i,false);
		}
		couponAdapter.notifyDataSetChanged();
	}

	public void toMine(View view) {
		// Logged-in users go to their card list; everyone else goes to the login page.
		if (ApiClient2.isLoggedIn(this)) {
			Intent intent = new Intent();
			intent.setClass(this, CardCouponsActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void resetTabColors() {
		// All six tab labels go back to the unselected colour before one is highlighted.
		allText.setTextColor(getResources().getColor(R.color.txt_444444));
		homeApplianceText.setTextColor(getResources()
				.getColor(R.color.txt_444444));
		marketText
				.setTextColor(getResources().getColor(R.color.txt_444444));
		secondStoreText.setTextColor(getResources().getColor(
				R.color.txt_444444));
		firstStoreText.setTextColor(getResources().getColor(
				R.color.txt_444444));
		cateringText.setTextColor(getResources()
				.getColor(R.color.txt_444444));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The endless refresh ticker would otherwise keep running and calling the adapter after
		// the page is destroyed.
		if (pageTimer != null) {
			pageTimer.cancel();
		}
		if (couponRefreshTimer != null) {
			couponRefreshTimer.cancel();
		}

		if (selectionMap != null && selectionMap.size() != 0) {
			selectionMap.clear();
		}
	}
}
