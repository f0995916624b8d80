/*
 * Renders one cart group's items as list rows, each with a checkbox, picture, quantity buttons,
 * price and discount labels, and the promotion panels for full gifts, add-on purchases, full
 * reductions, whole-order rules and the limit-price block. Gift-picker clicks send a queryPresent
 * GET, then open DialogGifts with this adapter as its DialogChangeListener. Deleting a gift posts
 * to delPresent, and quantity changes go through the sellCount stock check or the operate
 * endpoint. Each result is reported to the DataShopcarInListener with the group index dx, so
 * setShopcarInListener must run before any row is clicked. The rule-id and present fields are
 * shared by all rows and overwritten by every render and click, so whichever row ran last decides
 * what the next dialog receives.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.interfaces.DataShopcarInListener;
import com.brarorex.interfaces.DialogChangeListener;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.CategoryRuleView;
import com.brarorex.vo.GiftErrorCueMap;
import com.brarorex.vo.NewShopCarItemBean;
import com.brarorex.vo.Present;
import com.brarorex.vo.Promotionzyq;
import com.brarorex.vo.ShopPromotion;
import com.brarorex.vo.ZengPingItem;
import com.brarorex.vo.ZengPingItems;
import com.brarorex.widget.DialogGifts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements DialogChangeListener so that DialogGifts, given this instance as listener2, can call
 * updateUi once the user has changed a gift selection.
 */
