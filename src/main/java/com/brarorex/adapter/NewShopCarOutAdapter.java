/*
 * Shows one row per shop in the cart. Each row holds a nested NewShopCarInAdapter for the shop's
 * items, a shop-level check box, and promotion banners and gift lists read from the shop's
 * JJG_RULE, MZ_RULE and "categoryDiscount" entries. Check, quantity and refresh events from rows,
 * nested adapters and gift dialogs are all forwarded to the DataShopcarOutListener, so
 * setShopcarOutListener must be called before the rows can be clicked. Gift choices are fetched
 * from queryPresent and shown in ShopDialogGifts. Gifts are removed through delPresent. Both
 * requests share the progress HUD and the gift rule fields, which hold whatever the last bind or
 * response wrote.
 */
package com.brarorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.interfaces.DataShopcarInListener;
import com.brarorex.interfaces.DataShopcarOutListener;
import com.brarorex.interfaces.DialogChangeListener;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.NewShopCarItemBean;
import com.brarorex.vo.NewShopCarItemsBean;
import com.brarorex.vo.ShopPromotion;
import com.brarorex.vo.ZengPingItem;
import com.brarorex.vo.ZengPingItems;
import com.brarorex.widget.ShopDialogGifts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the DataShopcarInListener of every nested adapter and as the DialogChangeListener of
 * gift dialogs. Events from both therefore pass through here before they reach the outer listener.
 */
public class NewShopCarOutAdapter extends BaseAdapter implements DataShopcarInListener, DialogChangeListener {
	private Context mContext;
	private List<NewShopCarItemsBean> list;
	/**
	 * Receives every forwarded event. The click and network callbacks call it without a null
	 * check.
	 */
	private DataShopcarOutListener listener;
	/**
	 * One progress HUD shared by all rows. A request shows it only when none is showing, and
	 * success, parse failure and network failure each dismiss it and set it back to null.
	 */
	private ProgressHUD dialog;
	/**
	 * Replaced on every getView call, so it refers to the nested adapter of the row bound most
	 * recently.
	 */
	private NewShopCarInAdapter shopcarInAdapter;
	/**
	 * Shared by every row. Gift product ids are rebuilt from each gift query's response.
	 */
	private List<String> jjg_presentId = new ArrayList<String>();
	/**
	 * Rebuilt on each gift query from the returned presents' product ids and handed to
	 * ShopDialogGifts.
	 */
	private List<String> mz_presentId = new ArrayList<String>();
	private String jjg_ruleId;
	private String mz_ruleId;
	/**
	 * Gift rule id written by the MZ_RULE branch of getView. The all-gift button reads it when
	 * clicked, not when bound, so the button uses the value from the latest bind that reached that
	 * branch.
	 */
	private String ruleId;
	/**
	 * Sent as cartId in every query and delete request, and passed to each nested adapter and gift
	 * dialog.
	 */
	private String carId;
	/**
	 * Key into both getPromotionAttributeMap and getPromotionCartItemAppMap. MZ_RULE below is used
	 * the same way.
	 */
	private static final String JJG_RULE = "jiaJiaGou";
	private static final String MZ_RULE = "gift";
	/**
	 * Last selection index reported by a nested adapter. Each bind calls setSelection with it, so
	 * a rebuilt nested list returns to that item. It starts at 0.
	 */
	private int selection = 0;
	/**
	 * Edit flag handed to each nested adapter when getView creates it.
	 */
	private String isEdit;
	/**
	 * This adapter in its DialogChangeListener role. It is kept in a field because inside the
	 * anonymous HTTP handlers `this` means the handler, and those handlers pass this value to
	 * ShopDialogGifts.
	 */
	private DialogChangeListener listener2;

