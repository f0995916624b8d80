/*
 * Shows an order confirmation screen for a cart, order and shop passed in by the launching screen,
 * then starts payment through one of the pay modes the order offers. onCreate reads the intent
 * extras and builds a goods list whose footer holds the order totals, discount rows and pay
 * buttons. It also registers two CashierPay callbacks. A tap on a pay button asks paymentService
 * to pay with the stored pay mode id, and the matching callback opens WechatActivity (request code
 * 11) or AliPayActivity (request code 12). onActivityResult turns their answers into a toast and,
 * on success, opens QRCodeActivity and closes this screen.
 */
package com.brarorex.selfpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.selfpay.model.CartItem;
import com.brarorex.selfpay.model.CartResult;
import com.brarorex.selfpay.model.Coupon;
import com.brarorex.selfpay.model.OrderPayResult;
import com.brarorex.selfpay.model.PayMode;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.selfpay.model.Shop;
import com.brarorex.selfpay.payment.CashierPay;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.ConfirmDialog.ConfirmDialogListener;

import java.util.ArrayList;

public class SelfConfirmOrderActivity extends BaseFragment implements
		OnClickListener {
	private RelativeLayout backButton;
	private RelativeLayout rightButton;
	private TextView titleText;

	private RelativeLayout wechatLayout;
	private RelativeLayout alipayLayout;

	private CartResult shopCart;
	private OrderPayResult createOrder;
	/**
	 * Holds class cart items and plain cart items in one list; the adapter reads this list
	 * directly.
	 */
	private ArrayList<CartItem> cartItems = new ArrayList<CartItem>();

	private CashierPay paymentService; // 支付

	private ImageView msgTipsImage; // 消息提示
	private ConfirmDialog dialog;
	private Shop shop; // 当前门店
	/**
	 * Filled by showPayModes from the order's pay mode list; stays empty when no mode name
	 * matches, and the matching button then stays hidden.
	 */
	private String wechatPayId = "";
	private String alipayId = "";

	private ListView storeListView;
	private ConfirmGoodsAdapter goodsAdapter;
	private View footerView;
	
	private TextView storeNameText;
	private TextView orderNumText;
	private TextView orderPriceText;
	private TextView disPriceText;
	private LinearLayout payDisLayout;

	private RelativeLayout truePayLayout;	
	
	private TextView noticeText;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_activity_confirm_order);
		// parseIntent must run first because init's showPayModes and showCoupons read createOrder,
		// and showOrderInfo also reads shop; init in turn creates the footer views that
		// showOrderInfo writes to.
		parseIntent();
		init();
		// The pay buttons only use paymentService when tapped, so creating it after init is
		// enough.
		setupPayCallbacks(); 
		showOrderInfo();		
		
		// This dialog is reused by confirmExit; the WeChat button builds its own separate dialog.
		dialog = new ConfirmDialog(this);
	}

	private void setupPayCallbacks() {
		paymentService = new CashierPay(this);
		CashierPay.PayCallback wechatCallback = new CashierPay.PayCallback() {
			@Override
			public void onPayResult(PayResponse payResponse) {
				if (payResponse == null) {
					ToastUtil.showToast(getApplicationContext(), "请稍后再试");
					return;
				}
				// Only result 1 goes on to WechatActivity with the whole response, and its outcome
				// comes back through onActivityResult with code 11; any other result shows the
				// returned message.
				if (payResponse.getResult() == 1) {
					Intent intent = new Intent();
					intent.putExtra("wechatParm", payResponse);
					intent.setClass(getApplicationContext(),
							WechatActivity.class);
					startActivityForResult(intent, 11);
					
					noticeText.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showToast(getApplicationContext(),
							payResponse.getMsg());
				}
			}
		};
		paymentService.setPayCallback(wechatCallback);

		CashierPay.SecondPayCallback secondCallback = new CashierPay.SecondPayCallback() {
			@Override
			public void onPayResult(PayResponse payResponse) {
				if (payResponse == null) {
					ToastUtil.showToast(getApplicationContext(), "请稍后再试");
					return;
				}
				if (payResponse.getResult() == 1) {
					Intent intent = new Intent();
					// Only the sign string is passed to AliPayActivity, not the whole response;
					// its answer comes back under request code 12.
					intent.putExtra("sign", payResponse.getSign());
					intent.setClass(getApplicationContext(),
							AliPayActivity.class);
					startActivityForResult(intent, 12);
					noticeText.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showToast(getApplicationContext(),
							payResponse.getMsg());
				}

			}
		};
		paymentService.setSecondPayCallback(secondCallback);
	}

	/*
	 * 从上一个活动中获取数据
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		shopCart = (CartResult) intent.getSerializableExtra("shopCart");
		createOrder = (OrderPayResult) intent
				.getSerializableExtra("createOrder");
		shop = (Shop) intent.getSerializableExtra("shop");

		// Class cart items are added before plain cart items, so they appear first in the list; a
		// missing cart leaves the goods list empty.
		if (shopCart != null) {
			if (shopCart.getClassCartItems() != null)
				cartItems.addAll(shopCart.getClassCartItems());

			if (shopCart.getCartItems() != null)
				cartItems.addAll(shopCart.getCartItems());
		} else {
			cartItems = new ArrayList<CartItem>();
		}
	}

	/**
	 * Description: 初始化组件
	 */
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));

		titleText = (TextView) findViewById(R.id.title);

		titleText.setText("确认订单"); 
		
		storeListView = (ListView)findViewById(R.id.lv_store);
		storeNameText = (TextView)findViewById(R.id.tv_store_name);
		
		// Inflated without a parent and added as a list footer, so totals and pay buttons scroll
		// below the goods; it is added before setAdapter is called.
		footerView = LayoutInflater.from(this).inflate(R.layout.self_confirm_order_footer, null);
		orderNumText = (TextView)footerView.findViewById(R.id.tv_order_num);
		orderPriceText = (TextView)footerView.findViewById(R.id.tv_order_price);
		disPriceText = (TextView)footerView.findViewById(R.id.tv_dis_price);
		noticeText = (TextView)footerView.findViewById(R.id.tv_notice);
		payDisLayout = (LinearLayout)footerView.findViewById(R.id.lly_pay_dis);
		truePayLayout = (RelativeLayout)footerView.findViewById(R.id.rly_true_pay);
		storeListView.addFooterView(footerView);

		goodsAdapter = new ConfirmGoodsAdapter();
		storeListView.setAdapter(goodsAdapter);
		
		// 微信
		wechatLayout = (RelativeLayout) footerView.findViewById(R.id.wechat);
		wechatLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog per tap, distinct from the field used for exit, so setting its
				// listener does not replace the exit dialog's listener.
				final ConfirmDialog dialog = new ConfirmDialog(SelfConfirmOrderActivity.this);
				dialog.setMessage("星禾超市需要启动微信完成微信支付功能");
				dialog.setButtons("取消", "确定");
				dialog.setListener(new ConfirmDialogListener() {

					@Override
					public void onConfirm() {
						dialog.dismiss();
						// Pays with the id stored by showPayModes; the answer arrives in the
						// PayCallback set in setupPayCallbacks.
						paymentService.pay(createOrder.getOrderid(), wechatPayId, shop.getStoreId());
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.show();
				
			}
		});

		// 支付宝
		alipayLayout = (RelativeLayout) footerView.findViewById(R.id.alipay);

		alipayLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// No confirmation is asked here; the answer goes to the SecondPayCallback.
				paymentService.payWithSecondCallback(createOrder.getOrderid(), alipayId, shop.getStoreId());
			}
		});

		// 根据接口返回的付款方式,动态显示支付图标
		showPayModes();
		
		// 动态加载支付立减信息
		showCoupons();
	}

	private void showPayModes() {
		// Both buttons start hidden and are shown only when some pay mode name contains the
		// matching text; with a null list both stay hidden.
		wechatLayout.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		ArrayList<PayMode> payModes = createOrder.getPayModeList();

		if (payModes == null)
			return;

		for (int i = 0; i < payModes.size(); i++) {
			PayMode payMode = payModes.get(i);
			// Matching is by substring, and a later matching mode overwrites the stored id, so
			// with two WeChat modes the last one's id is used.
			if (payMode.getName().contains("微信")) {
				wechatLayout.setVisibility(View.VISIBLE);
				wechatPayId = payMode.getId();
			}
			if (payMode.getName().contains("支付宝")) {
				alipayLayout.setVisibility(View.VISIBLE);
				alipayId = payMode.getId();
			}
		}
	}

	/**
	 * 动态加载支付立减信息
	 */
	private void showCoupons() {
		ArrayList<Coupon> orderCoupons = createOrder.getOrderCoupons();
		
		//1 有优惠券使用
		//2 无优惠券使用
		if (orderCoupons != null && orderCoupons.size() > 0) {

			for (int i = 0; i < orderCoupons.size(); i++) {
				// Rows are added in list order until the first coupon whose pay flag is "N"; that
				// coupon and all after it get no row. For flags Y, N, Y only the first row
				// appears.
				String payFlag = orderCoupons.get(i).getPayFlag();
				if ("N".equals(payFlag))
					break;

				View view = LayoutInflater.from(SelfConfirmOrderActivity.this)
						.inflate(R.layout.self_item_pay_dis, null);
				TextView disTypeView = (TextView) view
						.findViewById(R.id.tv_name_item);
				TextView disPriceView = (TextView) view
						.findViewById(R.id.tv_price_item);

				disTypeView.setText(orderCoupons.get(i).getPayName());
				// The amount is shown as returned, after a minus and yuan sign, so 5.00 becomes
				// -￥5.00.
				disPriceView.setText("-￥" + orderCoupons.get(i).getPayje());
				payDisLayout.addView(view);
			}

		} else {
			// With a null or empty coupon list the whole discount area is hidden; if the first
			// coupon has flag "N" the area stays visible with no rows.
			payDisLayout.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * 显示订单各种信息
	 */
	private void showOrderInfo() {
		orderNumText.setText(createOrder.getOrderid());
		orderPriceText.setText("￥" + createOrder.getOrderAmount());
		disPriceText.setText("￥" + createOrder.getDiscTotalPrice());
		storeNameText.setText(shop.getStoreName());
		// When the discounted total equals the order amount, the payable row is hidden.
		if(createOrder.getDiscTotalPrice().equals(createOrder.getOrderAmount())){
			truePayLayout.setVisibility(View.GONE);
		}
	}	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			confirmExit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			// A missing extra defaults to 1, which falls to the unknown-error branch; 0 is handled
			// as paid, -2 as cancelled by the user and -1 as a system error.
			int result = data.getIntExtra("wechatpay", 1);

			switch (result) {
			case -2:
				ToastUtil.showToast(getApplicationContext(), "您已取消支付！");
				break;
			case -1:
				ToastUtil.showToast(getApplicationContext(),
						"错误代码：-1，系统错误，请联系客服");
				break;
			case 0:
				ToastUtil.showToast(getApplicationContext(), "支付成功！");
				
					// Passes the order id and openType 1 to QRCodeActivity; finish then removes
					// this screen so Back does not return to the paid order.
					Intent intent = new Intent();
					intent.putExtra("orderId", createOrder.getOrderid());
					intent.putExtra("openType", 1); 
					intent.setClass(getApplicationContext(),
							QRCodeActivity.class);
					startActivity(intent);
				finish();
				break;
			default:
				ToastUtil.showToast(getApplicationContext(), "未知错误，请联系客服");
				break;
			}
		}
		
		// For request 12, "9000" is the only status handled as paid; any other status with
		// RESULT_OK shows nothing, and a result other than RESULT_OK shows a cancel toast.
		if(requestCode==12) {
			if (resultCode == Activity.RESULT_OK) {
				String resultStatus = data.getStringExtra("code");
				if(TextUtils.equals(resultStatus, "9000")){
					ToastUtil.showToast(getApplicationContext(), "支付成功！");  
					
						Intent intent = new Intent();
						intent.putExtra("orderId", createOrder.getOrderid());
						intent.putExtra("openType", 1); 
						intent.setClass(getApplicationContext(),
								QRCodeActivity.class);
						startActivity(intent);

					finish();
				}
			} else {
				ToastUtil.showToast(getApplicationContext(), "支付取消！");
			}
		}
		
	}

	/**
	 * 确认退出
	 */
	private void confirmExit() {
		// Reuses the field dialog, setting its message, buttons and listener again on each call.
		dialog.setMessage("暂未支付，您可在订单列表中继续支付");
		dialog.setButtons("取消", "确认");
		dialog.setListener(new ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				finish();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 监听Back键：弹出确认退出对话框
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press of Back, so holding the key does not
		// open the dialog again and again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
		}
		return false;
	}
	
	//////////////////////////////////////////////////////// 商品清单 BaseAdapter
	class ViewHolder {
		TextView nameText;
		TextView unitText;
		TextView priceText;
		TextView discountText;
	}
	
	/**
	 * Reads cartItems directly; the list is filled in parseIntent before the adapter is set, so
	 * the first layout already shows every item.
	 */
	class ConfirmGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() { 
			if (cartItems != null) { 
				return cartItems.size(); 
			} else {
				return 0;
			}
			
		}

		@Override
		public Object getItem(int position) {
			if (cartItems != null) {
				return cartItems.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View view = null;
			// A row is inflated and its four TextViews cached in a ViewHolder tag only when
			// convertView is null; a recycled row reuses the cached holder instead of looking the
			// views up again.
			if(convertView==null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.self_item_goods_confirm, null);
				viewHolder.nameText = (TextView)view.findViewById(R.id.tv_item_name);
				viewHolder.unitText = (TextView)view.findViewById(R.id.tv_item_unit);
				viewHolder.discountText = (TextView)view.findViewById(R.id.tv_item_discont);
				viewHolder.priceText = (TextView)view.findViewById(R.id.tv_item_price);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (SelfConfirmOrderActivity.ViewHolder) view.getTag();
			}
			CartItem item = cartItems.get(position);
			viewHolder.nameText.setText(item.getProductName());
			// Shows the unit price and quantity, e.g. price 3.5 and quantity 2 give ￥3.5*2; the
			// subtotal line shows the item's discounted total.
			viewHolder.unitText.setText("￥" + item.getPrice() + "*" + item.getNum()); 
			viewHolder.discountText.setText("优惠：￥" + item.getTotalDiscount()); 
			viewHolder.priceText.setText("小计：￥" + item.getDiscTotalPrice()); 
			
			return view;
		}
	}
}
