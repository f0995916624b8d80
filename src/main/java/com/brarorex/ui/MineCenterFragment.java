/*
 * Builds the account page, which shows login state, wallet counters, membership grade and home or
 * plus badges, and routes each menu tap to another screen or web page. Each time the page becomes
 * visible, onHiddenChanged redraws the login area from the local user store. It also starts
 * asynchronous requests for wallet counts, coupon count, home status and user info, whose
 * callbacks write straight into the views. getUserInfo writes the returned profile back into the
 * user store, so later taps and the next refresh read those values. Taps are gated on login and
 * sometimes on a stored member card number, and scrolling fades the title bar in.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetHelper;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.RegisterParser;
import com.brarorex.push.PushUtil;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.youzan.YouzanActivity;
import com.brarorex.ui.youzan.YouzanCouponActivity;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.DateUtils;
import com.brarorex.wm.util.DensityUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.RSAHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.WxUtil;
import com.brarorex.view.DialogDraw;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.MyWallet;
import com.brarorex.vo.SignMarketing;
import com.brarorex.vo.UserInfo;
import com.brarorex.widget.MObserScrollView;
import com.brarorex.widget.RandomTextView;

import java.util.Date;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;

/**
 * Every clickable row in init registers this fragment as its listener, so the single onClick
 * switch handles all of them by view id.
 */