	public void setShopcarOutListener(DataShopcarOutListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the flag for rows bound later and pushes it at once to the most recently created
	 * nested adapter. Other rows pick it up when they are rebound.
	 */
	public void setEdit(String isEdit) {
		this.isEdit = isEdit;
		if (shopcarInAdapter != null) {
			shopcarInAdapter.setEdit(this.isEdit);
		}
	}

	/**
	 * View holder stored as the row's tag, so recycled rows skip the findViewById calls.
	 * alljjgGoods and jiajiagouLiearLayou are both looked up from R.id.alljjg.
	 */
	class Item {
		public ImageView checkbox;
		RelativeLayout all, manzeng, jiajiagou;
		TextView allxgTv, allmanJianTv, allDelGoodsTv, allGetGoodsTv, allmzGoodsTv, alljjgTv, allGetJJgGoods,
				allmanzengTv;
		LinearLayout allmanzengGoods, alljjgGoods, jiajiagouLiearLayou, manjianTab;
		ListView shopcarListView;
		TextView shopName;
	}

	/**
	 * The list is kept by reference. getView sorts it in place, so the caller's list is reordered
	 * as well.
	 */
	public NewShopCarOutAdapter(Context mContext, List<NewShopCarItemsBean> list, String ruleId, String carId) {
		this.mContext = mContext;
		this.list = list;
		this.carId = carId;
		listener2 = this;
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ValidFragment" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Item item;
		if (convertView == null) {
			item = new Item();
			// The null parent means layout params from the item layout's root are not applied,
			// which is why InflateParams is suppressed.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcar_out, null);

			item.checkbox = (ImageView) convertView.findViewById(R.id.checkBox);
			item.shopName = (TextView) convertView.findViewById(R.id.shopName);
			item.shopcarListView = (ListView) convertView.findViewById(R.id.shopCarListView);
			item.all = (RelativeLayout) convertView.findViewById(R.id.Activity);
			// The promotion sections start hidden. Each bind below shows or hides them according
			// to the shop's promotion maps.
			item.all.setVisibility(View.GONE);
			item.allxgTv = (TextView) convertView.findViewById(R.id.allxiangouTv);
			item.manjianTab = (LinearLayout) convertView.findViewById(R.id.manjianTab);
			item.manjianTab.setVisibility(View.GONE);
			item.allmanJianTv = (TextView) convertView.findViewById(R.id.allmanjianTv);
			item.manzeng = (RelativeLayout) convertView.findViewById(R.id.manzeng);
			item.manzeng.setVisibility(View.GONE);
			item.allmanzengGoods = (LinearLayout) convertView.findViewById(R.id.allmanzengGoods);
			item.alljjgGoods = (LinearLayout) convertView.findViewById(R.id.alljjg);
			item.allmanzengTv = (TextView) convertView.findViewById(R.id.allmanzengTv);
			item.allGetGoodsTv = (TextView) convertView.findViewById(R.id.allgetzpBtn);
			// This handler is attached once per inflated view and captures no row data. It sends
			// the shared carId and ruleId fields as they stand at click time.
			item.allGetGoodsTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Query the gifts available for the current gift rule and show the picker dialog
					Header[] headers = NetUtil.setHeader(mContext);
					RequestParams params = new RequestParams();
					params.put("cartId", carId);
					params.put("ruleId", ruleId);
					if (dialog == null) {
						// A second tap while a request is running reuses the HUD that is already
						// showing.
						dialog = ProgressHUD.show(mContext, "", true, false, null);
					}
					HttpUtil.get(mContext, "https://api.shop.example/api/shoppingCart/queryPresent", params, headers, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String content) {
							Log.e("getGifts", content);
							if (dialog != null) {
								dialog.dismiss();
							}
							// Cleared so the next request opens a new HUD.
							dialog = null;
							try {
								// Any exception from parsing, or from a response without a
								// presents list (addAll(null) throws), ends in the catch block,
								// which shows a toast and closes the HUD.
								ZengPingItems items = JSON.parseObject(content, ZengPingItems.class);
								List<ZengPingItem> list = new ArrayList<>();
								list.addAll(items.getPresents());
								String canBuyNum = items.getCanBuyNum();
								mz_ruleId = items.getRuleId();
								// A new list on each response. For example, presents with product
								// ids "11" and "12" give ["11", "12"].
								mz_presentId = new ArrayList<String>();
								for (int i = 0; i < items.getPresents().size(); i++) {
									mz_presentId.add(items.getPresents().get(i).getProductId());
								}
								// The dialog reports changes back through updateUi on this
								// adapter.
								new ShopDialogGifts(mContext, list, canBuyNum, mz_presentId, mz_ruleId, carId, listener2).show();
							} catch (Exception e) {
								System.out.println("here");
								ToastUtils.show(mContext, "促销信息为空");
								if (dialog != null) {
									dialog.dismiss();
								}
								dialog = null;
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							System.err.println("error");
							if (dialog != null) {
								dialog.dismiss();
							}
							// A network failure only closes the HUD and shows no message.
							dialog = null;
						}
					});

				}
			});
			item.jiajiagou = (RelativeLayout) convertView.findViewById(R.id.alljiajiagou);
			item.jiajiagou.setVisibility(View.GONE);
			item.alljjgTv = (TextView) convertView.findViewById(R.id.alljiajiagouTv);
			item.allGetJJgGoods = (TextView) convertView.findViewById(R.id.allgetjjgBtn);
			item.jiajiagouLiearLayou = (LinearLayout) convertView.findViewById(R.id.alljjg);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		// Keep shops ordered by seller id
		Collections.sort(list, new Comparator<NewShopCarItemsBean>() {

			@Override
			public int compare(NewShopCarItemsBean arg0, NewShopCarItemsBean arg1) {
				// String comparison of seller ids, so "10" sorts before "9". The sort runs before
				// position is read, so position always indexes the sorted order.
				return arg0.getSellerId().compareTo(arg1.getSellerId());
			}
		});
		item.shopName.setText(list.get(position).getSellerName());
		// A new nested adapter on every bind, with this adapter as its listener.
		// setShopcarInListener gives it the group position to pass back in checkInListener.
		shopcarInAdapter = new NewShopCarInAdapter(mContext, list.get(position).getCartItem(), carId, this);
		shopcarInAdapter.setEdit(isEdit);
		shopcarInAdapter.setShopcarInListener(this, position);
		item.shopcarListView.setAdapter(shopcarInAdapter);
		// Restores the nested list to the index last reported through changeNumListener.
		item.shopcarListView.setSelection(selection);
		item.shopcarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position here belongs to the nested list. Its bean's product id is passed to
				// GoodsDetailActivity as "pid".
				NewShopCarItemBean bean = (NewShopCarItemBean) (parent.getItemAtPosition(position));
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				intent.putExtra("pid", bean.getProductid());
				mContext.startActivity(intent);
			}
		});
		if (list.get(position).isChecked()) {
			item.checkbox.setBackgroundResource(R.drawable.check_true);
		} else {
			item.checkbox.setBackgroundResource(R.drawable.check_false);
		}
		item.checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps that come too soon after the previous one.
				if (MyTimeUtils.isFastDoubleClick()) {
					return;
				}

				// The bean's checked flag is not changed here. The outer listener receives the
				// inverse of the current flag, and the nested list is then redrawn.
				if (list.get(position).isChecked()) {
					listener.checkOutListener(position, false);
				} else {
					listener.checkOutListener(position, true);
				}
				shopcarInAdapter.notifyDataSetChanged();
			}
		});
		// With no attribute map the whole promotion banner is hidden. Otherwise the JJG_RULE,
		// MZ_RULE and "categoryDiscount" sections are handled in turn.
		if (list.get(position).getPromotionAttributeMap() != null) {
			if (list.get(position).getPromotionAttributeMap().containsKey(JJG_RULE)) {
				if ((list.get(position).getPromotionAttributeMap().get(JJG_RULE)).size() > 0) {
					// When the first JJG_RULE rule has isShowRule "1", the banner and its pick
					// button are shown. Otherwise the banner appears only if the cart already
					// holds an item from this rule, and then without the button.
					if ((list.get(position).getPromotionAttributeMap().get(JJG_RULE)).get(0).getIsShowRule()
							.equals("1")) {
						item.all.setVisibility(View.VISIBLE);
						item.allxgTv.setText(list.get(position).getSellerName() + "全场优惠活动");
						item.jiajiagou.setVisibility(View.VISIBLE);
						item.alljjgTv.setText(list.get(position).getPromotionAttributeMap().get(JJG_RULE).get(0)
								.getTitle());
						item.allGetJJgGoods.setVisibility(View.VISIBLE);
						// A final local that shadows the field, so each row's button queries its
						// own rule id rather than the shared one.
						final String ruleId = list.get(position).getPromotionAttributeMap().get(JJG_RULE).get(0)
								.getId();
						item.allGetJJgGoods.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Header[] headers = NetUtil.setHeader(mContext);
								RequestParams params = new RequestParams();
								params.put("cartId", carId);
								params.put("ruleId", ruleId);
								if (dialog == null) {
									dialog = ProgressHUD.show(mContext, "", true, false, null);
								}
								// The response is handled the same way as for the all-gift button,
								// including writing mz_ruleId and mz_presentId.
								HttpUtil.get(mContext, "https://api.shop.example/api/shoppingCart/queryPresent", params, headers,
										new AsyncHttpResponseHandler() {

											@Override
											public void onSuccess(String content) {
												Log.e("getGifts", content);
												if (dialog != null) {
													dialog.dismiss();
												}
												dialog = null;
												try {
													ZengPingItems items = JSON.parseObject(content,
															ZengPingItems.class);
													List<ZengPingItem> list = new ArrayList<>();
													list.addAll(items.getPresents());
													String canBuyNum = items.getCanBuyNum();
													mz_ruleId = items.getRuleId();
													mz_presentId = new ArrayList<String>();
													for (int i = 0; i < items.getPresents().size(); i++) {
														mz_presentId.add(items.getPresents().get(i).getProductId());
													}
													new ShopDialogGifts(mContext, list, canBuyNum, mz_presentId,
															mz_ruleId, carId, listener2).show();
												} catch (Exception e) {
													System.out.println("here");
													ToastUtils.show(mContext, "促销信息为空");
													if (dialog != null) {
														dialog.dismiss();
													}
													dialog = null;
												}

											}

											@Override
											public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
													Throwable error) {
												System.err.println("error");
												if (dialog != null) {
													dialog.dismiss();
												}
												dialog = null;
											}
										});
							}
						});
					} else {
						// Example: rule id "R1" and cart items whose orderpresentruleid is "R2"
						// then "R1". The loop sets isHave at the second item and stops, so the
						// banner shows with the button invisible.
						final String ruleId = list.get(position).getPromotionAttributeMap().get(JJG_RULE).get(0)
								.getId();
						boolean isHave = false;
						item.all.setVisibility(View.GONE);
						item.jiajiagou.setVisibility(View.GONE);
						if (list.get(position).getPromotionCartItemAppMap() != null) {
							if (list.get(position).getPromotionCartItemAppMap().containsKey(JJG_RULE)) {
								if (list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).size() > 0) {
									for (int i = 0; i < list.get(position).getPromotionCartItemAppMap().get(JJG_RULE)
											.size(); i++) {
										String ruleid = list.get(position).getPromotionCartItemAppMap().get(JJG_RULE)
												.get(i).getAttributes().getOrderpresentruleid();
										if (ruleid.equals(ruleId)) {
											isHave = true;
											break;
										}
									}
									if (isHave) {
										item.all.setVisibility(View.VISIBLE);
										item.allxgTv.setText(list.get(position).getSellerName() + "全场优惠活动");
										item.jiajiagou.setVisibility(View.VISIBLE);
										item.alljjgTv.setText(list.get(position).getPromotionAttributeMap().get(JJG_RULE)
												.get(0).getTitle());
										item.allGetJJgGoods.setVisibility(View.INVISIBLE);
									} else {
										item.jiajiagou.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				}
			} else {
				// Without a JJG_RULE entry the section stays hidden on this row.
				item.jiajiagou.setVisibility(View.GONE);
			}
			if (list.get(position).getPromotionAttributeMap().containsKey(MZ_RULE)) {
				if (list.get(position).getPromotionAttributeMap().get(MZ_RULE).size() > 0) {
					// Both gift branches leave the all-gift button invisible. When isShowRule is
					// "1", the banner is always shown.
					if (list.get(position).getPromotionAttributeMap().get(MZ_RULE).get(0).getIsShowRule().equals("1")) {
						item.all.setVisibility(View.VISIBLE);
						item.allxgTv.setText(list.get(position).getSellerName() + "全场优惠活动");
						item.manzeng.setVisibility(View.VISIBLE);
						item.allmanzengTv
								.setText(list.get(position).getPromotionAttributeMap().get(MZ_RULE).get(0).getTitle());
						item.allGetGoodsTv.setVisibility(View.INVISIBLE);
						// No local shadows the field here, so this writes the shared ruleId that
						// the all-gift button sends.
						ruleId = list.get(position).getPromotionAttributeMap().get(MZ_RULE).get(0).getId();
					} else if (list.get(position).getPromotionCartItemAppMap() != null) {
						if (list.get(position).getPromotionCartItemAppMap().containsKey(MZ_RULE)) {
							// Set before the loop because the loop compares cart items against
							// this field.
							this.ruleId = list.get(position).getPromotionAttributeMap().get(MZ_RULE).get(0).getId();
							if (list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).size() > 0) {
								boolean isHave = false;
								for (int i = 0; i < list.get(position).getPromotionCartItemAppMap().get(MZ_RULE)
										.size(); i++) {
									String rule = list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).get(i)
											.getAttributes().getOrderpresentruleid();
									if (rule.equals(ruleId)) {
										isHave = true;
										break;
									}
								}
								if (isHave) {
									item.all.setVisibility(View.VISIBLE);
									item.allxgTv.setText(list.get(position).getSellerName() + "全场优惠活动");
									item.manzeng.setVisibility(View.VISIBLE);
									item.allmanzengTv.setText(list.get(position).getPromotionAttributeMap().get(MZ_RULE)
											.get(0).getTitle());
									item.allGetGoodsTv.setVisibility(View.INVISIBLE);
								} else {
									item.manzeng.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			} else {
				item.manzeng.setVisibility(View.GONE);
			}
			// The "categoryDiscount" section adds one line per entry. removeAllViews runs first so
			// a recycled row does not keep lines from the shop it showed before.
			if (list.get(position).getPromotionAttributeMap().containsKey("categoryDiscount")) {
				item.all.setVisibility(View.VISIBLE);
				item.allxgTv.setText(list.get(position).getSellerName() + "全场优惠活动");
				item.manjianTab.setVisibility(View.VISIBLE);
				item.manjianTab.removeAllViews();
				if (list.get(position).getPromotionAttributeMap().get("categoryDiscount").size() > 0) {
					for (int i = 0; i < list.get(position).getPromotionAttributeMap().get("categoryDiscount")
							.size(); i++) {
						View view = View.inflate(mContext, R.layout.item_manjian, null);
						TextView allmanjianLab = (TextView) view.findViewById(R.id.allmanjianLab);
						TextView allmanjianTv = (TextView) view.findViewById(R.id.allmanjianTv);
						allmanjianTv.setText(
								list.get(position).getPromotionAttributeMap().get("categoryDiscount").get(i).getTitle());
						item.manjianTab.addView(view);
					}
				}

			} else {
				item.manjianTab.setVisibility(View.GONE);
			}
		} else {
			item.all.setVisibility(View.GONE);
		}
		// Lists the gift items already in the cart, one inflated line each, with a delete button.
		// The MZ_RULE and JJG_RULE lists are each cleared before they are refilled.
		if (list.get(position).getPromotionCartItemAppMap() != null) {
			if (list.get(position).getPromotionCartItemAppMap().containsKey(MZ_RULE)) {
				item.allmanzengGoods.setVisibility(View.VISIBLE);
				item.allmanzengGoods.removeAllViews();
				if (list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).size() > 0) {
					for (int i = 0; i < list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).size(); i++) {
						View view = View.inflate(mContext, R.layout.item_manzeng, null);
						TextView vmanzengLab = (TextView) view.findViewById(R.id.vmanzengLab);
						ImageView delBtn = (ImageView) view.findViewById(R.id.delzpBtn);
						TextView vmanzengNum = (TextView) view.findViewById(R.id.vmanzengNum);
						TextView vmanzengPrice = (TextView) view.findViewById(R.id.vmanzengPrice);
						vmanzengLab.setText(
								"[赠品]" + list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).get(i).getProductName());
						vmanzengNum
								.setText(" x" + list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).get(i).getAmount());
						// A plain string comparison. A unit price of exactly "0.0" hides the price
						// view, but "0" or "0.00" would not.
						if (list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).get(i).getUnitPrice()
								.equals("0.0")) {
							vmanzengPrice.setVisibility(View.INVISIBLE);
						}
						item.allmanzengGoods.addView(view);
						// Captured for each entry, so every delete button removes its own gift
						// under its own rule id.
						final String presentid = list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).get(i)
								.getProductid();
						final String ruleid = list.get(position).getPromotionCartItemAppMap().get(MZ_RULE).get(i)
								.getAttributes().getOrderpresentruleid();
						delBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Remove this gift from the cart, then refresh either way
								Header[] headers = NetUtil.setHeader(mContext);
								RequestParams params = new RequestParams();
								params.put("presentId", presentid);
								params.put("productId", "0");
								params.put("ruleId", ruleid);
								params.put("cartId", carId);
								HttpUtil.post(mContext, "https://api.shop.example/api/shoppingCart/delPresent", params, headers, new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(String content) {
										Log.e("del gift", content);
										// Success and failure both ask the outer listener to
										// refresh through changeNumListener(position, 0, "0").
										listener.changeNumListener(position, 0, "0");
									}

									@Override
									public void onFailure(int statusCode, Header[] headers, Throwable error,
											String content) {
										listener.changeNumListener(position, 0, "0");
									}
								});
							}
						});

					}
				}
			} else {
				item.allmanzengGoods.setVisibility(View.GONE);
			}
			if (list.get(position).getPromotionCartItemAppMap().containsKey(JJG_RULE)) {
				item.alljjgGoods.setVisibility(View.VISIBLE);
				item.alljjgGoods.removeAllViews();
				if (list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).size() > 0) {
					for (int i = 0; i < list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).size(); i++) {
						View view = View.inflate(mContext, R.layout.item_manzeng, null);
						TextView vmanzengLab = (TextView) view.findViewById(R.id.vmanzengLab);
						ImageView delBtn = (ImageView) view.findViewById(R.id.delzpBtn);
						TextView vmanzengNum = (TextView) view.findViewById(R.id.vmanzengNum);
						TextView vmanzengPrice = (TextView) view.findViewById(R.id.vmanzengPrice);
						vmanzengLab.setText(
								"[赠品]" + list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).get(i).getProductName());
						vmanzengNum
								.setText(" x" + list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).get(i).getAmount());
						// Add-on items use the total price. It is shown as text unless it is
						// exactly "0.0".
						if (list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).get(i).getTotalPrice()
								.equals("0.0")) {
							vmanzengPrice.setVisibility(View.INVISIBLE);
						} else {
							vmanzengPrice.setText(
									list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).get(i).getTotalPrice());
						}
						item.alljjgGoods.addView(view);
						final String presentid = list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).get(i)
								.getProductid();
						final String ruleid = list.get(position).getPromotionCartItemAppMap().get(JJG_RULE).get(i)
								.getAttributes().getOrderpresentruleid();
						delBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Header[] headers = NetUtil.setHeader(mContext);
								RequestParams params = new RequestParams();
								params.put("presentId", presentid);
								params.put("productId", "0");
								params.put("ruleId", ruleid);
								params.put("cartId", carId);
								HttpUtil.post(mContext, "https://api.shop.example/api/shoppingCart/delPresent", params, headers, new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(String content) {
										Log.e("del gift", content);
										listener.changeNumListener(position, 0, "0");
									}

									@Override
									public void onFailure(int statusCode, Header[] headers, Throwable error,
											String content) {
										listener.changeNumListener(position, 0, "0");
									}
								});
							}
						});

					}
				}
			} else {
				item.alljjgGoods.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void checkInListener(int groupPosition, int childPosition, boolean isChecked, String name) {
		// Forwards the nested adapter's item check events unchanged, with the group position
		// supplied by setShopcarInListener.
		listener.checkInListener(groupPosition, childPosition, isChecked, name);
	}

	@Override
	public void changeNumListener(int position, int selection, String num) {
		// Stored before forwarding, so the next bind scrolls the nested list to this index.
		this.selection = selection;
		listener.changeNumListener(position, selection, num);
	}

	@Override
	public void updateUi() {
		// Called when a gift dialog changes the cart. It asks for a refresh through
		// changeNumListener(0, 0, "0") and does not modify the selection field.
		listener.changeNumListener(0, 0, "0");
	}

}
