/*
 * Shows the user's shopping cart as a list of seller groups with product rows, a footer for
 * cart-wide promotions and a bottom bar that switches between checkout and delete modes. Rows
 * returned by the server are shown checked, while unchecked rows are kept in the local ShopCarDao
 * store and merged in as unchecked rows by getShopCarMed, which rebuilds the adapter, footer,
 * totals and empty view on every load. Each checkbox, quantity, gift or delete action posts a
 * "pid,amount" string to an endpoint, moves rows between server and local store on success, then
 * calls getShopCarMed again. In edit mode the checkboxes change only local state and mark rows for
 * deletion. The host activity must implement DataListener, which receives the item count and the
 * go-home request.
 */
package com.brarorex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.ui.R;
import com.brarorex.adapter.NewShopCarOutAdapter;
import com.brarorex.dao.ShopCarDao;
import com.brarorex.interfaces.DataListener;
import com.brarorex.interfaces.DataShopcarOutListener;
import com.brarorex.interfaces.DialogChangeListener;
import com.brarorex.net.NetUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.NewShopCarBean;
import com.brarorex.vo.NewShopCarDBBean;
import com.brarorex.vo.NewShopCarItemBean;
import com.brarorex.vo.NewShopCarItemsBean;
import com.brarorex.vo.ShopPromotion;
import com.brarorex.vo.ValidCar;
import com.brarorex.vo.ZengPingItem;
import com.brarorex.vo.ZengPingItems;
import com.brarorex.widget.AllShopDialogGifts;
import com.brarorex.widget.DialogDelAll;
import com.brarorex.widget.NewDialogNotAvailable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Receives the adapter's callbacks (registered via setShopcarOutListener) and those of three
 * dialogs, so all of them act on the same newShopCarItems and dialog fields of this one instance.
 */
public class NewShopCarFragment extends Fragment implements View.OnClickListener, DataShopcarOutListener, DialogDelAll.shopCarDelListener, DialogChangeListener, NewDialogNotAvailable.ClearAndPayListener {
	private Context mContext;
	private View baseView;
	private Button rightBtn;
	private LinearLayout delLine, buyLine;
	private Button delButton, buyButton;
	public static boolean isHidden;
	/**
	 * Scroll position saved before each checkbox or quantity action (first visible row and its top
	 * offset) and reapplied with setSelectionFromTop after the reload; both stay 0 until such an
	 * action happens.
	 */
	private int index,top;
	private ImageView checkall, checkallMoney;
	private TextView goodsnumTv,discountTV, totalMoneyTv, allxiangouTv;
	private RelativeLayout bottom;
	private LinearLayout buyback, shopcar2;
	/**
	 * Seller groups of the current load, replaced on every successful getShopCarMed and then
	 * changed in place by the local-store merge and the checkbox methods. It is null until the
	 * first successful load, so the checkbox methods expect a load to have completed.
	 */
	private List<NewShopCarItemsBean> newShopCarItems;
	private NewShopCarOutAdapter shopcarOutAdapter;
	/**
	 * isedit is "0" in checkout mode and "1" in edit mode and is compared as a string throughout;
	 * carId is the cart id from the last successful load and is sent with gift queries and gift
	 * deletions.
	 */
	private String isedit, carId;
	/**
	 * Both select-all flags are overwritten by checkMoneyCheckBox after each load; allCheckMed
	 * reads checkAllMoneyType as the state before the click, not the requested one.
	 */
	private boolean checkAllType = false; // 删除——点击顶部全选
	private boolean checkAllMoneyType = false;// 结算——点击顶部全选
	private ListView shopCarListView;
	private View viewfoot;
	/**
	 * Progress overlay shared by the load, gift deletion and timeout paths; each path dismisses it
	 * and sets it to null, and DelGiftMed only opens one when this is null.
	 */
	private ProgressHUD dialog;
	private ShopCarDao dao;
	/**
	 * Aliases of this fragment set in onCreateView; inside the anonymous response handlers a bare
	 * this would name the handler, so these fields are passed to the adapter and dialogs instead.
	 */
	private DataShopcarOutListener listener;
	private DialogChangeListener listener2;
	private NewDialogNotAvailable.ClearAndPayListener listener3;
	TextView allmanzengTv;
	LinearLayout allmanjian,alljjg,allmanzengGoodsLine;
	RelativeLayout allmanzeng;
	TextView allgetGoods;

	/**
	 * Host activity cast in onAttach; it receives the item count after each load and the go-home
	 * click.
	 */
	private DataListener listenerzyq;
	private int totalNum;
	private Button goHome ;

	/**
	 * initView must bind the views before getShopCarMed starts, because the response handler
	 * writes into them; isedit is set before any click can reach onClick, which calls equals on
	 * it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		dao = new ShopCarDao(mContext);
		baseView = LayoutInflater.from(mContext).inflate(
				R.layout.newshopcar, null);
		listener = this;
		listener2 = this;
		listener3=this;
		initView();

		// Starts in checkout mode, matching the buy bar that initView leaves visible.
		isedit = "0";

		getShopCarMed();
		return baseView;
	}

	/**
	 * The cast throws ClassCastException when the host activity does not implement DataListener,
	 * so every activity hosting this fragment must implement it.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listenerzyq = (DataListener) activity;
	}

	/**
	 * Looks up every view once. The footer is inflated separately here and reused across loads,
	 * which is why getShopCarMed detaches it before deciding whether to add it again. The delete
	 * bar and the whole bottom area start hidden until a load chooses between the cart and the
	 * empty view.
	 */
	private void initView() {
		rightBtn = (Button) baseView.findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		delLine = (LinearLayout) baseView.findViewById(R.id.del_bottom);
		delLine.setVisibility(View.GONE);
		buyLine = (LinearLayout) baseView.findViewById(R.id.buy_bottom);
		buyback = (LinearLayout) baseView.findViewById(R.id.buyBack);
		delButton = (Button) baseView.findViewById(R.id.delshopcarBtn);
		delButton.setOnClickListener(this);
		buyButton = (Button) baseView.findViewById(R.id.buyshopcarBtn);
		buyButton.setOnClickListener(this);
		checkall = (ImageView) baseView.findViewById(R.id.checkall);
		checkall.setOnClickListener(this);
		goodsnumTv = (TextView) baseView.findViewById(R.id.goodsnumTv);
		discountTV = (TextView) baseView.findViewById(R.id.discountTV);
		totalMoneyTv = (TextView) baseView.findViewById(R.id.totalMoneyTv);
		checkallMoney = (ImageView) baseView.findViewById(R.id.checkBoxMoney);
		checkallMoney.setOnClickListener(this);
		goHome = (Button) baseView.findViewById(R.id.goHomezyq);
		goHome.setOnClickListener(this);
		bottom = (RelativeLayout) baseView.findViewById(R.id.common_bottom);
		bottom.setVisibility(View.GONE);
		shopCarListView = (ListView) baseView.findViewById(R.id.shopCarListView);
		shopcar2 = (LinearLayout) baseView.findViewById(R.id.shopcar2);
		viewfoot = LayoutInflater.from(getActivity()).inflate(R.layout.all_shop_discount2, null);
		allxiangouTv = (TextView) viewfoot.findViewById(R.id.allxiangouTv);
		allmanzeng = (RelativeLayout) viewfoot.findViewById(R.id.manzeng);
		allmanzengTv = (TextView) viewfoot.findViewById(R.id.allmanzengTv);
		allgetGoods = (TextView) viewfoot.findViewById(R.id.allgetzpBtn);
		allgetGoods.setOnClickListener(this);
		allmanzengGoodsLine = (LinearLayout) viewfoot.findViewById(R.id.allmanzengGoods12);
		alljjg = (LinearLayout) viewfoot.findViewById(R.id.alljjg2);
		allmanjian = (LinearLayout) viewfoot.findViewById(R.id.manjianTab);
	}

