/*
 * Turns a click on a configurable button into a navigation action chosen by an integer type code.
 * An optional url string is used by some codes as a web address and by others as comma-separated
 * parameters. The constructor fixes the context, type, url, an optional tips badge, and an
 * optional TipsStateListener with its position. onClick first hides the badge and reports the
 * position, then dispatches on type. Several codes check login and card binding through NetUtil
 * and open the login or card screen instead. Codes 11, 18 and 23 act only if setIndexListener was
 * called, because the constructor never sets that listener.
 */
package com.brarorex.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brarorex.net.NetUtil;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.BindCarMainActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListsActivity;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TreasureHuntMainActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanGouMainNew;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.ui.youzan.YouzanActivity;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.WxUtil;

import java.io.Serializable;

public class DynamicBtnListener implements View.OnClickListener, Serializable{
	/**
	 * ===============================================  <br>
	 *  Description:  <br>
	 *    跳转到首页， 跳转到购物车， 跳转到我的.<br>
	 * ================================================ <br> 
	 */
	public static interface IndexBtnListener {
		void toIndexFragment();//跳转到首页
		void toShoppingActivity(String cid);//跳转到购物车
		void toMine();//跳转到我的
	}

	/**
	 * Notified with the constructor's pos on each click, right after the tips view is hidden.
	 */
	public static interface TipsStateListener {
		void changeState(int pos);
	}

	/**
	 * Dispatch code read by onClick; 1, 6, 7, 8 and 13 do nothing, as do unlisted codes not above
	 * 29, such as 10, 15, zero or negatives.
	 */
	private int type;
	/**
	 * Per-type payload; several cases replace it with its trimmed form, so the trimmed value
	 * persists for later clicks.
	 */
	private String url;
	private Context mContext;
	private ImageView tips;
	private TipsStateListener listener;
	private int pos;
	private IndexBtnListener indexListener;