public class NewShopCarInAdapter extends BaseAdapter implements
		DialogChangeListener {
	private Context mContext;
	/**
	 * Index of this group inside the outer cart list; it is passed as the first argument of every
	 * listener callback, so the outer code knows which group to reload.
	 */
	private int dx;
	/**
	 * Progress overlay shown while an add-on present query runs; it is set back to null after
	 * dismissal, and the null check before showing keeps a second click from stacking another
	 * overlay.
	 */
	private ProgressHUD dialog;
	private List<NewShopCarItemBean> list;
	/**
	 * Cart id sent as the cartId parameter of every present query and present deletion made from
	 * this group.
	 */
	private String carId;
	/**
	 * Always this adapter; kept as a field so the anonymous HTTP callbacks can hand it to
	 * DialogGifts without qualifying this.
	 */
	private DialogChangeListener listener2;

	// 记录买一赠一优惠规则ID
	private String cue_rule_id;

	private DataShopcarInListener listener;
	private NewShopCarOutAdapter adapter;
	/**
	 * "1" means edit mode, which hides the plus and minus buttons and leaves the unavailable
	 * overlay unchanged; getView calls equals on it, so setEdit must run before the list is first
	 * drawn.
	 */
	private String isEdit;
	private BrarorexApplication mApplication;
	/**
	 * Rule id of the add-on promotion most recently rendered or clicked; it is sent as ruleId to
	 * queryPresent and compared with the ruleId in the response.
	 */
	private String jjg_ruleId;
	/**
	 * Presents already attached for the add-on rule, passed to DialogGifts as the current
	 * selection; each assignment makes a new list copy.
	 */
	private List<Present> jjg_presentId = new ArrayList<>();
	/**
	 * Same role as jjg_presentId, but for the full-gift rule.
	 */
	private List<Present> mz_presentId = new ArrayList<>();
	/**
	 * Full-gift rule id used by queryPresent and by the response check, overwritten by whichever
	 * row rendered or clicked last.
	 */
	private String mz_ruleId;
	// 标记优惠种类
	private static final String MZ = "gift";
	private static final String JJG = "jiaJiaGou";

	/**
	 * Keeps the caller's list reference rather than a copy, so edits the caller makes to it appear
	 * after notifyDataSetChanged.
	 */
	public NewShopCarInAdapter(Context context, List<NewShopCarItemBean> list,
			String carId, NewShopCarOutAdapter adapter) {
		super();
		this.mContext = context;
		this.list = list;
		this.carId = carId;
		this.adapter = adapter;
		listener2 = this;
		// The application singleton provides the shared imageLoader used for item and limit-price
		// pictures.
		mApplication = BrarorexApplication.mApplication;
	}

	/**
	 * Must be called before rows are clicked, since every refresh callback dereferences listener
	 * and passes dx.
	 */
	public void setShopcarInListener(DataShopcarInListener listener, int dx) {
		this.listener = listener;
		this.dx = dx;
	}

	/**
	 * Switching mode redraws every row so button visibility follows the new value.
	 */
	public void setEdit(String str) {
		isEdit = str;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * View holder stored in the row's tag; because rows are recycled, getView has to reset every
	 * visibility and child list it may have changed for an earlier item.
	 */
	class Item {
		ImageView goodPicView;
		ImageView checkbox;
		ImageView subBut;
		ImageView plusBut;
		TextView numText;
		TextView goodsTitle;
		TextView goodsPrice;
		LinearLayout numChange;
		LinearLayout lineOne2;

		TextView one2oneTv;
		TextView one2oneTvNum;
		ImageView delBtn;

		TextView one2nullTv;
		LinearLayout myzyNull;

		TextView goodsDiscountTv;
		ImageView goodPicNull;

		// 限购
		LinearLayout xgLine;
		TextView xgTv;

		// 满赠
		RelativeLayout manzengLine;
		TextView GetGoodsTv;
		LinearLayout mangzengGoodsLine;
		LinearLayout mangzengGoodsLine2;
		TextView manzengTv;
		// 加价购
		RelativeLayout jjg;
		LinearLayout jjggoods;
		LinearLayout jjggoods2;
		TextView getjjgBtn;
		TextView jiajiagouTv;
		ImageView deljjgBtn;
		// 变价购
		LinearLayout vgoodsLine;
		LinearLayout vbody;
		ImageView vgoodPic;
		TextView vgoodName;
		TextView vgoodPrice;
		TextView vgoodNum;
		// 满减
		LinearLayout manjian;
		TextView manjianTv;
		// 可用的优惠列表
		LinearLayout vmanjian;
		TextView vmanjianTv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		Item item;
		if (convertView == null) {
			// Inflated with a null parent and cached through the Item tag, so findViewById runs
			// only once for each new row.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_shopcar_in, null);
			item = new Item();
			item.manjian = (LinearLayout) view.findViewById(R.id.manjian);
			item.manjianTv = (TextView) view.findViewById(R.id.manjianTv);
			item.goodPicView = (ImageView) view.findViewById(R.id.shopPic);
			item.goodPicNull = (ImageView) view.findViewById(R.id.shopPicNull);
			item.checkbox = (ImageView) view.findViewById(R.id.checkBox);
			item.subBut = (ImageView) view.findViewById(R.id.subBut);
			item.plusBut = (ImageView) view.findViewById(R.id.plusBut);
			item.numText = (TextView) view.findViewById(R.id.numText);
			item.goodsTitle = (TextView) view.findViewById(R.id.shopTitle);
			item.goodsPrice = (TextView) view.findViewById(R.id.shopPrice);
			item.numChange = (LinearLayout) view.findViewById(R.id.numChange);

			item.goodsDiscountTv = (TextView) view
					.findViewById(R.id.goodsDiscount);

			item.lineOne2 = (LinearLayout) view.findViewById(R.id.maiyizengyi);
			// Defaults for a new row; the one-for-one line, empty-gift hint, full-gift panel and
			// picker arrow stay hidden until a promotion branch shows them.
			item.lineOne2.setVisibility(View.GONE);
			item.one2oneTv = (TextView) view.findViewById(R.id.singleMYZYTv);
			item.one2oneTvNum = (TextView) view
					.findViewById(R.id.singleMYZYTvNum);
			item.delBtn = (ImageView) view.findViewById(R.id.singleDelBtn);
			item.one2nullTv = (TextView) view
					.findViewById(R.id.singleMYZYNullTv);
			item.one2nullTv.setVisibility(View.GONE);
			item.myzyNull = (LinearLayout) view
					.findViewById(R.id.maiyizengyiNull);

			item.xgTv = (TextView) view.findViewById(R.id.xiangouTv);
			item.xgLine = (LinearLayout) view.findViewById(R.id.zhuzhouxiangou);
			// Uses the same view id as vbody below, so both fields point to the same container.
			item.vgoodsLine = (LinearLayout) view.findViewById(R.id.vbody);
			// 满赠
			item.manzengLine = view.findViewById(R.id.manzeng);
			item.manzengLine.setVisibility(View.GONE);
			item.mangzengGoodsLine = view.findViewById(R.id.manzengGoods);
			item.mangzengGoodsLine2 = view.findViewById(R.id.manzengGoods2);
			item.manzengTv = (TextView) view.findViewById(R.id.manzengTv);
			// 选择赠品的小箭头
			item.GetGoodsTv = (TextView) view.findViewById(R.id.getzpBtn);
			item.GetGoodsTv.setVisibility(View.GONE);
			// ======================
			// 加价购
			item.jjg = (RelativeLayout) view.findViewById(R.id.jiajiagou);
			item.getjjgBtn = (TextView) view.findViewById(R.id.getjjgBtn);
			item.jiajiagouTv = (TextView) view.findViewById(R.id.jiajiagouTv);
			item.jjggoods = (LinearLayout) view
					.findViewById(R.id.jiajiagouGoods);
			item.jjggoods2 = (LinearLayout) view
					.findViewById(R.id.jiajiagouGoods2);
			item.deljjgBtn = (ImageView) view.findViewById(R.id.deljjgBtn);
			// ======================
			// 变价购
			item.vbody = (LinearLayout) view.findViewById(R.id.vbody);
			item.vgoodPic = (ImageView) view.findViewById(R.id.vshopPic);
			item.vgoodName = (TextView) view.findViewById(R.id.vshopTitle);
			item.vgoodPrice = (TextView) view.findViewById(R.id.vshopPrice);
			item.vgoodNum = (TextView) view.findViewById(R.id.vnumText);
			// 说明
			item.vmanjian = (LinearLayout) view.findViewById(R.id.vmanjian);
			item.vmanjianTv = (TextView) view.findViewById(R.id.vmanjianTv);
			// ======================
			view.setTag(item);
		} else {
			view = convertView;
			item = (Item) view.getTag();
		}
		// Resets the parts that earlier branches may have changed when this row showed a different
		// item.
		item.lineOne2.setVisibility(View.GONE);
		item.GetGoodsTv.setVisibility(View.GONE);
		item.getjjgBtn.setVisibility(View.VISIBLE);
		// Loads an empty URI first so a recycled row does not keep the previous item's picture
		// while the new one loads.
		mApplication.imageLoader.displayImage("", item.goodPicView);
		mApplication.imageLoader.displayImage(list.get(position).getPicSpec(),
				item.goodPicView);

		// In edit mode the unavailable overlay is left as it was.
		if (isEdit.equals("1")) {
		} else {
			// The overlay is shown only when the item is checked but not sellable; unchecked items
			// always hide it.
			if (list.get(position).isChecked()) {
				if (list.get(position).isSellable()) {
					item.goodPicNull.setVisibility(View.GONE);
				} else {
					item.goodPicNull.setVisibility(View.VISIBLE);
				}
			} else {
				item.goodPicNull.setVisibility(View.GONE);
			}
		}

		if (list.get(position).isChecked()) {
			item.checkbox.setImageResource(R.drawable.check_true);
		} else {
			item.checkbox.setImageResource(R.drawable.check_false);
		}
		item.numText.setText(list.get(position).getAmount());
		item.goodsTitle.setText(list.get(position).getProductName());

		/**
		 * 商品价格
		 */
		String price = MyTimeUtils.FormatYtoJ(list.get(position)
				.getUnitPrice());
		// Price is shown after FormatYtoJ converts the unit price.
		item.goodsPrice.setText("¥" + price);
		// Only one discount label is shown, chosen in this order: single-item discount amount,
		// then the limit rule title when limitType is "1", then the special price name and end
		// time. INVISIBLE keeps the row height when none applies.
		if (list.get(position).getProductDiscountObj() != null) {// 单品优惠
			item.goodsDiscountTv.setVisibility(View.VISIBLE);
			item.goodsDiscountTv.setText("[单品优惠]：-¥ "
					+ MyTimeUtils.FormatYtoJ(list.get(position)
							.getProductDiscountObj().getDiscountPrice()));
		} else if (list.get(position).getProductLimit() != null
				&& list.get(position).getLimitType().equals("1")) {
			item.goodsDiscountTv.setVisibility(View.VISIBLE);
			item.goodsDiscountTv.setText(list.get(position).getProductLimit()
					.getRuleTitle());
		} else if (list.get(position).getSpecialPrice() != null
				&& list.get(position).getIsSpecial() == 1) {// 特价优惠
			item.goodsDiscountTv.setVisibility(View.VISIBLE);
			// The seconds are a literal "00"; for example, an end time on the 5th at 14:30 shows
			// as "05日 14点30分00秒".
			SimpleDateFormat sdf = new SimpleDateFormat("dd日 HH点mm分00秒");
			String dateString = sdf.format(list.get(position).getSpecialPrice().getEndTime());
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			sb.append(list.get(position).getSpecialPrice().getPriceName()); // 活动名称
			sb.append("] 截止到");
			sb.append(dateString);
			sb.append(" 结束");
			item.goodsDiscountTv.setText(sb.toString());
		} else {
			item.goodsDiscountTv.setVisibility(View.INVISIBLE);
		}

		// 限购
		if (list.get(position).getLimitType() != null
				&& (list.get(position).getLimitType().equals("4")
						|| list.get(position).getLimitType().equals("3"))
				&& list.get(position).getIsZZPrice().equals("1")) {
			// Shown when limitType is "3" or "4" and isZZPrice is "1"; the text is only set when
			// the limit object exists, so a recycled row can otherwise keep an older text.
			item.xgLine.setVisibility(View.VISIBLE);
			if (list.get(position).getProductZZLimit() != null) {
				// For a limit amount of 2 the text reads "2件，从第3件开始恢复原价", meaning the third unit
				// is back at the full price.
				int x = list.get(position).getProductZZLimit().getLimitAmount();
				StringBuffer sb = new StringBuffer();
				sb.append(x).append("件，从第").append(x + 1).append("件开始恢复原价");
				item.xgTv.setText(sb.toString());
			}
		} else {
			item.xgLine.setVisibility(View.GONE);
		}
		// 变价购
		if (list.get(position).getProductZZLimitCartItem() != null) {
			// A second, limited-price line of the same product, shown with its own name, unit
			// price, amount and picture.
			item.vgoodsLine.setVisibility(View.VISIBLE);
			item.vgoodName.setText(list.get(position).getProductZZLimitCartItem().getProductName());
			item.vgoodPrice.setText("¥" + list.get(position).getProductZZLimitCartItem().getUnitPrice());
			item.vgoodNum.setText(list.get(position).getProductZZLimitCartItem().getAmount());
			mApplication.imageLoader.displayImage(list.get(position).getProductZZLimitCartItem().getPicSpec(), item.vgoodPic);
		}else {
			item.vgoodsLine.setVisibility(View.GONE);
		}
		
		
		// ====================== 满赠
		if (list.get(position).getPromotionsList() != null
				&& list.get(position).getPromotionsList().containsKey("MANZENG")
				&& list.get(position).getPromotionsList().get("MANZENG").get(0).getColumnId() == 7503
				&& list.get(position).getPromotionsList().get("MANZENG")
						.get(0).getPromotionOneForOne() != 1) {
			// 是否展示标记
			if (list.get(position).getPromotionsList().get("MANZENG")
					.get(0).getIsShowRule().equals("1")) {
				// The full-gift panel is shown when the first MANZENG entry asks to display its
				// rule; the add-on panel is hidden here, though the add-on block below can show it
				// again.
				item.manzengLine.setVisibility(View.VISIBLE);
				item.jjg.setVisibility(View.GONE);
				if (list.get(position).getPromotionsList()
						.containsKey("MANZENG")) {
					if (list.get(position).getPromotionsList()
							.get("MANZENG").get(0).getPromotionsInfo() != null) {
						item.manzengTv.setText(list.get(position)
								.getPromotionsList().get("MANZENG")
								.get(0).getPromotionsInfo());
					}
				}
				// The picker arrow is left INVISIBLE, but it still gets the listener that queries
				// presents for this rule.
				item.GetGoodsTv.setVisibility(View.INVISIBLE);
				item.GetGoodsTv
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The shared fields are reloaded from this row at click time,
								// because rendering other rows may have changed them since.
								if (list.get(position)
										.getPromotionsList()
										.containsKey("MANZENG")) {
									if (list.get(position)
											.getPromotionsList()
											.get("MANZENG").get(0)
											.getPresents().size() > 0) {
										// The field is replaced only when the rule already has
										// presents; with an empty list it keeps its previous
										// value.
										mz_presentId = new ArrayList<>(list.get(
														position)
														.getPromotionsList()
														.get("MANZENG")
														.get(0)
														.getPresents());
									}
								}
								if (list.get(position)
										.getPromotionsList()
										.containsKey("MANZENG")) {
									if (list.get(position)
											.getPromotionsList()
											.get("MANZENG").get(0)
											.getRuleId() != null) {
										mz_ruleId = list.get(position)
												.getPromotionsList()
												.get("MANZENG").get(0)
												.getRuleId();
									}
								}
								// 从接口获取赠品
								final Header[] headers = NetUtil
										.setHeader(mContext);
								// queryPresent takes the cart id and the rule id and returns the
								// presents that can be chosen for that rule.
								RequestParams params = new RequestParams();
								params.put("cartId", carId);
								params.put("ruleId", mz_ruleId);
								HttpUtil.get(
										mContext,
										"http://www.shop.example/api/shoppingCart/queryPresent",
										params,
										headers,
										new AsyncHttpResponseHandler() {
											@Override
											public void onSuccess(
													String str) {
												Log.e("http://www.shop.example/api/shoppingCart/queryPresent",
														str);
												try {
													// The response's presents and canBuyNum are used
													// only when its ruleId matches mz_ruleId at callback
													// time; otherwise the dialog opens with an empty
													// list and a count of "0".
													ZengPingItems mzzpItems = JSON.parseObject(
															str,
															ZengPingItems.class);
													List<ZengPingItem> mzzpItemsList = new ArrayList<ZengPingItem>();
													String numZP = "0";
													if (mzzpItems
															.getRuleId()
															.equals(mz_ruleId)) {
														mzzpItemsList
																.addAll(mzzpItems
																		.getPresents());
														numZP = mzzpItems
																.getCanBuyNum();
													}
													// 弹出选择赠品
													DialogGifts dialogGifts = new DialogGifts(
															mContext,
															mzzpItemsList,
															numZP,
															mz_presentId,
															mz_ruleId,
															carId,
															listener2);
													dialogGifts.show();
												} catch (Exception e) {
													System.out
															.println("here");
													ToastUtils
															.show(mContext,
																	"促销信息为空");
												}

											}

											@Override
											public void onFailure(
													int statusCode,
													Header[] responseHeaders,
													byte[] responseBody,
													Throwable error) {
												// A failed request only prints to the error stream;
												// no dialog or toast is shown.
												System.err.println("error");
											}
										});

							}
						});
			} else if (list.get(position).getPresentItems() != null
					&& list.get(position).getPresentItems().size() > 0) {
				// 如果是选择过的赠品
				List<Promotionzyq> zyq_List = list.get(position)
						.getPromotionsList().get("MANZENG");
				// With no displayable rule, the panel is shown only when a chosen present (isGift
				// not "3") has an article rule id equal to the first MANZENG rule id.
				mz_ruleId = zyq_List.get(0).getRuleId();
				boolean flag = false;
				for (int i = 0; i < list.get(position)
						.getPresentItems().size(); i++) {
					if (!list.get(position).getPresentItems().get(i)
							.getIsGift().equals("3")
							&& list.get(position).getPresentItems()
									.get(i).getAttributes()
									.getArticlepresentruleid()
									.equals(mz_ruleId)) { // 当前选择赠品有对应的优惠规则
						// Stops at the first match, since one matching present is enough to show
						// the panel.
						flag = true;
						break;
					}
				}
				// 对应优惠显示
				if (flag) {
					// Same display as the visible-rule branch, but without a picker click handler,
					// so only the chosen gifts are listed.
					item.manzengLine.setVisibility(View.VISIBLE);
					item.jjg.setVisibility(View.GONE);
					item.GetGoodsTv.setVisibility(View.INVISIBLE);
					if (list.get(position).getPromotionsList()
							.containsKey("MANZENG")) {
						if (list.get(position).getPromotionsList()
								.get("MANZENG").get(0)
								.getPromotionsInfo() != null) {
							item.manzengTv.setText(list
									.get(position)
									.getPromotionsList()
									.get("MANZENG").get(0)
									.getPromotionsInfo());
						}
					}
					if (list.get(position).getPromotionsList()
							.containsKey("MANZENG")) {
						if (list.get(position).getPromotionsList()
								.get("MANZENG").get(0)
								.getPresents().size() > 0) {
							// Keeps the rule's presents and rule id in the shared fields so a
							// dialog opened later starts from them.
							mz_presentId = new ArrayList<>(list.get(position)
									.getPromotionsList()
									.get("MANZENG").get(0)
									.getPresents());
						}
					}
					if (list.get(position).getPromotionsList()
							.containsKey("MANZENG")) {
						if (list.get(position).getPromotionsList()
								.get("MANZENG").get(0).getRuleId() != null) {
							mz_ruleId = list.get(position)
									.getPromotionsList()
									.get("MANZENG").get(0)
									.getRuleId();
						}
					}
				} else { // 没有找到对应的规则，隐藏
					// Chosen presents belong to other rules, so this promotion is not shown for
					// the item.
					item.manzengLine.setVisibility(View.GONE);
				}
			}
		} else if (list.get(position).getPromotionAttributeMap() != null
				&& list.get(position).getPromotionAttributeMap()
						.containsKey(MZ)
				&& list.get(position).getPromotionAttributeMap().get(MZ)
						.size() > 0
				// 是否可以展示标记
				&& list.get(position).getPromotionAttributeMap()
						.get(MZ).get(0).getIsShowRule().equals("1")) {
			// Attribute-map form of the full-gift rule; the description of the first "gift" entry
			// is shown, and its presents and id become the shared full-gift state.
			item.manzengLine.setVisibility(View.VISIBLE);
			item.GetGoodsTv.setVisibility(View.INVISIBLE);
			item.manzengTv.setText(list.get(position)
					.getPromotionAttributeMap().get(MZ).get(0)
					.getDescription());
			// 获取当前购物车满赠优惠赠品，方便显示
			mz_presentId = new ArrayList<>(list.get(position)
					.getPromotionAttributeMap().get(MZ).get(0)
					.getPresents());
			// 选中的赠品，对当前订单基本信息进行更新
			mz_ruleId = list.get(position)
					.getPromotionAttributeMap().get(MZ).get(0)
					.getId();
		} else if (list.get(position).getPromotionCartItemAppMap() != null
				&& list.get(position).getPromotionCartItemAppMap()
						.containsKey(MZ) // 包含赠品满足的规则id
				&& list.get(position).getPromotionAttributeMap() != null
				&& list.get(position).getPromotionAttributeMap()
						.containsKey(MZ)
				&& list.get(position).getPromotionAttributeMap()
						.get(MZ).size() > 0) {
			// Order-level gifts: the panel is shown only if a gift present in the cart item map
			// has an order present rule id equal to the first "gift" rule id.
			mz_ruleId = list.get(position)
					.getPromotionAttributeMap().get(MZ)
					.get(0).getId();
			boolean flag = false;
			for (int i = 0; i < list.get(position)
					.getPromotionCartItemAppMap().get(MZ)
					.size(); i++) {
				// Compares getOrderpresentruleid, not the article rule id used for item-level
				// presents in the MANZENG branch.
				if (list.get(position)
						.getPromotionCartItemAppMap()
						.get(MZ).get(i).getAttributes()
						.getOrderpresentruleid()
						.equals(mz_ruleId)) { // 当前选择赠品有对应的优惠规则
					flag = true;
					break;
				}
			}
			// With a match, the description, presents and rule id of the first "gift" rule are
			// used the same way as in the attribute-map branch.
			if (flag) {
				item.manzengLine.setVisibility(View.VISIBLE);
				item.jjg.setVisibility(View.GONE);
				item.manzengTv
						.setText(list
								.get(position)
								.getPromotionAttributeMap()
								.get(MZ).get(0)
								.getDescription());
				// 获取当前购物车满赠优惠赠品，方便显示
				mz_presentId = new ArrayList<>(list.get(position)
								.getPromotionAttributeMap()
								.get(MZ).get(0)
								.getPresents());
				// 选中的赠品，对当前订单基本信息进行更新
				mz_ruleId = list.get(position)
						.getPromotionAttributeMap().get(MZ)
						.get(0).getId();
			} else {
				// No cart gift belongs to this rule, so the panel stays hidden.
				item.manzengLine.setVisibility(View.GONE);
			}
		} else {
			// None of the three full-gift sources apply to this item.
			item.manzengLine.setVisibility(View.GONE);
		}
		// ======================
		// ====================== 加价购
		if (list.get(position).getPromotionsList() != null
				&& list.get(position).getPromotionsList().containsKey("JIAJIAGOU")
				&& list.get(position).getPromotionsList().get("JIAJIAGOU").get(0).getColumnId() == 7503) {
			// Add-on panel from the first JIAJIAGOU entry of the promotions list; its text,
			// presents and rule id are loaded only when present, so missing values keep older
			// contents.
			item.jjg.setVisibility(View.VISIBLE);
			if (list.get(position).getPromotionsList()
					.containsKey("JIAJIAGOU")) {
				if (list.get(position).getPromotionsList()
						.get("JIAJIAGOU").get(0).getPromotionsInfo() != null) {
					item.jiajiagouTv.setText(list.get(position)
							.getPromotionsList().get("JIAJIAGOU").get(0)
							.getPromotionsInfo());
				}
			}
			if (list.get(position).getPromotionsList()
					.containsKey("JIAJIAGOU")) {
				if (list.get(position).getPromotionsList().get("JIAJIAGOU")
						.get(0).getPresents().size() > 0) {
					// Copies the current presents so the dialog can mark what is already chosen.
					jjg_presentId = new ArrayList<>(list.get(position)
							.getPromotionsList().get("JIAJIAGOU").get(0)
							.getPresents());
				}
			}
			if (list.get(position).getPromotionsList()
					.containsKey("JIAJIAGOU")) {
				if (list.get(position).getPromotionsList().get("JIAJIAGOU")
						.get(0).getRuleId() != null) {
					jjg_ruleId = list.get(position).getPromotionsList()
							.get("JIAJIAGOU").get(0).getRuleId();
				}
			}

			// Reads the rule id and presents again from this row on click, since the shared fields
			// may have been overwritten by rows drawn later.
			item.getjjgBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					jjg_ruleId = list.get(position).getPromotionsList()
							.get("JIAJIAGOU").get(0).getRuleId();
					jjg_presentId = new ArrayList<>(list.get(position).getPromotionsList()
							.get("JIAJIAGOU").get(0).getPresents());
					// 从接口获取赠品
					final Header[] headers = NetUtil.setHeader(mContext);
					RequestParams params = new RequestParams();
					params.put("cartId", carId);
					params.put("ruleId", jjg_ruleId);
					// Reuses an overlay that is still showing instead of creating a second one.
					if (null == dialog) {
						dialog = ProgressHUD.show(mContext, "", true, false,
								null);
					}
					HttpUtil.get(mContext,
							"http://www.shop.example/api/shoppingCart/queryPresent",
							params, headers, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String str) {
									Log.e("http://www.shop.example/api/shoppingCart/queryPresent",
											str);
									try {
										ZengPingItems zp = JSON.parseObject(
												str,
												ZengPingItems.class);
										List<ZengPingItem> zpList = new ArrayList<ZengPingItem>();
										String zpNum="0";
										// Presents and canBuyNum are used only when the response
										// belongs to the rule that was requested; otherwise an
										// empty dialog with count "0" opens.
										if (zp.getRuleId().equals(jjg_ruleId)) {
											zpList.addAll(zp.getPresents());
											zpNum = zp.getCanBuyNum();
										}
										// 弹出选择赠品
										if(null != dialog){
											// The overlay is dismissed before the dialog appears,
											// and dialog is set back to null so the next click
											// creates a fresh overlay.
											dialog.dismiss();
										}
										dialog = null;
										DialogGifts dialogGifts = new DialogGifts(
												mContext, zpList, zpNum,jjg_presentId,
												jjg_ruleId, carId,
												listener2);
										
										dialogGifts.show();
									} catch (Exception e) {
										// On a parse failure the overlay is also cleared, so it is
										// not left on screen behind the toast.
										if(null != dialog){
											dialog.dismiss();
										}
										dialog = null;
										System.out.println("here");
										ToastUtils.show(mContext,
												"促销信息为空");
									} 
								}

								@Override
								public void onFailure(int statusCode,
										Header[] responseHeaders, byte[] responseBody,
										Throwable error) {
									// A failed request only clears the overlay; the user gets no
									// message.
									System.err.println("error");
									if(null != dialog){
										dialog.dismiss();
									}
									dialog = null;
									
								}
							});

				}
			});
		} else if (list.get(position).getPromotionAttributeMap() != null
				&& list.get(position).getPromotionAttributeMap()
						.containsKey(JJG)
				&& list.get(position).getPromotionAttributeMap().get(JJG)
						.size() > 0) {
			// 是否可以展示标记
			for (int i = 0; i < list.get(position)
					.getPromotionAttributeMap().get(JJG).size(); i++) {
				// The loop does not stop on a displayable rule, so later entries can replace the
				// text and click handler. For example, with rule A shown and rule B hidden but
				// matched by a cart gift, B's text wins and the button becomes invisible.
				if (list.get(position).getPromotionAttributeMap()
						.get(JJG).get(i).getIsShowRule()
						.equals("1")) {
					item.jjg.setVisibility(View.VISIBLE);
					item.jiajiagouTv.setText(list.get(position)
							.getPromotionAttributeMap().get(JJG)
							.get(i).getDescription());
					// 选中的赠品，对当前订单基本信息进行更新
					jjg_presentId = new ArrayList<>(list.get(position)
							.getPromotionAttributeMap().get(JJG)
							.get(i).getPresents());
					jjg_ruleId = list.get(position)
							.getPromotionAttributeMap().get(JJG)
							.get(i).getId();

					// Copies the loop index into a final local so the click listener can re-read
					// this rule's id and presents.
					final int ruleIndex = i;
					item.getjjgBtn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Re-reads the rule chosen while rendering, as the shared
									// fields may have changed by click time.
									jjg_ruleId = list.get(position)
											.getPromotionAttributeMap().get(JJG)
											.get(ruleIndex).getId();
									jjg_presentId = new ArrayList<>(list.get(position)
											.getPromotionAttributeMap().get(JJG)
											.get(ruleIndex).getPresents());
									// 从接口获取赠品
									final Header[] headers = NetUtil
											.setHeader(mContext);
									RequestParams params = new RequestParams();
									params.put("cartId", carId);
									params.put("ruleId", jjg_ruleId);
									// Shows a single overlay per query, reusing one that is still
									// on screen.
									if (null == dialog) {
										dialog = ProgressHUD
												.show(mContext, "",
														true, false,
														null);
									}
									HttpUtil.get(
											mContext,
											"http://www.shop.example/api/shoppingCart/queryPresent",
											params,
											headers,
											new AsyncHttpResponseHandler() {
												@Override
												public void onSuccess(
														String str) {
													Log.e("http://www.shop.example/api/shoppingCart/queryPresent",
															str);
													try {
														ZengPingItems zp = JSON
																.parseObject(
																		str,
																		ZengPingItems.class);
														List<ZengPingItem> zpList = new ArrayList<ZengPingItem>();
														String zpNum = "0";
														if (zp.getRuleId()
																.equals(jjg_ruleId)) {
															zpList.addAll(zp
																	.getPresents());
															zpNum = zp
																	.getCanBuyNum();
														}
														// 弹出选择赠品
														if (null != dialog) {
															dialog.dismiss();
														}
														dialog = null;
														DialogGifts dialogGifts = new DialogGifts(
																mContext,
																zpList,
																zpNum,jjg_presentId,
																jjg_ruleId,
																carId,
																listener2);
														dialogGifts
																.show();
													} catch (Exception e) {
														if (null != dialog) {
															dialog.dismiss();
														}
														dialog = null;
														System.out
																.println("here");
														ToastUtils
																.show(mContext,
																		"促销信息为空");
													}
												}

												@Override
												public void onFailure(
														int statusCode,
														Header[] responseHeaders,
														byte[] responseBody,
														Throwable error) {
													System.err
															.println("error");
													if (null != dialog) {
														dialog.dismiss();
													}
													dialog = null;
												}
											});
								}
							});
				} else if (list.get(position)
						.getPromotionCartItemAppMap() != null
						&& list.get(position)
								.getPromotionCartItemAppMap()
								.containsKey(JJG) // 包含加价购中满足的规则id
						&& list.get(position)
								.getPromotionCartItemAppMap()
								.get(JJG).size() > 0) {
					// For a rule not marked for display, the panel appears only if an add-on gift
					// in the cart item map carries this rule's order present rule id.
					jjg_ruleId = list.get(position)
							.getPromotionAttributeMap()
							.get(JJG).get(i).getId();
					boolean flag = false;
					for (int j = 0; j < list.get(position)
							.getPromotionCartItemAppMap()
							.get(JJG).size(); j++) {
						if (list.get(position)
								.getPromotionCartItemAppMap()
								.get(JJG).get(j)
								.getAttributes()
								.getOrderpresentruleid()
								.equals(jjg_ruleId)) { // 当前选择赠品有对应的优惠规则
							flag = true;
							break;
						}
					}
					// A matching cart gift means the add-on is already chosen, so the text is
					// shown but the picker button is made invisible.
					if (flag) {
						item.jjg.setVisibility(View.VISIBLE);
						item.getjjgBtn
								.setVisibility(View.INVISIBLE);
						item.jiajiagouTv
								.setText(list
										.get(position)
										.getPromotionAttributeMap()
										.get(JJG)
										.get(i)
										.getDescription());
						// 选中的赠品，对当前订单基本信息进行更新
						jjg_presentId = new ArrayList<>(list.get(position)
										.getPromotionAttributeMap()
										.get(JJG).get(i)
										.getPresents());
						jjg_ruleId = list.get(position)
								.getPromotionAttributeMap()
								.get(JJG).get(i).getId();
						// Stops the scan at the first rule with a chosen gift, so its text and
						// state stay on screen.
						break;
					} else {
						// Hides the panel for this rule, but the loop goes on and a later rule may
						// show it again.
						item.jjg.setVisibility(View.GONE);
					}
				}

			}
		} else {
			// No add-on promotion applies to this item.
			item.jjg.setVisibility(View.GONE);
		}
		// ======================
		// ====================== 满减
		if(list.get(position).getIsDiscount()!=null&&list.get(position).getIsDiscount().equals("1")){
			// The full-reduction line is shown when isDiscount is "1"; its text comes from the
			// first MANJIAN entry only when one exists, otherwise the recycled text remains.
			item.manjian.setVisibility(View.VISIBLE);
			if(list.get(position).getPromotionsList()!=null&&list.get(position).getPromotionsList().containsKey("MANJIAN")){
				if(list.get(position).getPromotionsList().get("MANJIAN").get(0).getPromotionsInfo()!=null){
					item.manjianTv.setText(list.get(position).getPromotionsList().get("MANJIAN").get(0).getPromotionsInfo());
				}
			}
		}else{
			item.manjian.setVisibility(View.GONE);
		}
		// 全单显示
		if(list.get(position).getCategoryRuleViewList()!=null){
			// Lists one description line for each whole-order category rule.
			item.vmanjian.setVisibility(View.VISIBLE);
			// Clears child views that a recycled row kept from an earlier item before adding new
			// ones.
			item.vmanjian.removeAllViews();
			for (int j = 0; j < list.get(position).getCategoryRuleViewList().size(); j++) {
				
				// One small inflated view per rule, with its description as the text.
				View view2 = View.inflate(mContext, R.layout.item_manjian, null);
				TextView itemquanmanjian = (TextView) view2.findViewById(R.id.allmanjianTv);
				itemquanmanjian.setText(list.get(position).getCategoryRuleViewList().get(j).getDescription());
				item.vmanjian.addView(view2);
			}
		}else{
			item.vmanjian.setVisibility(View.GONE);
		}
		
		// 加价购
		item.jjggoods2.removeAllViews();
		// Both order-level gift containers are cleared first, so recycled rows do not show gifts
		// of a previous item.
		item.mangzengGoodsLine2.removeAllViews();
		// Order-level gifts chosen for the whole cart are listed under this item from the cart
		// item map, split by the "jiaJiaGou" and "gift" keys.
		if(list.get(position).getPromotionCartItemAppMap()!=null){
			if (list.get(position).getPromotionCartItemAppMap().containsKey(JJG)) {
				// Each add-on gift line shows its name, amount and total price, and has its own
				// delete button.
				item.jjggoods2.setVisibility(View.VISIBLE);
				for (int k = 0; k < list.get(position)
						.getPromotionCartItemAppMap().get(JJG).size(); k++) {
					View view2 = View.inflate(mContext,
							R.layout.item_jiajiagous, null);
					TextView jiajiagouname = (TextView) view2
							.findViewById(R.id.jiajaigouName);
					final TextView jiajiagouvalue = (TextView) view2
							.findViewById(R.id.jiajaigouValue);
					TextView jiajiagouvaluetongji = (TextView) view2
							.findViewById(R.id.jiajaigouNum);
					final ImageView jiajiagoudeltongji = (ImageView) view2
							.findViewById(R.id.deljjgBtn);
					jiajiagouname.setText("[赠品]"
							+ list.get(position)
									.getPromotionCartItemAppMap().get(JJG)
									.get(k).getProductName());
					jiajiagouvaluetongji.setText(" x"
							+ list.get(position)
									.getPromotionCartItemAppMap().get(JJG)
									.get(k).getAmount());
					jiajiagouvalue.setText(" ¥"
							+ list.get(position)
									.getPromotionCartItemAppMap().get(JJG)
									.get(k).getTotalPrice());
					item.jjggoods2.addView(view2);
					// Values are copied into finals so each delete button keeps its own present id
					// and rule id.
					final String presentid = list.get(position)
							.getPromotionCartItemAppMap().get(JJG).get(k)
							.getProductid();
					final String ruleid = list.get(position)
							.getPromotionCartItemAppMap().get(JJG).get(k)
							.getAttributes().getOrderpresentruleid();
					
					// 响应点击事件
					jiajiagoudeltongji.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 发送删除请求
							final Header[] headers = NetUtil
									.setHeader(mContext);
							RequestParams params = new RequestParams();
							params.put("presentId", presentid);
							// Order-level gifts are deleted with productId "0", whereas item-level
							// gifts below send the parent item's product id.
							params.put("productId", 0 + "");
							params.put("ruleId", ruleid);
							params.put("cartId", carId);
							HttpUtil.post(
									mContext,
									"http://www.shop.example/api/shoppingCart/delPresent",
									params, headers,
									new AsyncHttpResponseHandler() {
										// After a successful delete the whole group reloads, using
										// position 0 and amount "0" as a refresh request.
										@Override
										public void onSuccess(String str) {
											Log.e("del gift", str);
											// 刷新
											listener
													.changeNumListener(
															dx,
															0, // 刷新所有子条目
															"0");
										}

										// Delete failures are ignored, so the gift line stays
										// until the next refresh.
										@Override
										public void onFailure(int statusCode,
												Header[] responseHeaders, Throwable error,
												String content) {
										}
									});
						}
					});

				}
			}
			// 满赠
			if (list.get(position).getPromotionCartItemAppMap()
					.containsKey(MZ)) {
				// Full-gift lines show name and amount; the price view is hidden because the gift
				// carries no charge.
				item.mangzengGoodsLine2.setVisibility(View.VISIBLE);
				for (int y = 0; y < list.get(position).getPromotionCartItemAppMap()
						.get(MZ).size(); y++) {
					View view2 = View.inflate(mContext,
							R.layout.item_manzeng, null);
					TextView manzengLab = (TextView) view2
							.findViewById(R.id.vmanzengLab);
					TextView manzengNum = (TextView) view2
							.findViewById(R.id.vmanzengNum);
					TextView manzengPrice = (TextView) view2
							.findViewById(R.id.vmanzengPrice);
					final ImageView delBtn = (ImageView) view2
							.findViewById(R.id.delzpBtn);
					manzengLab.setText("[赠品]"
							+ list.get(position)
									.getPromotionCartItemAppMap().get(MZ)
									.get(y).getProductName());
					manzengNum.setText(" x"
							+ list.get(position)
									.getPromotionCartItemAppMap().get(MZ)
									.get(y).getAmount());
					// Keeps the price view's space, but the price itself is not shown.
					manzengPrice.setVisibility(View.INVISIBLE);
					item.mangzengGoodsLine2.addView(view2);
					final String presentid = list.get(position)
							.getPromotionCartItemAppMap().get(MZ).get(y)
							.getProductid();
					final String ruleid = list.get(position)
							.getPromotionCartItemAppMap().get(MZ).get(y)
							.getAttributes().getOrderpresentruleid();
					// 响应点击事件
					delBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 发送删除请求
							final Header[] headers = NetUtil
									.setHeader(mContext);
							RequestParams params = new RequestParams();
							params.put("presentId", presentid);
							params.put("productId", 0 + "");
							params.put("ruleId", ruleid);
							params.put("cartId", carId);
							HttpUtil.post(mContext,
									"http://www.shop.example/api/shoppingCart/delPresent",
									params, headers,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(String str) {
											Log.e("del gift", str);
											listener
													.changeNumListener(
															dx,
															0, // 刷新所有子条目
															"0");
										}

										@Override
										public void onFailure(int statusCode,
												Header[] responseHeaders, Throwable error,
												String content) {
										}
									});

						}
					});
				}
			}
		}else{
			// No order-level gifts, so both containers are hidden.
			item.jjggoods2.setVisibility(View.GONE);
			item.mangzengGoodsLine2.setVisibility(View.GONE);
		}
		
		// ================
		item.jjggoods.removeAllViews();
		// Clears item-level gift rows before they are rebuilt from getPresentItems.
		item.mangzengGoodsLine.removeAllViews();

		if (list.get(position).getPresentItems() != null
				&& list.get(position).getPresentItems().size() > 0) {
			// isGift decides the gift type: "2" is an add-on with a price, "1" is a full gift, and
			// "3" is a one-for-one gift shown on its own line.
			for (int k = 0; k < list.get(position).getPresentItems().size(); k++) {
				if (list.get(position).getPresentItems().get(k).getIsGift()
						.equals("2")) {// 加价购
					// Each entry hides the other container, so the last "1" or "2" entry decides
					// which one stays visible; for example, [add-on, full gift] leaves only the
					// full-gift container showing.
					item.jjggoods.setVisibility(View.VISIBLE);
					item.mangzengGoodsLine.setVisibility(View.GONE);
					View view2 = View.inflate(mContext,
							R.layout.item_jiajiagous, null);
					TextView jiajiagouname = (TextView) view2
							.findViewById(R.id.jiajaigouName);
					final TextView jiajiagouvalue = (TextView) view2
							.findViewById(R.id.jiajaigouValue);
					TextView jiajiagouvaluetongji = (TextView) view2
							.findViewById(R.id.jiajaigouNum);
					final ImageView jiajiagoudeltongji = (ImageView) view2
							.findViewById(R.id.deljjgBtn);
					jiajiagouname.setText("[赠品]"
							+ list.get(position).getPresentItems().get(k)
									.getProductName());
					jiajiagouvaluetongji.setText(" x"
							+ list.get(position).getPresentItems().get(k)
									.getAmount());
					jiajiagouvalue.setText(" ¥"
							+ list.get(position).getPresentItems().get(k)
									.getTotalPrice());
					item.jjggoods.addView(view2);
					final String presentid = list.get(position)
							.getPresentItems().get(k).getProductid();
					// The parent item's product id; item-level deletions tell the server which
					// cart item the gift belongs to.
					final String productid = list.get(position).getProductid();
					// Item-level gifts use the article present rule id, whereas the order-level
					// gifts above use the order present rule id.
					final String ruleid = list.get(position).getPresentItems()
							.get(k).getAttributes().getArticlepresentruleid();
					
					// 响应点击事件
					jiajiagoudeltongji.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 发送删除请求
							final Header[] headers = NetUtil
									.setHeader(mContext);
							RequestParams params = new RequestParams();
							params.put("presentId", presentid);
							params.put("productId", productid);
							params.put("ruleId", ruleid);
							params.put("cartId", carId);
							HttpUtil.post(
									mContext,
									"http://www.shop.example/api/shoppingCart/delPresent",
									params, headers,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(String str) {
											Log.e("del gift", str);
											// 刷新
											listener
													.changeNumListener(
															dx,
															0, // 刷新所有子条目
															"0");
										}

										@Override
										public void onFailure(int statusCode,
												Header[] responseHeaders, Throwable error,
												String content) {
										}
									});
						}
					});

				} else if (list.get(position).getPresentItems().get(k)
						.getIsGift().equals("1")) {
					item.jjggoods.setVisibility(View.GONE);
					item.mangzengGoodsLine.setVisibility(View.VISIBLE);
					// 满赠
					View view2 = View.inflate(mContext,
							R.layout.item_manzeng, null);
					TextView manzengLab = (TextView) view2
							.findViewById(R.id.vmanzengLab);
					TextView manzengNum = (TextView) view2
							.findViewById(R.id.vmanzengNum);
					TextView manzengPrice = (TextView) view2
							.findViewById(R.id.vmanzengPrice);
					final ImageView delBtn = (ImageView) view2
							.findViewById(R.id.delzpBtn);
					manzengLab.setText("[赠品]"
							+ list.get(position).getPresentItems().get(k)
									.getProductName());
					manzengNum.setText(" x"
							+ list.get(position).getPresentItems().get(k)
									.getAmount());
					manzengPrice.setVisibility(View.INVISIBLE);

					item.mangzengGoodsLine.addView(view2);
					final String presentid = list.get(position)
							.getPresentItems().get(k).getProductid();
					final String productid = list.get(position).getProductid();
					final String ruleid = list.get(position).getPresentItems()
							.get(k).getAttributes().getArticlepresentruleid();
					
					// 响应点击事件
					delBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 发送删除请求
							final Header[] headers = NetUtil
									.setHeader(mContext);
							RequestParams params = new RequestParams();
							params.put("presentId", presentid);
							params.put("productId", productid);
							params.put("ruleId", ruleid);
							params.put("cartId", carId);
							HttpUtil.post(
									mContext,
									"http://www.shop.example/api/shoppingCart/delPresent",
									params, headers,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(String str) {
											Log.e("del gift", str);
											// 刷新
											listener.changeNumListener(dx,
													0, // 刷新所有子条目
													"0");
										}

										@Override
										public void onFailure(int statusCode,
												Header[] responseHeaders, Throwable error,
												String content) {
										}
									});

						}
					});
					
				} else if (list.get(position).getPresentItems().get(k)
						.getIsGift().equals("3")) {

					// Default label; it changes to "赠品:" when gift error cues exist but this gift
					// is not one of them.
					String giftLabel = "[赠品] ";
					// A one-for-one gift listed in the error cues is skipped here, because the
					// error section below shows it with its own delete button.
					if (list.get(position).getGiftErrorCueMap() != null
							&& list.get(position).getGiftErrorCueMap()
									.containsKey("cue")
							&& !list.get(position).getGiftErrorCueMap()
									.get("cue").isEmpty()) {
						boolean flag = false;
						for (int i = 0; i < list.get(position)
								.getGiftErrorCueMap().get("cue").size(); i++) {
							if (list.get(position).getGiftErrorCueMap()
									.get("cue").get(i).getPresentId()
									.equals(list.get(position)
											.getPresentItems().get(k)
											.getProductid())) {
								flag = true;
								break;
							}
						}
						if (flag) {
							// Skips to the next gift so this one is not shown twice.
							continue;
						}
						giftLabel = "赠品:";
					}

					// One shared line is used for all one-for-one gifts, so with several such
					// gifts the last one's name, amount and delete action remain.
					item.lineOne2.setVisibility(View.VISIBLE);
					item.one2oneTv.setVisibility(View.VISIBLE);
					item.one2oneTvNum.setVisibility(View.VISIBLE);
					final String present_name = list.get(position)
							.getPresentItems().get(k).getProductName();
					final String present_amont = list.get(position)
							.getPresentItems().get(k).getAmount();
					item.one2oneTv.setText(giftLabel + present_name);
					item.one2oneTvNum.setText(" x" + present_amont);

					final String ruleid = list.get(position)
							.getPresentItems().get(k).getAttributes()
							.getArticlepresentruleid();
					final String presentId = list.get(position)
							.getPresentItems().get(k).getProductid();
					final String productid = list.get(position).getProductid();
					
					// Deletes this one-for-one gift from this item, then reloads the group on
					// success.
					item.delBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 发送删除请求
							final Header[] headers = NetUtil
									.setHeader(mContext);
							RequestParams params = new RequestParams();
							params.put("presentId", presentId);
							params.put("productId", productid);
							params.put("ruleId", ruleid);
							params.put("cartId", carId);
							HttpUtil.post(
									mContext,
									"http://www.shop.example/api/shoppingCart/delPresent",
									params, headers,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(String str) {
											Log.e("del gift", str);
											listener.changeNumListener(dx,
													0, // 刷新所有子条目
													"0");
										}

										@Override
										public void onFailure(int statusCode,
												Header[] responseHeaders, Throwable error,
												String content) {
										}
									});
						}
					});
				}
			}
		} else {
			// Without item-level gifts, all gift lines for this row are hidden.
			item.jjggoods.setVisibility(View.GONE);
			item.mangzengGoodsLine.setVisibility(View.GONE);
			item.one2oneTv.setVisibility(View.GONE);
			item.one2oneTvNum.setVisibility(View.GONE);
			item.one2nullTv.setVisibility(View.GONE);
		}
		if (list.get(position).getGiftErrorCueMap() != null
				&& list.get(position).getGiftErrorCueMap()
						.containsKey("cue")) {
			// Each gift error cue gets its own inflated line, rebuilt from scratch for recycled
			// rows.
			if (!list.get(position).getGiftErrorCueMap().get("cue").isEmpty()) {
				item.one2nullTv.setVisibility(View.GONE);
				item.myzyNull.setVisibility(View.VISIBLE);
				item.myzyNull.removeAllViews();
				for (int k = 0; k < list.get(position)
						.getGiftErrorCueMap().get("cue").size(); k++) {
					// Final copy of the index, used to read the cue inside the inner loop.
					final int x = k;
					View view3 = View
							.inflate(mContext, R.layout.one2onegiftnull,
									null);
					TextView singlemyzyNullTv = (TextView) view3
							.findViewById(R.id.vMYZYTv);
					ImageView delNullBtn = (ImageView) view3.findViewById(R.id.singleNullDelBtn);
					String update_num = "";
					// Reset for each cue, so a cue with no matching present never reuses the
					// previous cue's rule id.
					cue_rule_id = null;
					// Reads getPresentItems without a null check, so a non-empty cue list requires
					// a non-null present list. If several presents match, the last match supplies
					// the amount and rule id.
					for (int y = 0; y < list.get(position).getPresentItems()
							.size(); y++) {
						if (list.get(position).getPresentItems().get(y)
								.getProductid().equals(
										list.get(position)
												.getGiftErrorCueMap()
												.get("cue").get(x)
												.getPresentId())) {
							update_num = list.get(position).getPresentItems()
									.get(y).getAmount();
							
							cue_rule_id = list.get(position).getPresentItems().get(y).getAttributes().getArticlepresentruleid();
						}
					}
					if(TextUtils.isEmpty(cue_rule_id)){// 优惠规则ID为空时隐藏删除按钮
						delNullBtn.setVisibility(View.GONE);
					}else {
						delNullBtn.setVisibility(View.VISIBLE);
					}
					
					// With no matching present the amount is left off; for example, product "X"
					// with amount "2" shows "[赠品] X x2", and without a match just "[赠品] X".
					if (TextUtils.isEmpty(update_num)) {
						singlemyzyNullTv.setText("[赠品] "
								+ list.get(position)
										.getGiftErrorCueMap().get("cue")
										.get(k).getProductName());
					} else {
						singlemyzyNullTv.setText("[赠品] "
								+ list.get(position)
										.getGiftErrorCueMap().get("cue")
										.get(k).getProductName()
								+ " x" + update_num);
					}

					final String present_id = list.get(position)
							.getGiftErrorCueMap().get("cue").get(k)
							.getPresentId();
					final String product_id = list.get(position).getProductid();
					// Captures the rule id of this cue now, because the loop overwrites the field
					// on the next cue.
					final String rule_id = cue_rule_id;
					
					delNullBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final Header[] headers = NetUtil
									.setHeader(mContext);
							RequestParams params = new RequestParams();
							params.put("presentId", present_id);
							params.put("productId", product_id);
							params.put("ruleId", rule_id);
							params.put("cartId", carId);
							HttpUtil.post(
									mContext,
									"http://www.shop.example/api/shoppingCart/delPresent",
									params, headers,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(String str) {
											Log.e("del gift", str);
											listener.changeNumListener(dx,
													0, // 刷新所有子条目
													"0");
										}

										@Override
										public void onFailure(int statusCode,
												Header[] responseHeaders, Throwable error,
												String content) {
										}
									});
						}
					});
					
					item.myzyNull.addView(view3);
				}
			} else {
				item.myzyNull.setVisibility(View.GONE);
			}
		} else {
			item.myzyNull.setVisibility(View.GONE);
		}

		// Edit mode hides the quantity buttons and gives the count a white background; leaving
		// edit mode does not reset that background.
		if (isEdit.equals("1")) {
			item.plusBut.setVisibility(View.INVISIBLE);
			item.subBut.setVisibility(View.INVISIBLE);
			item.numText.setBackgroundResource(R.color.white);
		} else {
			item.plusBut.setVisibility(View.VISIBLE);
			item.subBut.setVisibility(View.VISIBLE);
		}
		item.subBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quantity changes are allowed only for checked items; unchecked ones get a
				// "please check first" toast.
				if (list.get(position).isChecked()) {
					// 防双响应设定
					if (MyTimeUtils.isFastDoubleClick()) {
						// Ignores a second tap that MyTimeUtils counts as too fast, so one tap
						// gives one decrement.
						return;
					}
					// 变价购物车：调用operate，数量为-1
					if(list.get(position).getProductZZLimitCartItem() != null){
						// With a limited-price line, the decrement goes through the operate
						// endpoint and is allowed while the two amounts total more than one; for
						// example, 1 plus 1 sends a request, but 1 plus 0 does nothing.
						int normalNum = Integer.parseInt(list.get(position).getAmount());
						int limitNum = Integer.parseInt(list.get(position).getProductZZLimitCartItem().getAmount());
						String pid = list.get(position).getProductid();
						if((normalNum+limitNum) > 1){
							
							final Header[] headers = NetUtil
									.setHeader(mContext);
							StringBuffer sb = new StringBuffer();
							// The operate data is "productId,delta", such as "123,-1" for one
							// fewer unit.
							sb.append(pid).append(",").append(-1);
							RequestParams params = new RequestParams();
							params.put("data", sb.toString());
							HttpUtil.post(mContext, "http://www.shop.example/api/shoppingCart/operate",
									
									params, headers, new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(String result) {
											System.out.println("add shopcar------->" + result);
											listener
											.changeNumListener(
													dx,
													0, // 刷新所有子条目
													"0");

										}
										@Override
										public void onFailure(int statusCode,
												Header[] headers, Throwable error,
												String str) {
											System.out.println("add shopcar------->error");
										}
							});
						}
					
					}else{
						// Below the count of "1" the item cannot go lower; otherwise the listener
						// applies a "-1" change at this position.
						if (!item.numText.getText().equals("1")) {// 数量最小为1
							listener
									.changeNumListener(
											dx,
											position,
											"-1");
						}
					}
					
				} else {
					// Unchecked items cannot change quantity, so the user is asked to check the
					// item first.
					Toast.makeText(mContext, "请先勾选", Toast.LENGTH_LONG).show();
				}

			}
		});
		item.plusBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).isChecked()) {
					// 校验库存商品
					final Header[] headers = NetUtil.setHeader(mContext);
					// Before any increment, the stock count is fetched for this product.
					String noenoughUrl = "http://www.shop.example/api/shoppingCart/sellCount";
					RequestParams params = new RequestParams();
					// The product id of this row is the only query parameter.
					params.put("pid", list.get(position).getProductid());
					HttpUtil.get(mContext,
							noenoughUrl, 
							params, headers,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String str) {
									System.out.println("unenought result is "
											+ str);
									try {
										// Increments only when the displayed amount is below
										// sellCount; for example, amount 2 with sellCount 3 sends
										// "1", while amount 3 shows the "stock insufficient"
										// toast.
										JSONObject responseObject = JSONObject
												.parseObject(str);
										String sell_count = "";
										if (responseObject
												.containsKey("sellCount")) {
											sell_count = responseObject
													.getString("sellCount");
											int selCount = Integer
													.parseInt(sell_count);
											final int selCountFinal = selCount;
											if (Integer.parseInt(item.numText
													.getText().toString()) < selCountFinal) {
												listener.changeNumListener(dx,
														position,
														"1");
											} else {
												ToastUtils.show(mContext,
														"库存不足,请修改购买数!");
											}
										}

									} catch (Exception e) {
									}

								}

								// If the stock check fails, no increment is made and no message is
								// shown.
								@Override
								public void onFailure(int statusCode, Header[] responseHeaders,
										Throwable error, String content) {
								}
							});

				} else {
					Toast.makeText(mContext, "请先勾选", Toast.LENGTH_LONG).show();
				}
			}
		});
		item.checkbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the opposite of the current checked state with the item's amount; the
				// list changes only when the listener updates it and redraws.
				if (list.get(position).isChecked()) {
					listener.checkInListener(dx, position, false, list.get(
							position).getAmount());
				} else {
					listener.checkInListener(dx, position, true, list.get(
							position).getAmount());

				}
			}
		});
		return view;
	}

	/**
	 * Called back by DialogGifts after a gift choice, and reloads the whole group the same way a
	 * gift delete does.
	 */
	@Override
	public void updateUi() {
		listener.changeNumListener(dx, 0, "0");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
