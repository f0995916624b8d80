/*
 * Handles a tap on a configured menu button by opening the screen chosen by its integer type. Each
 * click first hides the tips badge and reports pos to the ItemClickListener, then the switch picks
 * the target. Some types open an activity directly, others send a signed-out user to
 * LoginActivity, and a few also send a signed-in user for whom hasCrmMember is false to
 * UserCardActivity. Types 11, 18 and 23 go to the IndexListener instead, and url carries the
 * per-button data, such as a page address or a comma-separated field list.
 */
package com.brarorex.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brarorex.net.ApiClient2;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.BindCarMainActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OnLineBillList;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.TreasureHuntMainActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanGouMainNew;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.ToastUtil;

import java.io.Serializable;

public class MainBtnClickListener implements View.OnClickListener, Serializable {
	private Activity mContext;
	private int type;
	private String url;
	private ImageView tips;
	private ItemClickListener listener;
	private int pos; // 位置在几号
	
	/**
	 * Receives the login, link and personal-page requests; those types do nothing while it is
	 * null.
	 */
	private IndexListener indexListener;
	
	public interface ItemClickListener {
		void onItemClick(int pos);
	}
	
	public interface IndexListener {
		void onLinkSelected(String url);
		void onLoginRequested();
		void toMine();
	}

	public IndexListener getIndexListener() { return indexListener; }

	public void setIndexListener(IndexListener indexListener) { this.indexListener = indexListener; }

