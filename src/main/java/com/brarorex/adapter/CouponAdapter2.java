/*
 * Lists coupon batches as rows, each colored by claim type and category, with a level label, a
 * countdown or open state, grab progress and a claim or view button. getView reuses rows through
 * CouponViewHolder, fills them with bindViewHolder, then sets the click listeners. Logged-out
 * users get a login dialog, claimed cards open a coupon screen, and claimable cards either start
 * receiveCoupon or go to showGrabBusy. receiveCoupon sends the request on a worker thread and
 * reports back through mHandler, which hands results to handleResult and then to updateCardStatus
 * to redraw the list. requestEnabled and loadingDialog are shared by all rows, so only one claim
 * runs at a time.
 */
package com.brarorex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.chance.ProbabilityUtil;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.GetCouponParse;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardDiscountActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.RocketDialog;
import com.brarorex.vo.GetCoupons;
import com.brarorex.vo.OfflineCardBatchVO;
import com.brarorex.widget.CouponOneButtonDialog;
import com.brarorex.widget.CouponTwoButtonDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;

@SuppressLint("NewApi")
public class CouponAdapter2 extends BaseAdapter{
	/**
	 * Stored by reference: updateCardStatus writes the new status into these same item objects and
	 * then redraws from them.
	 */
	private List<OfflineCardBatchVO> list;
	private Context context;
	private Activity activity;
	private CouponOneButtonDialog messageDialog;
	/**
	 * Rebuilt on every use, by the login branch of the click handler and by handleResult; only the
	 * latest instance is kept.
	 */
	private CouponTwoButtonDialog loginDialog;
	/**
	 * Set while a claim request or the busy delay is running, and cleared by whichever callback
	 * dismisses it.
	 */
	private RocketDialog loadingDialog;
	/**
	 * Adapter-wide gate: while false, taps on claimable buttons in every row are ignored, until
	 * mHandler or the busy timer sets it back to true.
	 */
	private boolean requestEnabled = true;

	Drawable arrowUpDrawable;
	Drawable arrowDownDrawable;
	/**
	 * Maps a list position to whether its detail panel is open. It must hold a Boolean for every
	 * position, because getView unboxes the value directly and a missing key would throw
	 * NullPointerException.
	 */
	private Map<Integer, Boolean> expandedStates;
	
