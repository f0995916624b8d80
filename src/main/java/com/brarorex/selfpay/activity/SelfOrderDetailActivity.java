/*
 * Shows one order, fetched by the id passed in the launching Intent, and lets the user pay for it
 * if it is unpaid. The order of calls in onCreate matters: init must bind the header, footer and
 * list views before requestOrderDetail's callback writes into them, and the CashierPay callbacks
 * must be registered before any pay button can be tapped. The response fills orderItems, which
 * backs GoodsAdapter, and stores the pay-mode ids and shopId that the pay buttons read when
 * clicked. Each payment screen reports back through onActivityResult: request code 11 is the
 * WeChat screen and 12 is the Alipay screen. A successful payment opens the QR code screen and
 * closes this one.
 */
package com.brarorex.selfpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.selfpay.model.Coupon;
import com.brarorex.selfpay.model.OrderInfo;
import com.brarorex.selfpay.model.PayMode;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.selfpay.parser.OrderInfoParser;
import com.brarorex.selfpay.payment.CashierPay;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class SelfOrderDetailActivity extends BaseFragment implements View.OnClickListener {
    private TextView statusText;
    private TextView timeText;
    private TextView payStatusText;
    private TextView priceText;
    private TextView discountText;
    private TextView storeNameText;
    private TextView scoreText;
    private TextView ticketText;
    private TextView orderIdText;
    private RelativeLayout truePayLayout;
    private RelativeLayout qrcodeLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;
    private LinearLayout discountLayout;
    private TextView invoiceText;
    private TextView prizeText;

    private ListView goodsList;
    private GoodsAdapter goodsAdapter;
    private View footerView;
    private View headerView;

    private RelativeLayout backView, rightBtn;
    private TextView titleText;
    private ImageView tipsImage;
    private String orderId;

    /**
     * Backing list for GoodsAdapter. It is cleared before each detail request and filled only from
     * a successful response.
     */
    private ArrayList<OrderInfo.OrderItem> orderItems = new ArrayList<>();
    private CashierPay payManager;
    /**
     * Set in showPayModes from the order's pay-mode list. They stay empty if no matching mode is
     * found, but then the matching button is hidden.
     */
    private String wechatPayModeId = "";
    private String alipayPayModeId = "";
	/**
	 * Written after showOrderDetail has set the pay click listeners. This is still safe because
	 * those listeners read the field only at click time.
	 */
	private String shopId;



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_activity_order_detail);

        loadOrderId();
        init();
        setupPayCallbacks();
        requestOrderDetail();
    }

    private void loadOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void setupPayCallbacks() {
        // Both callbacks are attached to this single CashierPay instance. The WeChat button goes
        // through pay/PayCallback, and the Alipay button goes through
        // payWithSecondCallback/SecondPayCallback.
        payManager = new CashierPay(this);

        CashierPay.PayCallback payCallback = new CashierPay.PayCallback() {
            @Override
            public void onPayResult(PayResponse resp) {

                if (resp == null) {
                    ToastUtil.show(getApplicationContext(), "请稍后再试");
                } else if (resp.getResult() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("wechatParm", resp);
                    intent.setClass(getApplicationContext(), WechatActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    ToastUtil.show(getApplicationContext(), resp.getMsg());
                }
            }
        };
        payManager.setPayCallback(payCallback);

        CashierPay.SecondPayCallback secondPayCallback = new CashierPay.SecondPayCallback() {
            @Override
            public void onPayResult(PayResponse resp) {
                if (resp == null) {
                    ToastUtil.show(getApplicationContext(), "请稍后再试");
                } else if (resp.getResult() == 1) {
                    Intent intent = new Intent();
                    // Only the sign string is passed to AliPayActivity. Its outcome returns under
                    // request code 12.
                    intent.putExtra("sign", resp.getSign());
                    intent.setClass(getApplicationContext(), AliPayActivity.class);
                    startActivityForResult(intent, 12);
                } else {
                    ToastUtil.show(getApplicationContext(), resp.getMsg());
                }
            }
        };
        payManager.setSecondPayCallback(secondPayCallback);
    }

    /**
	 * 请求订单详情
	 */
	private void requestOrderDetail() {
        // The adapter is not notified here. Old rows stay on screen until showOrderDetail calls
        // notifyDataSetChanged after a successful response.
        orderItems.clear();
        final RequestConfig conf = new RequestConfig();
        conf.url = "https://cashier.store.example/api/order/get/" + orderId;
        conf.parser = new OrderInfoParser();

        sendRequestWithLoading(0, false, conf, new ResultCallback<OrderInfo>() {
            @Override
            public void onResult(OrderInfo result, boolean isLoading) {
                if (result != null) {
                    if (result.getResult() == 1) {
						// 显示订单详情数据
						showOrderDetail(result);
						shopId = result.getStoreId();
					}
					else {
						ToastUtil.show(getApplicationContext(),
								result.getMsg());
					}
				}
			}
		});

	}

	/**
	 * 显示订单信息
	 */
	protected void showOrderDetail(OrderInfo data) {
		// 填写商品信息
		if (data.getOrderItems() != null) {
			orderItems.addAll(data.getOrderItems());
			goodsAdapter.notifyDataSetChanged();
		}

		ticketText.setText("小票号：" + data.getTicketNo());
		// The ticket line is hidden when the ticket number is null, empty or "0". For example, "0"
		// still sets the text but ends up GONE.
		if (data.getTicketNo() != null && !"".equals(data.getTicketNo()) && !"0".equals(data.getTicketNo() )) {
			ticketText.setVisibility(View.VISIBLE);
		} else {
			ticketText.setVisibility(View.GONE);
		}
		orderIdText.setText("订单号：" + data.getOrderId());
		priceText.setText("￥" + data.getOrderAmount());
		discountText.setText("￥" + data.getDiscTotalPrice());
		// When the discounted total equals the order amount (for example both 25.00), the
		// actual-payment row is hidden. Nothing in this class shows it again.
		if (data.getDiscTotalPrice().equals(data.getOrderAmount())) {
			truePayLayout.setVisibility(View.GONE);
		}
		timeText.setText("下单时间：" + data.getCreateTime());
		scoreText.setText("获得积分：" + data.getNewjf());
		storeNameText.setText(data.getStoreName());

		if (data.getConfirmed() == true) {
			statusText.setText("已核销");

		} else {
			statusText.setText("未核销");
		}

		// For a paid order, only the QR code row is shown. For an unpaid order, the pay buttons
		// depend on the order's pay modes and the QR row is hidden.
		if (data.getPaid() == true) {
			payStatusText.setText("已支付");
			wechatLayout.setVisibility(View.GONE);
			alipayLayout.setVisibility(View.GONE);
			qrcodeLayout.setVisibility(View.VISIBLE);
		} else {
			payStatusText.setText("未支付");
			showPayModes(data);

			wechatLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					payManager.pay(orderId, wechatPayModeId, shopId);
				}
			});

			alipayLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					payManager.payWithSecondCallback(orderId, alipayPayModeId, shopId);
				}
			});

			qrcodeLayout.setVisibility(View.GONE);
		}

		// The listener is attached in both branches. It only has an effect when the row is
		// visible, which means the order is paid.
		qrcodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.putExtra("orderId", orderId);
				intent.setClass(getApplicationContext(), QRCodeActivity.class);
				startActivity(intent);
			}
		});

		// Rows are appended to discountLayout, which is never cleared. Each call adds another set
		// of coupon rows.
		showCoupons(data);

        if (data.isInvoiced()) {
            invoiceText.setVisibility(View.VISIBLE);
        } else {
            invoiceText.setVisibility(View.GONE);
        }
        if (data.isPrized()) {
            prizeText.setVisibility(View.VISIBLE);
        } else {
            prizeText.setVisibility(View.GONE);
        }
	}

	/**
	 * Both buttons start hidden, so only modes present in the response reveal them. A mode whose
	 * name contains the WeChat term shows the WeChat button, and the Alipay term shows the Alipay
	 * button. If several modes match, the last one's id wins. A single name containing both terms
	 * would set both ids.
	 */
	private void showPayModes(OrderInfo data) {
		wechatLayout.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		ArrayList<PayMode> payModeList = data.getPayModeList();

		if (payModeList == null)
			return;

		for (int i = 0; i < payModeList.size(); i++) {
			PayMode payMode = payModeList.get(i);
			if (payMode.getName().contains("微信")) {
				wechatLayout.setVisibility(View.VISIBLE);
				wechatPayModeId = payMode.getId();
			}
			if (payMode.getName().contains("支付宝")) {
				alipayLayout.setVisibility(View.VISIBLE);
				alipayPayModeId = payMode.getId();
			}
		}

	}

	/**
	 * Coupons are added in list order until the first one whose pay flag is "N". That coupon and
	 * every one after it are skipped. For example, flags Y, N, Y produce one row. An empty or null
	 * list hides the whole discount section.
	 */
	private void showCoupons(OrderInfo data) {

		ArrayList<Coupon> coupons = data.getOrderCoupons();
		if (coupons != null && coupons.size() > 0) {
			for (int i = 0; i < coupons.size(); i++) {
				if ("N".equals(coupons.get(i).getPayFlag())) {
					break;
				}
				View payDisItem = LayoutInflater.from(this).inflate(
						R.layout.self_item_pay_dis, null);
				TextView tvDisName = (TextView) payDisItem
						.findViewById(R.id.tv_name_item);
				TextView tvDisPrice = (TextView) payDisItem
						.findViewById(R.id.tv_price_item);
				tvDisName.setText(coupons.get(i).getPayName());
				// The amount is shown as a deduction, so a payje of 5 displays as "-￥5".
				tvDisPrice.setText("-￥"
						+ (coupons.get(i).getPayje()));

				discountLayout.addView(payDisItem);
			}
		} else {
			discountLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The goods ListView carries the order info header and the totals/payment footer. Header and
	 * footer must be added before setAdapter, or the ListView will not wrap the adapter for them.
	 * The pay and QR rows start hidden until the order arrives.
	 */
	private void init() {

        // 标题和返回按钮
        backView = (RelativeLayout) findViewById(R.id.back);
        backView.setOnClickListener(this);
        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), tipsImage));
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("订单详情");

        goodsList = (ListView) findViewById(R.id.lv_order_goods);
        storeNameText = (TextView) findViewById(R.id.tv_store_name);

        footerView = LayoutInflater.from(this).inflate(R.layout.self_footer_order_detail,
                null);
        statusText = (TextView) footerView.findViewById(R.id.tv_status);
        payStatusText = (TextView) footerView.findViewById(R.id.tv_pay_status);
        priceText = (TextView) footerView.findViewById(R.id.tv_order_price);
        discountText = (TextView) footerView.findViewById(R.id.tv_dis_price);
        discountLayout = (LinearLayout) footerView.findViewById(R.id.lly_pay_dis);
        truePayLayout = (RelativeLayout) footerView.findViewById(R.id.rly_true_pay);
        wechatLayout = (RelativeLayout) footerView.findViewById(R.id.wechat);
        alipayLayout = (RelativeLayout) footerView.findViewById(R.id.alipay);
        qrcodeLayout = (RelativeLayout) footerView.findViewById(R.id.rly_qrcode);

        wechatLayout.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.GONE);
        qrcodeLayout.setVisibility(View.GONE);

        headerView = LayoutInflater.from(this).inflate(R.layout.self_header_order_detail, null);
        // This replaces the view bound from the activity layout a few lines above, so store names
        // are written into the header.
        storeNameText = (TextView) headerView.findViewById(R.id.tv_store_name);
        ticketText = (TextView) headerView.findViewById(R.id.tv_order_billon);
        orderIdText = (TextView) headerView.findViewById(R.id.tv_order_id);
        timeText = (TextView) headerView.findViewById(R.id.tv_order_time);
        scoreText = (TextView) headerView.findViewById(R.id.tv_order_score);
        invoiceText = (TextView) headerView.findViewById(R.id.tv_invoice);
        prizeText = (TextView) headerView.findViewById(R.id.tv_prize);

        invoiceText.setVisibility(View.GONE);
        prizeText.setVisibility(View.GONE);

        goodsList.addHeaderView(headerView);
        goodsList.addFooterView(footerView);
        goodsAdapter = new GoodsAdapter();
        goodsList.setAdapter(goodsAdapter);

    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			this.finish();
		}

	}

	/**
	 * Lists the order's goods from orderItems. Positions here are adapter positions, and the
	 * ListView offsets them for the header view itself.
	 */
	class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orderItems != null ? orderItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return orderItems != null ? orderItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflated rows are reused through the holder stored as the view's tag, so findViewById
		 * runs only once per inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderItemHolder holder = null;
			View view = convertView;
			if (view == null) {
				holder = new OrderItemHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.self_item_goods_confirm, null);
				holder.nameText = (TextView) view
						.findViewById(R.id.tv_item_name);
				holder.unitText = (TextView) view
						.findViewById(R.id.tv_item_unit);
				holder.discountText = (TextView) view
						.findViewById(R.id.tv_item_discont);
				holder.priceText = (TextView) view
						.findViewById(R.id.tv_item_price);
                holder.unitAmountText = (TextView) view
                        .findViewById(R.id.tv_unit_amount);
				view.setTag(holder);
			} else {

				holder = (OrderItemHolder) view.getTag();
			}

			OrderInfo.OrderItem item = orderItems.get(position);
			holder.nameText.setText(item.getProductName());
			holder.unitText.setText("数量：" + item.getSl());

			holder.priceText.setText("小计：￥" + item.getAmount());
			// The holder field named discountText shows the product code label, not a discount.
			holder.discountText.setText("条码：" + item.getProductSn());
            holder.unitAmountText.setText("单价：￥" + item.getUnitAmount());
			return view;
		}
	}

	/**
	 * Caches one goods row's TextViews between getView calls.
	 */
	class OrderItemHolder {
		TextView nameText;
		TextView discountText;
		TextView unitText;
		TextView priceText;
        TextView unitAmountText;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled. A missing "wechatpay" extra defaults to 1, which falls to the
		// unknown-error toast. Code 0 counts as success and moves on to the QR code screen. Codes
		// -2 and -1 only show a toast.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			int result = data.getIntExtra("wechatpay", 1);
			switch (result) {
				case -2:
					ToastUtil.show(getApplicationContext(), "您已取消支付！");
					break;
				case -1:
					ToastUtil.show(getApplicationContext(),
							"错误代码：" + result + "，系统错误，请联系客服");
					break;
				case 0:
					ToastUtil.show(getApplicationContext(), "支付成功！");
					Intent intent = new Intent();
					intent.putExtra("orderId", orderId);
					intent.setClass(getApplicationContext(), QRCodeActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					ToastUtil.show(getApplicationContext(), "未知错误，请联系客服");
					break;
			}
		}

		// A resultCode of -1 is RESULT_OK. Only the code string "9000" is treated as success, and
		// any other code shows a payment-failed toast. Any other resultCode is reported as
		// cancelled.
		if (requestCode == 12) {
			if (resultCode == -1) {
				String aliPayResult = data.getStringExtra("code");
				if (TextUtils.equals(aliPayResult, "9000")) {
					ToastUtil.show(getApplicationContext(), "支付成功！");
					Intent qrcode = new Intent();
					qrcode.putExtra("orderId", orderId);
					qrcode.setClass(getApplicationContext(), QRCodeActivity.class);
					startActivity(qrcode);
					finish();
				} else
					ToastUtil.show(getApplicationContext(), "支付失败！");

			} else {
				ToastUtil.show(getApplicationContext(), "支付取消！");
			}
		}

	}
}
