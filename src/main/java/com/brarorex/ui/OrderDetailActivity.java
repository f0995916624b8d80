/*
 * Shows one order's detail screen and lets the user pay, cancel, give feedback or reach support
 * for it. onCreate reads orderId, createTime and transactionNo from the launching Intent, binds
 * views in initViews, and then sends both the detail request and the short-goods request. The
 * detail callback stores the OrderDetail and spreads it over text views, the product and logistics
 * adapters, the invoice, review and self-pickup sections, and the pay/cancel button states. Those
 * states come from the response's pay_button and cancel_button strings and the shared
 * GlobalState.list. onResume reapplies the pay-button rule from the stored detail, and payment and
 * cancel results come back through onActivityResult.
 */
package com.brarorex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarorex.adapter.LessGoodsAdapter;
import com.brarorex.alipay.PayDemoActivity;
import com.brarorex.util.GlobalState;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.pay.UPPay;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.LessGoodsReqParse;
import com.brarorex.parse.OrderDetailParser;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.vo.LessGoods;
import com.brarorex.vo.LessGoodsReq;
import com.brarorex.vo.Logistics;
import com.brarorex.vo.OrderDetail;
import com.brarorex.vo.OrderdetailInfo;
import com.brarorex.vo.OrderdetailProduct;
import com.brarorex.vo.PayTransNumber;
import com.brarorex.vo.Responses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderDetailActivity extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set to the newest created screen in onCreate and never cleared here, so other code can reach
	 * this page through it while it exists.
	 */
	public static OrderDetailActivity instance = null;
	private RelativeLayout backLayout;
	private TextView titleText;
	private ListView goodsListView;
	private ListView timelineListView;
	private GoodsAdapter goodsAdapter;
	private LinearLayout transactionDetailLayout;
	private LinearLayout invoiceTitleLayout;
	private LinearLayout invoiceContextLayout;
	private RelativeLayout expandLayout;
	private ImageView expandArrow;
	private TextView orderNoText;
	private TextView weightText;
	private TextView orderPointText;
	private TextView freightText;
	private TextView preferencesFreightText;
	private TextView orderPrivilegeText;
	private TextView cardOffsetText;
	private TextView totalPriceText;
	private TextView addressText;
	private TextView consigneeText;
	private TextView phoneText;
	private TextView sendWayText;
	private TextView orderCreateText;
	private TextView payWayText;
	private TextView orderAmountText;
	private TextView invoiceTitleText;
	private TextView invoiceContextText;
	private ImageView callImage;
	private Button payButton;
	private Button cancelOrderButton;
	private Button callPhoneButton;
	private Button feedbackButton;
	private Button cancelButton;

	private Context mContext;
	/**
	 * GoodsAdapter keeps this same list reference, so new products must be cleared and added into
	 * this instance and then notified, never assigned as a new list; logisticsList and
	 * lessGoodsList follow the same rule for their adapters.
	 */
	private List<OrderdetailProduct> list = new ArrayList<OrderdetailProduct>();
	private TimelineAdapter timelineAdapter;
	private List<Logistics> logisticsList = new ArrayList<Logistics>();
	private Button rightButton;
	/**
	 * createTime and orderId come from the Intent; transNumber, payModeId, detailOrderId and price
	 * are filled by the detail callback and read later by the pay branch of onClick.
	 */
	private String createTime;
	private String price;
	private String orderId;
	private String transNumber;
	private String payModeId;
	private String detailOrderId;
	private TextView remarkText;
	private TextView memberDiscountText;
	private String transactionNo;

	private TextView orderOriginText;

	private LessGoodsAdapter lessGoodsAdapter;
	private ListView lessGoodsListView;
	private List<LessGoods> lessGoodsList = new ArrayList<LessGoods>();
	private RelativeLayout lessTipsLayout;
	private TextView lessTipsText;
	private  ScrollView mainScrollView;
	/**
	 * Stays null until the first detail response arrives, and onResume relies on that to skip its
	 * pay-button refresh.
	 */
	private OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);

		instance = this;
		mContext = this;
		// Without extras, orderId, createTime and transactionNo stay null and are sent as null
		// request parameters.
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderId");
			createTime = getIntent().getStringExtra("createTime");
			transactionNo= getIntent().getStringExtra("transactionNo");
		}
		// initViews already starts the detail request, while the short-goods list and its adapter
		// are bound here first so the loadLessGoods callback has an adapter to notify.
		initViews();
		lessGoodsListView = (ListView) findViewById(R.id.lv_less_goods);
		lessGoodsAdapter = new LessGoodsAdapter(this, lessGoodsList);
		lessGoodsListView.setAdapter(lessGoodsAdapter);
		loadLessGoods();
	}

	private void initViews() {
		orderMsgLayout = (LinearLayout) findViewById(R.id.rel_order_msg);
		orderMsgText = (TextView) findViewById(R.id.txt_order_msg);
		remarkText = (TextView) findViewById(R.id.remarkMsg);
		invoiceTitleText = (TextView) findViewById(R.id.ititle);
		invoiceContextText = (TextView) findViewById(R.id.icontext);
		callPhoneButton = (Button) findViewById(R.id.callphone);
		callPhoneButton.setOnClickListener(this);
		feedbackButton = (Button) findViewById(R.id.orderFeedback);
		feedbackButton.setOnClickListener(this);
		orderAmountText = (TextView) findViewById(R.id.orderAmount);
		expandArrow = (ImageView) findViewById(R.id.arrow);
		addressText = (TextView) findViewById(R.id.address);
		consigneeText = (TextView) findViewById(R.id.consignee);
		phoneText = (TextView) findViewById(R.id.phone);
		orderCreateText = (TextView) findViewById(R.id.orderCreate);
		sendWayText = (TextView) findViewById(R.id.sendway);
		payWayText = (TextView) findViewById(R.id.payway);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.dingdanxiangqing));
		invoiceTitleLayout = (LinearLayout) findViewById(R.id.fptt);
		invoiceContextLayout = (LinearLayout) findViewById(R.id.fpnr);
		goodsListView = (ListView) findViewById(R.id.goodsListview);
		timelineListView = (ListView) findViewById(R.id.timelineListview);

		// The timeline adapter is attached to the still-empty logisticsList, so it shows nothing
		// until the detail callback refills that list.
		timelineAdapter = new TimelineAdapter(logisticsList);
		timelineListView.setAdapter(timelineAdapter);
		orderNoText = (TextView) findViewById(R.id.orderNo);
		rightButton = (Button) findViewById(R.id.rightBtn);

		goodsListView = (ListView) findViewById(R.id.goodsListview);
		goodsAdapter = new GoodsAdapter(list);
		goodsListView.setAdapter(goodsAdapter);
		weightText = (TextView) findViewById(R.id.weight);
		orderPointText = (TextView) findViewById(R.id.orderPoint);
		freightText = (TextView) findViewById(R.id.freight);
		preferencesFreightText = (TextView) findViewById(R.id.preferencesFreight);
		orderPrivilegeText = (TextView) findViewById(R.id.orderPrivilege);
		cardOffsetText = (TextView) findViewById(R.id.cardOffset);
		totalPriceText = (TextView) findViewById(R.id.totalPrice);
		memberDiscountText = (TextView) findViewById(R.id.huiyuanzhekou);
		transactionDetailLayout = (LinearLayout) findViewById(R.id.jiaoyixiangqing);
		// The transaction section starts expanded, so the first tap on the expand row collapses it
		// and shows the down arrow.
		transactionDetailLayout.setVisibility(View.VISIBLE);
		expandLayout = (RelativeLayout) findViewById(R.id.expand);
		expandLayout.setOnClickListener(this);

		payButton = (Button) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
		cancelOrderButton = (Button) findViewById(R.id.cancelOrder);
		cancelOrderButton.setOnClickListener(this);
		// The detail callback writes to views looked up further down, such as orderOriginText,
		// cancelButton and the self-pickup views, so those lookups have to be done by the time the
		// result is delivered.
		loadOrderDetail();
		orderOriginText = (TextView) findViewById(R.id.orderOriginTv);

		// 评价信息
		evaluationLayout = (LinearLayout) findViewById(R.id.lly_eva);
		evaluationItem2Layout = (LinearLayout) findViewById(R.id.lly_eva_item2);
		evaluationText1 = (TextView) findViewById(R.id.tv_eva1);
		evaluationText2 = (TextView) findViewById(R.id.tv_eva2);
		evaluationText3 = (TextView) findViewById(R.id.tv_eva3);
		evaluationText4 = (TextView) findViewById(R.id.tv_eva4);
		evaluationText5 = (TextView) findViewById(R.id.tv_eva5);
		evaluationDetailText = (TextView) findViewById(R.id.tv_eva_datail);
		// The review section stays hidden unless showReview sees review status "3".
		evaluationLayout.setVisibility(View.GONE);
		lessTipsLayout = (RelativeLayout) findViewById(R.id.rly_less_tips);
		// The short-goods tip stays hidden and unclickable until loadLessGoods reports a count
		// above zero.
		lessTipsLayout.setVisibility(View.GONE);
		lessTipsText = (TextView) findViewById(R.id.tv_less_tips);
		mainScrollView = (ScrollView)findViewById(R.id.sv_main);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		selfAddressLayout = (RelativeLayout)findViewById(R.id.rly_self);
		// The self-pickup block is shown only when the detail has a non-empty branch contact.
		selfAddressLayout.setVisibility(View.GONE);
		shopPhoneText = (TextView)findViewById(R.id.tv_shop_phone);
		shopAddressText = (TextView)findViewById(R.id.tv_shop_add);
		callImage = (ImageView)findViewById(R.id.img_call);
	}

	private LinearLayout orderMsgLayout;
	private TextView orderMsgText;

	private RelativeLayout selfAddressLayout;
	private TextView shopPhoneText;
	private TextView shopAddressText;


	private void loadOrderDetail() {
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/jointorder/newinfo";
		HashMap<String, String> params = new HashMap<String, String>();
		// createTime and oid are always sent; transactionNo is added only when it is non-empty.
		params.put("createTime", createTime);
		if(!StringUtils.isEmpty(transactionNo)){
			params.put("transactionNo", transactionNo);
		}
		params.put("oid", orderId);
		config.params = params;
		config.parser = new OrderDetailParser();
		sendRequest(1, true, config,
				new ResultCallback<OrderDetail>() {
					@Override
					public void onResult(final OrderDetail orderDetail,
							boolean isCache) {
						// The result is stored even when null, which keeps onResume from acting on
						// a failed load.
						OrderDetailActivity.this.orderDetail = orderDetail;
						if (orderDetail != null) {
							detailOrderId = orderDetail.getOrderid();
							payModeId = orderDetail.getPaymodeid();
							transNumber = orderDetail.getTransNumber();
							// price keeps the amount text as the server sent it, currency sign
							// included; the pay requests strip "￥" from it before sending.
							price = orderDetail.getOrderdetail_info() != null ? orderDetail.getOrderdetail_info().getOrder_amount() : null;
							orderOriginText.setText(orderDetail.getShopname());
							if (orderDetail.getOrderdetail_info() != null) {
								OrderdetailInfo orderinfo = orderDetail
										.getOrderdetail_info();

								// Each field is set only when non-null, so a missing value leaves
								// whatever text the view already had, including text from an
								// earlier load.
								if (orderinfo.getOrder_aliascode() != null) {
									orderNoText.setText(orderinfo
											.getOrder_aliascode());
								}
								if (orderinfo.getOrder_creattime() != null) {
									orderCreateText.setText(orderinfo
											.getOrder_creattime());
								}
								if (orderinfo.getOrder_paymode() != null) {
									payWayText.setText(orderinfo
											.getOrder_paymode());
								}
								if (orderinfo.getOrder_status() != null) {
									// The order status text is shown on the title bar's right
									// button.
									rightButton.setText(orderinfo
											.getOrder_status());
								}
								if (orderinfo.getOrder_amount() != null) {
									orderAmountText.setText(orderinfo
											.getOrder_amount());
								}
								if (orderinfo.getRemark_msg() != null) {
									remarkText.setText(orderinfo
											.getRemark_msg());
								}
							}

							if (orderDetail.getOrderdetail_productlist() != null) {
								// Clearing before adding keeps a reload from appending duplicates
								// to the shared product list.
								list.clear();
								list.addAll(orderDetail
										.getOrderdetail_productlist());
								goodsAdapter.notifyDataSetChanged();
							}

							if (orderDetail.getOrderdetail_statistics() != null) {
								weightText.setText(orderDetail
										.getOrderdetail_statistics().getWeight()
										.getValue());
								orderPointText.setText(orderDetail
										.getOrderdetail_statistics()
										.getOrder_point().getValue());
								freightText.setText(orderDetail
										.getOrderdetail_statistics().getFreight()
										.getValue());
								// Reductions (freight preference, order privilege, card offset)
								// are shown with a leading "-" in front of the server value.
								preferencesFreightText.setText("-"
										+ orderDetail
												.getOrderdetail_statistics()
												.getPreferences_freight()
												.getValue());
								orderPrivilegeText.setText("-"
										+ orderDetail
												.getOrderdetail_statistics()
												.getOrder_privilege().getValue());
								cardOffsetText.setText("-"
										+ orderDetail.getOrderdetail_statistics()
												.getCard_offset().getValue());
								// A null or empty member discount shows "-¥0.00" in place of the
								// server value.
								if (TextUtils.isEmpty(orderDetail.getOrderdetail_statistics().getMember_discount().getValue())) {
									memberDiscountText.setText("-\u00a50.00");
								} else {
									memberDiscountText.setText("-"
											+ orderDetail.getOrderdetail_statistics()
													.getMember_discount().getValue());
								}

								// The product total gets a "¥" prefix.
								totalPriceText.setText("\u00a5"
										+ orderDetail
												.getOrderdetail_statistics()
												.getPro_total_price().getValue());
							}
							if (orderDetail.getOrderdetail_receiveinfo() != null) {
								addressText.setText(orderDetail.getOrderdetail_receiveinfo().getAddress());
								consigneeText.setText(orderDetail.getOrderdetail_receiveinfo().getName());
								phoneText.setText(orderDetail.getOrderdetail_receiveinfo().getPhone());
								sendWayText.setText(orderDetail.getOrderdetail_receiveinfo().getSend_way());
							}
							// Invoice rows are only ever hidden here, never made visible again, so
							// a row hidden on one load stays hidden after a reload.
							if (!TextUtils.isEmpty(orderDetail.getInvoice_title())) {
								invoiceTitleText.setText(orderDetail
										.getInvoice_title());
							} else {
								invoiceTitleLayout.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(orderDetail.getInvoice_context())) {
								invoiceContextText.setText(orderDetail
										.getInvoice_context());
							} else {
								invoiceContextLayout.setVisibility(View.GONE);
							}

							// An order id held in GlobalState.list always disables the pay button;
							// once the server also answers pay_button "false", the id is removed
							// so later loads follow the server flag alone. Example: id listed and
							// pay_button "true" keeps the button disabled and the id listed; id
							// not listed and "true" enables it.
							if (GlobalState.list.contains(orderId)) {
								payButton.setClickable(false);
								payButton.setBackgroundResource(R.drawable.quehuo);
								if(orderDetail.getPay_button().equals("false")){
									GlobalState.list.remove(orderId);
								}
							} else {
								if(orderDetail.getPay_button().equals("false")){
									payButton.setClickable(false);
									payButton.setBackgroundResource(R.drawable.quehuo);
								}else{
									payButton.setClickable(true);
									payButton.setBackgroundResource(R.drawable.add_to_shopcar);
								}
							}
							// Only the exact string "false" disables cancelling: the cancel-order
							// button is greyed out and the separate cancel button hidden; any
							// other value enables and shows both.
							if(orderDetail.getCancel_button().equals("false")){
								cancelOrderButton.setClickable(false);
								cancelOrderButton.setBackgroundResource(R.drawable.quehuo);
								cancelButton.setVisibility(View.GONE);
							}else{
								cancelOrderButton.setClickable(true);
								cancelOrderButton.setBackgroundResource(R.drawable.add_to_shopcar);
								cancelButton.setVisibility(View.VISIBLE);
							}

							// Logistics entries are replaced in place and the timeline redrawn; a
							// null list leaves the previous entries.
							if (orderDetail.getLogistics() != null) {
								logisticsList.clear();
								logisticsList.addAll(orderDetail.getLogistics());
								timelineAdapter.notifyDataSetChanged();
							}


							// The message banner shows only for a non-empty message and is hidden
							// again when a reload returns none.
							if (TextUtils.isEmpty(orderDetail.getMessage())) {
								orderMsgLayout.setVisibility(View.GONE);
							} else {
								orderMsgLayout.setVisibility(View.VISIBLE);
								orderMsgText.setText(orderDetail.getMessage());
							}

							//评价信息
							showReview(orderDetail);
							//自提信息
							if(!StringUtils.isEmpty(orderDetail.getSelfAddressBranchContact())){
								// The pickup number is captured in a final local so the click
								// listener can dial it later; ACTION_DIAL opens the dialer with
								// the number filled in rather than placing the call.
								selfAddressLayout.setVisibility(View.VISIBLE);
								shopPhoneText.setText(orderDetail.getSelfAddressBranchContact());
								shopAddressText.setText(orderDetail.getSelfAddressBranchAddress());
								final String shopPhone = orderDetail.getSelfAddressBranchContact()==null?"":orderDetail.getSelfAddressBranchContact();
								callImage.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Intent.ACTION_DIAL,
												Uri.parse("tel:"+shopPhone));
										startActivity(intent);
									}
								});
							}

						}


					}
				});
	}

	/**
	 * Fills the review section only when review status is exactly "3"; any other status leaves it
	 * as it was. Rows 1 and 2 always show, while rows 3, 4 and 5 are hidden when their review
	 * string is "", and a null extra comment shows as empty text.
	 */
	protected void showReview(OrderDetail orderDetail) {
		if("3".equals(orderDetail.getReviewStatus())){
			evaluationLayout.setVisibility(View.VISIBLE);
			evaluationText1.setText(orderDetail.getReviewString(orderDetail.getReview1()));
			evaluationText2.setText(orderDetail.getReviewString(orderDetail.getReview2()));
			evaluationText3.setText(orderDetail.getReviewString(orderDetail.getReview3()));
			evaluationText4.setText(orderDetail.getReviewString(orderDetail.getReview4()));
			evaluationText5.setText(orderDetail.getReviewString(orderDetail.getReview5()));
			if("".equals(orderDetail.getReviewString(orderDetail.getReview4()))){
				findViewById(R.id.lly_4).setVisibility(View.GONE);
			}
			if("".equals(orderDetail.getReviewString(orderDetail.getReview3()))){
				findViewById(R.id.lly_3).setVisibility(View.GONE);
			}
			if("".equals(orderDetail.getReviewString(orderDetail.getReview5()))){
				findViewById(R.id.lly_5).setVisibility(View.GONE);
			}
			if(orderDetail.getReviewmore() != null){
				evaluationDetailText.setText(orderDetail.getReviewmore());
			}else{
				evaluationDetailText.setText("");
			}
		}


	}

	/**
	 * Repeats the detail callback's pay-button rule so that changes to GlobalState.list made while
	 * this screen was in the background are reflected. On the first resume after onCreate the
	 * detail has not arrived yet, so nothing happens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(orderDetail != null){
			if (GlobalState.list.contains(orderId)) {
				payButton.setClickable(false);
				payButton.setBackgroundResource(R.drawable.quehuo);
				if(orderDetail.getPay_button().equals("false")){
					GlobalState.list.remove(orderId);
				}
			} else {
				if(orderDetail.getPay_button().equals("false")){
					payButton.setClickable(false);
					payButton.setBackgroundResource(R.drawable.quehuo);
				}else{
					payButton.setClickable(true);
					payButton.setBackgroundResource(R.drawable.add_to_shopcar);
				}
			}
		}
	}


	private LinearLayout evaluationLayout, evaluationItem2Layout;
	private TextView evaluationText1, evaluationText2, evaluationText3, evaluationText4,
			evaluationText5, evaluationDetailText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toggles the transaction section; the arrow shows bottom_arrow when collapsed and
		// up_arrow when expanded.
		case R.id.expand:
			if (transactionDetailLayout.getVisibility() == View.VISIBLE) {
				transactionDetailLayout.setVisibility(View.GONE);
				expandArrow.setImageResource(R.drawable.bottom_arrow);
			} else {
				transactionDetailLayout.setVisibility(View.VISIBLE);
				expandArrow.setImageResource(R.drawable.up_arrow);
			}
			break;
		case R.id.back:
			finish();
			break;
			// Request code 101 is matched in onActivityResult, which reloads the detail when the
			// cancel screen returns RESULT_OK.
			case R.id.btn_cancel:
			Intent intent1 = new Intent(this, OrderCancelActivity.class);
			intent1.putExtra("orderId", orderId);
			startActivityForResult(intent1, 101);
			break;
		case R.id.orderFeedback:
			Intent feedbackIntent = new Intent(mContext,OrderFeedbackActivity.class);
			feedbackIntent.putExtra("oid", orderId);
			// The order number passed is the displayed text, which is the alias code once the
			// detail has loaded.
			feedbackIntent.putExtra("orderNo", orderNoText.getText().toString());
			startActivity(feedbackIntent);
			break;
		case R.id.pay:
			// A transaction number that came with the order detail starts UnionPay without a new
			// request. Only modes 51000 and 200 request one, and any other mode id makes this tap
			// do nothing.
			if(!TextUtils.isEmpty(transNumber)) {
				UPPay.uppay(this, transNumber);
				return;
			}else if("51000".equals(payModeId))
			{
				RequestConfig config = new RequestConfig();
				config.url = "https://www.shop.example/api/newPay";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("paymodeid", payModeId);
				params.put("orderid", detailOrderId);
				// Strips the full-width yen sign, so "￥128.00" is sent as "128.00".
				params.put("price", price.replace("￥", ""));
				config.params = params;
				config.parser = new PayTransNumberParser();
				sendRequest(1, true, config, new ResultCallback<PayTransNumber>(){

					@Override
					public void onResult(PayTransNumber t, boolean isCache) {
						// A null result or null bank order id ends silently, while an empty one
						// shows the "failed to get transaction number" toast.
						if (t == null || t.getBankOrderId() == null)
						{
							return;
						}
						String transNo = t.getBankOrderId();
						if(TextUtils.isEmpty(transNo)) {
							ToastUtil.showToast(mContext, "交易流水号获取失败！");
							return;
						}
						UPPay.uppay(OrderDetailActivity.this, transNo);
					}
				});
			}else if("200".equals(payModeId))
			{
				// This mode asks the same endpoint but reads a payment record id and a sign
				// instead of a bank order id.
				RequestConfig config = new RequestConfig();
				config.url = "https://www.shop.example/api/newPay";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("paymodeid", payModeId);
				params.put("orderid", detailOrderId);
				params.put("price", price.replace("￥", ""));
				config.params = params;
				config.parser = new PayTransNumberParser();
				sendRequest(1, true, config, new ResultCallback<PayTransNumber>(){

					@Override
					public void onResult(PayTransNumber t, boolean isCache) {
						if (t == null || t.getPayrecId() == null)
						{
							return;
						}
						String payrecId = t.getPayrecId();
						String sign = t.getSign();
						if(TextUtils.isEmpty(payrecId)) {
							ToastUtil.showToast(mContext, "交易流水号获取失败！");
							return;
						}
						// The payment screen gets the record id as "orderId", the real order id as
						// "orderId1", the displayed price and the sign.
						Intent intentpay = new Intent(mContext, PayDemoActivity.class);
						intentpay.putExtra("orderId", payrecId);
						intentpay.putExtra("orderId1", orderId);
						intentpay.putExtra("orderValue",price);
						intentpay.putExtra("sign",sign);
						mContext.startActivity(intentpay);
						// The pay button is disabled as soon as the payment screen is launched,
						// before any result is known.
						payButton.setClickable(false);
						payButton.setBackgroundResource(R.drawable.quehuo);
						// Reads the static paymentState of PayDemoActivity right after starting
						// it; only a value of 1 also disables the cancel-order button.
						if(PayDemoActivity.paymentState==1){
							cancelOrderButton.setClickable(false);
							cancelOrderButton.setBackgroundResource(R.drawable.quehuo);
						}

					}
				});
			}

			break;
		case R.id.cancelOrder:
			// The cancel response is parsed into Responses by FindPasswordParser.
			RequestConfig config = new RequestConfig();
			config.url = "https://www.shop.example/api/orderCancel";
			config.parser = new FindPasswordParser();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("orderId", orderId);
			config.params = params;
			sendRequest(1, true, config, new ResultCallback<Responses>() {

				@Override
				public void onResult(Responses t, boolean isCache) {
					// On a non-null response message the message is toasted and the detail
					// reloaded, so the button states and status follow the server; a null result
					// changes nothing.
					if ( t != null && t.getResponse() != null) {
						ToastUtil.showToast(mContext, t.getResponse());
						loadOrderDetail();
					}
				}
			});
			break;
		// This id only has a listener after loadLessGoods found short items.
		case R.id.rly_less_tips:
			scrollToLessTips();

			break;
		case R.id.callphone:
			// Support contact opens a web chat page inside NormalWebActivity.
			Intent intent = new Intent(this,NormalWebActivity.class);
			intent.putExtra("url", "http://a1.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the order's logistics entries as a vertical timeline whose connector lines above and
	 * below each dot depend on the row's position.
	 */
	class TimelineAdapter extends BaseAdapter {

		private List<Logistics> list;

		public TimelineAdapter(List<Logistics> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Returns the list size; the conditional yields size for any non-negative count, so an
			// empty list gives 0.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimelineHolder holder;
			// Rows are inflated once and then reused through the holder kept in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.time_line_item, null);
				holder = new TimelineHolder();
				holder.infoText = (TextView) convertView.findViewById(R.id.info);
				holder.dateText = (TextView) convertView.findViewById(R.id.date);
				holder.upLine = convertView.findViewById(R.id.up);
				holder.bottomLine = convertView.findViewById(R.id.bottom);
				convertView.setTag(holder);
			} else {
				holder = (TimelineHolder) convertView.getTag();
			}
			holder.dateText.setText(list.get(position).getDate());
			holder.infoText.setText(list.get(position).getInfo());
			// The first row hides its upper line, the last row its lower line, and a single row
			// hides both. Example with three entries: row 0 shows only the lower line, row 1 both,
			// row 2 only the upper.
			if (position == 0) {
				if (list.size() == 1) {
					holder.upLine.setVisibility(View.INVISIBLE);
					holder.bottomLine.setVisibility(View.INVISIBLE);
				}else {
					holder.upLine.setVisibility(View.INVISIBLE);
					holder.bottomLine.setVisibility(View.VISIBLE);
				}
			} else if (position == list.size() - 1) {
				holder.upLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.upLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class TimelineHolder {
			TextView dateText;
			TextView infoText;
			View upLine;
			View bottomLine;
		}

	}

	/**
	 * Lists the order's products with image, name, trade price and quantity, reading from the same
	 * list instance the detail callback refills.
	 */
	class GoodsAdapter extends BaseAdapter {

		private List<OrderdetailProduct> list;

		public GoodsAdapter(List<OrderdetailProduct> list) {
			this.list = list;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.order_detail_item, null);
				holder = new GoodsHolder();
				holder.goodsImageView = (ImageView) convertView
						.findViewById(R.id.goodsImage);
				holder.goodsNameText = (TextView) convertView
						.findViewById(R.id.goodsName);
				holder.goodsPriceText = (TextView) convertView
						.findViewById(R.id.goodsPrice);
				holder.goodsNumText = (TextView) convertView
						.findViewById(R.id.goodsNum);
				convertView.setTag(holder);
			} else {
				holder = (GoodsHolder) convertView.getTag();
			}
			// Loads the product picture from its address into the row image through FinalBitmap.
			FinalBitmap.create(mContext).display(holder.goodsImageView,
					list.get(position).getPro_pic());
			holder.goodsNameText.setText(list.get(position).getPro_name());
			holder.goodsPriceText.setText(list.get(position).getTrade_price()
					.getValue());
			// Wraps the quantity as "共N件" (N items in total), so an amount of 3 reads 共3件.
			holder.goodsNumText.setText("共" + list.get(position).getProduct_amount()
					+ "件");
			return convertView;
		}

		class GoodsHolder {
			ImageView goodsImageView;
			TextView goodsNameText;
			TextView goodsPriceText;
			TextView goodsNumText;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 comes from the cancel screen: RESULT_OK hides the cancel button and reloads the
		// detail, and every 101 result stops here without touching payment handling.
		if(requestCode == 101){
			if (resultCode == RESULT_OK) {
				cancelButton.setVisibility(View.GONE);
				loadOrderDetail();
			}
			return;
		}
		// Without result data no payment dialog is shown.
		if(data == null){
			return;
		}
		String msg = "";
		/**
		 * 处理支付控件返回的支付结果
		 */
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			//支付成功
			payButton.setBackgroundResource(R.drawable.unable_btn);
			payButton.setClickable(false);
			msg = "支付成功！";

		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "您取消了支付";
		}

		// The dialog shows even for an unrecognised result, in which case its message is empty;
		// its single button just dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 获取少货详情
	 */
	private void loadLessGoods() {
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/jointorder/shortInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oid", orderId);
		config.params = params;
		config.parser = new LessGoodsReqParse();
		sendRequest(1, true, config,
				new ResultCallback<LessGoodsReq>() {
					@Override
					public void onResult(LessGoodsReq lessGoodReq,
							boolean isCache) {
						if (lessGoodReq != null
								&& lessGoodReq.getCount() > 0) {
							findViewById(R.id.tv_less_tips).setVisibility(View.VISIBLE);
							findViewById(R.id.tv_less_tips2).setVisibility(View.VISIBLE);
							lessTipsLayout.setVisibility(View.VISIBLE);
							lessTipsLayout.setOnClickListener(OrderDetailActivity.this);
							if(lessGoodReq.getShortInfoList() != null){
								lessGoodsList.clear();
								lessGoodsList.addAll(lessGoodReq.getShortInfoList());
								lessGoodsAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}
	/**
	 * 滚动到少货信息
	 */
	private void scrollToLessTips(){
		// The tip text's top offset within its parent is used as the vertical scroll target (the
		// value held in scrollX is passed as y), while the horizontal position stays at 0.
		int scrollX = lessTipsText.getTop();
		mainScrollView.smoothScrollTo(0,scrollX);
	}
}