	public DynamicBtnListener(Context context, int type, String url, ImageView tips, TipsStateListener listener, int pos){
		this.mContext = context;
		this.type = type;
		this.url = url;
		this.tips = tips;
		this.listener = listener;
		this.pos = pos;
	}
	@Override
	public void onClick(View view) {
		// Runs on every click before the type dispatch, including codes that open nothing.
		if (tips != null) {
			tips.setVisibility(View.GONE);
		}
		if (listener != null) {
			listener.changeState(pos);
		}
		Intent intent = null;
		switch (type) {
			case 1:
				break;
			case 2:
				intent = new Intent(mContext, GetCouponActivity.class);
				mContext.startActivity(intent);
				break;
			case 3:
				if (NetUtil.isLogin(mContext)) {
					intent = new Intent(mContext, OrderListsActivity.class);
					mContext.startActivity(intent);
                } else {
					intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}
				break;
			case 4:
				intent = new Intent(mContext, CaptureActivity.class);
				mContext.startActivity(intent);
				break;
			case 5:
				intent = new Intent(mContext, NormalWebActivity.class);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
				break;
			case 6:
				break;
			case 7:
				break;
			case 8:
				break;
			case 9:
				// This case and case 25 set FLAG_ACTIVITY_NEW_TASK, which Android requires when an
				// activity is started from a non-activity context; the other cases do not set it.
				if (NetUtil.isLogin(mContext)) {
					intent = new Intent(mContext, ShakeActivity1.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					intent = new Intent(mContext, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				break;
			case 11:
				if (indexListener != null) {
					indexListener.toIndexFragment();
				}
				break;
			case 12:
				// Three-way choice shared by cases 12, 14 and 19: a user who is not logged in goes
				// to login, a logged-in user without a bound card goes to UserCardActivity, and
				// anyone else reaches the case's own screen; the single startActivity below covers
				// all three branches.
				if (NetUtil.isLogin(mContext)) {
					if (!NetUtil.isBindCard(mContext)) {
						intent = new Intent(mContext, UserCardActivity.class);
                    } else {
						intent = new Intent(mContext, TreasureHuntMainActivity.class);
					}
				} else {
					intent = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(intent);
				break;
			case 13:
				break;
			case 14:
				if (NetUtil.isLogin(mContext)) {
					if (!NetUtil.isBindCard(mContext)) {
						intent = new Intent(mContext, UserCardActivity.class);
                    } else {
						intent = new Intent(mContext, ChooseStoreActivity.class);
					}
				} else {
					intent = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(intent);

				break;
			case 16:
				// The trimmed url is passed as the strCid extra, and a null url is passed as null;
				// case 17 does the same for TuanMainActivity.
				intent = new Intent(mContext, TuanGouMainNew.class);
				if (url != null) {
					url = url.trim();
				}
				intent.putExtra("strCid",url);
				mContext.startActivity(intent);
				break;
			case 17:
				intent = new Intent(mContext, TuanMainActivity.class);
				if (url != null) {
					url = url.trim();
				}
				intent.putExtra("strCid",url);
				mContext.startActivity(intent);

				break;
			case 18:
				if (indexListener != null) {
					if (url != null) {
						url = url.trim();
					}
					// The trimmed url becomes the cid argument; a null url stays null.
					indexListener.toShoppingActivity(url);
				}
				break;
			case 19:
				if (NetUtil.isLogin(mContext)) {
					if (!NetUtil.isBindCard(mContext)) {
						intent = new Intent(mContext, UserCardActivity.class);
                    } else {
						intent = new Intent(mContext, MemberActivity.class);
					}
                } else {
					intent = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(intent);
				break;
			case 20:
				if (NetUtil.isLogin(mContext)) {
					intent = new Intent(mContext, MaskMainActivity.class);
					if (url != null) {
						url = url.trim();
					}
					// The pid extra is added only on the logged-in branch; the login screen gets
					// no extras.
					intent.putExtra("pid", url);
                } else {
					intent = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(intent);

				break;
			case 21:
				if (NetUtil.isLogin(mContext)) {
					intent = new Intent(mContext, CardListActivity.class);
                } else {
					intent = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(intent);
				break;
			case 22:
				intent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
				// The url must be "tid,tname", for example "12,Apples" gives tid "12" and tname
				// "Apples". A url with no comma opens the screen with no extras, and "12," gives
				// an empty tname.
				if(url != null && url.contains(",")){
					url = url.trim();
					intent.putExtra("tname", url.split(",", -1)[1]);
					intent.putExtra("tid", url.split(",", -1)[0]);
				}
				mContext.startActivity(intent);
				break;
			case 23:
				if (indexListener != null) {
					indexListener.toMine();
				}
				break;
			case 24:
				if (NetUtil.isLogin(mContext)) {
					intent   =new Intent(mContext,HomeMainActivity.class);
					intent.putExtra("type","1");
                } else {
					intent = new Intent(mContext, LoginActivity.class);
				}
				mContext.startActivity(intent);

				break;
			case 25:
				// The url is read as sellerId,sid,title: for example "7,3,Sale" gives sellerId
				// "7", sid "3" and title "Sale". split drops trailing empty fields, so "7," gives
				// only a sellerId. The type extra is "multi" whether or not the url has a comma.
				intent = new Intent(mContext,SpecialLabelsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(url != null && url.contains(",")){
					url = url.trim();
					intent.putExtra("type","multi");
					if (url.split(",").length > 1) {
						intent.putExtra("sid", url.split(",")[1]);	
					}
					if (url.split(",").length > 2) {
						intent.putExtra("title", url.split(",")[2]);	
					}
					intent.putExtra("sellerId", url.split(",")[0]);
				}
				intent.putExtra("type","multi");
				mContext.startActivity(intent);
				break;
			case 26:
				intent = new Intent(mContext,FamilyStartActivity.class);
				mContext.startActivity(intent);
				break;
			case 27:
				intent = new Intent(mContext,BindCarMainActivity.class);
				mContext.startActivity(intent);
				break;
			case 28:
				// The url is read as skip,userName,path, and the first field is ignored: "a,b,c/d"
				// calls WxUtil.openMini with "b" and "c/d". Fewer than three fields after split,
				// such as "a,b", open nothing.
				if(url != null && url.contains(",")){
					url = url.trim();
					if (url.split(",").length > 2) {
						String userName = url.split(",")[1];
						String path = url.split(",")[2];
						WxUtil.openMini(mContext, userName, path);
					}
				}
				break;
			case 29:
				// Opens YouzanActivity with the part before the first comma, or with the whole
				// trimmed url when there is no comma: "u,x" sends "u". A null url opens nothing.
				if(url != null){
					url = url.trim();
					String yzUrl = "";
					if(url.contains(",")){
						if(url.split(",").length > 0){
							yzUrl = url.split(",")[0];
						}
					}else{
						yzUrl = url;
					}
					Intent intent1 = new Intent(mContext, YouzanActivity.class);
					intent1.putExtra("url",yzUrl);
					mContext.startActivity(intent1);
				}
				break;
			default:
                // Only codes above 29 trigger the toast; lower codes without a case fall through
                // silently.
                if (type > 29) {
					ToastUtils.show(mContext, "请检查是否为最新版本~");
				}
		}
	}
    public IndexBtnListener getIndexListener() {
        return indexListener;
    }
    /**
     * Can be set or replaced at any time after construction; each click reads the current value.
     */
    public void setIndexListener(IndexBtnListener indexListener) {
        this.indexListener = indexListener;
    }

}