	public MainBtnClickListener(Activity context, int type, String url, ImageView tips, ItemClickListener listener, int pos) {
		mContext = context;
		this.type = type;
		this.url = url;
		this.tips = tips;
		this.listener = listener;
		this.pos = pos;
	}
	@Override
	public void onClick(View v) {

		if (tips != null) {
			tips.setVisibility(View.GONE);
		}
		if (listener != null) {
			listener.onItemClick(pos);
		}
		Intent it = null;
		switch (this.type) {
		case 2:// 领券
			it = new Intent(mContext, GetCouponActivity.class);
			mContext.startActivity(it);
			break;
		case 3:// 本地订单
			if (ApiClient2.isLoggedIn(mContext)) {
				it = new Intent(mContext, OrderListActivity.class);
				mContext.startActivity(it);
			} else {
				it = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(it);
			}
			break;
		case 4:
			break;
		case 5:// 自定义网页
			it = new Intent(mContext, NormalWebActivity.class);
			it.putExtra("url", url);
			mContext.startActivity(it);
			break;
		case 7:
			break;
		case 8:
			break;
		case 9: // 摇一摇
			if (ApiClient2.isLoggedIn(mContext)) {
				it = new Intent(mContext, ShakeActivity1.class);
				// Adds FLAG_ACTIVITY_NEW_TASK to this launch, for both the shake screen and the
				// login fallback.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			} else {
				it = new Intent(mContext, LoginActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
			break;
		case 10:
			break;
		case 11: // 登录

			if (indexListener != null) {
				indexListener.onLoginRequested();
			}

			break;
		case 12:
			// Three outcomes: login when signed out, UserCardActivity when hasCrmMember is false,
			// otherwise the treasure hunt screen.
			if (ApiClient2.isLoggedIn(mContext)) {
				if (!ApiClient2.hasCrmMember(mContext)) {
					it = new Intent(mContext, UserCardActivity.class);
				} else {
					it = new Intent(mContext, TreasureHuntMainActivity.class);
				}
			} else {
				it = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(it);
			break;
		case 14: // 自助付款
			if (ApiClient2.isLoggedIn(mContext)) {
				if (!ApiClient2.hasCrmMember(mContext)) {
					it = new Intent(mContext, UserCardActivity.class);
				} else {
					it = new Intent(mContext, ChooseStoreActivity.class);
				}
			} else {
				it = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(it);
			break;
		case 15:
			break;
		case 16: // 团·抢购 TuanGouMainNew
			it = new Intent(mContext, TuanGouMainNew.class);
			if (url != null) {
				// trim writes back into the url field, so the value stays trimmed for later clicks
				// on the same button.
				url = url.trim();
			}
			it.putExtra("strCid", url);
			mContext.startActivity(it);
			break;
		case 17: // 团购非抢购 TuanMainActivity
			it = new Intent(mContext, TuanMainActivity.class);
			if (url != null) {
				url = url.trim();
			}
			it.putExtra("strCid", url);
			mContext.startActivity(it);
			break;
		case 18: // 专题

			if (indexListener != null) {
				if (url != null) {
					url = url.trim();
				}
				indexListener.onLinkSelected(url);
			}

			break;
		case 19: // 会员中心
			if (ApiClient2.isLoggedIn(mContext)) {
				if (!ApiClient2.hasCrmMember(mContext)) {
					it = new Intent(mContext, UserCardActivity.class);
				} else {
					it = new Intent(mContext, MemberActivity.class);
				}
			} else {
				it = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(it);
			break;
		case 20: // 口罩
			if (ApiClient2.isLoggedIn(mContext)) {
				it = new Intent(mContext, MaskMainActivity.class);
				if (url != null) {
					url = url.trim();
				}
				// The trimmed url goes in as the pid extra; the login fallback gets no extras.
				it.putExtra("pid", url);
			} else {
				it = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(it);
			break;
		case 21:
			if (ApiClient2.isLoggedIn(mContext)) {
				it = new Intent(mContext, CardListActivity.class);
			} else {
				it = new Intent(mContext, LoginActivity.class);
			}

			mContext.startActivity(it);
			break;
		case 22: // 团购商品详情 URL: tuan_id,tuan_name
			it = new Intent(mContext, TuanGouGoodsDetailActivity.class);
			// url is "tid,tname"; split with limit -1 keeps an empty trailing part, so "88,Sale"
			// gives tid 88 and tname Sale, and "88," gives an empty name; with no comma the screen
			// opens without either extra.
			if (url != null && url.contains(",")) {
				url = url.trim();
				it.putExtra("tname", url.split(",", -1)[1]);
				it.putExtra("tid", url.split(",", -1)[0]);
			}
			mContext.startActivity(it);
			break;
		case 23:
			if (indexListener != null) {
				indexListener.toMine();
			}
			break;
		case 24:
			if (ApiClient2.isLoggedIn(mContext)) {
				it = new Intent(mContext, HomeMainActivity.class);
				it.putExtra("type", "1");
			} else {
				it = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(it);
			break;
		case 25:
		case 26:
			it = new Intent(mContext, FamilyStartActivity.class);
			mContext.startActivity(it);
			break;
			case 27:
				it = new Intent(mContext, BindCarMainActivity.class);
				mContext.startActivity(it);
				break;
			case 28: //小程序  url=>配置的：appId,原始id,路径
			if (url != null && url.contains(",")) {
				url = url.trim();
				// Plain split drops trailing empty parts, so all three fields are needed:
				// "app,orig,pages/a" launches with user name orig and path pages/a, while
				// "app,orig," splits into only 2 parts and nothing happens.
				String[] temp = url.split(",");
				if ( temp.length > 2) {
					String userName = url.split(",")[1];
					String path = url.split(",")[2];
					MiniProgramUtil.launchMiniProgram(mContext, userName, path);
				}
			}
			break;
			case 29:
				if (url != null) {
					url = url.trim();

					String webUrl = url;
					// Only the text before the first comma is opened, so "page,note" opens page;
					// without a comma the whole trimmed url is used.
					if(url.contains(",")){
						webUrl = (url.split(",").length > 0) ?url.split(",")[0]:"";
					}
					it = new Intent(mContext, NormalWebActivity.class);
					it.putExtra("url", webUrl);
					mContext.startActivity(it);

				}
				break;
			case 30:
				if (ApiClient2.isLoggedIn(mContext)) {
						it = new Intent(mContext, OnLineBillList.class);
				} else {
					it = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(it);
				break;
		default :
			// Only types above 30 show the update hint; 1, 6, 13 and other unmatched values at or
			// below 30, like the empty cases above, do nothing.
			if(type > 30){
				ToastUtil.showToast(mContext, "请检查是否为最新版本~");
			}

			break;
		}
	}

}
