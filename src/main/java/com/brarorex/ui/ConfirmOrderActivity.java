/*
 * Runs the order confirmation screen. It sends the current cart, delivery, pickup, coupon, invoice
 * and rebate choices to the server as fastjson-serialized JSON, then redraws the address, prices,
 * delivery options, coupon groups and product rows from the parsed ConfirmOrder reply. User
 * choices come in through dialog callbacks, the result codes of the address and invoice screens,
 * self-pickup row clicks and the refreshAddress broadcast. These handlers update shared fields
 * such as addressId, invoiceId, isSelf, checkedDelivery and selectedCouponcard, and most of them
 * call initOrderInfo again so the server recomputes the totals. Submitting posts a Sorder.
 * DialogSubmitOrderSuccess then calls back gettransNum, which fetches a transaction number and
 * hands it to the payment helper matching the PayMode id.
 */
package com.brarorex.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.brarorex.adapter.SelfAddAdapter;
import com.brarorex.alipay.PayDemoActivity;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.interfaces.DialogFanliListener;
import com.brarorex.interfaces.DialogListener;
import com.brarorex.interfaces.DiscountCouponsListener;
import com.brarorex.net.PayMode;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.ConfirmOrderParser;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.parse.SubmitOrderParser;
import com.brarorex.pay.UPPay;
import com.brarorex.pay.WeChatPay;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.CharacterUtils;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.RSAHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.V;
import com.brarorex.view.DialogLessTips;
import com.brarorex.vo.Address;
import com.brarorex.vo.CCItem;
import com.brarorex.vo.CheckoutProduct;
import com.brarorex.vo.CheckoutStatistics;
import com.brarorex.vo.ConfirmOrder;
import com.brarorex.vo.ConfirmPayWay;
import com.brarorex.vo.DeliveryRuleBranch;
import com.brarorex.vo.Invoice;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.PayWay;
import com.brarorex.vo.SCar;
import com.brarorex.vo.SelfAddressBranch;
import com.brarorex.vo.Sorder;
import com.brarorex.vo.SpecialUserInfo;
import com.brarorex.vo.SubmitOrderSuccess;
import com.brarorex.widget.DialogDeliveryMethod;
import com.brarorex.widget.DialogDeliverybyself;
import com.brarorex.widget.DialogDiscountCoupons;
import com.brarorex.widget.DialogFanliCard;
import com.brarorex.widget.DialogPayWay;
import com.brarorex.widget.DialogSubmitOrderSuccess;
import com.brarorex.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The activity is its own listener for every dialog it opens, so each dialog's result lands in one
 * of the callback methods below and usually ends in a fresh initOrderInfo request.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener,
		DialogListener,
		DialogSubmitOrderSuccess.GetTransNumber
		, DiscountCouponsListener,
		DialogDeliveryMethod.DeliveryMethodListener,
		DialogDeliverybyself.DeliverybyselfListener,
		DialogFanliListener {

	private TextView name, phone, addressdetail;
	private Context mContext;
	private RelativeLayout payway, deliveryMethod,fapiaoxinxi;
	private ListView  goodsListview;
	private MyAdapter mAdapter;
	private TextView proWeight, checkoutPrivilege, freightPrivilege,
			couponcardAgainst, totalPrice, needPay;
	private Button submitOrder;
	private EditText payPwd,orderFeedback;
	private TextView invoiceContent,paywaytv,freight,deliveryMethodtv,memberdiscount;
	private TextView discountCoupons,accountInfo;
	private TextView  tv_deliver_tips;
	/**
	 * Cart id taken from the "carId" extra; it goes out as cartId in both the checkout query and
	 * the submitted order.
	 */
	private String carId;
	/**
	 * Comes from the server reply, or from the stored shop id when the reply has none, and is
	 * passed to the address screen so it can work with this seller.
	 */
	private String sellerid;
	/**
	 * Stays empty until the server returns a consignee or the address screen returns one;
	 * submitOrder refuses an empty value unless self-pickup is chosen.
	 */
	private String addressId = "";
	private LinearLayout one,coLinear,two,three,four,five,shoujiandizhi;
	private List<PayWay> payways = new ArrayList<PayWay>();
	private List<CheckoutProduct> products = new ArrayList<CheckoutProduct>();
	/**
	 * Ids built by couponsData and sent with each checkout query, while the user is choosing.
	 */
	private List<String> selectedCouponcard= new ArrayList<String>();
	/**
	 * Rebuilt from the server's usedCard map on every reply as "self_", "seller_" or "all_" plus
	 * the card id; this is the list that goes out with the submitted order.
	 */
	private List<String> selectedCouponcard_real= new ArrayList<String>();
	/**
	 * Point-pay amount from the last reply, passed to DialogFanliCard as the current value;
	 * max_count is the smaller of the server limit and the balance.
	 */
	String count;
	private String max_count;
	private String totalPay = "";
	private String accountBalance = "";
	private String paywayId = "";
	/**
	 * Starts as "-1", so the first query carries it. A reply whose invoice id is "0" turns it into
	 * "", which the property filter then leaves out of later requests.
	 */
	private String invoiceId = "-1";
	private String discountCouponsMoney = "";
	private String flag;
	private TextView dcoupons;
	private LinearLayout deliveryLinearMsg;
	private TextView deliveryMsg,deliveryRedMsg;
	private boolean isShow= false,isClickedCancel=false;
	/**
	 * Sent as deliverymodeId in every request; submitOrder asks for a pickup point when it equals
	 * "50100" and byselfId is empty.
	 */
	private String deliverymodeId = "3";
	private String byselfId = "";
	private int type; // 0: 来自购物车; 1: 来自直接购买
	/**
	 * Set in onCreate to the instance being created, so it points at the most recently created
	 * confirmation screen.
	 */
	public static ConfirmOrderActivity con;
	private List<String> ids;
	private String express_time = "";
	private TextView selfCardTv,unioCardTv,allCardTv;
	private TextView selfCardValueTv,unioCardValueTv,allCardValueTv;
	/**
	 * Server copies of the three coupon groups, refilled with flag 0 on every reply that carries
	 * coupon data.
	 */
	private List<CCItem> selfcouponcard = new ArrayList<CCItem>();
	private List<CCItem> unioncouponcard = new ArrayList<CCItem>();
	private List<CCItem> allcouponcard = new ArrayList<CCItem>();
	/**
	 * Lists handed to DialogDiscountCoupons. They are seeded from the server lists only while
	 * empty, and their flags are rewritten before the dialog is reopened, so they keep state
	 * between openings.
	 */
	private List<CCItem> selfcouponcard_local = new ArrayList<CCItem>();
	private List<CCItem> unioncouponcard_local = new ArrayList<CCItem>();
	private List<CCItem> allcouponcard_local = new ArrayList<CCItem>();
	private List<String> avList = new ArrayList<String>();
	/**
	 * Amount of the card the server reports as used in each group; the sum is shown in dcoupons,
	 * and each group resets to 0.00 when its key is missing.
	 */
	double selfint=0.00,unionint=0.00,allint=0.00;
	/**
	 * Ids of the used cards per group, or null when that group has none; the flag loops compare
	 * them with the local list items.
	 */
	String self_id,union_id,all_id;
	private Dialog dialog;
	private LinearLayout six;
	private DialogDiscountCoupons dc;
	private RelativeLayout chooseflj,choosedc;
	private RefreshView refreshView;
	/**
	 * Number of identity entries the order needs, taken from the reply; 0 hides the identity
	 * block, 1 shows one name and ID pair, more shows two.
	 */
	private int specialNum;
	// 特殊订单用户群,包括身份证信息
	private LinearLayout lly_special_goods, lly_id2, lly_name2;
	private EditText edt_id1, edt_id2, edt_name1, edt_name2; // 填写特殊用户的购物信息和身份证信息
	private TextView tv_less_goods, tv_notice_tips; // 针对少品订单的提示
	private LinearLayout lly_less_goods;
	private List<String> lessGoodsTips = new ArrayList<String>();
	private String lessTips = "";

	/**
	 * Request code for the WeChatPay activity, checked first in onActivityResult.
	 */
	private final int WX_PAY = 101;
	/**
	 * Fallback passed to MultiSPHelper when no shop id is stored.
	 */
	String shopIDxh = "800389";
	/**
	 * Fallback passed to MultiSPHelper when no coordinate area is stored; the result is sent as
	 * coordinatearea in each checkout query.
	 */
	String areaXh = "114.481997,37.062464|114.498192,37.062999|114.505793,37.063517|114.511834,37.063714|114.515058,37.063517|114.527374,37.062871|114.539814,37.062777|114.549604,37.062139|114.575654,37.060803|114.571153,37.038343|114.571041,37.036095|114.560934,37.032425|114.558424,37.032138|114.554937,37.032463|114.544417,37.035547|114.527583,37.032352|114.522583,37.031851|114.482817,37.032138";

	/**
	 * Replaced from each reply and echoed back in the next query only when non-empty.
	 */
	private ArrayList<DeliveryRuleBranch> deliveryRuleBranchList = new ArrayList<>(); // 配送方式
	private ArrayList<SelfAddressBranch> selfAddressBranchList = new ArrayList<>(); // 自提点地址
	/**
	 * Decides which of the two branch ids is real in requests: pickup mode sends the pickup point
	 * id with delivery id "0", otherwise the reverse.
	 */
	private boolean isSelf = false; // 是否自提
	/**
	 * Defaults to the first branch of a reply when nothing was chosen, and is reset to null when a
	 * new address is picked.
	 */
	private DeliveryRuleBranch checkedDelivery; // 配送方式详情
	private SelfAddressBranch checkSelfAddress; // 自提
	private ListView lv_self_add;
	private SelfAddAdapter selfAddAdapter;

	// 序列化时忽略 null、空字符串和空列表
	PropertyFilter propertyFilter = new PropertyFilter() {
		@Override
		public boolean apply(Object source, String name, Object value) {
			boolean result = false;
			if (value instanceof List) {
				List<Object> list = (List<Object>) value;
				if (!list.isEmpty() && !value.equals("")) {
					result = true;
				}
			} else if (value != null && !value.equals("")) {
				result = true;
			}
			return result;
		}
	};

	/**
	 * The receiver is registered before the views are bound, and the first checkout query is not
	 * sent here: onResume sends it because the product list is still empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		mContext = this;
		con = this;
		ids = new ArrayList<String>();
		register();
		if (getIntent().getStringExtra("carId") != null) {
			flag = getIntent().getStringExtra("flag");
			carId = getIntent().getStringExtra("carId");
			// A "goodsDetail" flag marks a direct purchase (type 1); any other flag marks a cart
			// checkout (type 0).
			if (flag.equals("goodsDetail")) {
				type = 1;
			} else {
				type = 0;
			}
		}
		initView();

	}

	/**
	 * Builds an SCar from the current screen state, posts it as the "data" parameter and redraws
	 * almost the whole screen from the reply. Every selection handler ends here, so the server
	 * stays the single source of prices, coupon state and delivery options.
	 */
	private void initOrderInfo() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "https://www.shop-mall.example/api/checkoutdeliveryrulebranch";
		SCar car = new SCar();
		car.setCartId(carId);
		car.setType(type);
		car.setByselfId(byselfId);
		car.setExpress_time(express_time);
		car.setDeliverymodeId(deliverymodeId);
		car.setAddressid(addressId);
		car.setCouponcard(selectedCouponcard);
		car.setInvoiceId(invoiceId);
		car.setCoordinatearea(MultiSPHelper.getString(mContext,
				MultiSPHelper.multiArea, areaXh, BrarorexApplication.SHOP_TYPE));
		car.setSellerid(MultiSPHelper.getString(mContext, MultiSPHelper.multiShopId,
				shopIDxh, BrarorexApplication.SHOP_TYPE));
		ConfirmPayWay way = new ConfirmPayWay();
		// The rebate amount is read from the label, which the previous reply or DialogFanliCard
		// set; when the label is empty, "0" is sent instead.
		discountCouponsMoney = discountCoupons.getText().toString();
		if (TextUtils.isEmpty(discountCouponsMoney)) {
			way.setPointPayAmount("0");
		} else {
			way.setPointPayAmount(discountCouponsMoney);
		}
		way.setOther("");
		
		car.setPayway(way);
		// The server lists from the last reply are sent back only when they hold entries, so the
		// first query carries neither.
		if (deliveryRuleBranchList != null && deliveryRuleBranchList.size() > 0) {
			car.setDeliveryRuleBranchList(deliveryRuleBranchList);
		}
		if (selfAddressBranchList != null && selfAddressBranchList.size() > 0) {
			car.setSelfAddressBranchList(selfAddressBranchList);
		}
		// Only one of the two branch ids carries a real value and the other is "0"; when nothing
		// is chosen yet, neither is set and the filter drops both.
		if (isSelf && checkSelfAddress != null) {
			car.setSelfAddressBranchId(checkSelfAddress.getId());
			car.setDeliveryRuleBranchId("0");
		} else if (!isSelf && checkedDelivery != null) {
			car.setSelfAddressBranchId("0");
			car.setDeliveryRuleBranchId(checkedDelivery.getId());
		}
		JSONSerializer serializer = new JSONSerializer();
		serializer.getPropertyFilters().add(propertyFilter);
		serializer.write(car);
		HashMap<String, String> map = new HashMap<>();
		map.put("data",serializer.toString());
		vo.reqMap = map;
		vo.parserJson = new ConfirmOrderParser();
		getDataFromServerNew(1, true, vo, new DataCallback<ConfirmOrder>() {

			@Override
			public void processData(ConfirmOrder order,
									boolean paramBoolean) {
				// A null reply leaves every field and view as it was.
				if (order != null) {
					setLessGoodsTips(order); // 设置少品订单提示
					if (order.getSellerid()!= null && order.getSellerid().length() > 0) {
						sellerid = order.getSellerid();
					} else {
						sellerid = MultiSPHelper.getString(mContext,
								MultiSPHelper.multiShopId, shopIDxh, 0);
					}
					tv_notice_tips.setVisibility(View.GONE);

					// The consignee from the reply overwrites the shown address and addressId. An
					// empty name only raises a toast telling the user to add an address; the
					// fields are still written.
					Address ads = order.getCheckout_consigneeinfo();
					if (ads != null) {
						if (ads.getName() != null) {

							name.setText(ads.getName());
							if (ads.getName().equals("")) {
								ToastUtils.show(getApplicationContext(),
										"无该门店可配送地址,请添加收货地址!");
							}
						}
						if (ads.getMobilephone() != null) {
							phone.setText(ads.getMobilephone());
						}
						String detail = ads.getDetail();
						addressdetail.setText(detail);
						addressId = ads.getConsignee_id();
					}

					Invoice invoice = order.getCheckout_invoice();
					if (invoice != null) {
						// Invoice id "0" resets the label and clears invoiceId; any other id shows
						// its description and becomes the id for later requests.
						if (invoice.getId().equals("0")) {
							// 添加发票后，不显示invoice中的信息
							invoiceContent.setText("选择发票");
							invoiceId = "";
						} else { // 选中其中一个
							invoiceContent.setText(invoice.getDesc());
							invoiceId = invoice.getId();
						}
					}

					if (!TextUtils.isEmpty(order
							.getByselfMsg())) {
						deliveryMsg.setText(order.getByselfMsg());
					}
					if (!TextUtils.isEmpty(order
							.getMember_discount())) {
						memberdiscount.setText("-￥"+order.getMember_discount());
					}
					// 自提点列表
					selfAddressBranchList.clear();
					if (order.getSelfAddressBranchList() != null) {
						selfAddressBranchList.addAll(order
								.getSelfAddressBranchList());
					}
					// Both branch lists are cleared and refilled on every reply before the
					// adapters are notified, so rows from an older reply never stay on screen.
					selfAddAdapter.notifyDataSetChanged();
					deliveryRuleBranchList.clear();
					// 配送方式
					if (order.getDeliveryRuleBranchList() != null) {
						deliveryRuleBranchList.addAll(order.getDeliveryRuleBranchList());
					}

					// When delivery branches exist, an earlier choice is kept, otherwise the first
					// branch is taken. In pickup mode the adapter's selected row becomes the
					// pickup point if none is set. With no branches but some pickup points, the
					// screen switches to pickup mode by itself and shows the list.
					if (deliveryRuleBranchList.size() > 0 && deliveryRuleBranchList.get(0) != null) {
						if (checkedDelivery == null) {
							checkedDelivery = deliveryRuleBranchList.get(0);
						}
						// 配送方式
						if (!isSelf) {
							deliveryMethodtv.setText(checkedDelivery.getDistributionModeBranchName());

							tv_deliver_tips.setText(checkedDelivery.getDistributionModeBranchMemo());
						} else {
							// 自提点
							deliveryMethodtv.setText("自提");
							tv_deliver_tips.setText("请选择自提点");
							if (checkSelfAddress == null && selfAddressBranchList.size() > 0) {
								checkSelfAddress = selfAddressBranchList
										.get(selfAddAdapter.getSelectPos());
							}
						}
					} else if (selfAddressBranchList.size() > 0) {
						isSelf = true; // 默认自提
						lv_self_add.setVisibility(View.VISIBLE);
						deliveryMethodtv.setText("自提");
						tv_deliver_tips.setText("请选择自提点");
						checkSelfAddress = selfAddressBranchList
								.get(selfAddAdapter.getSelectPos());
					}

					// Totals are shown only when the reply has statistics and a total_need_pay
					// value; totalPay keeps the raw string that the payment rule below and
					// submitOrder parse.
					if (order.getCheckout_statistics() != null &&
							order.getCheckout_statistics().getTotal_need_pay() != null) {
						CheckoutStatistics cs = order.getCheckout_statistics();
						totalPay = cs.getTotal_need_pay().getValue();
						proWeight.setText(cs.getProduct_total_weight().getValue());
						checkoutPrivilege.setText("-" + cs.getCheckout_privilege().getValue());
						freight.setText(cs.getFreight().getValue());
						freightPrivilege.setText("-"+ cs.getFreight_privilege().getValue());
						// Any "￥" from the server is stripped so the label reads "-￥" plus the
						// amount once: "￥5.00" becomes "-￥5.00".
						String couponAgainstMoney = cs.getCouponcard_against().getValue().replace("￥", "");
						
						couponcardAgainst.setText("-￥" + couponAgainstMoney);
						totalPrice.setText(cs.getProduct_total_price()
								.getValue());
						needPay.setText("￥" + totalPay);

						// A zero total locks the payment row. With a positive rebate amount it
						// picks 307 ("积分返利券支付"); with zero it picks 1 ("货到付款"); with an empty
						// rebate text it leaves the payment choice alone. Any non-zero total
						// unlocks the row and clears the choice, so the user must pick again.
						// Example: totalPay "0.00" with a rebate of "12.50" gives 307.
						if (Double.parseDouble(totalPay) == 0) {
							if (!TextUtils.isEmpty(discountCouponsMoney)) {
								if (Double.parseDouble(discountCouponsMoney) > 0) {
									payway.setClickable(false);
									paywaytv.setText("积分返利券支付");
									paywayId = "307";
								} else {
									payway.setClickable(false);
									paywaytv.setText("货到付款");
									paywayId = "1";
								}
							}
						} else {
							payway.setClickable(true);
							paywaytv.setText("");
							paywayId = "";
						}

					}

					if (order.getCheckout_pay() != null) {
						payways.clear();
						if (order.getCheckout_pay().getPay_way() != null) {
							List<PayWay> payWayList = order.getCheckout_pay()
									.getPay_way();

							if (payWayList.size() > 0) {
								// Ids 307 and 303 are kept out of the list shown by DialogPayWay;
								// 307 is set only by the zero-total rule above.
								for (PayWay payWay : payWayList) {
									if (!payWay.getPayway_id().equals("307")
											&& !payWay.getPayway_id().equals("303")) {
										payways.add(payWay);
									}
								}
							}

						}
						if (order.getCheckout_pay()
								.getPointPay_balance() != null
								&& order.getCheckout_pay()
										.getPointPay_balance().getCount() != null) {
							accountBalance = order.getCheckout_pay()
									.getPointPay_balance().getCount();
						}
					}

					// Both amounts default to "0.00" when the statistics lack them, so the float
					// parse below always has a number to work on.
					String discountMoney = "0.00";
					String maxMonery = "0.00";

					if (order.getCheckout_statistics() != null &&
							order.getCheckout_statistics().getPoint_pay_amount() != null) {
						discountMoney = order.getCheckout_statistics().getPoint_pay_amount().getValue();
					}

					if (order.getCheckout_statistics() != null && order.getCheckout_statistics().getPoint_pay_total_limit() != null) {
						maxMonery = order.getCheckout_statistics()
								.getPoint_pay_total_limit().getValue();
					}

					// The server's point-pay amount replaces the rebate label, so the next query
					// sends back what the server accepted rather than what the user typed.
					if (discountMoney != null) {
						discountCoupons.setText(discountMoney);
						count = discountMoney;
					}

					// The rebate rows are visible only when a balance was returned and it is not
					// zero.
					if (!TextUtils.isEmpty(accountBalance) && Double.parseDouble(accountBalance) != 0) {
						one.setVisibility(View.VISIBLE);
						two.setVisibility(View.VISIBLE);
						three.setVisibility(View.VISIBLE);
						four.setVisibility(View.VISIBLE);
					} else {
						one.setVisibility(View.GONE);
						three.setVisibility(View.GONE);
						four.setVisibility(View.GONE);
						two.setVisibility(View.GONE);
					}
					// The rebate ceiling is the smaller of the server limit and the balance: a
					// limit of 50 with a balance of 30 gives max_count "30".
					if (!TextUtils.isEmpty(accountBalance)) {
						String months = maxMonery;
						if (Float.parseFloat(maxMonery) > Float
								.parseFloat(accountBalance)) {
							months = accountBalance;
						}
						accountInfo.setText("积分返利券余额：" + accountBalance
								+ "元");
						max_count = months;

					}
					// Rebuilt from scratch on each reply, so a group the server no longer reports
					// as used drops out of the submitted coupon list.
					selectedCouponcard_real.clear();
					if (order.getUsedCard() != null && (order.getUsedCard().containsKey("self") ||
								order.getUsedCard().containsKey("seller") ||
								order.getUsedCard().containsKey("all"))) {

						six.setVisibility(View.VISIBLE);
						if (order.getUsedCard().containsKey("self")) {
							selfCardTv.setVisibility(View.VISIBLE);
							selfCardValueTv.setVisibility(View.VISIBLE);
							selfCardValueTv.setText("用券：¥"+ MyTimeUtils.FormatYtoJ(order.getUsedCard().get("self").getAmount()));
							selfint = Double.parseDouble(order.getUsedCard().get("self").getAmount());
							self_id = order.getUsedCard().get("self").getId();
							selectedCouponcard_real.add("self_" + self_id);
						} else {
							selfCardTv.setVisibility(View.GONE);
							selfCardValueTv.setVisibility(View.GONE);
							self_id = null;
							selfint = 0.00;
							}
						if (order.getUsedCard().containsKey("seller")) {
							unioCardTv.setVisibility(View.VISIBLE);
							unioCardValueTv.setVisibility(View.VISIBLE);
							unioCardValueTv.setText("用券：¥"+ MyTimeUtils.FormatYtoJ(order.getUsedCard().get("seller").getAmount()));
							union_id = order.getUsedCard().get("seller").getId();
							unionint = Double.parseDouble(order.getUsedCard().get("seller").getAmount());
							selectedCouponcard_real.add("seller_" + union_id);
						} else {
							unioCardTv.setVisibility(View.GONE);
							unioCardValueTv.setVisibility(View.GONE);
							union_id = null;
							unionint = 0.00;
						}
						if (order.getUsedCard().containsKey("all")) {
							allCardTv.setVisibility(View.VISIBLE);
							allCardValueTv.setVisibility(View.VISIBLE);
							allCardValueTv.setText("用券：¥"+ MyTimeUtils.FormatYtoJ(order.getUsedCard().get("all").getAmount()));
							all_id = order.getUsedCard().get("all").getId();
							allint = Double.parseDouble(order.getUsedCard().get("all").getAmount());
							selectedCouponcard_real.add("all_" + all_id);
						} else {
							allCardTv.setVisibility(View.GONE);
							allCardValueTv.setVisibility(View.GONE);
							all_id = null;
							allint = 0.00;
						}
						// Group amounts are summed for the summary label: self 5 and seller 3 with
						// no "all" card give 8.0 before formatting.
						double value = selfint + unionint + allint;
						dcoupons.setText("用券"+ MyTimeUtils.FormatYtoJ(Double.toString(value))+ " 元");
					} else {
						six.setVisibility(View.GONE);
						dcoupons.setText("请选择折扣券");
					}

					// The new list is replaced by the server list only when the response has
					// available cards. Otherwise avList stays empty.
					avList = new ArrayList<String>();
					avList.clear();
					if (order.getAvailable_cards() != null) {
						avList = order.getAvailable_cards(); // 可用券ID
					}

					// Each server item gets flag 0 before being copied, so the server lists always
					// present every card as selectable.
					unioncouponcard.clear();
					selfcouponcard.clear();
					allcouponcard.clear();
					// 判断优惠券是否可用
					if (order.getCheckout_couponcard() != null|| order.getUsedCard() != null) {
						if (order.getCheckout_couponcard() != null&& order.getCheckout_couponcard().containsKey("seller")) {
							if (order.getCheckout_couponcard().get("seller") != null) {
								for (int j = 0; j < order
										.getCheckout_couponcard().get("seller")
										.size(); j++) {
									order.getCheckout_couponcard()
											.get("seller").get(j).setFlag(0);
								}
								unioncouponcard.addAll(order
										.getCheckout_couponcard().get("seller"));
							}
						}
						if (order.getCheckout_couponcard() != null&& order.getCheckout_couponcard().containsKey("self")) {
							if (order.getCheckout_couponcard().get("self") != null) {
								for (int j = 0; j < order
										.getCheckout_couponcard().get("self")
										.size(); j++) {
									order.getCheckout_couponcard().get("self")
											.get(j).setFlag(0);
								}
								selfcouponcard.addAll(order
										.getCheckout_couponcard().get("self"));
							}
						}
						if (order.getCheckout_couponcard() != null
								&& order.getCheckout_couponcard().containsKey(
										"all")) {
							if (order.getCheckout_couponcard().get("all") != null) {
								for (int j = 0; j < order
										.getCheckout_couponcard().get("all")
										.size(); j++) {
									order.getCheckout_couponcard().get("all")
											.get(j).setFlag(0);
								}
								allcouponcard.addAll(order
										.getCheckout_couponcard().get("all"));
							}
						}

						// getUsedCard is checked for null here, because the enclosing condition
						// also allows entry when checkout_couponcard is non-null and getUsedCard
						// is null.
						if (selfcouponcard.size() > 0
								|| unioncouponcard.size() > 0
								|| allcouponcard.size() > 0
								|| (order.getUsedCard() != null && order.getUsedCard().size() > 0)) {
							five.setVisibility(View.VISIBLE);

						} else {
							five.setVisibility(View.GONE);

						}
						// isShow comes from couponsData and is handled once per reply. After a
						// cancel (no ids left), the local lists are refilled from this reply with
						// flag 0 and no dialog opens. Otherwise the flags are recomputed and the
						// coupon dialog is reopened.
						if (isShow) {
							isShow = false;
							if (isClickedCancel) {
								unioncouponcard_local.clear();
								selfcouponcard_local.clear();
								allcouponcard_local.clear();
								if (order
										.getCheckout_couponcard() != null
										&& order
												.getCheckout_couponcard()
												.containsKey("seller")) {
									if (order
											.getCheckout_couponcard()
											.get("seller") != null) {
										for (int j = 0; j < order
												.getCheckout_couponcard()
												.get("seller").size(); j++) {
											order.getCheckout_couponcard()
													.get("seller").get(j)
													.setFlag(0);
										}
										unioncouponcard_local.addAll(order
												.getCheckout_couponcard().get(
														"seller"));
									}
								}
								if (order
										.getCheckout_couponcard() != null
										&& order
												.getCheckout_couponcard()
												.containsKey("self")) {
									if (order
											.getCheckout_couponcard()
											.get("self") != null) {
										for (int j = 0; j < order
												.getCheckout_couponcard()
												.get("self").size(); j++) {
											order.getCheckout_couponcard()
													.get("self").get(j)
													.setFlag(0);
										}
										selfcouponcard_local.addAll(order
												.getCheckout_couponcard().get(
														"self"));
									}
								}
								if (order
										.getCheckout_couponcard() != null
										&& order
												.getCheckout_couponcard()
												.containsKey("all")) {
									if (order
											.getCheckout_couponcard()
											.get("all") != null) {
										for (int j = 0; j < order
												.getCheckout_couponcard()
												.get("all").size(); j++) {
											order.getCheckout_couponcard()
													.get("all").get(j).setFlag(
															0);
										}
										allcouponcard_local.addAll(order
												.getCheckout_couponcard().get(
														"all"));
									}
								}
							} else {
								/**
								 * 已选中的券flag=1，其余为2；未选券时可用券为0，不可用券为2
								 **/

								for (int i = 0; i < selfcouponcard_local.size(); i++) {
									if (self_id != null) {
										if (self_id.equals(selfcouponcard_local
												.get(i).getId())) {
											selfcouponcard_local.get(i)
													.setFlag(1);
										} else {
											selfcouponcard_local.get(i)
													.setFlag(2);
										}
									} else {// 未选券
										selfcouponcard_local.get(i).setFlag(2);
										// This loop reads avList, which is empty when the
										// server sends no available cards.
										for (int j = 0; j < avList.size(); j++) {
											if (selfcouponcard_local.get(i)
													.getId()
													.equals(avList.get(j))) {
												selfcouponcard_local.get(i)
														.setFlag(0);
											}
										}
									}
								}

								for (int i = 0; i < unioncouponcard_local.size(); i++) {
									if (union_id != null) {
										if (union_id
												.equals(unioncouponcard_local
														.get(i).getId())) {
											unioncouponcard_local.get(i)
													.setFlag(1);
										} else {
											unioncouponcard_local.get(i)
													.setFlag(2);
										}
									} else {// 未选券
										unioncouponcard_local.get(i).setFlag(2);
										for (int j = 0; j < avList.size(); j++) {
											if (unioncouponcard_local.get(i)
													.getId()
													.equals(avList.get(j))) {
												unioncouponcard_local.get(i)
														.setFlag(0);
											}
										}
									}
								}

								for (int i = 0; i < allcouponcard_local.size(); i++) {
									if (all_id != null) {
										if (all_id
												.equals(allcouponcard_local
														.get(i).getId())) {
											allcouponcard_local.get(i)
													.setFlag(1);
										} else {
											allcouponcard_local.get(i)
													.setFlag(2);
										}
									} else {// 未选券
										allcouponcard_local.get(i).setFlag(2);
										for (int j = 0; j < avList.size(); j++) {
											if (allcouponcard_local.get(i)
													.getId()
													.equals(avList.get(j))) {
												allcouponcard_local.get(i)
														.setFlag(0);
											}
										}
									}
								}
								// The dialog is rebuilt with the same local lists so it reflects
								// the new flags; it is skipped while the activity is finishing.
								if (!isFinishing()) {
									dc = new DialogDiscountCoupons(
											mContext,
											selfcouponcard_local,
											unioncouponcard_local,
											allcouponcard_local);
									dc.setDiscountCouponsListener(ConfirmOrderActivity.this);
									dc.show();
								}
							}
						}
					}

						// The product list is refilled on every response.
						products.clear();
						if (order.getCheckout_productlist() != null) {
							products.addAll(order
									.getCheckout_productlist());
						}

						// Products from the keyed map are appended in the order of getMapkey, and
						// keys missing from the map are skipped, so rows of one seller stay
						// together for the adapter's shop header logic.
						if (order.getMapkey() != null) {
							for (int i = 0; i < order.getMapkey()
									.size(); i++) {
								String key = order.getMapkey().get(i);
								if (order.getCheckout_productmap()
										.containsKey(key)) {
									products.addAll(order
											.getCheckout_productmap()
											.get(key));
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					// The identity block is redrawn from each reply's specialNum, after the
					// product rows.
					specialNum = order.getSpecialNum();
					setSpecialGoods();
				}
			}

		});

	}

	/**
	 * Shows no identity fields below 1, the first name and ID pair at exactly 1, and both pairs at
	 * 2 or more; setSpecialUser reads the same count.
	 */
	private void setSpecialGoods() {
		if (specialNum < 1) {
			lly_special_goods.setVisibility(View.GONE);
		} else {
			lly_special_goods.setVisibility(View.VISIBLE);
			if (specialNum == 1) {
				lly_name2.setVisibility(View.GONE);
				lly_id2.setVisibility(View.GONE);
			} else {
				lly_name2.setVisibility(View.VISIBLE);
				lly_id2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Binds every view and listener. The self-pickup list starts hidden and the minor-goods note
	 * starts hidden, until a reply or a delivery choice shows them.
	 */
	private void initView() {
		tv_notice_tips = (TextView) findViewById(R.id.tv_notice_tips);
		tv_notice_tips.setVisibility(View.GONE);
		coLinear = (LinearLayout) findViewById(R.id.coLinear);
		coLinear.setOnClickListener(this);
		dcoupons = (TextView) findViewById(R.id.dcoupons);
		one = (LinearLayout) findViewById(R.id.one);
		two = (LinearLayout) findViewById(R.id.two);
		three = (LinearLayout) findViewById(R.id.three);
		four = (LinearLayout) findViewById(R.id.four);
		five = (LinearLayout) findViewById(R.id.five);
		fapiaoxinxi=(RelativeLayout) findViewById(R.id.fapiaoxinxi);
		fapiaoxinxi.setOnClickListener(this);
		shoujiandizhi=(LinearLayout) findViewById(R.id.shoujiandizhi);
		shoujiandizhi.setOnClickListener(this);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		RelativeLayout rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
		ImageView img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtn.setOnClickListener(new BtnOnclickListener(getApplicationContext(), img_msg_tips));

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.querendingdan));
		phone = (TextView) findViewById(R.id.phone);
		name = (TextView) findViewById(R.id.name);
		addressdetail = (TextView) findViewById(R.id.addressdetail);
		payway = (RelativeLayout) findViewById(R.id.payway);
		payway.setOnClickListener(this);
		accountInfo = (TextView) findViewById(R.id.accountInfo);
		paywaytv=(TextView) findViewById(R.id.paywaytv);
		goodsListview = (ListView) findViewById(R.id.goodsListview);

		mAdapter = new MyAdapter(mContext, products);
		goodsListview.setAdapter(mAdapter);

		discountCoupons = (TextView) findViewById(R.id.discountCoupons);

		orderFeedback = (EditText) findViewById(R.id.orderFeedback);
		proWeight = (TextView) findViewById(R.id.proWeight);
		checkoutPrivilege = (TextView) findViewById(R.id.checkoutPrivilege);
		freight = (TextView) findViewById(R.id.freight);
		freightPrivilege = (TextView) findViewById(R.id.freightPrivilege);
		couponcardAgainst = (TextView) findViewById(R.id.couponcardAgainst);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		needPay = (TextView) findViewById(R.id.needPay);
		invoiceContent = (TextView) findViewById(R.id.invoiceContent);

		submitOrder = (Button) findViewById(R.id.submitOrder);
		submitOrder.setOnClickListener(this);
		choosedc=(RelativeLayout) findViewById(R.id.choosedc);
		choosedc.setOnClickListener(this);
		chooseflj=(RelativeLayout) findViewById(R.id.chooseflj);
		chooseflj.setOnClickListener(this);

		payPwd = (EditText) findViewById(R.id.payPwd);
		deliveryMsg = (TextView) findViewById(R.id.deliveryMsg);
		deliveryLinearMsg = (LinearLayout) V.f(this, R.id.deliveryLinearMsg);
		deliveryRedMsg = (TextView) V.f(this, R.id.deliverytvMsg);

		deliveryMethod = (RelativeLayout) findViewById(R.id.deliveryMethod);
		deliveryMethod.setOnClickListener(this);
		deliveryMethodtv = (TextView) findViewById(R.id.deliveryMethodtv);

		memberdiscount = (TextView) findViewById(R.id.memberdiscount);
		selfCardTv = (TextView) findViewById(R.id.selfOrderCard);
		selfCardTv.setVisibility(View.GONE);
		selfCardValueTv = (TextView) findViewById(R.id.selfOrderCardvalue);
		selfCardValueTv.setVisibility(View.GONE);
		unioCardTv = (TextView) findViewById(R.id.unioOrderCard);
		unioCardTv.setVisibility(View.GONE);
		unioCardValueTv = (TextView) findViewById(R.id.unioOrderCardvalue);
		unioCardValueTv.setVisibility(View.GONE);
		allCardTv = (TextView) findViewById(R.id.allOrderCard);
		allCardTv.setVisibility(View.GONE);
		allCardValueTv = (TextView) findViewById(R.id.allOrderCardvalue);
		allCardValueTv.setVisibility(View.GONE);
		six = (LinearLayout) findViewById(R.id.six);
		six.setVisibility(View.GONE);
		// 特殊商品用户信息
		lly_special_goods = (LinearLayout) findViewById(R.id.lly_special_goods);
		lly_special_goods.setVisibility(View.GONE);
		lly_id2 = (LinearLayout) findViewById(R.id.lly_id2);
		lly_name2 = (LinearLayout) findViewById(R.id.lly_name2);
		edt_id1 = (EditText) findViewById(R.id.edt_id1);
		edt_id2 = (EditText) findViewById(R.id.edt_id2);
		edt_name1 = (EditText) findViewById(R.id.edt_name1);
		edt_name2 = (EditText) findViewById(R.id.edt_name2);
		tv_less_goods = (TextView) findViewById(R.id.tv_less_goods);
		lly_less_goods = (LinearLayout) findViewById(R.id.lly_less_goods);
		lly_less_goods.setVisibility(View.GONE);
		tv_less_goods.setOnClickListener(this);
		lv_self_add = (ListView) findViewById(R.id.lv_self_add);
		selfAddAdapter = new SelfAddAdapter(this, selfAddressBranchList);
		lv_self_add.setAdapter(selfAddAdapter);
		// Tapping a pickup point moves the adapter's selection, stores that point for the next
		// query and submit, and asks the server to recompute.
		lv_self_add.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selfAddAdapter.setSelectPos(position);
				selfAddAdapter.notifyDataSetChanged();
				checkSelfAddress = selfAddressBranchList.get(position);
				initOrderInfo();
			}
			
		});
		lv_self_add.setVisibility(View.GONE);
		tv_deliver_tips = (TextView) findViewById(R.id.tv_deliver_tips);

	}

	private void changeSelfSwitch() {
		if (isSelf) {
			lv_self_add.setVisibility(View.VISIBLE);
		} else {
			lv_self_add.setVisibility(View.GONE);
		}
		initOrderInfo();

	}

	/**
	 * Click dispatch for the screen's rows and buttons. The address and invoice screens are
	 * started for results whose codes onActivityResult handles.
	 */
	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.choosedc:
			// The local coupon lists are seeded from the server lists only when empty, so flags
			// set earlier survive reopening the dialog until a new address resets them.
			if (selfcouponcard_local.isEmpty()) {
				selfcouponcard_local.addAll(selfcouponcard);
			}
			if (unioncouponcard_local.isEmpty()) {
				unioncouponcard_local.addAll(unioncouponcard);
			}
			if (allcouponcard_local.isEmpty()) {
				allcouponcard_local.addAll(allcouponcard);
			}
			if (!isFinishing()) {
				dc = new DialogDiscountCoupons(mContext, selfcouponcard_local, unioncouponcard_local,allcouponcard_local);
				dc.setDiscountCouponsListener(ConfirmOrderActivity.this);
				dc.show();
			}
			break;
		case R.id.chooseflj:
			// The rebate dialog opens only for a positive balance and receives the current amount,
			// the ceiling and the balance; its choice returns through doExecfinli.
			if (Float.parseFloat(accountBalance) > 0) {
				if (!isFinishing()) {
					DialogFanliCard fc = new DialogFanliCard(mContext, count, max_count, accountBalance);
					fc.setFanliListener(ConfirmOrderActivity.this);
					fc.show();
				}
			} else {
				ToastUtils.show(mContext, "帐户余额不足！");

			}
			break;
		case R.id.deliveryMethod:
			if (!isFinishing()) {
				DialogDeliveryMethod dmd = new DialogDeliveryMethod(mContext, deliveryRuleBranchList, selfAddressBranchList);
				dmd.setDeliveryMethodListener(this);
				dmd.show();
			}
			break;
		case R.id.submitOrder:
			submitOrder();
			break;
		case R.id.shoujiandizhi:
			it = new Intent(mContext, MeAddressActivity.class);
			it.putExtra("flag", "flag");
			it.putExtra("jumpflag", "confirm");
			it.putExtra("sellerid", sellerid);
			// Request 9 opens address selection; a chosen address comes back with result code 10.
			startActivityForResult(it, 9);
			break;
		case R.id.payway:
			if (!isFinishing()) {
				DialogPayWay dpw = new DialogPayWay(mContext, payways);
				dpw.setListener(this);
				dpw.show();
			}
			break;
		case R.id.fapiaoxinxi:
			it = new Intent(mContext, InvoiceActivity.class);
			it.putExtra("invoiceId", invoiceId);
			// Request 11 opens invoice selection with the current id; result codes 12, 1000 and
			// 1001 carry the new id back.
			startActivityForResult(it, 11);
			break;
		case R.id.tv_less_goods: // 少量订单备注
			if (!isFinishing()) {
				DialogLessTips less = new DialogLessTips(mContext,
						lessGoodsTips, lessTips);
				// The chosen minor-goods note replaces lessTips, which is sent as shortReq on
				// submit.
				less.setListener(new DialogLessTips.ChooseListener() {

					@Override
					public void onChoose(String s) {
						lessTips = s;
						tv_less_goods.setText(lessTips);

					}
				});
				less.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		String orderCoupons = discountCoupons.getText().toString().trim();
		String orderFeedbackContent = orderFeedback.getText().toString().trim();
		String payPwdString = payPwd.getText().toString().trim();
		payPwdString = RSAHelper.encryptPassword(getApplicationContext(),payPwdString);
		if (TextUtils.isEmpty(addressId) && !isSelf) {
			ToastUtils.show(mContext, "您还没有选择收件人地址！");
		} else if (CharacterUtils.length(name.getText().toString().trim())>40){
			// An over-long name opens a dialog whose button dismisses it and reopens address
			// selection with request 9.
			dialog = new Dialog(this, R.style.CustomDialog);
			View dialogView = LayoutInflater.from(mContext).inflate(
							R.layout.dialog_address_error, null);

			int screenWidth = dialogView.getWidth();
			int screenHeight = dialogView.getHeight();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth,
									screenHeight);

			lp.width = (int) (screenWidth * 0.6);
			lp.gravity = Gravity.CENTER_VERTICAL;
			dialogView.setLayoutParams(lp);
			dialog.setContentView(dialogView);


			Button call = (Button) dialogView.findViewById(R.id.call);

			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (dialog != null) {
						dialog.dismiss();
					}

					Intent it = new Intent(mContext, MeAddressActivity.class);
					it.putExtra("flag", "flag");
					it.putExtra("jumpflag", "confirm");
					startActivityForResult(it, 9);
				}
			});
			if (!isFinishing()) {
				dialog.show();
			}
		}else if (deliverymodeId.equalsIgnoreCase("50100")
					&& TextUtils.isEmpty(byselfId)) {
				ToastUtils.show(mContext, "请选择自提地点！");
			} else if (!TextUtils.isEmpty(orderCoupons)
					&& !TextUtils.isEmpty(accountBalance)
					&& Double.parseDouble(orderCoupons) > Double
							.parseDouble(accountBalance)) {
				ToastUtils.show(mContext, "您输入的返利券金额大于账户余额！");
				if (!TextUtils.isEmpty(orderCoupons)
						&& Double.parseDouble(orderCoupons) > 0
						&& TextUtils.isEmpty(payPwd.getText().toString())) {
					ToastUtils.show(mContext, "您还没有输入支付密码！");
				}
			} else {
				// When identities are required, setSpecialUser must return as many entries as
				// specialNum needs (one, or two for 2 and above); otherwise submit returns without
				// a request.
				ArrayList<SpecialUserInfo> listUserInfos = new ArrayList<SpecialUserInfo>();
				if (specialNum > 0) {
					// 特殊用户群验证
					listUserInfos = setSpecialUser();
					if (specialNum == 1 && listUserInfos.size() < 1) {
						return;
					} else if (specialNum > 1 && listUserInfos.size() < 2) {
						return;

					}
				}
				// An empty payment id is allowed only when the total is zero. Both branches then
				// build the same Sorder and post it to the same endpoint. Empty values become "",
				// so the property filter leaves them out of the JSON.
				if (TextUtils.isEmpty(paywayId)) {
					if (Double.parseDouble(totalPay) == 0) {
						if (TextUtils.isEmpty(orderCoupons)) {
							orderCoupons = "0";
						}
						if (TextUtils.isEmpty(orderFeedbackContent)) {
							orderFeedbackContent = "";
						}
						if (TextUtils.isEmpty(payPwdString)) {
							payPwdString = "";
						}
						if (TextUtils.isEmpty(invoiceId)) {
							invoiceId = "";
						}

						Sorder sorder = new Sorder();
						// Branch data goes in first and needs the matching selection (pickup point
						// or delivery branch) to be set.
						setBranchData(sorder);//配送方式判断
						sorder.setAddressid(addressId);
						sorder.setInvoice_id(invoiceId);
						sorder.setType(type);
						sorder.setPayPassword(payPwdString);
						sorder.setRemark(orderFeedbackContent);
						sorder.setCartId(carId);
						sorder.setCouponcard(selectedCouponcard_real);
						sorder.setByselfId(byselfId);
						sorder.setDeliverymodeId(deliverymodeId);
						sorder.setSpecialUserInfoList(listUserInfos);
						sorder.setShortReq(lessTips);
						ConfirmPayWay way = new ConfirmPayWay();
						way.setPointPayAmount(orderCoupons);
						way.setOther(paywayId);
						sorder.setPayway(way);
						JSONSerializer serializer = new JSONSerializer();
						serializer.getPropertyFilters().add(propertyFilter);
						serializer.write(sorder);

						RequestVo vo = new RequestVo();
						vo.requestUrl = "https://www.shop-mall.example/api/newsubmit/orderPointPay";
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("data", serializer.toString());
						vo.reqMap = map;
						
						vo.parserJson = new SubmitOrderParser();
						// A reply with a parent id locks the submit button and opens the success
						// dialog. That dialog gets this activity as its GetTransNumber, so its
						// payment choice comes back through gettransNum.
						DataCallback<SubmitOrderSuccess> dc = new DataCallback<SubmitOrderSuccess>() {
							@Override
							public void processData(SubmitOrderSuccess success,boolean paramBoolean) {
								if (success != null) {
									if (success.getParentId() != null) {
										submitOrder.setClickable(false);
										submitOrder.setBackgroundResource(R.drawable.quehuo);
										String parentid=success.getParentId();
										String price= success.getPrice();
										DialogSubmitOrderSuccess success2 = new DialogSubmitOrderSuccess(mContext,parentid, paywayId,price);
										success2.setTransNum(ConfirmOrderActivity.this);
										if(success.getPromotionInfo()!=null && !"".equals(success.getPromotionInfo())){
											success2.setTips(success.getPromotionInfo());
										}
										if (!isFinishing()) {
											success2.show();
										}
									}

								}
							}

						};
						getDataFromServerNew(1, true, vo, dc);
					} else {
						ToastUtils.show(mContext, "您还没有选择支付方式！");
					}
				} else {
					if (TextUtils.isEmpty(orderCoupons)) {
						orderCoupons = "0";
					}
					if (TextUtils.isEmpty(orderFeedbackContent)) {
						orderFeedbackContent = "";
					}
					if (TextUtils.isEmpty(payPwdString)) {
						payPwdString = "";
					}
					if (TextUtils.isEmpty(invoiceId)) {
						invoiceId = "";
					}
					// Same request shape as the zero-total branch, with the user's chosen payment
					// id carried in payway.other.
					Sorder sorder = new Sorder();
					setBranchData(sorder);//配送方式判断
					sorder.setType(type);
					sorder.setAddressid(addressId);
					sorder.setInvoice_id(invoiceId);
					sorder.setPayPassword(payPwdString);
					sorder.setRemark(orderFeedbackContent);
					sorder.setCartId(carId);
					sorder.setCouponcard(selectedCouponcard_real);
					sorder.setByselfId(byselfId);
					sorder.setDeliverymodeId(deliverymodeId);
					sorder.setSpecialUserInfoList(listUserInfos);
					sorder.setShortReq(lessTips);
					ConfirmPayWay way = new ConfirmPayWay();
					way.setPointPayAmount(orderCoupons);
					way.setOther(paywayId);
					sorder.setPayway(way);

					JSONSerializer serializer = new JSONSerializer();
					serializer.getPropertyFilters().add(propertyFilter);
					serializer.write(sorder);

					RequestVo vo = new RequestVo();
					vo.requestUrl = "https://www.shop-mall.example/api/newsubmit/orderPointPay";
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("data", serializer.toString());
					vo.reqMap = map;
					vo.parserJson = new SubmitOrderParser();
					// Handles the reply exactly as the zero-total branch does; a null reply or a
					// missing parent id leaves the button active for another try.
					DataCallback<SubmitOrderSuccess> dc = new DataCallback<SubmitOrderSuccess>() {
						@Override
						public void processData(SubmitOrderSuccess paramObject,
								boolean paramBoolean) {
							if (paramObject != null) {
								if (paramObject.getParentId() != null) {
									submitOrder.setClickable(false);
									submitOrder.setBackgroundResource(R.drawable.quehuo);
									String parentid=paramObject.getParentId();
									String price= paramObject.getPrice();
									DialogSubmitOrderSuccess success2 = new DialogSubmitOrderSuccess(mContext,parentid, paywayId,price);

									success2.setTransNum(ConfirmOrderActivity.this);
									if(paramObject.getPromotionInfo()!=null && !"".equals(paramObject.getPromotionInfo())){
										success2.setTips(paramObject.getPromotionInfo());
									}
									if (!isFinishing()) {
										success2.show();
									}
								}

							}
						}

					};
					getDataFromServerNew(1, true, vo, dc);
				}
			}
	}

	/**
	 * 配送方式判断,设置配送数据
	 */
	private void setBranchData(Sorder sorder) {
		if (isSelf) {
			sorder.setDeliveryRuleBranchId("0");// 如果是自提，就没有配送方式
			sorder.setSelfAddressBranchId(checkSelfAddress.getId());// 选中自提点
			sorder.setSelfAddressBranchAddress(checkSelfAddress.getAddress());
			sorder.setSelfAddressBranchContact(checkSelfAddress.getContact());
			sorder.setSelfAddressBranchName(checkSelfAddress.getTitle());
			sorder.setDistributionModeBranchName("");
		} else {//非自提
			sorder.setDeliveryRuleBranchId(checkedDelivery.getId());// 选中配送方式
			sorder.setSelfAddressBranchId("0");// 如果是配送方式，就没有自提
			sorder.setSelfAddressBranchAddress("");
			sorder.setSelfAddressBranchContact("");
			sorder.setSelfAddressBranchName("");
			sorder.setDistributionModeBranchName(checkedDelivery.getDistributionModeBranchName());// 选中配送方式
		}

	}

	/**
	 * Results without an Intent are ignored entirely. After the WeChat branch, the result-code
	 * switch still runs, and its default sends the data to uupResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode == WX_PAY) {
			// A missing extra reads as 1, which falls to the unknown-error message; 0 means paid
			// and closes the screen.
			int code = data.getIntExtra("wechatpay", 1);
			switch (code) {
			case 0:
				ToastUtils.show(mContext, "支付成功！");
				finish();
				break;
			case -1:
				ToastUtils.show(mContext, "错误代码：-1，系统错误，请联系客服");
				break;
			case -2:
				ToastUtils.show(mContext, "取消支付！");
				break;
			default:
				ToastUtils.show(mContext, "未知错误，请联系客服");
				break;
			}

		}
		switch (resultCode) {
		// A new address invalidates delivery, pickup, payment and coupon choices. Delivery falls
		// back to the first branch of the last reply, and the local coupon lists become new empty
		// lists so the next dialog seeds from fresh data. The labels set after the asynchronous
		// query may be overwritten when its reply brings consignee details.
		case 10:
			addressId = data.getStringExtra("addressId");
			deliveryLinearMsg.setVisibility(View.GONE);
			checkSelfAddress = null;
			checkedDelivery = null;

			if (deliveryRuleBranchList.size() > 0 && deliveryRuleBranchList.get(0) != null) {
				deliveryMethodtv.setText(deliveryRuleBranchList.get(0).getDistributionModeBranchName());
				deliverymodeId=deliveryRuleBranchList.get(0).getId();

				tv_deliver_tips.setText(deliveryRuleBranchList.get(0).getDistributionModeBranchMemo());
			} else {
				deliveryMethodtv.setText("");
				deliverymodeId="";
				tv_deliver_tips.setText("");
			}
			byselfId="";
			paywaytv.setText("");
			paywayId = "";
			selfcouponcard_local = new ArrayList<CCItem>();
			unioncouponcard_local = new ArrayList<CCItem>();
			allcouponcard_local = new ArrayList<CCItem>();
			selectedCouponcard.clear();
			ids.clear();
			dcoupons.setText("请选择折扣券");
			initOrderInfo();
			String nameString = data.getStringExtra("name");
			String phoneString = data.getStringExtra("phone");
			String addressdetailString = data.getStringExtra("detail");
			addressId = data.getStringExtra("addressId");
			name.setText(nameString);
			phone.setText(phoneString);
			addressdetail.setText(addressdetailString);
			break;

		// Codes 12 and 1001 store the invoice id and recompute; 1000 only stores it, so it takes
		// effect in the next query or submit.
		case 12:
			invoiceId = data.getStringExtra("invoiceId");
			if (TextUtils.isEmpty(invoiceId)) {
				invoiceId = "";
			}
			initOrderInfo();
			break;

		case 1000:
			invoiceId = data.getStringExtra("invoiceId");
			if (TextUtils.isEmpty(invoiceId)) {
				invoiceId = "";
			}
			break;

		case 1001:
			invoiceId = data.getStringExtra("invoiceId");
			if (TextUtils.isEmpty(invoiceId)) {
				invoiceId = "";
			}

			initOrderInfo();
			break;

		default:
			uupResult(data);
		}
	}

	/**
	 * Reads the pay_result extra returned by the UPPay flow. Only "success", "fail" and "cancel"
	 * map to messages; any other value shows an empty toast text.
	 */
	private void uupResult(Intent data) {
		// 银联支付控件返回的信息
		if (!data.hasExtra("pay_result")) {
			return;
		}
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "您取消了支付";
		}

		ToastUtils.show(mContext, msg);
	}

	/**
	 * The PayTransNumber itself is passed as the extra, and the outcome returns through WX_PAY in
	 * onActivityResult.
	 */
	private void toWeChatPay(PayTransNumber payTransNumber, String orderid,
			String price) {
		Intent intent = new Intent(mContext, WeChatPay.class);
		intent.putExtra("wechatpay", payTransNumber);
		startActivityForResult(intent, WX_PAY);
	}

	private void toCCBPay(PayTransNumber payTransNumber) {
	}

	/**
	 * Starts UPPay only with a non-empty bank order id, whose result later reaches uupResult.
	 */
	private void toUpPay(PayTransNumber payTransNumber, String orderid,
			String price) {
		String bankOrderId = payTransNumber.getBankOrderId();
		if (TextUtils.isEmpty(bankOrderId)) {
			ToastUtils.show(mContext, "交易流水号获取失败！");
		} else {
			UPPay.uppay(this, bankOrderId);
		}
	}

	/**
	 * Needs the payment record id; it launches PayDemoActivity with that id, the parent order id,
	 * the price and the sign, through the context without a request code, so no result returns
	 * here.
	 */
	private void aliPay(PayTransNumber payTransNumber, String orderid,
			String price) {
		String orderId = payTransNumber.getPayrecId();
		String sign = payTransNumber.getSign();
		if (TextUtils.isEmpty(orderId)) {
			ToastUtils.show(mContext, "交易流水号获取失败！");
		} else {
			Intent it = new Intent(mContext, PayDemoActivity.class);
			it.putExtra("orderId", orderId);
			it.putExtra("orderId1", orderid);
			it.putExtra("orderValue", price);
			it.putExtra("sign", sign);
			mContext.startActivity(it);
		}
	}

	/**
	 * DialogPayWay callback: the first argument becomes the shown label and the second the payment
	 * id sent with the order. No recompute follows.
	 */
	@Override
	public void doExec(String id, String name) {
		paywaytv.setText(id);
		paywayId = name;
	}

	/**
	 * Back from a cart checkout first sets MainActivity.currentTab to 2, then lets the default key
	 * handling finish the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag.equals("shopcar")) {
				MainActivity.currentTab = 2;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void jumpinli() {

	}

	

	/**
	 * Asks the server for a transaction number for the chosen payment mode and parent order, with
	 * "￥" removed from the price ("￥12.00" becomes "12.00"). Each PayMode constant is tested
	 * separately, so an id matching none of them does nothing after the request.
	 */
	@Override
	public void gettransNum(String payWayId, String parentid, String price) {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "https://www.shop-mall.example/api/jointpay";
		HashMap<String, String> map = new HashMap<>();
		map.put("paymodeid", payWayId);
		map.put("parentid", parentid);
		map.put("price", price.replace("￥", ""));
		vo.reqMap = map;
		vo.parserJson = new PayTransNumberParser();

		DataCallback<PayTransNumber> dc = new DataCallback<PayTransNumber>() {

			@Override
			public void processData(PayTransNumber payTransNumber,
									boolean paramBoolean) {
				if (payTransNumber != null) {
					if (payTransNumber.getBankOrderId() != null
							|| payTransNumber.getPayrecId() != null) {
						String flowNum = payTransNumber.getBankOrderId();
						String payrecId = payTransNumber.getPayrecId();
						// At least one of the two numbers must be non-empty; a null or empty pair
						// only shows the failure toast.
						if (TextUtils.isEmpty(flowNum)
								&& TextUtils.isEmpty(payrecId)) {
							ToastUtils.show(mContext, "交易流水号获取失败！");
						} else {
							if (payWayId.equals(PayMode.UP)) {
								toUpPay(payTransNumber, parentid, price);
							}

							if (payWayId.equals(PayMode.ALI)) {
								aliPay(payTransNumber, parentid, price);
							}

							if (payWayId.equals(PayMode.WECHAT)) {
								toWeChatPay(payTransNumber, parentid, price);
							}

							if (payWayId.equals(PayMode.CCB)) {
								toCCBPay(payTransNumber);
							}

						}
					}
				}
			}
		};
		getDataFromServerNew(1, true, vo, dc);
	}

	/**
	 * Callback of DialogDiscountCoupons. With isclick 2 (a removal), an empty inputsata or an ids
	 * list of one or fewer clears all ids; otherwise just inputsata is removed. The non-empty
	 * group ids are then appended, and the result replaces selectedCouponcard before recomputing.
	 * Example: ids [a, b], isclick 2, inputsata "a", no new ids gives [b]. An id passed again is
	 * appended a second time.
	 */
	@Override
	public void couponsData(String selfcarddata, String unionCardData,String all_id,
			boolean isShow,String inputsata, int isclick) {
		boolean isClickedCancel;
		if ( isclick == 2 ) {
			if (ids.size() > 1) {
				if (inputsata.equals("")) {
					ids = new ArrayList<String>();
				} else {
					ids.remove(inputsata);
				}
			} else {
				ids = new ArrayList<String>();
			}
		}

		if (!TextUtils.isEmpty(selfcarddata)) {
			ids.add(selfcarddata);
		}

		if (!TextUtils.isEmpty(unionCardData)) {
			ids.add(unionCardData);
		}
		if(!TextUtils.isEmpty(all_id)) {
			ids.add(all_id);
		}
		this.isShow = isShow;
		// An empty id list after the update counts as a cancel, which makes the next reply reset
		// the local lists instead of reopening the dialog.
		isClickedCancel = ids.size() == 0 ? true : false;
		this.isClickedCancel = isClickedCancel;
		StringBuffer stringBuffer = new StringBuffer();
		for (String id : ids) {
			stringBuffer.append(id);
			stringBuffer.append(",");
		}
		selectedCouponcard.clear();
		selectedCouponcard.addAll(ids);
		initOrderInfo();
	}

	/**
	 * The first resume sends the initial checkout query because the product list is still empty.
	 * When the stored coordinate area is an empty string, the user is sent to the shop chooser
	 * that matches SHOP_TYPE.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (products.isEmpty()) {
			initOrderInfo();
		} else {
			submitOrder.isClickable();
		}
		if ("".equals(MultiSPHelper.getString(mContext,
				MultiSPHelper.multiArea, areaXh, BrarorexApplication.SHOP_TYPE))) {
			ToastUtils.show(this, "请重新选择门店后继续结算");
			Intent intent = new Intent();
			intent.setClass(this, ChooseShopNewActivity.class);
			if(BrarorexApplication.SHOP_TYPE == 1){
				intent.setClass(this, ChooseShopBHActivity.class);
			}
			intent.putExtra("shopType", BrarorexApplication.SHOP_TYPE);
			startActivity(intent);
		}
	}

	@Override
	public void jump() {

	}

	/**
	 * Holds a reference to the activity's product list, so refilling that list and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		List<CheckoutProduct> products;

		public MyAdapter(Context mContext, List<CheckoutProduct> products) {
			this.mContext = mContext;
			this.products = products;
		}

		@Override
		public int getCount() {

			return products.size() > 0 ? products.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHold holder;
			if (convertView == null) {
				holder = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.confirm_order_view3_item, null);
				holder.goodsImage = (ImageView) convertView
						.findViewById(R.id.goodsImage);
				holder.goodsName = (TextView) convertView
						.findViewById(R.id.goodsName);
				holder.goodsPrice = (TextView) convertView
						.findViewById(R.id.goodsPrice);
				holder.goodsNum = (TextView) convertView
						.findViewById(R.id.goodsNum);
				holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
				holder.nameLine = (LinearLayout)convertView.findViewById(R.id.nameLine);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}
			// FinalBitmap loads the product picture into the image view from the product's pic
			// value.
			FinalBitmap.create(mContext).display(holder.goodsImage,
					products.get(position).getPic());
			holder.goodsName.setText(products.get(position).getName());
			holder.goodsPrice.setText(products.get(position).getPrice());
			holder.goodsNum.setText(products.get(position).getNumber());

			// 商品列表中添加门店显示
			if (position>0) {
				if(products.get(position).getSellerid().equals(products.get(position-1).getSellerid())) {
					holder.nameLine.setVisibility(View.GONE);
				} else {
					holder.nameLine.setVisibility(View.VISIBLE);
					holder.shopName.setText(products.get(position).getShopname());
				}
			} else {
				holder.nameLine.setVisibility(View.VISIBLE);
				holder.shopName.setText(products.get(position).getShopname());
			}
			return convertView;
		}

		class ViewHold {
			ImageView goodsImage;
			TextView goodsName, goodsPrice, goodsNum,shopName;
			LinearLayout nameLine;
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate and dismisses the name-length dialog if one
	 * was created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshView);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * On "refreshAddress", resets the delivery label to the first branch of the last reply, clears
	 * the pickup id and recomputes. Unlike result code 10, it keeps the chosen branch objects and
	 * coupon choices.
	 */
	class RefreshView extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase("refreshAddress")) {
				if (deliveryRuleBranchList.size() > 0 && deliveryRuleBranchList.get(0) != null) {
					deliveryMethodtv.setText(deliveryRuleBranchList.get(0).getDistributionModeBranchName());
					tv_deliver_tips.setText(deliveryRuleBranchList.get(0).getDistributionModeBranchMemo());

				} else {
					deliveryMethodtv.setText("");
					deliverymodeId = "";
					tv_deliver_tips.setText("");
				}
				deliveryLinearMsg.setVisibility(View.GONE);
				byselfId = "";
				initOrderInfo();
			}

		}

	}

	private void register() {
		refreshView = new RefreshView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refreshAddress");
		registerReceiver(refreshView, intentFilter);
	}

	/**
	 * Callback of DialogDeliveryMethod. The id "ziti" switches to pickup mode and takes the first
	 * pickup point when none is chosen (the label is updated only in that case), so the pickup
	 * list must then be non-empty. Any other branch becomes the delivery choice and clears the
	 * pickup id and the payment choice.
	 */
	@Override
	public void deliveryMethod(DeliveryRuleBranch type) {
		
		if (type.getId().equals("ziti")) {
			isSelf = true;
			lv_self_add.setVisibility(View.VISIBLE);
			if (checkSelfAddress == null) {
				checkSelfAddress = selfAddressBranchList.get(0);
				deliveryMethodtv.setText(type.getDistributionModeBranchName());
			}
		} else {
			isSelf = false;
			lv_self_add.setVisibility(View.GONE);
			deliveryMethodtv.setText(type.getDistributionModeBranchName());
			checkedDelivery = type;
			tv_deliver_tips.setText(type.getDistributionModeBranchMemo());
			byselfId = "";
			paywaytv.setText("");
			paywayId = "";

		}
		initOrderInfo();
	}

	/**
	 * Stores the chosen pickup id and clears the payment choice, since the recomputed total may
	 * change which payment applies.
	 */
	@Override
	public void Deliverybyself(String addressText, String id) {
		byselfId = id;
		paywaytv.setText("");
		paywayId = "";
		initOrderInfo();
	}

	/**
	 * The rebate amount goes into the label that initOrderInfo reads as pointPayAmount.
	 */
	@Override
	public void doExecfinli(String dis) {
		discountCoupons.setText(dis);
		initOrderInfo();
	}

	/**
	 * Returns 0, 1 or 2 entries and stops at the first name or ID that formats to empty. A second
	 * ID equal to the first shows a toast and returns one entry, so with specialNum 2 the submit
	 * stops.
	 */
	private ArrayList<SpecialUserInfo> setSpecialUser() {
		ArrayList<SpecialUserInfo> listUserInfo = new ArrayList<SpecialUserInfo>();
		String user1gx = edt_name1.getText().toString().trim();
		String Name1 = CommonUtil.formName(this, user1gx);
		if (StringUtils.isEmpty(Name1)) {
			return listUserInfo;
		}
		String userID1gx = edt_id1.getText().toString().trim();
		String IDNumber1 = CommonUtil.formID(this, userID1gx);
		if (StringUtils.isEmpty(IDNumber1)) {
			return listUserInfo;
		}
		SpecialUserInfo userInfo1 = new SpecialUserInfo();
		userInfo1.userName = Name1;
		userInfo1.idCardno = IDNumber1;
		listUserInfo.add(userInfo1);

		if (specialNum > 1) {
			String user2gx = edt_name2.getText().toString().trim();
			String Name2 = CommonUtil.formName(this, user2gx);
			if (StringUtils.isEmpty(Name2)) {
				return listUserInfo;
			}
			String userID2gx = edt_id2.getText().toString().trim();
			String IDNumber2 = CommonUtil.formID(this, userID2gx);
			if (StringUtils.isEmpty(IDNumber2)) {
				return listUserInfo;
			}
			if (IDNumber1.equals(IDNumber2)) {
				ToastUtils.show(this, "身份信息不可重复，请重新填写");
				return listUserInfo;
			}
			SpecialUserInfo userInfo2 = new SpecialUserInfo();
			userInfo2.userName = Name2;
			userInfo2.idCardno = IDNumber2;
			listUserInfo.add(userInfo2);
		}
		return listUserInfo;

	}

	// 设置少品订单提示
	private void setLessGoodsTips(ConfirmOrder order) {
		if (order.getShortArray() != null
				&& order.getShortArray().getCount() > 0
				&& order.getShortArray().getShortReq() != null) {

			lessGoodsTips = order.getShortArray().getShortReq();
			lly_less_goods.setVisibility(View.VISIBLE);
			if (order.getShortArray().getShortReq().size() > 0&& tv_less_goods.getText().toString().trim().equals("")) {
				tv_less_goods.setText(order.getShortArray().getShortReq().get(0));
				lessTips = order.getShortArray().getShortReq().get(0);
			}

		} else {
			lly_less_goods.setVisibility(View.GONE);
		}

	}

}