	public CouponAdapter2(Context context, List<OfflineCardBatchVO> list, Map<Integer, Boolean> expandedStates) {
		this.context = context;
		this.list = list;
		// The context must be an Activity or this cast throws ClassCastException; activity is used
		// only to check isFinishing before showing dialogs.
		activity=(Activity) context;
		this.expandedStates = expandedStates;
		
		// 展开 | 收缩
		Resources res = context.getResources();
		arrowUpDrawable = res.getDrawable(R.drawable.arrow_up_voucher);
		arrowDownDrawable = res.getDrawable(R.drawable.arrow_bottom_voucher);
		// setCompoundDrawables draws nothing unless bounds are set, so both arrows get bounds
		// here. Both use the up arrow's minimum size, so the toggle icon keeps one size.
		arrowDownDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
		arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
		}

	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}
	
	/**
	 * Caches the views of one inflated row, so a recycled row does not need findViewById again.
	 */
	class CouponViewHolder{
		TextView titleText,numText, deadlineText, captionText, actionButton,detailText;
		TextView levelText;
		TextView youngText;
		TextView priceText;
		RelativeLayout cardLayout;
		LinearLayout discountLayout;
		TextView hourText;
		TextView minuteText;
		TextView secondText;
		LinearLayout openLayout,unopenLayout;
		TextView gotText, grabStatusText;
		ProgressBar progressBar;
		ImageView finishedImage;
	}
	
	
	@SuppressLint("NewApi")
	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponViewHolder viewHolder = null;
		View v;
		// A null convertView means there is no row to recycle: inflate the layout, look up every
		// view and store the holder as the tag. Otherwise reuse the holder from the tag.
		if (convertView == null) {
			viewHolder = new CouponViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.item_coupons_getting, null);
			viewHolder.levelText = (TextView) v.findViewById(R.id.level_tv_voucheritem);
			viewHolder. youngText = (TextView) v.findViewById(R.id.tv_young);
			viewHolder.numText = (TextView) v.findViewById(R.id.num_tv_voucheritem);
			viewHolder.priceText = (TextView) v.findViewById(R.id.tv_coupon_price1);
			viewHolder.titleText = (TextView) v.findViewById(R.id.title_tv_voucheritem);
			viewHolder.deadlineText = (TextView) v.findViewById(R.id.deadline_tv_voucheritem);
			viewHolder.captionText = (TextView) v.findViewById(R.id.caption_tv_voucheritem);
			viewHolder.actionButton = (TextView) v.findViewById(R.id.tv_btn);
			viewHolder.detailText = (TextView) v.findViewById(R.id.tv_coupon_detail);
			viewHolder.cardLayout=(RelativeLayout) v.findViewById(R.id.rly0);
			viewHolder.discountLayout = (LinearLayout) v.findViewById(R.id.disc_lin_voucheritem);
			viewHolder.hourText = (TextView) v.findViewById(R.id.coupon_hour);
			viewHolder.minuteText = (TextView) v.findViewById(R.id.coupon_min);
			viewHolder.secondText = (TextView) v.findViewById(R.id.coupon_sec);
			viewHolder.openLayout = (LinearLayout) v.findViewById(R.id.lly_coupon_open);
			viewHolder.unopenLayout = (LinearLayout) v.findViewById(R.id.lly_coupon_unopen);
			viewHolder.gotText = (TextView) v.findViewById(R.id.tv_got);
			viewHolder.grabStatusText = (TextView) v.findViewById(R.id.tv_coupon_last);
			viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.pb_coupon);
			viewHolder.finishedImage = (ImageView) v.findViewById(R.id.img_finish);
			
			v.setTag(viewHolder);
		} else {
			v = convertView;
			viewHolder = (CouponViewHolder) v.getTag();
		}
		
		// Binding resets text and visibility on every call, because a recycled view still shows
		// the previous item's values.
		bindViewHolder(viewHolder,list.get(position));
		
		//领取
		final int status=list.get(position).getCardStatus();
		// A new listener replaces the old one on each bind, so the closure always uses this row's
		// position.
		viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否已经登陆
				if(ApiClient2.isLoggedIn(context)){
					if(status==2){
						// Claimed cards open one of two coupon screens, chosen by whether the card
						// name contains a fixed name fragment.
						if (list.get(position).getCardName().contains("速购到家")) { // 跳转速购到家优惠券界面
							Intent intent = new Intent();
							intent.setClass(context, CardDiscountActivity.class);
							context.startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.setClass(context, CardCouponsActivity.class);
							context.startActivity(intent);
						}
					}else{
						// Ignored while another claim request or busy delay is running.
						if(requestEnabled){
							if(list.get(position).getCardStatus()==0){
								// 是否直接领取卡券
								String ifDirect = list.get(position).getPercent();
								//如果零售单可直接领取
								if(StringUtils.isEmpty(ifDirect) || "0".equals(ifDirect) || ProbabilityUtil.isHitOutOf(ifDirect, 100)){ 
									receiveCoupon(list.get(position).getCardSysId(),list.get(position).getCardBillNo(),position);
								}else{ 
									showGrabBusy();
								}
							}
						}
					}
				}
				//若未登陆，提示登录
				else{
					// Built on each tap and shown only while the activity is not finishing, since
					// showing a window for a closing activity fails.
					loginDialog = new CouponTwoButtonDialog(context, "您当前未登录，请登录后领取", "去登录", LoginActivity.class);
					if (!activity.isFinishing()) {
						loginDialog.show();
					}
				}
			}
		});
		
		// Restores the saved expand state, because a recycled row may have been open for another
		// position.
		if (expandedStates.get(position)) {
			viewHolder.discountLayout.setVisibility(View.VISIBLE);
			viewHolder.detailText.setCompoundDrawables(null, null, arrowUpDrawable, null);
		} else {
			viewHolder.discountLayout.setVisibility(View.GONE);
			viewHolder.detailText.setCompoundDrawables(null, null, arrowDownDrawable, null);
		}
		// Final copy so the anonymous listener can reach this row's views.
		final CouponViewHolder holderRef = viewHolder;
		viewHolder.detailText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored state and updates this row's views directly, instead of calling
				// notifyDataSetChanged, so only this row changes.
				Boolean expanded = !expandedStates.get(position);
				expandedStates.put(position, expanded);
				if (expanded) {
					holderRef.discountLayout.setVisibility(View.VISIBLE);
					holderRef.detailText.setCompoundDrawables(null, null, arrowUpDrawable, null);
				} else {
					holderRef.discountLayout.setVisibility(View.GONE);
					holderRef.detailText.setCompoundDrawables(null, null, arrowDownDrawable, null);
				}
			}
		});
		
		return v;
	}
	
	/**
	 * 显示抢券繁忙状态
	 */
	private void showGrabBusy() {
		loadingDialog = new RocketDialog(context);
		loadingDialog.show();
		requestEnabled = false;
		// nextInt(7) gives 0 to 6, so the delay is 3 to 9 whole seconds; for example 4 gives 7,
		// which is a 7000 ms wait.
		int costTime = new Random().nextInt(7) + 3; // 加载耗时 [3-10)秒
		// Handler() binds to the Looper of the thread handling the tap, so run() executes on that
		// thread after the delay.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Dismisses whichever dialog the field holds at that moment, and skips this if the
				// field is already cleared.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				// Claims are allowed again before the busy toast appears.
				requestEnabled = true;
				ToastUtil.showToast(context, "领取太火爆，歇会儿再来~");
			}
		}, costTime * 1000);
	}
	

	/**
	 * Resets the shared views first, then picks the background and accent color in priority order:
	 * direct claim, then physical card, then the staff flag combined with the card category.
	 */
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@SuppressWarnings({ "deprecation", "unused" })
	private void bindViewHolder(CouponViewHolder viewHolder, OfflineCardBatchVO offlineCard) {
		//是否直接领取
		int ifDirect=offlineCard.getIfDirect();
		//是否实体卡
		int ifEntity=offlineCard.getIfObj();
		//是否内部商品
		int ifStaff=offlineCard.getIfStaff();
		//Color
		int cardColor=context.getResources().getColor(R.color.quan_VIP);
		
		//设置Text
		viewHolder.actionButton.setText("");
		// Cleared so that a recycled row shows nothing stale when a field is empty.
		viewHolder.numText.setText("");
		viewHolder.deadlineText.setText("");
		viewHolder.captionText.setText("");
		viewHolder.titleText.setText("");
		viewHolder.levelText.setText("");
		
		//设置Background
		viewHolder.cardLayout.setBackgroundResource(R.drawable.round_grey_bg);
		
		//卡券显示总显示prise和num
		viewHolder. priceText.setVisibility(View.VISIBLE);
		// Shown by default, because only the physical-card branch and an empty card value hide
		// them.
		viewHolder.numText.setVisibility(View.VISIBLE);
		
		//显示等级
		if(ifDirect==1){
			//直接领取
			viewHolder.cardLayout.setBackgroundResource(R.drawable.round_vip_bg);
			viewHolder.levelText.setVisibility(View.VISIBLE);
			// The minLevel and young checks further down may overwrite or hide this label.
			viewHolder.levelText.setText("尊贵用户专享");
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gold);
			viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.quan_VIP));
			cardColor=context.getResources().getColor(R.color.quan_VIP);
		}else if(ifEntity==1){
			//实体卡
			viewHolder.cardLayout.setBackgroundResource(R.drawable.round_entity_bg);
			viewHolder. priceText.setVisibility(View.GONE);
			viewHolder.numText.setVisibility(View.GONE);
			cardColor=context.getResources().getColor(R.color.quan_entity);
		}else{
			// With ifStaff 0, the style is chosen by card category code "00" to "05". With 1 the
			// member style is used. Any other value, and any unknown category, falls back to grey
			// with a red accent.
			if(ifStaff==0){
				//普通用户
				if(offlineCard.getCardCat().equals("00")){
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_general_bg);
					cardColor=context.getResources().getColor(R.color.quan_general);
				}else if(offlineCard.getCardCat().equals("01")){
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_market_bg);
					cardColor=context.getResources().getColor(R.color.quan_market);
				}else if(offlineCard.getCardCat().equals("02")){
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_jialeyuan_bg);
					cardColor=context.getResources().getColor(R.color.quan_jialeyuan);
				}else if(offlineCard.getCardCat().equals("03")){
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_dayang_bg);
					cardColor=context.getResources().getColor(R.color.quan_dayang);
				}else if(offlineCard.getCardCat().equals("04")){
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_catering_bg);
					cardColor=context.getResources().getColor(R.color.quan_catering);
				}else if(offlineCard.getCardCat().equals("05")){
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_jiadian_bg);
					cardColor=context.getResources().getColor(R.color.quan_jiadian);
				}else{
					viewHolder.cardLayout.setBackgroundResource(R.drawable.round_grey_bg);
					cardColor=context.getResources().getColor(R.color.red);
				}
			}else if(ifStaff==1){
				//内部渠道
				viewHolder.cardLayout.setBackgroundResource(R.drawable.round_member_bg);
				cardColor=context.getResources().getColor(R.color.quan_member);
			}else{
				//错误数据
				viewHolder.cardLayout.setBackgroundResource(R.drawable.round_grey_bg);
				cardColor=context.getResources().getColor(R.color.red);
			}
		}
		
		String minLevel=offlineCard.getMinLevel();
		// minLevel sets the label last and overrides the text set above. "11" hides it unless the
		// card is direct, in which case it shows with white text; unknown or null codes hide it.
		if("11".equals(minLevel)){
			//任何用户可领
			viewHolder.levelText.setVisibility(View.GONE);
			if(ifDirect==1){
				viewHolder.levelText.setVisibility(View.VISIBLE);
				viewHolder.levelText.setText("尊贵会员专享");
				viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gold);
				viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.white));
			}
		}else if("12".equals(minLevel)){
			viewHolder.levelText.setVisibility(View.VISIBLE);
			viewHolder.levelText.setText("银卡及以上可领");
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gray);
			viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.txt_999999));
		}else if("13".equals(minLevel)){//金卡
			viewHolder.levelText.setVisibility(View.VISIBLE);
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gray);
			viewHolder.levelText.setText("金卡及以上可领");
			viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.txt_999999));
		} else if("13A".equals(minLevel)){//铂金卡
			viewHolder.levelText.setVisibility(View.VISIBLE);
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gray);
			viewHolder.levelText.setText("铂金及以上可领");
			viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.txt_999999));
		}
		else if("14".equals(minLevel)){
			viewHolder.levelText.setVisibility(View.VISIBLE);
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gray);
			viewHolder.levelText.setText("钻卡及以上可领");
			viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.txt_999999));
		}
		else if("20".equals(minLevel)){
			viewHolder.levelText.setVisibility(View.VISIBLE);
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gray);
			viewHolder.levelText.setText("尊享卡及以上可领");
			viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.txt_999999));
		}else{
			viewHolder.levelText.setBackgroundResource(R.drawable.half_circle_gray);
			viewHolder.levelText.setVisibility(View.GONE);
		}
		// A non-empty young text replaces the level label, so the two never show together.
		if(StringUtils.isEmpty(offlineCard.getYoung())){
			viewHolder.youngText.setVisibility(View.GONE);
		}else{
			viewHolder.youngText.setVisibility(View.VISIBLE);
			viewHolder.youngText.setText(offlineCard.getYoung());
			if(viewHolder.levelText.getVisibility()==View.VISIBLE){
				viewHolder.levelText.setVisibility(View.GONE);
			}
		}
		
		//sets卡券内容颜色
		viewHolder.numText.setTextColor(cardColor);
		viewHolder. priceText.setTextColor(cardColor);
		viewHolder.actionButton.setTextColor(cardColor);
		viewHolder.hourText.setTextColor(cardColor);
		viewHolder.minuteText.setTextColor(cardColor);
		viewHolder.secondText.setTextColor(cardColor);
		//内容赛值
		if (!TextUtils.isEmpty(offlineCard.getCardValue())) {
			viewHolder.numText.setText(offlineCard.getCardValue());
		} else {
			viewHolder.numText.setText("");
			viewHolder.priceText.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(offlineCard.getCardName())) {
			viewHolder.titleText.setText(offlineCard.getCardName());
		} else {
			viewHolder.titleText.setText("");
		}
		
		if (!TextUtils.isEmpty(offlineCard.getExpiryDate())) {
			viewHolder.deadlineText.setText("有效期：" + offlineCard.getExpiryDate());
		} else {
			viewHolder.deadlineText.setText("");
		}
		
		if (!TextUtils.isEmpty(offlineCard.getDiscription())) {
			viewHolder.captionText.setText(offlineCard.getDiscription());
		} else {
			viewHolder.captionText.setText("");
		}
		
		// The countdown shows only while seconds remain and the card is not yet claimed. A claimed
		// card always shows the open layout.
		if(offlineCard.getLeafSeconds()>0 && offlineCard.getCardStatus() !=2){// 未到时间
			viewHolder.gotText.setVisibility(View.GONE);
			viewHolder.openLayout.setVisibility(View.GONE);
			viewHolder.unopenLayout.setVisibility(View.VISIBLE);
			// Splits the seconds into hours, minutes and seconds: 3725 gives hour 1, remainder
			// 125, minute 2, second 5, shown as 01:02:05; 125 gives 00:02:05.
			long time = offlineCard.getLeafSeconds();
			int hour = 0;
			int minute = 0;
			int second = 0;
			// Seconds left over after whole hours.
			int minuteSecond = (int) (time%3600);
			if(time>=3600){
				hour = (int) (time/3600);
				if(minuteSecond !=0){
					if(minuteSecond >=60){
						minute = minuteSecond/60;
						int lastSecond = minuteSecond%60;
						if(lastSecond !=0){
							second = lastSecond;
						}
					}else{
						minute = 0;
						second = minuteSecond;
					}
				}else{
					minute = 0;
					second = 0;
				}
				
			}else{
				minute = (int) (time/60);
				long lastSecond = time%60;
				if(lastSecond !=0){
					second = (int) lastSecond;
				}
			}
			// Pads single digits with a leading zero; values of 100 or more print in full.
			String hourStr = hour <10? "0"+hour:hour+"";
			String minuteStr = minute <10? "0"+minute:minute+"";
			String secondStr = second <10? "0"+second:second+"";
			viewHolder.hourText.setText(hourStr);
			viewHolder.minuteText.setText(minuteStr);
			viewHolder.secondText.setText(secondStr);
		}else{
			viewHolder.gotText.setVisibility(View.GONE);
			viewHolder.openLayout.setVisibility(View.VISIBLE);
			viewHolder.unopenLayout.setVisibility(View.GONE);
		}
		// 已抢进度
		viewHolder.grabStatusText.setText("已抢" + offlineCard.getPercentage() + "%");
		viewHolder.progressBar.setProgress(offlineCard.getPercentage());
		
		int status = offlineCard.getCardStatus();
		// 0 means claimable: the button is active. 1 means sold out: the button is hidden and the
		// finished image shows. 2 means claimed: the button switches to view, and the progress
		// views use INVISIBLE so their space is kept.
		switch (status) {
		case 0:
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setText("点击领取");
			viewHolder.actionButton.setClickable(true);
			viewHolder.grabStatusText.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.gotText.setVisibility(View.GONE);
			viewHolder.finishedImage.setVisibility(View.GONE);
			break;
		case 1: // 抢光
			viewHolder.actionButton.setVisibility(View.GONE);
			viewHolder.actionButton.setClickable(false);
			viewHolder.grabStatusText.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.gotText.setVisibility(View.GONE);
			viewHolder.finishedImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.actionButton.setClickable(true);
			viewHolder.actionButton.setText("立即查看");
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			viewHolder.gotText.setVisibility(View.VISIBLE);
			viewHolder.grabStatusText.setVisibility(View.INVISIBLE);
			viewHolder.progressBar.setVisibility(View.INVISIBLE);
			viewHolder.finishedImage.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 请求地址，领取优惠券
	 */	
	private void receiveCoupon(final String cardSysId, final String cardBillNo, final int position) {
		// The dialog is shown and the gate closed before the network check, so both paths end in
		// mHandler, which dismisses the dialog and reopens the gate.
		loadingDialog = new RocketDialog(context);
		loadingDialog.show();
		requestEnabled = false;
		
		if (ApiClient2.hasNetwork(context)) {
			new Thread(new Runnable() {
				public void run() {
					// Every outcome uses what 5, and arg1 carries the result: 0 is success, with
					// the parsed object in obj and the row in arg2; 1 is another IO failure; 2 is
					// a connect timeout; 3 is no network.
					Message message = new Message();
					message.what = 5;
					try {
						RequestConfig config = new RequestConfig();
						config.url = "https://www.shop.example/api/offlinecard/putOfflineCard";
						config.parser = new GetCouponParse();
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("offlineCardSysId", cardSysId);
						params.put("offlineCardBillNo", cardBillNo);
						config.params = params;
						// A blocking call on the worker thread; the parsed result is passed back
						// through the message.
						Object result = ApiClient2.executePostWithFallback(config, ApiClient2.buildCommonHeaders(context));
						message.obj = result;
						message.arg1 = 0;
						message.arg2 = position;
						mHandler.sendMessage(message);
					} catch (IOException e) {
						// ConnectTimeoutException is a subtype of IOException, so it is checked
						// here to set its own code.
						if (e instanceof ConnectTimeoutException) {
							message.arg1 = 2;
							mHandler.sendMessage(message);
						} else {
							message.arg1 = 1;
							mHandler.sendMessage(message);
						}
					}
				}
			}).start();
		} else {
			// Without a network no thread starts, and the message goes straight to the handler,
			// which shows no toast for code 3.
			Message m = new Message();
			m.what = 5;
			m.arg1 = 3;
			mHandler.sendMessage(m);
		}
	}
	
	/**
	 * Created with the Looper of the thread that builds the adapter, so handleMessage and its UI
	 * updates run on that thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dismisses the loading dialog for every message, whatever its what value.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			if (msg.what == 5) {
				// The gate reopens only for what 5.
				requestEnabled = true; // 激活经过网络请求的按钮
				// 后台请求成功
				if (msg.arg1 == 0) {
					if (msg.obj != null && !msg.equals("")) {
						// Skips handling if the list has been emptied in the meantime.
						if(list.size()>0){
							handleResult(msg.obj, msg.arg2);
						}
					}
					
				}
				// 网络请求失败
				else if (msg.arg1 != 3) {
					if(msg.arg1==2 ||msg.arg1==1){
						ToastUtil.showToast(context, "网络繁忙，请重试");
					}
				}				
			}
		};
	};

	/**
	 * 处理服务器返回结构
	 */
	public void handleResult(Object obj, int position) {
		// obj must be a GetCoupons, otherwise this cast throws ClassCastException.
		GetCoupons result = (GetCoupons) obj;
		if (result != null && !result.equals("")) {
			if (!TextUtils.isEmpty(result.getResult())) {
				// The result code must parse as an integer; a non-numeric string throws
				// NumberFormatException. 101 offers login, 102 offers card binding, 103 to 106
				// show the message in a one-button dialog, and 107 or any other code shows it as a
				// toast.
				switch (Integer.parseInt(result.getResult())) {
				case 101:
					loginDialog = new CouponTwoButtonDialog(context, result.getMsg(), "去登录", LoginActivity.class);
					if (!activity.isFinishing()) {
						loginDialog.show();
					}
					break;
				case 102:
					loginDialog = new CouponTwoButtonDialog(context, result.getMsg(), "去绑卡", UserCardActivity.class);
					if (!activity.isFinishing()) {
						loginDialog.show();
					}
					break;
				case 103:
					messageDialog = new CouponOneButtonDialog(context, result.getMsg());
					if (!activity.isFinishing()) {
						messageDialog.show();
					}
					break;
				case 104:
					messageDialog = new CouponOneButtonDialog(context, result.getMsg());
					if (!activity.isFinishing()) {
						messageDialog.show();
					}
					break;
				case 105:
					messageDialog = new CouponOneButtonDialog(context, result.getMsg());
					if (!activity.isFinishing()) {
						messageDialog.show();
					}
					break;
				case 106:
					messageDialog = new CouponOneButtonDialog(context, result.getMsg());
					if (!activity.isFinishing()) {
						messageDialog.show();
					}
					break;
				case 107:
					ToastUtil.showToast(context, result.getMsg());
					break;
				default:
					ToastUtil.showToast(context, result.getMsg());
					break;
				}
			}
			
			//领取券成功
			if (result.getOfflineCard() != null) {
				updateCardStatus(position, result.getOfflineCard());
			}
		}
		
		
	}

	/**
	 * 此卡券更新一条状态
	 * 
	 * @param position
	 * @param info
	 */
	public void updateCardStatus(int position, OfflineCardBatchVO info) {
		// Only the status is copied onto the stored item; notifyDataSetChanged then rebinds the
		// rows, so status 2 turns the button into the view action. Positions past the end of the
		// list are ignored.
		if (info != null) {
			if (list.size() > position) {
				OfflineCardBatchVO data = list.get(position);
				data.setCardStatus(info.getCardStatus());
				notifyDataSetChanged();
			}
		}
	}
	
}