public class MineCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root inflated in onCreateView; every findViewById in init and initTitle searches this view,
	 * so both must run after the inflate.
	 */
	private View view;
	private TextView tvName, tvOffLineCard, tvSuGouCard, tvRebate, tvIntegration,
			tvGrade, tvLogin;
	private RandomTextView tv_group;
	private ImageView imgvHead, imgvMessage, img_msg_tips, img_mission, img_plus, img_plus_bg_tag;
	private ImageView img_plus_tag1, img_plus_tag2;

	/**
	 * Host activity captured once in onCreateView; the wallet callbacks check its isFinishing flag
	 * before touching views.
	 */
	private FragmentActivity context;
	/**
	 * Image options shared by both avatar loads: the default head drawable is shown for an empty
	 * URI or a failed load, and images are cached in memory and on disc.
	 */
	private DisplayImageOptions options;
	private LinearLayout lly_login, lly_young_plus;
	RelativeLayout rly_home_flag;
	private RelativeLayout rly_young_only;
	/**
	 * Member card number cached by isBindingCard; it stays null until that method first runs and
	 * changes only when it runs again.
	 */
	private String cardNo;
	private TextView tv_cash;
	private MObserScrollView sv_content;
	/**
	 * Local store of the signed-in user (mobile, picture URL, user id, card number), read by most
	 * handlers and updated by getUserInfo.
	 */
	private UserDao userDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the parent means the root element's layout parameters are not resolved
		// against the container.
		view = inflater.inflate(R.layout.minecenter, null);
		context = getActivity();

		// RGB_565 uses two bytes per pixel instead of four, halving the memory of cached avatars
		// at the cost of transparency.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_minecenter)
				.showImageOnFail(R.drawable.head_minecenter).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// The store is created before init and onHiddenChanged because loginStatus and
		// requestMyWallet query it immediately.
		userDao=new UserDao(context);
		init();
		initTitle();
		// Called by hand because the framework calls onHiddenChanged only when a show or hide
		// changes the state, so the first display would otherwise skip the data refresh.
		onHiddenChanged(false);
		return view;
	}

	/**
	 * Runs the full refresh each time the fragment is shown after being hidden; hiding it does
	 * nothing.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// The message listener is recreated on every show, replacing the one set in init, and
			// is given the tips badge view.
			imgvMessage.setOnClickListener(new BtnOnclickListener(
					context, img_msg_tips));
			// loginStatus runs first so the header matches the stored login before any response
			// arrives.
			loginStatus();
			if (NetUtil.isLogin(context)) {
				requestMyWallet();
			} else {
				// When logged out, no wallet request is sent and the five counters are reset to
				// "0", clearing figures left from a previous session.
				tv_cash.setText("0");
				tvSuGouCard.setText("0");
				tvOffLineCard.setText("0");
				tvRebate.setText("0");
				tvIntegration.setText("0");
			}
			// Both calls check login themselves and send nothing when logged out.
			getHomeStatus();
			getUserInfo();

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Looks up every view once and wires the click handlers. It also hides the login block, the
	 * young and plus layouts and the plus tags, so they stay hidden until loginStatus or
	 * getHomeStatus shows them.
	 */
	private void init() {
		view.findViewById(R.id.setting_tv_minecenter).setOnClickListener(this);
		imgvMessage = (ImageView) view.findViewById(R.id.message_imgv_minecenter);
		imgvHead = (ImageView) view.findViewById(R.id.head_imgv_minecenter);
		imgvHead.setOnClickListener(this);
		tvName = (TextView) view.findViewById(R.id.name_tv_minecenter);
		lly_login = (LinearLayout) view.findViewById(R.id.lly_login);
		lly_login.setVisibility(View.GONE);
		tvLogin = (TextView) view.findViewById(R.id.login_tv_minecenter);
		tvGrade = (TextView) view.findViewById(R.id.grade_tv_minecenter);
		view.findViewById(R.id.allorder_tv_minecenter).setOnClickListener(this);
		view.findViewById(R.id.unpay_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.unget_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.order_to_send).setOnClickListener(this);
		view.findViewById(R.id.store_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.sugoucard_lin_minecenter).setOnClickListener(
				this);
		view.findViewById(R.id.offlinecard_lin_minecenter).setOnClickListener(
				this);
		view.findViewById(R.id.rebate_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.integration_lin_minecenter).setOnClickListener(
				this);
		view.findViewById(R.id.lly_online_card).setOnClickListener(
				this);
		view.findViewById(R.id.activite_lin_minecenter).setOnClickListener(
				this);
		view.findViewById(R.id.membercard_lin_minecenter).setOnClickListener(
				this);
		view.findViewById(R.id.memberclub_lin_minecenter).setOnClickListener(
				this);
		view.findViewById(R.id.account_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.safe_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.lly_record).setOnClickListener(this);
		view.findViewById(R.id.feedback_lin_minecenter).setOnClickListener(this);
		view.findViewById(R.id.callphone_lin_minecenter)
				.setOnClickListener(this);
		tvSuGouCard = (TextView) view.findViewById(R.id.sugoucard_tv_minecenter);
		tv_cash = (TextView) view.findViewById(R.id.tv_cash);
		tvOffLineCard = (TextView) view.findViewById(R.id.offlinecard_tv_minecenter);
		tvRebate = (TextView) view.findViewById(R.id.rebate_tv_minecenter);
		tvIntegration = (TextView) view.findViewById(R.id.integration_tv_minecenter);
		view.findViewById(R.id.rly_about).setOnClickListener(this);
		view.findViewById(R.id.rly_yuangong).setOnClickListener(this);
		view.findViewById(R.id.rly_self).setOnClickListener(this);
		tvGrade.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		img_msg_tips = (ImageView) view.findViewById(R.id.img_msg_tips);
		imgvMessage.setOnClickListener(new BtnOnclickListener(
				context, img_msg_tips));
		view.findViewById(R.id.lly_unevaluate).setOnClickListener(this);
		view.findViewById(R.id.lly_scm).setOnClickListener(this);
		view.findViewById(R.id.lly_ins).setOnClickListener(this);
		view.findViewById(R.id.lly_zhaoshang).setOnClickListener(this);
		view.findViewById(R.id.lly_setting).setOnClickListener(this);
		view.findViewById(R.id.lly_home).setOnClickListener(this);
		view.findViewById(R.id.img_mission).setOnClickListener(this);
		view.findViewById(R.id.lly_brand).setOnClickListener(this);
		tv_group = (RandomTextView) view.findViewById(R.id.tv_group);
		view.findViewById(R.id.rly_group).setOnClickListener(this);
		rly_home_flag = (RelativeLayout) view.findViewById(R.id.rly_home_flag);
		rly_home_flag.setOnClickListener(this);
		img_mission = (ImageView) view.findViewById(R.id.img_mission);

		img_plus_tag1 = (ImageView) view.findViewById(R.id.img_plus_tag1);
		img_plus_tag2 = (ImageView) view.findViewById(R.id.img_plus_tag2);
		img_plus = (ImageView) view.findViewById(R.id.img_plus);
		img_plus.setOnClickListener(this);
		img_plus_bg_tag = (ImageView) view.findViewById(R.id.img_plus_bg_tag);

		view.findViewById(R.id.tv_to_plus).setOnClickListener(this);

		view.findViewById(R.id.tv_to_young).setOnClickListener(this);
		view.findViewById(R.id.tv_to_young2).setOnClickListener(this);

		lly_young_plus = (LinearLayout) view.findViewById(R.id.lly_young_plus);
		rly_young_only = (RelativeLayout) view.findViewById(R.id.rly_young_only);
		lly_young_plus.setVisibility(View.GONE);
		rly_young_only.setVisibility(View.GONE);
		// The plus tags are shown only by getHomeStatus, when the server reports plus without
		// young.
		setPlusTagVisibility(View.GONE);
	}

	/**
	 * The two tags, the plus image and its background always change visibility together through
	 * this helper.
	 */
	private void setPlusTagVisibility(int visibility) {
		img_plus_tag1.setVisibility(visibility);
		img_plus_tag2.setVisibility(visibility);
		img_plus.setVisibility(visibility);
		img_plus_bg_tag.setVisibility(visibility);
	}

	/**
	 * Sends two GET requests. The first fetches the wallet counts, which are handled by
	 * myWalletData. The second fetches the coupon count and is sent only when a mobile number is
	 * stored. Each response is handled independently by its own callback.
	 */
	@SuppressWarnings("deprecation")
	private void requestMyWallet() {
		FinalHttp http = new FinalHttp();
		// Headers are built once and reused for both requests.
		Header[] headers = NetUtil.setHeader(context);
		http.get("https://www.shop.example/api/mywallet/getNumAsync",
				headers, null, new AjaxCallBack<String>() {
					// While the wallet request is loading, three counters show a dash placeholder;
					// the cash and coupon counters keep their current text.
					@Override
					public void onLoading(long count, long current) {
						tvOffLineCard.setText("- -");
						tvRebate.setText("- -");
						tvIntegration.setText("- -");
					}
					@Override
					public void onStart() {
						if (context.isFinishing())
							return;
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if (context.isFinishing())
							return;
					}

					@Override
					public void onSuccess(String response) {
						// A finishing host means its views are going away, so the response is
						// dropped.
						if (context.isFinishing())
							return;
						// A body that fails to parse leaves wallet null, which myWalletData shows
						// as dashes.
						MyWallet wallet = null;
						try {
							wallet = JSON.parseObject(response, MyWallet.class);
						} catch (Exception e) {

						}
						myWalletData(wallet);
					};

				});
		// Without a stored mobile number the coupon request is skipped, and the coupon counter
		// keeps whatever text it had.
		if(StringUtils.isEmpty(userDao.queryValue(SQLConstant.userMobile))){
			return;
		}
		FinalHttp http1 = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone",userDao.queryValue(SQLConstant.userMobile));
		http1.get("https://extpoint.shop.example/api/coupon/findUserCouponsCount",
				headers, params, new AjaxCallBack<String>() {
					@Override
					public void onLoading(long count, long current) {
						tvSuGouCard.setText("- -");
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					@Override
					public void onSuccess(String response) {
						if (context.isFinishing())
							return;
						try {
							// The coupon counter shows the envelope's data field turned to text; a
							// null data field would appear as "null".
							BaseReq data = JSON.parseObject(response, BaseReq.class);
							if (data != null) {
								tvSuGouCard.setText(data.getData()+ "");
							}
						} catch (Exception e) {

						}
					};
				});
	}

	/**
	 * Copies parsed wallet fields into the counters, showing "0" for each missing or empty text
	 * field. A null wallet sets all five counters to "--", including the coupon counter that the
	 * separate coupon request fills.
	 */
	public void myWalletData(MyWallet wallet) {
		if (wallet != null) {
			if(TextUtils.isEmpty(wallet.getIntegral())){
				tvIntegration.setText("0");
			}else {
				tvIntegration.setText(wallet.getIntegral());
			}

			if(TextUtils.isEmpty(wallet.getMemberFlq())){
				tvRebate.setText("0");
			}else {
				tvRebate.setText(wallet.getMemberFlq());
			}

			if (wallet.getMemberCash() != null
					&& !"".equals(wallet.getMemberCash())) {
				tv_cash.setText(wallet.getMemberCash() + "");
			} else {
				tv_cash.setText("0");
			}

			if(wallet.getOfflineCardNum()==0){
				tvOffLineCard.setText("0");
			}else {
				tvOffLineCard.setText(wallet.getOfflineCardNum() + "");
			}
		} else {
			tv_cash.setText("--");
			tvSuGouCard.setText("--");
			tvOffLineCard.setText("--");
			tvRebate.setText("--");
			tvIntegration.setText("--");
		}
	}

	/**
	 * Switches the header between the signed-in layout and the login prompt using only the stored
	 * login flag, without a network call.
	 */
	private void loginStatus() {
		if (NetUtil.isLogin(context)) {
			img_mission.setVisibility(View.VISIBLE);
			imgvHead.setVisibility(View.VISIBLE);
			tvLogin.setVisibility(View.GONE);
			lly_login.setVisibility(View.VISIBLE);

			String mobile = userDao.queryValue(SQLConstant.userMobile);
			String picUrl = userDao.queryValue(SQLConstant.picUrl);
			// A null stored picture URL shows the default head. An empty but non-null URL still
			// goes to the loader, whose options map an empty URI to the same default.
			if(picUrl != null) {
			    ImageLoader.getInstance().displayImage(picUrl, imgvHead, options);
			}else {
				imgvHead.setImageResource(R.drawable.head_minecenter);
			}
			// With no stored mobile, the name keeps its previous text.
			if(mobile != null) {
				tvName.setText(mobile);
			}
		} else {
			// The logged-out branch also hides the home flag, task icon, plus tags and young
			// layouts, since getHomeStatus, which sets them, sends no request for a logged-out
			// user.
			imgvHead.setVisibility(View.GONE);
			tvLogin.setVisibility(View.VISIBLE);
			lly_login.setVisibility(View.GONE);
			rly_home_flag.setVisibility(View.GONE);
			img_mission.setVisibility(View.GONE);
			setPlusTagVisibility(View.GONE);
			lly_young_plus.setVisibility(View.GONE);
			rly_young_only.setVisibility(View.GONE);
		}
	}

	/**
	 * Routes each tap by view id. Entries either open a page directly, require login first, or
	 * require login plus a bound member card. An unmet requirement sends the user to LoginActivity
	 * or UserCardActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the task page in the shared web activity without checking login.
			case R.id.img_mission:
				Intent intent17 = new Intent(getActivity(), NormalWebActivity.class);
				intent17.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/html/project/taskCenter/index.html");
				getActivity().startActivity(intent17);
				break;
			case R.id.login_tv_minecenter:
				toLogin();
				break;
			case R.id.activite_lin_minecenter: // 我的活动
				if (NetUtil.isLogin(getActivity())) {
					startActivity(new Intent(getActivity(),
							MyActivityActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.lly_zhaoshang: //招商资讯
				Intent intent14 = new Intent(context, NormalWebActivity.class);
				intent14.putExtra("url", "http://scm.shop.example/zixun/list.html");
				startActivity(intent14);
				break;
			case R.id.lly_brand:
				if(NetUtil.isLogin(context)) {
					startActivity(new Intent(context, CardListActivity.class));
				}
				else {
					startActivity(new Intent(context, LoginActivity.class));
				}

				break;
			// The mini program path carries a percent-encoded redirect value, with %2f standing
			// for '/'.
			case R.id.lly_online_card: // 打开小程序
				WxUtil.openMini(getActivity(),"WECHAT_MINI_PROGRAM_ID","pages/entry?redirect=%2fpages%2fvaluecard%2findexpage%2findexpage");

				break;
			// Two view ids fall through to the same settings screen.
			case R.id.lly_setting:
			case R.id.setting_tv_minecenter:
				startActivity(new Intent(context, SettingActivity.class)); //设置
				break;
			case R.id.allorder_tv_minecenter:
				searchOrder(5);  //全部订单
				break;
			// Unlike lly_home, which goes through toMyHome, this flag opens HomeMainActivity
			// without a login check; it is visible only after getHomeStatus reports status 1.
			case R.id.rly_home_flag:
				Intent intent1 = new Intent();
				intent1.setClass(getContext(), HomeMainActivity.class);
				startActivity(intent1);
				break;
			case R.id.lly_home:
				toMyHome();
              break;
			case R.id.store_lin_minecenter:
				searchOrder(4);
				break;
			case R.id.unpay_lin_minecenter:  //待付款
				toYouzan("https://myshop.youzan.example/wsctrade/order/list?kdt_id=YOUZAN_SHOP_ID&type=topay");
				break;
			case R.id.unget_lin_minecenter:
				toYouzan("https://myshop.youzan.example/wsctrade/order/list?kdt_id=YOUZAN_SHOP_ID&type=send");
				break;

			case R.id.order_to_send:
				toYouzan("https://myshop.youzan.example/wsctrade/order/list?kdt_id=YOUZAN_SHOP_ID&type=tosend");
				break;

			case R.id.lly_unevaluate:
				searchOrder(2);
				break;
			case R.id.sugoucard_lin_minecenter:
				if (NetUtil.isLogin(context)) {
					startActivity(new Intent(context, YouzanCouponActivity.class)); //我的优惠券
				} else {
					toLogin();
				}
				break;
			case R.id.offlinecard_lin_minecenter:
				if (NetUtil.isLogin(context)) {
					startActivity(new Intent(context, CardCouponsActivity.class)); //我的优惠券
				}else {
					toLogin();
				}
				break;
			case R.id.rebate_lin_minecenter:
				if(NetUtil.isLogin(context)) {
					// isBindingCard rereads the card number from the store and refreshes cardNo as
					// a side effect.
					if(isBindingCard())
						startActivity(new Intent(context, CardIntegralRebateActivity.class));
					else
						startActivity(new Intent(getActivity(), UserCardActivity.class));
				} else
					toLogin();
				break;
			case R.id.rly_about: //关于
				startActivity(new Intent(context, AboutJlyActivity.class));
				break;
			// Joins the stored user id and the formatted current time with "|", encrypts that
			// through RSAHelper, and appends the result as the code parameter of the URL opened in
			// UCMLWebActivity.
			case R.id.rly_yuangong: // 员工系统
				if (NetUtil.isLogin(context)) {
					String id = userDao.queryValue(SQLConstant.userId);
					String datastr = DateUtils.formatDate(new Date(), 19);
					String userinfo = id + "|" + datastr;
					String code = RSAHelper.encryptPassword(
							getActivity().getApplicationContext(), userinfo);
					// These replacements map '+' and '/' to '-' and '_' and drop '=' padding, the
					// URL-safe Base64 form, so the code needs no escaping in the query string.
					code = code.replace("+", "-").replace("/", "_");
					code = code.replace("=", "");
					String url = "https://emp.shop.example/Default_Brarorex.aspx?code="
							+ code;
					Intent intent6 = new Intent(context, UCMLWebActivity.class);
					intent6.putExtra("url", url);
					startActivity(intent6);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			// Reads the cached cardNo field without refreshing it. The result depends on the last
			// isBindingCard call, such as the one inside setUserInfoToView after getUserInfo.
			// Before any call the field is null, and the card screen opens.
			case R.id.integration_lin_minecenter:
				if (NetUtil.isLogin(context)) { //  积分记录
					if(!TextUtils.isEmpty(cardNo))
						startActivity(new Intent(context, MemberScoreListActivity.class).putExtra("cardNumber", cardNo));
					else 
						startActivity(new Intent(context, UserCardActivity.class));
				
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			// Uses the same cached cardNo check as the points entry: no stored card opens
			// UserCardActivity instead of ChooseStoreActivity.
			case R.id.rly_self:
				if (NetUtil.isLogin(context)) {
					if(!TextUtils.isEmpty(cardNo))
						startActivity(new Intent(context, ChooseStoreActivity.class)); // 无感支付
					else {
						startActivity(new Intent(context, UserCardActivity.class));
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.membercard_lin_minecenter:
				if (NetUtil.isLogin(context)) {
					if(isBindingCard())
						startActivity(new Intent(context, MemberActivity.class));
					else 
						startActivity(new Intent(context, UserCardActivity.class));
				} else {
					toLogin();
				}
				break;
			case R.id.rly_group:
				if (NetUtil.isLogin(context)) {
					startActivity(new Intent(context, MemberClubDetailActivity.class));
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			// Tapping the avatar and tapping the account row both open the account page.
			case R.id.head_imgv_minecenter:
			case R.id.account_lin_minecenter: //账户中心
				Intent intent = new Intent();
				if (NetUtil.isLogin(getActivity())) {
					intent.setClass(context, NormalWebActivity.class);
					intent.putExtra("url","https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/perData/dataAccount.html");
					startActivity(intent);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				
				break;
			case R.id.memberclub_lin_minecenter://会员俱乐部
				
				if (NetUtil.isLogin(getActivity())) {
					if(isBindingCard()) {
					Intent intent2 = new Intent();
					intent2.setClass(context, NormalWebActivity.class);
					intent2.putExtra("url", "https://club.shop.example");
					startActivity(intent2);
					}
					else
						startActivity(new Intent(getActivity(), UserCardActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			// Uses the same code scheme as the staff entry, with the encrypted code appended to a
			// different URL.
			case R.id.lly_scm: //供应链
				
				if (NetUtil.isLogin(context)) {
					String id = userDao.queryValue(SQLConstant.userId);
					String datastr = DateUtils.formatDate(new Date(), 19);
					String userinfo = id+"|"+datastr;
					String code = RSAHelper.encryptPassword(getActivity().getApplicationContext(),userinfo);
					code = code.replace("+","-").replace("/","_");
					code = code.replace("=", "");
					String url = "https://scm.shop.example/index.html?code="+ code;
					Intent i = new Intent(context,
							UCMLWebActivity.class);
					i.putExtra("url",url);
					startActivity(i);

				}
				else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.lly_ins:   //保险
				Intent intent13 = new Intent(context, NormalWebActivity.class);
				intent13.putExtra("url", "https://www.shop.example/zt/hd/20191011shop/DZHB.html");
				startActivity(intent13);
				break;
			// Purchase records require login but not a card.
			case R.id.lly_record: //购买记录
				if (NetUtil.isLogin(context)) {
					Intent i12 = new Intent(context,
							NormalWebActivity.class);
					i12.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/tickets/index.html");
					startActivity(i12);

				} else {
			        toLogin();
				}
				break;
			case R.id.feedback_lin_minecenter: //意见反馈
				if(NetUtil.isLogin(context)){
					Intent i5 = new Intent(context,
							NormalWebActivity.class);
					i5.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/bz/20210423ht.html");
					startActivity(i5);
				}
				else {
					toLogin();
				}
				break;
			// Opens the service page without requiring login.
			case R.id.callphone_lin_minecenter: //客服中心
				Intent i = new Intent(context,
							NormalWebActivity.class);
					i.putExtra("url", "https://www.shop.example/zt/app/static/service/index.html");
					startActivity(i);

				break;
			// Same target and checks as the member club entry.
			case R.id.grade_tv_minecenter: //权益查询
				if (NetUtil.isLogin(getActivity())) {
					if(isBindingCard()) {
					Intent intent2 = new Intent();
					intent2.setClass(context, NormalWebActivity.class);
					intent2.putExtra("url", "https://club.shop.example");
					startActivity(intent2);
					}
					else
						startActivity(new Intent(getActivity(), UserCardActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			// The plus image and its link text share one target page, opened without a login
			// check.
			case R.id.img_plus:
			case R.id.tv_to_plus:

				Intent intent3 = new Intent(getActivity(), NormalWebActivity.class);
				intent3.putExtra("url", "https://www.shop.example/zt/hd/202009TYHY/202009TYHY.html");
				getActivity().startActivity(intent3);


				break;
			case R.id.tv_to_young:
			case R.id.tv_to_young2:
				Intent intent2 = new Intent(getActivity(), NormalWebActivity.class);
				intent2.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/VIPClub/couponRight.html");
				getActivity().startActivity(intent2);
				break;
		}
	}

	/**
	 * Asks the server for the user's home and membership flags and sets the home flag, plus tags
	 * and young layouts from the reply. Only a reply with code 1 changes the views; failures,
	 * other codes and parse errors leave them as they were.
	 */
	private void getHomeStatus() {
		if (NetUtil.isLogin(context)) {
			UserDao infoDao = new UserDao(getActivity());
			String userId = infoDao.queryValue(SQLConstant.userId);

			Header[] headers = NetUtil.setHeader(context);
			RequestParams params = new RequestParams();
			params.put("userId", userId);
			HttpUtil.get(context, "https://activity.shop.example/api/myProperty/index", params, headers, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String arg0) {
					try {
						BaseReq data = JSON.parseObject(arg0, BaseReq.class);
						// The envelope must be non-null with code 1; its data field is itself a
						// JSON string and is parsed a second time into an object.
						if (data != null && data.getCode() == 1) {
							JSONObject obj = JSON.parseObject(data.getData());
							int status = obj.getIntValue("status");
							String jgtagCorrect = obj.getString("comment");

							// Missing keys count as 0, so a reply without isPlus or isYoung hides
							// every plus and young element.
							int to_plus = obj.containsKey("isPlus") ? obj.getIntValue("isPlus") : 0;
							int to_young = obj.containsKey("isYoung") ? obj.getIntValue("isYoung") : 0;

							int sex = obj.containsKey("sex") ? obj.getIntValue("sex") : 0;

							// Only status 1 shows the home flag; any other value, including a
							// missing key read as 0, hides it.
							if(status == 1) {
								rly_home_flag.setVisibility(View.VISIBLE);
							} else {
								rly_home_flag.setVisibility(View.GONE);
							}
							
							// Four cases: plus only shows the plus tags; plus and young shows the
							// combined layout; young only shows the young layout; neither hides
							// all three. For example, isPlus 1 with isYoung 0 shows the tags and
							// hides both layouts.
							if(to_plus == 1 && to_young != 1) {
								setPlusTagVisibility(View.VISIBLE);
								lly_young_plus.setVisibility(View.GONE);
								rly_young_only.setVisibility(View.GONE);

							} else  if(to_plus == 1 && to_young == 1) {
								setPlusTagVisibility(View.GONE);
								lly_young_plus.setVisibility(View.VISIBLE);
								rly_young_only.setVisibility(View.GONE);

							} else  if(to_plus != 1 && to_young == 1) {
								lly_young_plus.setVisibility(View.GONE);
								rly_young_only.setVisibility(View.VISIBLE);
								setPlusTagVisibility(View.GONE);
							}else{
								lly_young_plus.setVisibility(View.GONE);
								rly_young_only.setVisibility(View.GONE);
								setPlusTagVisibility(View.GONE);
							}


						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					super.onFailure(arg0, arg1, arg2, arg3);
				}
			});
		}
	}

	/**
	 * Returns quietly when the fragment is detached, because getActivity is then null and building
	 * the intent from it would throw.
	 */
	private void toYouzan(String url) {
		if(getActivity() == null) {
			return;
		}
		Intent orderIntent = new Intent(getActivity(),YouzanActivity.class);
		orderIntent.putExtra("url",url);
		getActivity().startActivity(orderIntent);
	}

	/**
	 * Logged-in users go to HomeMainActivity and others to the login screen.
	 */
	private void toMyHome() {
		if(NetUtil.isLogin(context)) {
			Intent intent1 = new Intent();
			intent1.setClass(getContext(), HomeMainActivity.class);
			startActivity(intent1);
		}
		else {
			toLogin();
		}
	}

	/**
	 * Puts the given text into the animated text view, passes 2 to setPianyilian, then starts the
	 * animation.
	 */
	private void setTvGrade(String cgltot) {
		tv_group.setText(cgltot);
		tv_group.setPianyilian(2);
		tv_group.start();
	}
	
	/**
	 * Signs in only when a card is bound; otherwise opens the card-binding screen.
	 */
	private void growthSign() {
		if(isBindingCard()) 
			growthSignPost();
		else 
			startActivity(new Intent(context, UserCardActivity.class));
	}
	/**
	 * Posts to the sign-in endpoint with empty parameters. On success it shows any server error
	 * text, updates the grade and member label, and shows the reward dialog when one is returned.
	 * It then reports the sign-in task as done.
	 */
	private void growthSignPost() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "https://www.shop.example/api/signin";
		requestVo.parserJson = new RegisterParser();
		requestVo.reqMap = new HashMap<String, String>();
		NetHelper netHelper = new NetHelper(context);
		netHelper.getDataFromServer(1, requestVo,
				new BaseActivity.DataCallback<UserInfo>() {

					@Override
					public void processData(UserInfo obj, boolean isSuccess) {
						if (isSuccess && obj != null) {
							// An "error" response still continues with the updates below after the
							// toast.
							if ("error".equals(obj.getResponse())) {
								ToastUtils.show(context, obj.getError().getText());
							}
							// 等级
							if (obj.getCustGrowthNew() != null) {
								setTvGrade(obj.getCustGrowthNew().getCgltot()+"");
							}
							setUserInfoToView(obj);
							if(obj != null && obj.getSignInfo() != null && obj.getSignInfo().getSignMarketing() != null) {
								showDialogDraw(obj.getSignInfo().getSignMarketing());		
							}
							// Runs whenever the call succeeded and returned an object, even when
							// its response was "error".
							signMission();
						} else {
							// A failed call or a null object shows a network error toast instead.
							ToastUtils.show(context, "网络异常，请稍后再试");
						}
					}
				});

	}
	/**
	 * 签到成功后完成签到任务
	 */
	private void signMission() {
		// Reports task completion for the given sub type with the stored user id; the reply is
		// ignored.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "https://activity.shop.example/api/market/tc/completeBySubType";
		requestVo.parserJson = new BaseReqParse();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("subType", "201");
		reqMap.put("userId", userDao.queryValue(SQLConstant.userId));
		requestVo.reqMap = reqMap;
		NetHelper netHelper = new NetHelper(context);
		netHelper.getDataFromServer(1, requestVo,
				new BaseActivity.DataCallback<BaseReq>() {

					@Override
					public void processData(BaseReq obj, boolean isSuccess) {

					}
					
				});
		
		
	}
	/**
	 * Shows the dialog only when the server sets isremind to 1; a null marketing object or any
	 * other value shows nothing.
	 */
	private void showDialogDraw(SignMarketing signMarket) {
		if(signMarket != null && signMarket.getIsremind() == 1) { 
			DialogDraw draw = new DialogDraw(getActivity());
			draw.setNoticeText(signMarket.getMsg());
			draw.setUrl(signMarket.getUrl());
			draw.show();
		}
	}	
	/**
	 * 判断是否绑定会员卡
	 * @return true为已经绑定
	 */
	private boolean isBindingCard() {
		// Writing the field here is what keeps cardNo current for the points and self-pay entries
		// in onClick.
		cardNo=userDao.queryValue(SQLConstant.crmCardNo);
		// Null and empty both count as no card.
		if (cardNo != null && !"".equals(cardNo))
			return true;
		return false;
	}

	/**
	 * Fetches the profile for a logged-in user. One specific not-logged-in error text clears the
	 * stored login and redraws the header as logged out. Otherwise the profile is shown, and its
	 * picture, member id, card and phone fields are saved for later reads.
	 */
	private void getUserInfo() {
		if (NetUtil.isLogin(context)) {
			RequestVo requestVo = new RequestVo();
			requestVo.requestUrl = "https://www.shop.example/api/userinfo/info";
			requestVo.parserJson = new RegisterParser();
			requestVo.reqMap = new HashMap<String, String>();
			NetHelper netHelper = new NetHelper(context);
			netHelper.getDataFromServer(1, requestVo,
					new BaseActivity.DataCallback<UserInfo>() {

						@Override
						public void processData(UserInfo obj, boolean isSuccess) {
							if (isSuccess && obj != null) {
								// Only this exact error text triggers the logout; any other
								// response falls through to the branch that updates the store.
								if(obj.getError()!= null && obj.getError().getText()!= null && obj.getError().getText().equals("用户未登录")) {
									new UserDao(context).clearLogin();
									loginStatus();
								} else {
								// setUserInfoToView runs before the new card number is stored
								// below, so its isBindingCard check reads the card number saved by
								// the previous refresh.
								setUserInfoToView(obj);
								// Later reads, such as isBindingCard, loginStatus and the coupon
								// request, use the values written here.
								userDao.replaceValue(SQLConstant.picUrl, obj.getPicUrl());
								userDao.replaceValue(SQLConstant.crmMemberId, obj.getCrmMemberId());
								userDao.replaceValue(SQLConstant.crmCardNo, obj.getCrmCardNo());
								userDao.replaceValue(SQLConstant.crmMobile, obj.getCrmBindPhone());
								userDao.replaceValue(SQLConstant.userMobile, obj.getUserPhone());

								// 头像
								if (obj.getPicUrl() != null && !obj.getPicUrl().isEmpty()) {
									ImageLoader.getInstance().displayImage(obj.getPicUrl(), imgvHead, options);
								}
								if (obj.getCustGrowthNew() != null) {
									setTvGrade(obj.getCustGrowthNew().getCgltot()+"");
								}
								PushUtil.setAlias(context, obj.getUserid());
							}
							}
						}
					});

		}
	}
	/**
	 * Shows the member grade label. With a bound card, the level code selects one of six labels,
	 * and an unknown or null code leaves the current text. Without a card, a fixed label is shown.
	 */
	protected void setUserInfoToView(UserInfo obj) {

		String sign_days = "";
		if(obj.getSignInfo() != null) {
			sign_days = obj.getSignInfo().days;
		}
		if (isBindingCard()){
			String gradeName = "";

			String clevel = obj.getCrmMemberLevel();
			if ("11".equals(clevel)) {
				gradeName= "普通会员";
			} else if ("12".equals(clevel)) {
				gradeName = "银卡会员";
			} else if ("13".equals(clevel)) {
				gradeName = "金卡会员";
			} else if ("13A".equals(clevel)) {
				gradeName = "铂金会员";
			} else if ("14".equals(clevel)) {
				gradeName = "钻卡会员";
			} else if ("20".equals(clevel)) {
				gradeName = "业主尊享卡";
			}
			if(!"".equals(gradeName)) {
				tvGrade.setText(gradeName);
			}
		} else {
			tvGrade.setText("商城会员");
		}

	}

	/**
	 * Passes the order tab number as the "orderlist" extra to OrderListsActivity, or opens login
	 * when logged out.
	 */
	private void searchOrder(int state) {
		if (NetUtil.isLogin(context)) { // 查看订单
            Intent orderIntent= new Intent(context, OrderListsActivity.class);
			orderIntent.putExtra("orderlist",state);
			startActivity(orderIntent);
		} else {
			toLogin();
		}
	}
	private void toLogin() {
		startActivity(new Intent(context, LoginActivity.class));
	}
	/**
	 * Starts the title bar fully transparent and fades its background and text in as the content
	 * scrolls, between pixel thresholds converted from 10 dp and 75 dp.
	 */
	private void initTitle() {
		final int scrollHeight = DensityUtil.dpToPx(context, 75); //滑动高度从顶部75逐渐算滑动比例
		final int minHeight = DensityUtil.dpToPx(context, 10);//滑动最小高度是顶部10
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setTextColor(Color.argb(0, 255, 255, 255));
		final View titleBackground = view.findViewById(R.id.view0);
		// mutate gives this view its own drawable state, so changing alpha does not alter other
		// views that share the same background resource.
		titleBackground.getBackground().mutate().setAlpha(0);
		sv_content = (MObserScrollView) view.findViewById(R.id.sv_content);
		sv_content.setScrollViewListener(new MObserScrollView.ScrollListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy) {
				// At or below minHeight the bar stays transparent; between the thresholds alpha
				// grows with y; at scrollHeight and beyond it is opaque. For example, with 75 dp
				// equal to 150 px, y = 75 gives 75/150 = 0.5, and progress is (int)(127.5) = 127.
				if(y > minHeight) {
					if(y < scrollHeight) {
						Float a = new Float(y) / new Float(scrollHeight);
						// The cast truncates, and y is below scrollHeight here, so progress stays
						// at most 254; only the else branch sets 255.
						int progress = (int) (a * 255);
						Log.e("progress", "" + progress);
						titleBackground.getBackground().mutate().setAlpha(progress);
						tv_title.setTextColor(Color.argb(progress, 255, 255, 255));
					} else {
						titleBackground.getBackground().mutate().setAlpha(255);
						tv_title.setTextColor(Color.argb(255, 255, 255, 255));
					}
				} else {
					titleBackground.getBackground().mutate().setAlpha(0);
					tv_title.setTextColor(Color.argb(0, 255, 255, 255));
				}
			}
		});
	}
}