	/**
	 * Reloads each time the fragment becomes visible again after being hidden; hiding does
	 * nothing.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getShopCarMed();
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Toggles between checkout and edit mode. Leaving edit mode reloads, which discards the
		// delete selections because the load recomputes every checkbox from the server response
		// and the local store.
		case R.id.rightBtn:
			if (isedit.equals("0")) {
				rightBtn.setText("完成");
				isedit = "1";
				delLine.setVisibility(View.VISIBLE);
				buyLine.setVisibility(View.GONE);
			} else {
				isedit = "0";
				rightBtn.setText("编辑");
				delLine.setVisibility(View.GONE);
				buyLine.setVisibility(View.VISIBLE);
				getShopCarMed();
			}
			if (null != shopcarOutAdapter) {
				shopcarOutAdapter.setEdit(isedit);
				shopcarOutAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.delshopcarBtn:
			// The dialog gets this fragment as its listener; delGoods, which runs deleteMed, is
			// the deletion entry point.
			DialogDelAll dialog = new DialogDelAll(mContext);
			dialog.setListener(this);
			dialog.show();
			break;
		case R.id.buyshopcarBtn:
			// Checkout needs a logged-in user; otherwise the login screen opens and nothing else
			// happens.
			if (NetUtil.isLogin(mContext)) {
				reCheckShopCar();
			} else {
				startActivity(new Intent(mContext, LoginActivity.class));
			}

			break;
		case R.id.checkall:
			allDeleteCheckMed();
			break;
		case R.id.checkBoxMoney:
			allCheckMed();
			break;
		case R.id.goHomezyq:
			listenerzyq.goHome();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the server which cart rows cannot be bought. An empty list goes straight to order
	 * confirmation with flag "shopcar" and carId "0"; a non-empty list opens NewDialogNotAvailable
	 * with this fragment as its ClearAndPayListener. A null parse result, a parse exception or a
	 * failed request leaves the screen unchanged.
	 */
	private void reCheckShopCar() {
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/validCar";
		HttpUtil.post(mContext, url, headers, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(String result) {
				try {
					List<ValidCar> list = JSON.parseArray(
							result,ValidCar.class);
					System.err.println("------------" + result);
					if (null != list) {
						if(list.isEmpty()){
							Intent intent = new Intent(mContext,
									ConfirmOrderActivity.class);
							intent.putExtra("flag", "shopcar");
							intent.putExtra("carId", "0");
							startActivity(intent);
						}else{
							NewDialogNotAvailable dialog=new NewDialogNotAvailable(mContext, list);
							dialog.setClearAndPayListener(listener3);
							dialog.show();
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	private static final String Q_JJG_RULE = "jiaJiaGou";
	private static final String Q_MZ_RULE = "gift";
	String rule_id;
	/**
	 * Fetches the presents offered by one promotion rule for the current cart and opens
	 * AllShopDialogGifts with them, the purchasable count, their product ids and the rule id from
	 * the response. Any exception while parsing or reading the response, including a missing
	 * presents list, shows a toast instead. The dialog reports back through listener2, this
	 * fragment as DialogChangeListener.
	 */
	private void getManzengGoods(String ruleId) {
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/queryPresent";
		RequestParams params = new RequestParams();
		params.put("cartId", carId);
		params.put("ruleId", ruleId);
		HttpUtil.get(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String s) {
				Log.e("BaseUrl.getGifts",s);
				try {
					ZengPingItems zpItems = JSON.parseObject(s, ZengPingItems.class);
					List<ZengPingItem> zpList = new ArrayList<ZengPingItem>();
					zpList.addAll(zpItems.getPresents());
					String canBuyNum = zpItems.getCanBuyNum();
					// The rule id given to the dialog is the one in the response, which shadows
					// the method parameter.
					String ruleId = zpItems.getRuleId();
					// idList mirrors zpList in order, one product id per present.
					List<String> idList = new ArrayList<String>();
					for (int i = 0; i < zpItems.getPresents().size(); i++) {
						idList.add(zpItems.getPresents().get(i).getProductId());
					}
					new AllShopDialogGifts(mContext, zpList, canBuyNum, idList, ruleId, carId, listener2).show();
				} catch (Exception e) {
					ToastUtils.show(mContext, "促销信息为空");
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	public void delGoods() {
		deleteMed();
	}

	/**
	 * Loads the server cart with carState "0" and rebuilds the whole screen from it: rows,
	 * checkbox states, local-store merge, totals, promotion footer, gift rows, empty view and the
	 * host's item count.
	 */
	public void getShopCarMed() {
		// If an overlay is already showing it is dismissed and no new one opens, so a reload
		// started while another request is running shows none; otherwise one is shown only while
		// the activity is alive.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else if (getActivity() != null && !getActivity().isFinishing()) {
			dialog = ProgressHUD.show(mContext, "", true, false, null);
		}
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/show";
		RequestParams params = new RequestParams();
		params.put("carState", "0");
		HttpUtil.post(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			// Runs after success or failure and clears the overlay again, so the dialog field is
			// null once any load ends.
			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null) {
					dialog.dismiss();
				}
				dialog = null;
			}
			@Override
			public void onSuccess(String s) {

				// The shared static BaseActivity.view is hidden as soon as a cart response
				// arrives.
				if (BaseActivity.view != null) {
					BaseActivity.view.setVisibility(View.GONE);
				}

				if (getActivity() != null && !getActivity().isFinishing() && dialog != null) {
					dialog.dismiss();
				}
				dialog = null;

				Log.e("shopCarShow", s);
				NewShopCarBean shopCar = JSON.parseObject(s, NewShopCarBean.class);
				// An "error" response only shows its message; the list, totals and footer keep
				// what the previous load drew.
				if (shopCar.getResponse().equals("error")) {
					ToastUtils.show(mContext, shopCar.getError().getText());
				} else {
					newShopCarItems = shopCar.getCartItems();
					carId = shopCar.getId();
					// 首次加载时，多个门店都有商品则提示分别结算
					int isShopNameNum = 0;
					// Only on the first load with more than one group: counts groups holding at
					// least one row and sets isShopNameNum once two are found, which at the end of
					// this handler shows the separate-checkout toast and runs allCheckMed.
					// Example: groups with 2, 0 and 1 rows reach shopNum 2, so the flag is set.
					// firstCreate stays true while the cart has at most one group.
					if (newShopCarItems.size() > 1 && firstCreate) {
						firstCreate = false;
						checkAllMoneyType = true;
						int shopNum = 0;
						for (int i = 0; i < newShopCarItems.size(); i++) {
							if (newShopCarItems.get(i).getCartItem() != null
									&& newShopCarItems.get(i).getCartItem().size() > 0) {
								++shopNum;
							}
							if (shopNum > 1) {
								isShopNameNum = 1;
							}
						}
					}
					// Every row the server returns is shown as checked; only rows merged from the
					// local store below start unchecked.
					for (int i = 0; i < newShopCarItems.size(); i++) {
						newShopCarItems.get(i).setChecked(true);
						List<NewShopCarItemBean> childItems = newShopCarItems
								.get(i).getCartItem();
						for (int j = 0; j < childItems.size(); j++) {
							childItems.get(j).setChecked(true);
						}
					}
					// Stored rows whose seller id matches a server group are appended to that
					// group unchecked and removed from dbList, with j-- keeping the index on the
					// element that shifted into place. The rest are grouped by seller in
					// getDBListDataMed and appended as new groups. Example: server group S1 and
					// stored rows for S1 and S2 give S1 with one extra row plus a new S2 group.
					List<NewShopCarDBBean> dbList = dao.queryNewProduct();
					if (dbList != null && dbList.size() > 0) {
						if (newShopCarItems != null && newShopCarItems.size() > 0) {
							for (int i = 0; i < newShopCarItems.size(); i++) {
								for (int j = 0; j < dbList.size(); j++) {
									if (newShopCarItems.get(i).getSellerId()
											.equals(dbList.get(j).getFpid())) {
										NewShopCarItemBean item = new NewShopCarItemBean();

										item.setProductid(dbList.get(j).getPid());
										item.setAmount(dbList.get(j).getPnum());
										item.setProductName(dbList.get(j).getPname());
										item.setUnitPrice(dbList.get(j).getPprice());
										item.setPicSpec(dbList.get(j).getPpic());
										item.setChecked(false);
										newShopCarItems.get(i).getCartItem().add(item);
										dbList.remove(j);
										j--;
									}
								}
							}
							List<NewShopCarItemsBean> list = getDBListDataMed(dbList);
							for (int i = 0; i < list.size(); i++) {
								newShopCarItems.add(list.get(i));
							}
						} else {
							List<NewShopCarItemsBean> list = getDBListDataMed(dbList);
							for (int i = 0; i < list.size(); i++) {
								newShopCarItems.add(list.get(i));
							}
						}
					}
					// A group is checked only when every row in it is, so a group that received
					// stored rows becomes unchecked; a group with no rows counts as checked.
					for (int i = 0; i < newShopCarItems.size(); i++) {

						boolean checkType = true;
						for (int j = 0; j < newShopCarItems.get(i).getCartItem()
								.size(); j++) {
							if (!newShopCarItems.get(i).getCartItem().get(j)
									.isChecked()) {
								checkType = false;
							}
						}
						newShopCarItems.get(i).setChecked(checkType);
					}
					// The select-all boxes follow the same all-rows rule across the whole cart.
					checkMoneyCheckBox();
					// Count, discount and total come from the server response rather than being
					// summed from the rows.
					goodsnumTv.setText("共" + shopCar.getTotalAmount() + "件");

					discountTV.setText("优惠：¥ "
							+ MyTimeUtils.FormatYtoJ(shopCar.getDiscountPrice()));
					String Total = "合计：<font color=\"#FE6026\">¥"
							+ MyTimeUtils.FormatYtoJ(shopCar.getBuyPrice())
							+ "</font>";
					totalMoneyTv.setText(Html.fromHtml(Total));
					// Checkout is enabled only when the server count parses to more than zero; a
					// non-numeric count throws NumberFormatException here.
					if (Integer.parseInt(shopCar.getTotalAmount()) > 0) {
						buyback.setBackgroundResource(R.color.red);
						buyButton.setClickable(true);
					} else {
						buyback.setBackgroundResource(R.color.yahui);
						buyButton.setClickable(false);
					}

					// A new adapter is built on every load and attached only after the footer has
					// been settled further down.
					shopcarOutAdapter = new NewShopCarOutAdapter(mContext,
							newShopCarItems, isedit, shopCar.getId());
					shopcarOutAdapter.setShopcarOutListener(listener);
					shopcarOutAdapter.setEdit(isedit);
					// The footer view is reused across loads, so it is detached first to avoid
					// adding it twice; it is re-added, non-selectable, only when one of the three
					// promotion keys is present.
					shopCarListView.removeFooterView(viewfoot);
					if (shopCar.getGlobalPromotionMap() != null &&
							(shopCar.getGlobalPromotionMap().containsKey(Q_JJG_RULE) ||
							shopCar.getGlobalPromotionMap().containsKey(Q_MZ_RULE) ||
							shopCar.getGlobalPromotionMap().containsKey("categoryDiscount"))) {
						// The footer is added before setAdapter further down, which older platform
						// versions require for list footers. The heading above the promotions
						// starts invisible and is shown by whichever section below finds something
						// to show.
						shopCarListView.addFooterView(viewfoot,null,false);
						// -------加价购-------
						allxiangouTv.setVisibility(View.INVISIBLE);
						// Add-on rules under Q_JJG_RULE: each rule marked for display gets a row
						// whose button queries its items through getManzengGoods. A rule not
						// marked for display gets a row with its button hidden only when some gift
						// cart row carries that rule id; otherwise the whole add-on container is
						// hidden, including rows added for earlier rules.
						if (shopCar.getGlobalPromotionMap().containsKey(Q_JJG_RULE)) {
							alljjg.setVisibility(View.VISIBLE);
							// Rows from the previous load are cleared before rebuilding.
							alljjg.removeAllViews();
							if (shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).size() > 0){
								for (int i = 0; i < shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).size(); i++) {
									// 加价购活动信息
									if (shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).get(i).getIsShowRule().equals("1")) { // 是否显示加价购
										allxiangouTv.setVisibility(View.VISIBLE);
										viewfoot.setBackgroundColor(Color.parseColor("#ffffff"));
										View jiajgView = View.inflate(mContext, R.layout.item_jiajaigou_rule, null);
										TextView jiajgTv = (TextView) jiajgView.findViewById(R.id.alljiajiagouTv);
										jiajgTv.setText(shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).get(i).getTitle());
										final TextView getzpBtn = (TextView) jiajgView.findViewById(R.id.allgetjjgBtn);
										final String ruleId = shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).get(i).getId();
										getzpBtn.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												getManzengGoods(ruleId);
											}
										});
										alljjg.addView(jiajgView);
									} else {
										if (shopCar.getGlobalPromotionCartItemAppMap() != null && shopCar.getGlobalPromotionCartItemAppMap().containsKey(Q_MZ_RULE)) {
											// This add-on rule's id is compared with each gift
											// cart row's order-present rule id.
											final String ruleId1 = shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).get(i).getId();
											if (shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).size() > 0){
												boolean isTrue = false;
												for (int j = 0; j < shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).size(); j++) {
													if(shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).get(j).getAttributes().getOrderpresentruleid().equals(ruleId1)) {
														isTrue = true;
														break;
													}
												}
												if (isTrue) {
													alljjg.setVisibility(View.VISIBLE);
													allxiangouTv.setVisibility(View.VISIBLE);
													viewfoot.setBackgroundColor(Color.parseColor("#ffffff"));
													View jiajgView = View.inflate(mContext, R.layout.item_jiajaigou_rule, null);
													TextView jiajgTv = (TextView) jiajgView.findViewById(R.id.alljiajiagouTv);
													jiajgTv.setText(shopCar.getGlobalPromotionMap().get(Q_JJG_RULE).get(i).getTitle());
													final TextView getzpBtn = (TextView) jiajgView.findViewById(R.id.allgetjjgBtn);
													getzpBtn.setVisibility(View.GONE);
													alljjg.addView(jiajgView);
												} else {
													alljjg.setVisibility(View.GONE);
												}
											}
										}
									}
								}
							}
						} else {
							alljjg.setVisibility(View.GONE);
						}
						// -------满赠-------
						if (shopCar.getGlobalPromotionMap().containsKey(Q_MZ_RULE)) {
							// Gift rules under Q_MZ_RULE: only the first rule decides this row.
							// When it is marked for display its title is shown and allgetGoods
							// gets a click listener, though the later setVisibility call leaves
							// the button INVISIBLE. Otherwise the title shown is that of the rule
							// whose id matches the first gift cart row, and the row is hidden when
							// nothing matches or there are no gift cart rows.
							if (shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).get(0).getIsShowRule().equals("1")) {
								allxiangouTv.setVisibility(View.VISIBLE);
								viewfoot.setBackgroundColor(Color.parseColor("#ffffff"));
								allmanzeng.setVisibility(View.VISIBLE);
								allmanzengTv.setText(shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).get(0).getTitle());
								allgetGoods.setVisibility(View.VISIBLE);
								final String ruleId2 = shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).get(0).getId();
								allgetGoods.setVisibility(View.INVISIBLE);
								allgetGoods.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getManzengGoods(ruleId2);
									}
								});
							} else {
								if (shopCar.getGlobalPromotionCartItemAppMap() != null && shopCar.getGlobalPromotionCartItemAppMap().containsKey(Q_MZ_RULE)) {
									final String ruleId1 = shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).get(0).getAttributes().getOrderpresentruleid();
									String mzTitle = "";
									if (shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).size() > 0) {
										boolean isTrue = false;
										for (int j = 0; j < shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).size(); j++) {
											if(shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).get(j).getId().equals(ruleId1)) {
												mzTitle = shopCar.getGlobalPromotionMap().get(Q_MZ_RULE).get(j).getTitle();
												isTrue = true;
												break;
											}
										}
										if (isTrue) {
											allxiangouTv.setVisibility(View.VISIBLE);
											viewfoot.setBackgroundColor(Color.parseColor("#ffffff"));
											allmanzeng.setVisibility(View.VISIBLE);
											allmanzengTv.setText(mzTitle);
											allgetGoods.setVisibility(View.INVISIBLE);
										} else {
											allmanzeng.setVisibility(View.GONE);
										}
									}
								} else {
									allmanzeng.setVisibility(View.GONE);
								}
							}
						} else {
							allmanzeng.setVisibility(View.GONE);
						}
						// -------满减-------
						if (shopCar.getGlobalPromotionMap().containsKey("categoryDiscount")) {
							// Category discounts: one text row per rule, rebuilt from scratch on
							// each load, with only the rule title filled in.
							viewfoot.setBackgroundColor(Color.parseColor("#ffffff"));
							allmanjian.setVisibility(View.VISIBLE);
							allxiangouTv.setVisibility(View.VISIBLE);
							allmanjian.removeAllViews();
							if (shopCar.getGlobalPromotionMap().get("categoryDiscount").size() > 0) {
								for (int i = 0; i < shopCar.getGlobalPromotionMap().get("categoryDiscount").size(); i++) {
									View manjianView = View.inflate(mContext, R.layout.item_manjian, null);
									TextView tiplabTv = (TextView) manjianView.findViewById(R.id.allmanjianLab);
									TextView tipTv = (TextView) manjianView.findViewById(R.id.allmanjianTv);
									tipTv.setText(shopCar.getGlobalPromotionMap().get("categoryDiscount").get(i).getTitle());
									allmanjian	.addView(manjianView);
								}
							}
						} else {
							allmanjian.setVisibility(View.GONE);
						}
					} else {
						// With no promotion keys the footer is detached and the current adapter
						// set again so the list lays out without it; the new adapter is attached
						// further down in any case.
						shopCarListView.removeFooterView(viewfoot);
						shopCarListView.setAdapter(shopCarListView.getAdapter());
					}

					// -------满赠商品-------
					if (shopCar.getGlobalPromotionCartItemAppMap() != null) {
						/*
						满赠
						 */
						if (shopCar.getGlobalPromotionCartItemAppMap().containsKey(Q_MZ_RULE)) {
							// Gift goods already in the cart come from a separate map. Each
							// becomes a row with a "[赠品]" prefixed name, amount, price and a
							// delete button calling DelGiftMed with its product id and rule id.
							// The literal "gift" below has the same value as Q_MZ_RULE. When the
							// map itself is null, this section keeps the visibility the previous
							// load left.
							allxiangouTv.setVisibility(View.VISIBLE);
							allmanzengGoodsLine.setVisibility(View.VISIBLE);
							allmanzengGoodsLine.removeAllViews();
							if (shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).size() > 0){
								for (int i = 0; i < shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).size(); i++) {
									View zpView = View.inflate(mContext, R.layout.item_manzeng, null);
									TextView zpNameTv = (TextView) zpView.findViewById(R.id.vmanzengLab);
									TextView zpNumTv = (TextView) zpView.findViewById(R.id.vmanzengNum);
									TextView zpPricTv = (TextView) zpView.findViewById(R.id.vmanzengPrice);
									ImageView zpDelBtn = (ImageView) zpView.findViewById(R.id.delzpBtn);
									zpNameTv.setText("[赠品]" + shopCar.getGlobalPromotionCartItemAppMap().get(Q_MZ_RULE).get(i).getProductName());
									zpNumTv.setText(" x" + shopCar.getGlobalPromotionCartItemAppMap().get("gift").get(i).getAmount());
									// The price is hidden only when the total price string is
									// exactly "0.0"; "0" or "0.00" would still be displayed.
									if (shopCar.getGlobalPromotionCartItemAppMap().get("gift").get(i).getTotalPrice().equals("0.0")) {
										zpPricTv.setVisibility(View.INVISIBLE);
									} else {
										zpPricTv.setText(" ¥"+shopCar.getGlobalPromotionCartItemAppMap().get("gift").get(i).getTotalPrice());
									}
									allmanzengGoodsLine.addView(zpView);
									final String presentid = shopCar.getGlobalPromotionCartItemAppMap().get("gift").get(i).getProductid();
									final String ruleid = shopCar.getGlobalPromotionCartItemAppMap().get("gift").get(i).getAttributes().getOrderpresentruleid();
									zpDelBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											DelGiftMed(presentid, ruleid);
										}
									});
								}
							}
						} else {
							allmanzengGoodsLine.setVisibility(View.GONE);
						}
					}

					// setSelectionFromTop restores the offset saved by the last checkbox or
					// quantity action, so the reload does not jump to the top.
					shopCarListView.setAdapter(shopcarOutAdapter);
					shopCarListView.setSelectionFromTop(index, top);
					// An empty cart swaps the list and bottom bar for the empty view and makes the
					// edit button unclickable.
					if (newShopCarItems.size() == 0) {
						shopcar2.setVisibility(View.VISIBLE);
						bottom.setVisibility(View.GONE);
						rightBtn.setClickable(false);
						shopCarListView.setVisibility(View.GONE);
					} else {
						shopcar2.setVisibility(View.GONE);
						bottom.setVisibility(View.VISIBLE);
						rightBtn.setClickable(true);
					}
					totalNum = Integer.parseInt(shopCar.getTotalAmount());
					listenerzyq.updateProCount(totalNum);
					if (dialog != null) {
						dialog.dismiss();
					}
					dialog = null;

					// Set only by the first-load check above: after the toast, allCheckMed runs
					// with the checkout flag forced to true, which sends every checked row out of
					// the server cart into the local store and leaves all rows unchecked after the
					// next reload.
					if (isShopNameNum != 0) {
						checkAllMoneyType = true;
						ToastUtils.show(mContext, "\n 不同门店请分别结算哦 \n");
						allCheckMed();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String s) {
				// A failed load shows the empty view and hides the list, whatever the cart held
				// before.
				if (getActivity() != null && !getActivity().isFinishing() && dialog != null) {
					dialog.dismiss();
				}
				dialog = null;
				shopcar2.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.GONE);
				shopCarListView.setVisibility(View.GONE);
			}
		});

		// 超时判断
		Timer t = new Timer();
		// Ten seconds after the request starts the overlay is dismissed whatever the outcome. Each
		// call creates a new Timer, and the task runs on that Timer's own background thread rather
		// than the main thread.
		t.schedule(new TimerTask() {
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
				}
				dialog = null;
			}
		}, 10000);
	}

	/**
	 * Removes one gift for the given rule, sending product id "0" along with the present id and
	 * cart id, and reloads on success. An overlay opens only if none is set; both outcomes clear
	 * it.
	 */
	private void DelGiftMed(final String presentId, final String ruleId) {
		if (dialog == null) {
			dialog = ProgressHUD.show(mContext, "", true, false, null);
		}
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/delPresent";
		RequestParams params = new RequestParams();
		params.put("presentId", presentId);
		params.put("productId", "0");
		params.put("ruleId", ruleId);
		params.put("cartId", carId);
		HttpUtil.post(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String s) {
				Log.e("del gift", s);
				if (dialog != null) {
					dialog.dismiss();
				}
				dialog = null;
				getShopCarMed();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
				if (dialog != null) {
					dialog.dismiss();
				}
				dialog = null;
			}
		});
	}
	/**
	 * True until the first load that returns more than one group; only that load runs the
	 * separate-checkout check in getShopCarMed.
	 */
	private boolean firstCreate = true;
	/**
	 * 数据添加到服务端
	 */
	public void addShopToServerData(NewShopCarDBBean bean) {
		// Sends one "pid,amount" entry to the operate endpoint and reloads on success; the
		// response is only printed and a failure is ignored. Example: pid P1 with pnum 3 sends
		// data "P1,3".
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/operate";
		StringBuffer sb = new StringBuffer();
		sb.append(bean.getPid()).append(",").append(bean.getPnum());
		RequestParams params = new RequestParams();
		params.put("data", sb.toString());
		HttpUtil.post(mContext, url, params, headers,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String s) {
						System.out.println(s);
						getShopCarMed();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							Throwable arg2, String arg3) {

					}
				});
	}

	/**
	 * 数据改变到服务端
	 */
	public void numberOperateData(String pid, String num) {
		// Sends the product id and num as one "pid,num" entry, shows the first product's result
		// through ExceptionMsg, then reloads; changeNumListener passes num through unchanged.
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/operate";
		StringBuffer sb = new StringBuffer();
		sb.append(pid).append(",").append(num);
		RequestParams params = new RequestParams();
		params.put("data", sb.toString());
		HttpUtil.post(mContext, url, params, headers,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String s) {
						ExceptionMsg(s);
						getShopCarMed();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							Throwable arg2, String arg3) {

					}
				});
	}

	/**
	 * 数量操作返回值处理
	 */
	private void ExceptionMsg(String result) {
		try {
			// The top-level addproductresultcode is read but then replaced by the resultcode of
			// the first productresults entry, so only that first product's outcome is reported.
			// Codes not listed leave msg empty and show nothing; a missing array, entry or code
			// raises an exception that is printed and swallowed.
			JSONObject json = JSONObject.parseObject(result);
			int resultcode = json.getIntValue("addproductresultcode");
			JSONArray jsonArr =json.getJSONArray("productresults");
			JSONObject json2 =jsonArr.getJSONObject(0);
			resultcode=json2.getInteger("resultcode");
			String msg = "";
			switch (resultcode) {
			case 200101:
				msg = "商品为空";
				break;
			case 200102:
				msg = "商品价格为空";
				break;
			case 200104:
				msg = "商家为非经营状态";
				break;
			case 200105:
				msg = "商品不可卖";
				break;
			case 200206:
			case 200207:
				msg = "商品超出限购数量";
				break;
			case 200203:
				msg = "价格为0";
				break;
			case 200204:
			case 200205:
				msg = "商品未能全部加入购物车";
				break;
			case 200201:
				msg = "商品为空";
				break;
			case 200202:
				msg = "商品价格为空";
				break;
			case 200106:
				msg = "购买价格为空";
				break;
			case 200107:
				msg = "购买价格为空";
				break;
			case 200108:
			case 200109:
				msg = "库存不足，未能全部加入购物车";
				break;
			}
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.show(mContext, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中商品(一个)到服务端
	 */
	public void checkInOperateData(final NewShopCarDBBean bean,
			final List<NewShopCarDBBean> otherList, final boolean checked) {
		// Single-row toggle request. Checking sends the row with its positive amount followed by
		// every checked row of the other sellers with a minus amount; on success the row leaves
		// the local store and those rows are written to it, leaving the other sellers unchecked
		// after the reload. Unchecking sends the row with a minus amount, still followed by the
		// other sellers' rows, and on success writes only the row to the local store. Example:
		// checking P1 x2 while P7 x1 of another seller is checked sends "P1,2_P7,-1".
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/operate";
		StringBuffer sb = new StringBuffer();
		if (checked) {
			sb.append(bean.getPid());
			sb.append(",");
			sb.append(bean.getPnum());
		} else {
			sb.append(bean.getPid());
			sb.append(",");
			sb.append("-");
			sb.append(bean.getPnum());
		}
		for (int i = 0; i < otherList.size(); i++) {
			sb.append("_");
			sb.append(otherList.get(i).getPid());
			sb.append(",");
			sb.append("-");
			sb.append(otherList.get(i).getPnum());
		}
		RequestParams params = new RequestParams();
		params.put("data", sb.toString());
		HttpUtil.post(mContext, url, params, headers,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String s) {
						if (checked) {
							dao.newDeleteProduct(bean.getPid());
							dao.newAddProducts(otherList);
						} else {
							dao.newAddProductToShopcar(bean);
						}
						ExceptionMsg(s);
						getShopCarMed();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							Throwable arg2, String arg3) {

					}
				});
	}

	/**
	 * 全部商品全选到服务端
	 */
	public void checkAllOperateData(final List<NewShopCarDBBean> yesList,
			final List<NewShopCarDBBean> noList, final boolean checked) {
		// checked is the select-all state before the click. When false, the unchecked rows are
		// sent with positive amounts and removed from the local store on success; when true, the
		// checked rows are sent with minus amounts and written to the local store. Entries are
		// joined by "_" with no leading separator. Example: unchecked P1 x2 and P3 x1 with checked
		// false give "P1,2_P3,1".
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/operate";
		StringBuffer sb = new StringBuffer();
		if (!checked) {
			for (int i = 0; i < noList.size(); i++) {
				if (i > 0) {
					sb.append("_");
					sb.append(noList.get(i).getPid());
					sb.append(",");
					sb.append(noList.get(i).getPnum());
				} else {
					sb.append(noList.get(i).getPid());
					sb.append(",");
					sb.append(noList.get(i).getPnum());
				}
			}
		} else {
			for (int i = 0; i < yesList.size(); i++) {
				if (i > 0) {
					sb.append("_");
					sb.append(yesList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(yesList.get(i).getPnum());
				} else {
					sb.append(yesList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(yesList.get(i).getPnum());
				}
			}
		}
		RequestParams params = new RequestParams();
		System.out.println("the data is " + sb.toString());
		params.put("data", sb.toString());
		HttpUtil.post(mContext, url, params, headers,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String s) {
						if (!checked) {
							dao.newDeleteProducts(noList);
						} else {
							dao.newAddProducts(yesList);
						}

						// Rows are flipped locally before the reload, which rebuilds
						// newShopCarItems from the response anyway.
						for (int i = 0; i < newShopCarItems.size(); i++) {
							for (int j = 0; j < newShopCarItems.get(i)
									.getCartItem().size(); j++) {
								newShopCarItems.get(i).getCartItem().get(j)
										.setChecked(!checked);
							}
							newShopCarItems.get(i).setChecked(!checked);
						}
						getShopCarMed();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							Throwable arg2, String arg3) {
					}
				});
	}

	/**
	 * 商家全选到服务端(点击全选 group)
	 */
	public void checkOutOperateData(final List<NewShopCarDBBean> yesList,
			final List<NewShopCarDBBean> noList, final List<NewShopCarDBBean> otherList, final int outLin,
			final boolean checked) {
		// Seller-level toggle where checked is the requested state. Checking sends the seller's
		// unchecked rows with positive amounts, then the other sellers' checked rows with minus
		// amounts; on success the former leave and the latter enter the local store. Unchecking
		// sends the seller's checked rows with minus amounts and stores them locally. The first
		// otherList entry gets a leading "_" only when noList wrote something before it. Example:
		// noList P1 x2 and otherList P7 x1 give "P1,2_P7,-1"; with noList empty it is "P7,-1".
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/operate";
		StringBuffer sb = new StringBuffer();
		if (checked) {
			for (int i = 0; i < noList.size(); i++) {
				if (i > 0) {
					sb.append("_");
					sb.append(noList.get(i).getPid());
					sb.append(",");
					sb.append(noList.get(i).getPnum());
				} else {
					sb.append(noList.get(i).getPid());
					sb.append(",");
					sb.append(noList.get(i).getPnum());
				}
			}

			for (int i = 0; i < otherList.size(); i++) {
				if (i > 0) {
					sb.append("_");
					sb.append(otherList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(otherList.get(i).getPnum());
				} else if (i <= 0 && noList.size() > 0) {
					sb.append("_");
					sb.append(otherList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(otherList.get(i).getPnum());
				} else {
					sb.append(otherList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(otherList.get(i).getPnum());
				}
			}
		} else {
			for (int i = 0; i < yesList.size(); i++) {
				if (i > 0) {
					sb.append("_");
					sb.append(yesList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(yesList.get(i).getPnum());
				} else {
					sb.append(yesList.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(yesList.get(i).getPnum());
				}
			}
		}
		RequestParams params = new RequestParams();
		params.put("data", sb.toString());
		HttpUtil.post(mContext, url, params, headers,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String s) {
						if (checked) {
							dao.newDeleteProducts(noList);
							dao.newAddProducts(otherList);
						} else {
							dao.newAddProducts(yesList);
						}
						// Only this seller's rows are set locally before the reload replaces them;
						// outLin must still index the current newShopCarItems when the response
						// arrives.
						for (int i = 0; i < newShopCarItems.get(outLin)
								.getCartItem().size(); i++) {
							newShopCarItems.get(outLin).getCartItem().get(i)
									.setChecked(checked);
						}

						getShopCarMed();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							Throwable arg2, String arg3) {
						// Unlike the other operate calls, a failure here also clears any overlay.
						System.out.println("add shopcar------->error");
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = null;
					}
				});
	}

	/**
	 * Sets both select-all boxes and flags from whether every row in the cart is checked; a cart
	 * with no rows counts as all checked. Example: rows true, true, false give check_false on both
	 * boxes.
	 */
	public void checkMoneyCheckBox() {
		boolean checkFlag = true;
		for (int j = 0; j < newShopCarItems.size(); j++) {
			for (int k = 0; k < newShopCarItems.get(j).getCartItem().size(); k++) {
				if (!newShopCarItems.get(j).getCartItem().get(k).isChecked()) {
					checkFlag = false;
				}
			}
		}
		if (checkFlag) {
			checkallMoney.setBackgroundResource(R.drawable.check_true);
			checkAllMoneyType = true;
			checkall.setBackgroundResource(R.drawable.check_true);
			checkAllType = true;
		} else {
			checkallMoney.setBackgroundResource(R.drawable.check_false);
			checkAllMoneyType = false;
			checkall.setBackgroundResource(R.drawable.check_false);
			checkAllType = false;
		}
	}

	/**
	 * 支付checkbox click
	 */
	public void allCheckMed() {
		// Snapshots every row into a checked or unchecked bean and passes both lists to
		// checkAllOperateData with the current checkout select-all flag, which decides whether the
		// click adds the unchecked rows or removes the checked ones. A row with a
		// ProductZZLimitCartItem reports the sum of both amounts, e.g. amount "2" plus "1" gives
		// pnum "3"; non-numeric amounts throw NumberFormatException.
		List<NewShopCarDBBean> yesList = new ArrayList<NewShopCarDBBean>();
		List<NewShopCarDBBean> noList = new ArrayList<NewShopCarDBBean>();
		for (int i = 0; i < newShopCarItems.size(); i++) {
			for (int j = 0; j < newShopCarItems.get(i).getCartItem().size(); j++) {
				NewShopCarDBBean bean = new NewShopCarDBBean();
				bean.setFname(newShopCarItems.get(i).getSellerName());
				bean.setFpid(newShopCarItems.get(i).getSellerId());
				bean.setPid(newShopCarItems.get(i).getCartItem().get(j)
						.getProductid());
				bean.setPname(newShopCarItems.get(i).getCartItem().get(j)
						.getProductName());
				bean.setPprice(newShopCarItems.get(i).getCartItem().get(j)
						.getUnitPrice());
				if (newShopCarItems.get(i).getCartItem().get(j).getProductZZLimitCartItem() != null) {
					bean.setPnum(Integer.toString((Integer.parseInt(newShopCarItems
																 .get(i).getCartItem().get(j)
																 .getAmount())) + Integer.parseInt(newShopCarItems.get(i).getCartItem().get(j).getProductZZLimitCartItem()
																 .getAmount())));
				} else {
					bean.setPnum(newShopCarItems.get(i).getCartItem().get(j)
								 .getAmount());
				}
				bean.setPpic(newShopCarItems.get(i).getCartItem().get(j)
							.getPicSpec());
				if (newShopCarItems.get(i).getCartItem().get(j).isChecked()) {
					yesList.add(bean);
				} else {
					noList.add(bean);
				}
			}
		}
		checkAllOperateData(yesList, noList, checkAllMoneyType);
	}

	/**
	 * 删除全选checkbox click
	 */
	public void allDeleteCheckMed() {
		// Edit-mode select-all: flips every row and group to the opposite of the current delete
		// flag, with no request, then refreshes the box and the list. It needs a completed load,
		// since it reads newShopCarItems and shopcarOutAdapter.
		for (int i = 0; i < newShopCarItems.size(); i++) {
			for (int j = 0; j < newShopCarItems.get(i).getCartItem().size(); j++) {
				newShopCarItems.get(i).getCartItem().get(j)
						.setChecked(!checkAllType);
			}
			newShopCarItems.get(i).setChecked(!checkAllType);
		}
		checkDeleteMed();
		shopcarOutAdapter.notifyDataSetChanged();
	}

	public void checkDeleteMed() {
		// Same all-rows test as checkMoneyCheckBox, but only the delete select-all box and flag
		// are updated.
		boolean checkFlag = true;
		for (int j = 0; j < newShopCarItems.size(); j++) {
			for (int k = 0; k < newShopCarItems.get(j).getCartItem().size(); k++) {
				if (!newShopCarItems.get(j).getCartItem().get(k).isChecked()) {
					checkFlag = false;
				}
			}
		}
		if (checkFlag) {
			checkall.setBackgroundResource(R.drawable.check_true);
			checkAllType = true;
		} else {
			checkall.setBackgroundResource(R.drawable.check_false);
			checkAllType = false;
		}
	}

	/**
	 * 获取选中商品
	 */
	public List<NewShopCarDBBean> getCheckGoods() {
		// Collects the checked rows as beans in list order, with the same summed quantity rule as
		// allCheckMed; deleteMed uses them both for its request and for clearing the local store.
		List<NewShopCarDBBean> checkList = new ArrayList<NewShopCarDBBean>();
		for (int i = 0; i < newShopCarItems.size(); i++) {
			for (int j = 0; j < newShopCarItems.get(i).getCartItem().size(); j++) {
				if (newShopCarItems.get(i).getCartItem().get(j).isChecked()) {
					NewShopCarDBBean bean = new NewShopCarDBBean();
					bean.setFname(newShopCarItems.get(i).getSellerName());
					bean.setFpid(newShopCarItems.get(i).getSellerId());
					bean.setPid(newShopCarItems.get(i).getCartItem().get(j)
							.getProductid());
					bean.setPname(newShopCarItems.get(i).getCartItem().get(j)
							.getProductName());
					bean.setPprice(newShopCarItems.get(i).getCartItem().get(j)
							.getUnitPrice());
					if (newShopCarItems.get(i).getCartItem().get(j).getProductZZLimitCartItem() != null) {
						bean.setPnum(Integer.toString((Integer.parseInt(newShopCarItems
																		.get(i).getCartItem().get(j)
																		.getAmount())) + Integer.parseInt(newShopCarItems.get(i).getCartItem().get(j).getProductZZLimitCartItem()
																		.getAmount())));
					} else {
						bean.setPnum(newShopCarItems.get(i).getCartItem()
									.get(j).getAmount());
					}
					bean.setPpic(newShopCarItems.get(i).getCartItem().get(j)
								.getPicSpec());
					checkList.add(bean);
				}
			}
		}
		return checkList;
	}

	/**
	 * 删除商品
	 */
	public void deleteMed() {
		// With nothing checked no request is sent. Otherwise every checked row is sent with a
		// minus amount and, on success, removed from the local store before the reload. Example:
		// checked P1 x2 and P5 x4 send "P1,-2_P5,-4".
		final List<NewShopCarDBBean> list = getCheckGoods();
		if (list.size() > 0) {
			Header[] headers = NetUtil.setHeader(mContext);
			String url = "https://www.mall.example/api/shoppingCart/operate";
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append("_");
					sb.append(list.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(list.get(i).getPnum());
				} else {
					sb.append(list.get(i).getPid());
					sb.append(",");
					sb.append("-");
					sb.append(list.get(i).getPnum());
				}
			}
			RequestParams params = new RequestParams();
			params.put("data", sb.toString());
			HttpUtil.post(mContext, url, params, headers,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String s) {
							dao.newDeleteProducts(list);

							// Edit mode is re-applied to the buttons and adapter so the screen is
							// still in delete mode when the reload builds its new adapter from
							// isedit.
							isedit = "1";
							rightBtn.setText("完成");
							delLine.setVisibility(View.VISIBLE);
							buyLine.setVisibility(View.GONE);
							if (null != shopcarOutAdapter) {
								shopcarOutAdapter.setEdit(isedit);
							}
							getShopCarMed();
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								Throwable arg2, String arg3) {
						}
					});
		}
	}

	/**
	 * 商家店铺点击全选
	 */
	public void checkOutListener(final int outLin, boolean checked) {
		// Saves the scroll position for the reload the request triggers. In checkout mode the
		// seller's rows are split by checked state and, when checking, the other sellers' checked
		// rows are collected too, all passed to checkOutOperateData. In edit mode the seller's
		// rows and group are set locally and only the delete box is updated.
		index = shopCarListView.getFirstVisiblePosition();
		View v = shopCarListView.getChildAt(0);
		top = (v == null) ? 0 : v.getTop();
		if (isedit.equals("0")) {
			List<NewShopCarDBBean> yesList = new ArrayList<NewShopCarDBBean>();
			List<NewShopCarDBBean> noList = new ArrayList<NewShopCarDBBean>();
			List<NewShopCarDBBean> otherList = new ArrayList<NewShopCarDBBean>();
			for (int i = 0; i < newShopCarItems.get(outLin).getCartItem()
					.size(); i++) {
				NewShopCarDBBean bean = new NewShopCarDBBean();
				bean.setFname(newShopCarItems.get(outLin).getSellerName());
				bean.setFpid(newShopCarItems.get(outLin).getSellerId());
				bean.setPid(newShopCarItems.get(outLin).getCartItem().get(i)
						.getProductid());
				bean.setPname(newShopCarItems.get(outLin).getCartItem().get(i)
						.getProductName());
				bean.setPprice(newShopCarItems.get(outLin).getCartItem().get(i)
						.getUnitPrice());
				if (newShopCarItems.get(outLin).getCartItem().get(i).getProductZZLimitCartItem() !=null) {
					bean.setPnum(Integer.toString((Integer.parseInt(newShopCarItems
																	.get(outLin).getCartItem().get(i)
																	.getAmount())) + Integer.parseInt(newShopCarItems.get(outLin).getCartItem().get(i).getProductZZLimitCartItem()
																	.getAmount())));
				} else {
					bean.setPnum(newShopCarItems.get(outLin).getCartItem()
								.get(i).getAmount());
				}
				bean.setPpic(newShopCarItems.get(outLin).getCartItem().get(i)
							.getPicSpec());
				if (newShopCarItems.get(outLin).getCartItem().get(i).isChecked()) {
					yesList.add(bean);
				} else {
					noList.add(bean);
				}
			}
			if (checked) {
				// otherList stays empty when unchecking, so only this seller's rows are sent.
				otherList = getOtherShopGoodList(outLin);
			}
			checkOutOperateData(yesList, noList, otherList, outLin, checked);
		} else {
			for (int i = 0; i < newShopCarItems.get(outLin).getCartItem()
					.size(); i++) {
				newShopCarItems.get(outLin).getCartItem().get(i)
						.setChecked(checked);
			}
			newShopCarItems.get(outLin).setChecked(checked);
			checkDeleteMed();
			shopcarOutAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取其他商店的选中商品
	 */
	private List<NewShopCarDBBean> getOtherShopGoodList(int outLin) {
		// Checked rows of every seller except the one at outLin, with the summed quantity rule; a
		// checkout-mode check moves these rows into the local store.
		List<NewShopCarDBBean> beans = new ArrayList<NewShopCarDBBean>();
		for (int i = 0; i < newShopCarItems.size(); i++) {
			if (i != outLin) {
				for (int j = 0; j < newShopCarItems.get(i).getCartItem().size(); j++) {
					NewShopCarDBBean bean = new NewShopCarDBBean();
					bean.setFname(newShopCarItems.get(i).getSellerName());
					bean.setFpid(newShopCarItems.get(i).getSellerId());
					bean.setPid(newShopCarItems.get(i).getCartItem().get(j)
							.getProductid());
					bean.setPname(newShopCarItems.get(i).getCartItem().get(j)
							.getProductName());
					bean.setPprice(newShopCarItems.get(i).getCartItem().get(j)
							.getUnitPrice());
					if (newShopCarItems.get(i).getCartItem().get(j).getProductZZLimitCartItem() != null) {
						bean.setPnum(Integer.toString((Integer.parseInt(newShopCarItems
																		.get(i).getCartItem().get(j)
																		.getAmount())) + Integer.parseInt(newShopCarItems.get(i).getCartItem().get(j).getProductZZLimitCartItem()
																		.getAmount())));
					} else {
						bean.setPnum(newShopCarItems.get(i).getCartItem()
									.get(j).getAmount());
					}
					bean.setPpic(newShopCarItems.get(i).getCartItem().get(j)
								.getPicSpec());
					if (newShopCarItems.get(i).getCartItem().get(j).isChecked()) {
						beans.add(bean);
					}
				}
			}
		}
		return beans;
	}

	/**
	 * Row toggle. In checkout mode the row flag is set at once and a bean is built for
	 * checkInOperateData with the summed quantity and, unlike the other bean builders, the
	 * ProductZZLimitCartItem's unit price when one exists. In edit mode only local state changes:
	 * every group's flag is recomputed from its rows and the delete box is updated.
	 */
	public void checkInListener(int outLin, int inLin, boolean checked,
			String groupnum) {
		index = shopCarListView.getFirstVisiblePosition();
		View v = shopCarListView.getChildAt(0);
		top = (v == null) ? 0 : v.getTop();
		if (isedit.equals("0")) {
			newShopCarItems.get(outLin).getCartItem().get(inLin)
					.setChecked(checked);
			NewShopCarDBBean bean = new NewShopCarDBBean();
			bean.setFname(newShopCarItems.get(outLin).getSellerName());
			bean.setFpid(newShopCarItems.get(outLin).getSellerId());
			bean.setPid(newShopCarItems.get(outLin).getCartItem().get(inLin)
					.getProductid());
			bean.setPname(newShopCarItems.get(outLin).getCartItem().get(inLin)
					.getProductName());
			if (newShopCarItems.get(outLin).getCartItem().get(inLin).getProductZZLimitCartItem() != null) {
				bean.setPprice(newShopCarItems.get(outLin).getCartItem().get(inLin)
						.getProductZZLimitCartItem().getUnitPrice());
			} else {
				bean.setPprice(newShopCarItems.get(outLin).getCartItem().get(inLin)
						.getUnitPrice());
			}
			if (newShopCarItems.get(outLin).getCartItem().get(inLin).getProductZZLimitCartItem() != null) {
				bean.setPnum(Integer.toString((Integer.parseInt(newShopCarItems
																.get(outLin).getCartItem().get(inLin)
																.getAmount())) + Integer.parseInt(newShopCarItems.get(outLin).getCartItem().get(inLin).getProductZZLimitCartItem()
																.getAmount())));
			} else {
				bean.setPnum(newShopCarItems.get(outLin).getCartItem().get(inLin)
						.getAmount());
			}
			bean.setPpic(newShopCarItems.get(outLin).getCartItem().get(inLin)
					.getPicSpec());
			// The other sellers' checked rows are passed whichever way the row is toggled;
			// checkInOperateData appends them to the request in both cases.
			checkInOperateData(bean, getOtherShopGoodList(outLin), checked);
		} else {
			newShopCarItems.get(outLin).getCartItem().get(inLin)
					.setChecked(checked);
			for (int i = 0; i < newShopCarItems.size(); i++) {
				boolean checkFlag = true;
				for (int j = 0; j < newShopCarItems.get(i).getCartItem().size(); j++) {
					if (!newShopCarItems.get(i).getCartItem().get(j).isChecked()) {
						checkFlag = false;
					}
				}
				newShopCarItems.get(i).setChecked(checkFlag);
			}
			checkDeleteMed();
			shopcarOutAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Saves the scroll position and sends num for the row's product id through numberOperateData,
	 * which reloads afterwards.
	 */
	public void changeNumListener(int outLin, int inLin, String num) {
		index = shopCarListView.getFirstVisiblePosition();
		View v = shopCarListView.getChildAt(0);
		top = (v == null) ? 0 : v.getTop();
		numberOperateData(newShopCarItems.get(outLin).getCartItem().get(inLin)
				.getProductid(), num);
	}

	/**
	 * Groups stored rows by seller id and removes matches from beanList as it goes, so the
	 * caller's list changes. Each pass takes the element just before i as the anchor, moves every
	 * later row with the same seller into the group, then adds the anchor last; all rows start
	 * unchecked. Example: sellers [A, B, A, C] give groups A (third row, then first), B and C, and
	 * beanList ends as [A, B, C].
	 */
	public List<NewShopCarItemsBean> getDBListDataMed(
			List<NewShopCarDBBean> beanList) {
		List<NewShopCarItemsBean> beans = new ArrayList<NewShopCarItemsBean>();
		for (int i = 0; i < beanList.size();) {
			NewShopCarItemsBean bean = new NewShopCarItemsBean();
			List<NewShopCarItemBean> datas = new ArrayList<NewShopCarItemBean>();
			int num = 1;
			// num is always 1, so i advances by one per pass and i - num is the anchor just
			// passed.
			i = i + num;
			for (int j = i; j < beanList.size(); j++) {
				if (beanList.get(i - num).getFpid()
						.equals(beanList.get(j).getFpid())) {
					NewShopCarItemBean item = new NewShopCarItemBean();
					item.setProductid(beanList.get(j).getPid());
					item.setAmount(beanList.get(j).getPnum());
					item.setProductName(beanList.get(j).getPname());
					item.setUnitPrice(beanList.get(j).getPprice());
					item.setPicSpec(beanList.get(j).getPpic());
					item.setChecked(false);
					datas.add(item);
					// j-- compensates for the removal so the element that shifted into index j is
					// still compared.
					beanList.remove(j);
					j--;
				}
			}
			// The anchor index i - num is still valid because only elements after it were removed.
			bean.setSellerId(beanList.get(i - num).getFpid());
			bean.setSellerName(beanList.get(i - num).getFname());
			NewShopCarItemBean item = new NewShopCarItemBean();
			item.setProductid(beanList.get(i - num).getPid());
			item.setAmount(beanList.get(i - num).getPnum());
			item.setProductName(beanList.get(i - num).getPname());
			item.setUnitPrice(beanList.get(i - num).getPprice());
			item.setPicSpec(beanList.get(i - num).getPpic());
			item.setChecked(false);
			datas.add(item);
			bean.setCartItem(datas);
			beans.add(bean);
		}
		return beans;
	}

	/**
	 * Starts a reload and refreshes the current adapter at once; the reload later replaces that
	 * adapter with a new one, and shopcarOutAdapter must already be set.
	 */
	@Override
	public void updateUi() {
		getShopCarMed();
		shopcarOutAdapter.notifyDataSetChanged();

	}

	@Override
	public void clearAndPay(List<ValidCar> carList) {
		Header[] headers = NetUtil.setHeader(mContext);
		String url = "https://www.mall.example/api/shoppingCart/clearAndPay";
		RequestParams params = new RequestParams();
		HttpUtil.post(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2,
								  String arg3) {

			}

			@Override
			public void onSuccess(int statusCode, String content) {

			}
		});
	}

	@Override
	public void cancelaction() {

	}

}
