/*
 * Binds a list of coupon batches to rows that show a styled coupon card, a countdown or claim
 * state, a claim progress bar and a collapsible description, and handles taps on each row's
 * button. A tap on a claimable row takes one of two paths. One shows a timed loading view that
 * ends in a busy toast. The other posts the batch ids from a worker thread and routes the reply
 * through mHandler into setData(Object, int), which shows a dialog or toast for the result code
 * and copies the returned status into the list item. The shared getAble flag blocks new claims
 * while either path runs, and the caller's isDetail map keeps each row's expanded state across
 * rebinds.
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

import com.brarorex.ar.CartUtil;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.GetCouponParse;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardDiscountActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.RocketView;
import com.brarorex.vo.GetCoupons;
import com.brarorex.vo.OfflineCardBatchVO;
import com.brarorex.widget.DialogCoupon1Btn;
import com.brarorex.widget.DialogCoupon2Btn;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;

public class GetCouponsAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The caller's list is held by reference, so the status that updateView writes into an item is
	 * also seen by the caller.
	 */
	private List<OfflineCardBatchVO> list;

	private DialogCoupon1Btn dialogCoupon1Btn;
	private DialogCoupon2Btn dialogCoupon2Btn;
	private Activity mActivity;
	/**
	 * Holds the expanded state for each position and is owned by the caller. Every position from 0
	 * to getCount()-1 needs an entry, because getView unboxes the value directly and a missing key
	 * throws.
	 */
	private Map<Integer, Boolean> isDetail;

	/**
	 * img_off is the up arrow shown while a row is expanded, and img_on is the down arrow shown
	 * while it is collapsed.
	 */
	Drawable img_off;
	Drawable img_on;

	public GetCouponsAdapter(Context context, List<OfflineCardBatchVO> list,
			Map<Integer, Boolean> isDetail) {
		super();
		this.context = context;
		this.list = list;
		// The cast requires an Activity, and isFinishing() on it guards every dialog shown here.
		mActivity = (Activity) context;
		this.isDetail = isDetail;
		Resources resource = context.getResources();
		img_off = resource.getDrawable(R.drawable.arrow_up_voucher);
		img_on = resource.getDrawable(R.drawable.arrow_bottom_voucher);
		// Both arrows get img_off's minimum size so the label keeps its width when the arrow
		// flips. setCompoundDrawables only draws drawables whose bounds are set.
		img_on.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View row = null;
		// Only a fresh row inflates the layout and looks up its views. Recycled rows reuse the
		// Holder stored in their tag.
		if (convertView == null) {
			holder = new Holder();
			row = LayoutInflater.from(context).inflate(
					R.layout.item_coupons_getting, null);
			holder.tvLevel = (TextView) row
					.findViewById(R.id.level_tv_voucheritem);
			holder.tv_young = (TextView) row.findViewById(R.id.tv_young);
			holder.tvNumber = (TextView) row
					.findViewById(R.id.num_tv_voucheritem);
			holder.tv_price1 = (TextView) row
					.findViewById(R.id.tv_coupon_price1);
			holder.tvTitle = (TextView) row
					.findViewById(R.id.title_tv_voucheritem);
			holder.tvDeadline = (TextView) row
					.findViewById(R.id.deadline_tv_voucheritem);
			holder.tvCaption = (TextView) row
					.findViewById(R.id.caption_tv_voucheritem);
			holder.tv_btn = (TextView) row.findViewById(R.id.tv_btn);
			holder.tv_coupon_detail = (TextView) row
					.findViewById(R.id.tv_coupon_detail);
			holder.bg = (RelativeLayout) row.findViewById(R.id.rly0);
			holder.linDisc = (LinearLayout) row
					.findViewById(R.id.disc_lin_voucheritem);
			holder.coupon_hour = (TextView) row.findViewById(R.id.coupon_hour);
			holder.coupon_min = (TextView) row.findViewById(R.id.coupon_min);
			holder.coupon_sec = (TextView) row.findViewById(R.id.coupon_sec);

			holder.lly_coupon_open = (LinearLayout) row
					.findViewById(R.id.lly_coupon_open);
			holder.lly_coupon_unopen = (LinearLayout) row
					.findViewById(R.id.lly_coupon_unopen);
			holder.tv_got = (TextView) row.findViewById(R.id.tv_got);
			holder.tv_coupon_last = (TextView) row
					.findViewById(R.id.tv_coupon_last);
			holder.pb_coupon = (ProgressBar) row.findViewById(R.id.pb_coupon);
			holder.img_finish = (ImageView) row.findViewById(R.id.img_finish);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (Holder) row.getTag();
		}
		// setData resets the row first, because a recycled row still carries the previous item's
		// text, colours and visibility.
		setData(holder, list.get(position));
		// status is captured at bind time. After updateView calls notifyDataSetChanged, the row is
		// rebound and the new listener sees the new value.
		final int status = list.get(position).getCardStatus();
		holder.tv_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetUtil.isLogin(context)) {
					// Status 2 means the coupon is already claimed, and the button opens the
					// coupon list. It opens CardDiscountActivity when the card name contains the
					// fixed marker text, and CardCouponsActivity otherwise. This path ignores
					// getAble.
					if (status == 2) {
						if (list.get(position).getCardName().contains("速购到家")) {
							Intent intent = new Intent();
							intent.setClass(context,
									CardDiscountActivity.class);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(context,
									CardCouponsActivity.class);
							context.startActivity(intent);
						}
					} else if(getAble&&list.get(position).getCardStatus() == 0){
						String per = list.get(position).getPercent();
						// When percent is non-empty, is not "0" and CartUtil.isRare(per, 100)
						// returns false, no request is sent and only the timed loading view runs.
						// Otherwise the claim is posted with the batch ids and this position.
						if(!StringUtils.isEmpty(per)&&!"0".equals(per)&&!CartUtil.isRare(per, 100)){
							showFakeLoading();
						}else{
							requestData(list.get(position).getCardSysId(), list
									.get(position).getCardBillNo(),
									position);
						}
						
					} 
				} else {
					// A logged-out user gets a two-button prompt whose action opens LoginActivity.
					dialogCoupon2Btn = new DialogCoupon2Btn(context,
							"您当前未登录，请登录后领取", "去登录", LoginActivity.class);
					if (!mActivity.isFinishing()) {
						dialogCoupon2Btn.show();
					}
				}
			}
		});
		// Restores the expanded state from isDetail, since a recycled view may still show another
		// position's state.
		if (isDetail.get(position)) {
			holder.linDisc.setVisibility(View.VISIBLE);
			holder.tv_coupon_detail.setCompoundDrawables(null, null, img_off,
					null);
		} else {
			holder.linDisc.setVisibility(View.GONE);
			holder.tv_coupon_detail
					.setCompoundDrawables(null, null, img_on, null);
		}

		// A final copy of the holder for the listener, which flips the map entry and the views
		// together without rebinding the list.
		final Holder rowHolder = holder;
		holder.tv_coupon_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Boolean _isDetail = !isDetail.get(position);
				isDetail.put(position, _isDetail);
				if (_isDetail) {
					rowHolder.linDisc.setVisibility(View.VISIBLE);
					rowHolder.tv_coupon_detail.setCompoundDrawables(null, null,
							img_off, null);
				} else {
					rowHolder.linDisc.setVisibility(View.GONE);
					rowHolder.tv_coupon_detail.setCompoundDrawables(null, null,
							img_on, null);
				}
			}
		});

		return row;
	}
	private RocketView rocketView;
	private boolean getAble = true;
	/**
	 * Shows the loading view and blocks claims for a random 3 to 9 seconds without any network
	 * call. It then hides the view, re-enables claims and shows the busy toast. For example,
	 * nextInt(7) returning 4 gives 7 seconds, so the runnable fires after 7000 ms. The Handler
	 * binds to the calling thread's looper, which is the UI thread when called from the click
	 * listener.
	 */
	private void showFakeLoading(){
		rocketView = new RocketView(context);
		rocketView.show();
		getAble = false;
		Random r = new Random();
		int rocketTime = r.nextInt(7)+3;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (rocketView != null) {
					rocketView.dismiss();
					rocketView = null;
				}
				getAble = true;
				ToastUtils.show(context, "领取太火爆，歇会儿再来~");
			}
		}, rocketTime*1000);
	}
	
	/**
	 * Picks the background and accent colour in this order: DIRECT 1 first, then a physical coupon
	 * (IF_OBJ 1, which also hides the price symbol and amount), then ifStaff 0 by cardCat code
	 * "00" to "05", then ifStaff 1, and otherwise grey with red. The chosen colour later tints the
	 * amount, symbol, button and countdown.
	 */
	@SuppressLint("NewApi")
	private void setData(Holder holder, OfflineCardBatchVO vo) {
		int DIRECT = vo.getIfDirect(); 
		
		int IF_OBJ = vo.getIfObj();
		int color = context.getResources().getColor(R.color.quan_VIP);
		// Clears the text and resets the background and visibility so every recycled row starts
		// from the same state.
		holder.tv_btn.setText("");
		holder.tvNumber.setText("");
		holder.tvDeadline.setText("");
		holder.tvCaption.setText("");
		holder.tvTitle.setText("");
		holder.tvLevel.setText("");
		holder.bg.setBackgroundResource(R.drawable.round_grey_bg);
		holder.tv_price1.setVisibility(View.VISIBLE);
		holder.tvNumber.setVisibility(View.VISIBLE);
		if(DIRECT == 1){
			holder.bg.setBackgroundResource(R.drawable.round_vip_bg);
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel.setText("尊贵用户专享");
			holder.tvLevel.setBackgroundResource(R.drawable.half_circle_gold);
			holder.tvLevel.setTextColor(context.getResources().getColor(
					R.color.quan_VIP));
			color = context.getResources().getColor(R.color.quan_VIP);
		}else if (IF_OBJ == 1) {// 0 电子 1实物
			holder.bg.setBackgroundResource(R.drawable.round_entity_bg);
			holder.tv_price1.setVisibility(View.GONE);
			holder.tvNumber.setVisibility(View.GONE);
			color = context.getResources().getColor(R.color.quan_entity);
		}else if (vo.getIfStaff()==0) {// 0 供应商 1会员
			// getCardCat() must be non-null here, since equals is called on it.
			if (vo.getCardCat().equals("00")) {
				holder.bg.setBackgroundResource(R.drawable.round_general_bg);
				color = context.getResources().getColor(R.color.quan_general);
			} else if (vo.getCardCat().equals("01")) {
				holder.bg.setBackgroundResource(R.drawable.round_market_bg);
				color = context.getResources().getColor(R.color.quan_market);
			} else if (vo.getCardCat().equals("02")) {
				holder.bg.setBackgroundResource(R.drawable.round_jialeyuan_bg);
				color = context.getResources().getColor(R.color.quan_jialeyuan);
			} else if (vo.getCardCat().equals("03")) {
				holder.bg.setBackgroundResource(R.drawable.round_dayang_bg);
				color = context.getResources().getColor(R.color.quan_dayang);
			} else if (vo.getCardCat().equals("04")) {
				holder.bg.setBackgroundResource(R.drawable.round_catering_bg);
				color = context.getResources().getColor(R.color.quan_catering);
			} else if (vo.getCardCat().equals("05")) {
				holder.bg.setBackgroundResource(R.drawable.round_jiadian_bg);
				color = context.getResources().getColor(R.color.quan_jiadian);
			}else{
				holder.bg.setBackgroundResource(R.drawable.round_grey_bg);
				color = context.getResources().getColor(R.color.red);
			}
		}else if (vo.getIfStaff()==1) {
			holder.bg.setBackgroundResource(R.drawable.round_member_bg);
			color = context.getResources().getColor(R.color.quan_member);
		}else {
			holder.bg.setBackgroundResource(R.drawable.round_grey_bg);
			color = context.getResources().getColor(R.color.red);
		}

		String minLevel = vo.getMinLevel();

		// The DIRECT 1 badge set above survives only for minLevel "11", where it is shown again in
		// white text. Every other minLevel either replaces its text and colours or hides it.
		if ("11".equals(minLevel)) {
			holder.tvLevel.setVisibility(View.GONE);
			if(DIRECT == 1){
				holder.tvLevel.setVisibility(View.VISIBLE);
				holder.tvLevel.setText("尊贵会员专享");
				holder.tvLevel
						.setBackgroundResource(R.drawable.half_circle_gold);
				holder.tvLevel.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		} else if ("12".equals(minLevel)) {// 银卡及以上可领
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel.setText("银卡及以上可领");
			holder.tvLevel
					.setBackgroundResource(R.drawable.half_circle_gray);
			holder.tvLevel.setTextColor(context.getResources().getColor(
					R.color.txt_999999));
		} else if ("13".equals(minLevel)) {// 金卡及以上可领
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel
					.setBackgroundResource(R.drawable.half_circle_gray);
			holder.tvLevel.setText("金卡及以上可领");
			holder.tvLevel.setTextColor(context.getResources().getColor(
					R.color.txt_999999));
		} else if ("13A".equals(minLevel)) {
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel
					.setBackgroundResource(R.drawable.half_circle_gray);
			holder.tvLevel.setText("铂金及以上可领");
			holder.tvLevel.setTextColor(context.getResources().getColor(
					R.color.txt_999999));
		} else if ("14".equals(minLevel)) {// 钻卡及以上可领
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel
					.setBackgroundResource(R.drawable.half_circle_gray);
			holder.tvLevel.setText("钻卡及以上可领");
			holder.tvLevel.setTextColor(context.getResources().getColor(
					R.color.txt_999999));
		} else if ("20".equals(minLevel)) {// 尊享卡及以上可领
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel
					.setBackgroundResource(R.drawable.half_circle_gray);
			holder.tvLevel.setText("尊享卡及以上可领");
			holder.tvLevel.setTextColor(context.getResources().getColor(
					R.color.txt_999999));
		} else {
			holder.tvLevel.setBackgroundResource(R.drawable.half_circle_gray);
			holder.tvLevel.setVisibility(View.GONE);
		}
		// 年轻化渠道显示标识
		if (StringUtils.isEmpty(vo.getYoung())) {
			holder.tv_young.setVisibility(View.GONE);
		} else {
			// A non-empty young tag hides the level badge, so at most one of the two badges shows.
			holder.tv_young.setVisibility(View.VISIBLE);
			holder.tv_young.setText(vo.getYoung());
			if(holder.tvLevel.getVisibility() == View.VISIBLE)
				holder.tvLevel.setVisibility(View.GONE);
		}
		holder.tvNumber.setTextColor(color);
		holder.tv_price1.setTextColor(color);
		holder.tv_btn.setTextColor(color);
		holder.coupon_hour.setTextColor(color);
		holder.coupon_min.setTextColor(color);
		holder.coupon_sec.setTextColor(color);
		// With no card value the amount is blank and the price symbol is hidden as well.
		if (!TextUtils.isEmpty(vo.getCardValue())) {
			holder.tvNumber.setText(vo.getCardValue());
		}else {
			holder.tvNumber.setText("");
			holder.tv_price1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(vo.getCardName())) {
			holder.tvTitle.setText(vo.getCardName());
		} else {
			holder.tvTitle.setText("");
		}
		if (!TextUtils.isEmpty(vo.getExpiryDate())) {
			holder.tvDeadline.setText("有效期：" + vo.getExpiryDate());
		} else {
			holder.tvDeadline.setText("");
		}
		if (!TextUtils.isEmpty(vo.getDiscription())) {
			holder.tvCaption.setText(vo.getDiscription());
		} else {
			holder.tvCaption.setText("");
		}

		long leafSeconds = vo.getLeafSeconds();
		// The countdown shows only for a positive remaining time on an unclaimed coupon. Otherwise
		// the open layout shows.
		if (leafSeconds > 0 && vo.getCardStatus() != 2) {
			holder.tv_got.setVisibility(View.GONE);
			holder.lly_coupon_open.setVisibility(View.GONE);
			holder.lly_coupon_unopen.setVisibility(View.VISIBLE);
			int h = 0;
			int m = 0;
			int s = 0;
			// Splits leafSeconds into hours, minutes and seconds. For 3725, leaveTime starts at
			// 125 and h = 1, then m = 2 and s = 5, shown as 01:02:05. For 125 the else branch
			// gives m = 2 and s = 5, shown as 00:02:05.
			int leaveTime = (int) (leafSeconds % 3600);
			if (leafSeconds > 3600) {
				h = (int) (leafSeconds / 3600);
				if (leaveTime != 0) {
					if (leaveTime > 60) {
						m = leaveTime / 60;
						leaveTime = leaveTime % 60;
						if (leaveTime != 0) {
							s = leaveTime;
						}

					} else {
						s = leaveTime;
					}

				}
			} else {
				m = (int) (leafSeconds / 60);
				leaveTime = (int) (leafSeconds % 60);
				if (leaveTime != 0) {
					s = leaveTime;
				}
			}
			String str_hour = h < 10 ? "0" + h : h + "";
			String str_min = m < 10 ? "0" + m : m + "";
			String str_sec = s < 10 ? "0" + s : s + "";

			holder.coupon_hour.setText(str_hour);
			holder.coupon_min.setText(str_min);
			holder.coupon_sec.setText(str_sec);
		} else {
			holder.tv_got.setVisibility(View.GONE);
			holder.lly_coupon_open.setVisibility(View.VISIBLE);
			holder.lly_coupon_unopen.setVisibility(View.GONE);

		}
		// The same percentage drives both the label text and the progress bar.
		holder.tv_coupon_last.setText("已抢" + vo.getPercentage() + "%");
		holder.pb_coupon.setProgress(vo.getPercentage());

		// A status other than 0, 1 or 2 changes none of these views, so a recycled row keeps what
		// it last showed.
		switch (vo.getCardStatus()) {
		case 0:// 可查询可领取
			holder.tv_btn.setVisibility(View.VISIBLE);
			holder.tv_btn.setText("点击领取");
			holder.tv_btn.setClickable(true);

			holder.tv_coupon_last.setVisibility(View.VISIBLE);
			holder.pb_coupon.setVisibility(View.VISIBLE);
			holder.tv_got.setVisibility(View.GONE);
			holder.img_finish.setVisibility(View.GONE);
			break;
		case 1:// 可查询不可领取
			holder.tv_btn.setVisibility(View.GONE);
			holder.tv_btn.setClickable(false);

			holder.tv_coupon_last.setVisibility(View.VISIBLE);
			holder.pb_coupon.setVisibility(View.VISIBLE);
			holder.tv_got.setVisibility(View.GONE);
			holder.img_finish.setVisibility(View.VISIBLE);
			break;
		// Status 2 turns the button into a link to the claimed coupons. It hides the progress
		// views with INVISIBLE, so they keep their space.
		case 2:// 已领取
			holder.tv_btn.setClickable(true);
			holder.tv_btn.setText("立即查看");
			holder.tv_btn.setVisibility(View.VISIBLE);

			holder.tv_got.setVisibility(View.VISIBLE);
			holder.tv_coupon_last.setVisibility(View.INVISIBLE);
			holder.pb_coupon.setVisibility(View.INVISIBLE);
			holder.img_finish.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Runs on the thread that creates the adapter, which must have a Looper, and receives the
	 * result posted by requestData's worker thread. Every message dismisses the loading view, and
	 * what 5 also re-enables claims. arg1 0 passes the parsed reply and position to
	 * setData(Object, int), while 1 and 2 show the retry toast. The no-network message uses arg1
	 * 3, which matches no case, so it only closes the loading view and re-enables claims.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (rocketView != null) {
				rocketView.dismiss();
				rocketView = null;
			}
			switch (msg.what) {
			case 5:
				getAble = true;
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null && !msg.equals("")
							&& list.size() > 0) {
						setData(msg.obj, msg.arg2);
					}
					break;
				case 1:
				case 2:
					ToastUtils.show(context, "网络繁忙，请重试");
					break;
				}
				break;
			}
		}
	};

	/**
	 * Shows the loading view and clears getAble before checking the network, so the flag is
	 * restored only through mHandler. The post runs off the UI thread and sends one message, from
	 * either the try block or the catch block.
	 */
	private void requestData(final String offlineCardSysId,
			final String offlineCardBillNo, final int position) {// 优惠券领取
		rocketView = new RocketView(context);
		rocketView.show();
			getAble = false;
		if (NetUtil.hasNetwork(context)) {
			new Thread(new Runnable() {
				public void run() {
					Message msg = new Message();
					msg.what = 5;
					try {
						RequestVo requestVo = new RequestVo();
						requestVo.requestUrl = "https://www.shop.example/api/offlinecard/putOfflineCard";
						requestVo.parserJson = new GetCouponParse();
						HashMap<String, String> map = new HashMap<>();
						map.put("offlineCardSysId", offlineCardSysId);
						map.put("offlineCardBillNo", offlineCardBillNo);
						requestVo.reqMap = map;
						msg.obj = NetUtil.post(requestVo,
								NetUtil.setHeader(context));
						msg.arg1 = 0;
						msg.arg2 = position;
						mHandler.sendMessage(msg);
					} catch (IOException e) {
						// ConnectTimeoutException is an IOException subclass, so it is told apart
						// inside this catch. Both error codes end in the same toast.
						if (e instanceof ConnectTimeoutException) {
							msg.arg1 = 2;
							mHandler.sendMessage(msg);
						} else {
							msg.arg1 = 1;
							mHandler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			// Sent without a request so that mHandler still hides the loading view and resets
			// getAble.
			Message msg = new Message();
			msg.what = 5;
			msg.arg1 = 3;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Handles the parsed reply, whose result must be a numeric string or Integer.parseInt throws.
	 * 101 prompts the user to log in and 102 prompts them to open UserCardActivity. 103 to 106
	 * show a one-button dialog with the server message, and any other code shows that message as a
	 * toast. When the reply carries a card, it updates the item whatever the result code.
	 */
	public void setData(Object obj, int position) {
		GetCoupons getCoupons = (GetCoupons) obj;
		if (getCoupons != null && !getCoupons.equals("")) {
			if (!TextUtils.isEmpty(getCoupons.getResult())) {
				switch (Integer.parseInt(getCoupons.getResult())) {
				case 101:
					dialogCoupon2Btn = new DialogCoupon2Btn(context,
							getCoupons.getMsg(), "去登录", LoginActivity.class);
					// The dialog is skipped while the activity is finishing, so no window opens
					// for an activity that is closing.
					if (!mActivity.isFinishing()) {
						dialogCoupon2Btn.show();
					}
					break;
				case 102:
					dialogCoupon2Btn = new DialogCoupon2Btn(context,
							getCoupons.getMsg(), "去绑卡", UserCardActivity.class);
					if (!mActivity.isFinishing()) {
						dialogCoupon2Btn.show();
					}
					break;
				case 103:
					dialogCoupon1Btn = new DialogCoupon1Btn(context,
							getCoupons.getMsg());
					if (!mActivity.isFinishing()) {
						dialogCoupon1Btn.show();
					}
					break;
				case 104:
					dialogCoupon1Btn = new DialogCoupon1Btn(context,
							getCoupons.getMsg());
					if (!mActivity.isFinishing()) {
						dialogCoupon1Btn.show();
					}
					break;
				case 105:
					dialogCoupon1Btn = new DialogCoupon1Btn(context,
							getCoupons.getMsg());
					if (!mActivity.isFinishing()) {
						dialogCoupon1Btn.show();
					}
					break;
				case 106:
					dialogCoupon1Btn = new DialogCoupon1Btn(context,
							getCoupons.getMsg());
					if (!mActivity.isFinishing()) {
						dialogCoupon1Btn.show();
					}
					break;
				case 107:
					ToastUtils.show(context, getCoupons.getMsg());
					break;

				default:
					ToastUtils.show(context, getCoupons.getMsg());
					break;

				}
			}

			if (getCoupons.getOfflineCard() != null) {
				updateView(position, getCoupons.getOfflineCard());
			}
		}

	}

	// 更新领取成功后的列表
	@SuppressLint("NewApi")
	public void updateView(int position, OfflineCardBatchVO record) {// 回调数据
		// Skips a position past the end of the list and copies only the card status.
		// notifyDataSetChanged rebinds every visible row, so a change from status 0 to 2 turns the
		// claim button into the view button.
		if (record != null && list.size() > position) {

			list.get(position).setCardStatus(record.getCardStatus());

			GetCouponsAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * Caches each row's view lookups and is stored in the row's tag.
	 */
	class Holder {
		TextView tvLevel;
		TextView tv_young;// 年轻化渠道
		TextView tvNumber;
		TextView tv_price1;// ￥标识
		TextView tvTitle;
		TextView tvDeadline;
		TextView tvCaption;
		TextView tv_btn;
		TextView tv_coupon_detail;
		RelativeLayout bg;
		LinearLayout linDisc;

		LinearLayout lly_coupon_open;
		LinearLayout lly_coupon_unopen;
		TextView tv_got;
		ImageView img_finish;
		TextView coupon_hour;
		TextView coupon_min;
		TextView coupon_sec;

		TextView tv_coupon_last;
		ProgressBar pb_coupon;

	}
}
