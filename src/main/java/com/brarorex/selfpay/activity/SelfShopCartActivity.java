/*
 * Runs a self-checkout shopping cart for one store, passed in as "shop". Two local lists,
 * cartItems for single goods and classCartItems for class goods, hold what is sent to the server.
 * A scan, a typed code, a quantity change, a delete or a clear first changes those lists and then
 * calls refreshCart. refreshCart posts both lists as JSON and rebuilds displayItems from the
 * priced reply, class items first. submitOrder posts the same lists and, on success, hands the
 * last reply to SelfConfirmOrderActivity.
 */
package com.brarorex.selfpay.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.selfpay.activity.adapter.CartAdapter;
import com.brarorex.selfpay.dialog.GoodsDialog;
import com.brarorex.selfpay.dialog.InputDialog;
import com.brarorex.selfpay.model.CartItem;
import com.brarorex.selfpay.model.CartItem2;
import com.brarorex.selfpay.model.CartResult;
import com.brarorex.selfpay.model.ClassCartItem;
import com.brarorex.selfpay.model.OrderPayResult;
import com.brarorex.selfpay.model.ScanResult;
import com.brarorex.selfpay.model.Shop;
import com.brarorex.selfpay.parser.CartParser;
import com.brarorex.selfpay.parser.ItemParser;
import com.brarorex.selfpay.parser.OrderPayParser;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SelfShopCartActivity extends BaseFragment implements OnClickListener {
	private RelativeLayout backLayout;
	private Button helpButton;
	private TextView titleView;
	private RecyclerView cartRecyclerView;
	/**
	 * Shared with cartAdapter, so adapter positions index this list: class items first, then
	 * regular items.
	 */
	private ArrayList<CartItem> displayItems = new ArrayList<CartItem>();
	private CartAdapter cartAdapter;
	private TextView dealPriceView;
	private TextView saleView;
	private TextView inputTextView;
	private LinearLayout emptyView;
	private RelativeLayout deleteAllLayout;
	private CartAdapter.CartDeleteListener deleteListener;
	private CartAdapter.CartItemListener quantityListener;
	
	private Shop shop;
	/**
	 * Last successful reply from refreshCart, forwarded by submitOrder; it stays null until a
	 * refresh succeeds.
	 */
	private CartResult cartSummary;

	/**
	 * Starts with "?" when a shop is present, so later URLs append extra parameters with "&".
	 */
	private String storeQuery = "";
	private GoodsDialog scanDialog;
	private ConfirmDialog confirmDialog;
	private InputDialog inputDialog;
	private final int REQUEST_SCAN = 1;

	/**
	 * The request-side cart. buildCartItems replaces it with the server's items after each
	 * successful refresh.
	 */
	private ArrayList<CartItem2> cartItems = new ArrayList<CartItem2>();
	private ArrayList<ClassCartItem> classCartItems = new ArrayList<ClassCartItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_activity_shopcart);
		// parseIntent must run before init, because init reads the shop name. init must run before
		// registerListeners, because that attaches listeners to cartAdapter.
		parseIntent();
		init();
		registerListeners();
		createConfirmDialog();
	}

	private void parseIntent() {
		shop = (Shop) getIntent().getSerializableExtra("shop");
		if (shop != null) {
			storeQuery = "?storeid=" + shop.getStoreId();
		}

	}

	private void createConfirmDialog() {
		confirmDialog = new ConfirmDialog(this);
	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		helpButton = (Button) findViewById(R.id.rightBtn);
		helpButton.setText("帮助");
		helpButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(shop.getStoreName());

		cartRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		cartRecyclerView.setLayoutManager(new LinearLayoutManager(
				getApplicationContext()));
		cartAdapter = new CartAdapter(this, displayItems);
		cartRecyclerView.setAdapter(cartAdapter);
		dealPriceView = (TextView) findViewById(R.id.tv_deal_price);
		saleView = (TextView) findViewById(R.id.tv_sale);
		inputTextView = (TextView) findViewById(R.id.tv_input);
		inputTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		inputTextView.getPaint().setAntiAlias(true);
		emptyView = (LinearLayout) findViewById(R.id.lly_no_goods);
		deleteAllLayout = (RelativeLayout) findViewById(R.id.rly_delete);
		deleteAllLayout.setVisibility(View.GONE);

		findViewById(R.id.btn_scan).setOnClickListener(this);
		findViewById(R.id.tv_input).setOnClickListener(this);
		findViewById(R.id.tv_delete_all).setOnClickListener(this);
		findViewById(R.id.btn_bag).setOnClickListener(this);
		findViewById(R.id.btn_order).setOnClickListener(this);
	}

	private void registerListeners() {
		quantityListener = new CartAdapter.CartItemListener() {
			@Override
			public void onIncrease(int position) {
				// the adapter lists class items before regular items
				final int pos = position-classCartItems.size();
				CartItem2 item = cartItems.get(pos);
				item.setNum(item.getNum() + 1);
				refreshCart();
			}

			@Override
			public void onDecrease(int position) {
				final int pos = position-classCartItems.size();
				CartItem2 item = cartItems.get(pos);
				// The quantity floor is 1: at 1 a toast is shown and no request is sent.
				if (item.getNum() > 1) {
					item.setNum(item.getNum() - 1);
					cartItems.set(pos, item);
					refreshCart();
				} else {
					ToastUtil.show(getApplicationContext(), "不可以少于1份");
				}
			}
		};
		cartAdapter.setItemListener(quantityListener);

		deleteListener = new CartAdapter.CartDeleteListener() {
			@Override
			public void delete(final int position) {
				confirmDelete(position);
			}
		};
		cartAdapter.setDeleteListener(deleteListener);
	}
	


	protected void confirmDelete(final int position) {
		// The name is read from the server-built list, so position is an adapter position, which
		// the branch below splits between the two local lists.
		String name = displayItems.get(position).getProductName();
		confirmDialog.showNoticeHtml("确认删除" +name+"吗");
		confirmDialog.setButtons("取消", "确定");
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				confirmDialog.dismiss();
				if(position<classCartItems.size())
					classCartItems.remove(position);
				else
					cartItems.remove(position-classCartItems.size());
				refreshCart();
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	public void toConfirm(View view){
		// Checks the server-built list, not the local lists, so the cart must have been refreshed
		// at least once.
		if(displayItems==null || displayItems.size()<1) {
			ToastUtil.show(SelfShopCartActivity.this, "请先添加商品");
			return;
		}
		confirmOrder();
	}
	private void submitOrder() {
		// Returns silently when both local lists are empty.
		if (cartItems.isEmpty() && classCartItems.isEmpty())
			return;
		String data = JSON.toJSONString(cartItems);
		String classData = JSON.toJSONString(classCartItems);
		RequestConfig config = new RequestConfig();
		config.url = "http://cashier.store.example/api/order/create" + storeQuery;
		config.parser = new OrderPayParser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cartItems", data);
		params.put("classCartItems", classData);
		config.params = params;
		sendRequestWithLoading(1, true, config, new ResultCallback<OrderPayResult>() {
			@Override
			public void onResult(OrderPayResult result, boolean isCache) {
				if (result != null) {
					if (result.getResult() == 1) {
						Intent intent = new Intent();
						// cartSummary carries the totals from the last refresh to the confirm
						// screen; this activity then finishes.
						intent.putExtra("shopCart", cartSummary);
						intent.putExtra("createOrder", result);
						intent.putExtra("shop", shop);
						intent.setClass(getApplicationContext(), SelfConfirmOrderActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtil.show(getApplicationContext(), result.getMsg());
					}
				}
			}
		});
	}
	private void refreshCart() {
		// The list is shown before the reply arrives, and the callback then settles the empty or
		// non-empty state.
		cartRecyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		String data = JSON.toJSONString(cartItems);
		String classData = JSON.toJSONString(classCartItems);

		RequestConfig config = new RequestConfig();
		config.url = "http://cashier.store.example/api/cart/curd" + storeQuery;
		config.parser = new CartParser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cartItems", data);
		params.put("classCartItems", classData);
		config.params = params;
		sendRequestWithLoading(1, true, config, new ResultCallback<CartResult>() {
			@Override
			public void onResult(CartResult result, boolean isCache) {

				// Cleared even when the request fails, so a failed refresh shows the empty view.
				displayItems.clear();
				if (result != null && result.getResult() == 1) {
					dealPriceView.setText("总价： ￥" + result.getDiscTotalPrice());
					saleView.setText("优惠： ￥" + result.getTotalDiscount());
					cartSummary = result;
					// Class items go first, which matches the offset used by the quantity and
					// delete handlers.
					displayItems.addAll(result.getClassCartItems());
					displayItems.addAll(result.getCartItems());
					cartAdapter.notifyDataSetChanged();
					// Only cartItems is rebuilt from the reply; classCartItems keeps its local
					// contents. Integer.parseInt throws NumberFormatException if a returned
					// quantity is not numeric.
					buildCartItems(result.getCartItems(),result.getClassCartItems());
				}
				if (displayItems.size() == 0) {
					deleteAllLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					cartRecyclerView.setVisibility(View.GONE);
				} else {
					deleteAllLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					cartRecyclerView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void buildCartItems(ArrayList<CartItem> cartItems2, ArrayList<CartItem> classCartItems2) {
		cartItems.clear();
		if(cartItems2 !=null){
			for(int i=0;i<cartItems2.size();i++) {
				CartItem2 item = new CartItem2();
				item.setNum(Integer.parseInt(cartItems2.get(i).getNum()));
				item.setProductId(cartItems2.get(i).getProductSn());
				cartItems.add(item);
			}
		}



	}

	private void openScanner() {
		PermissionHelper mHelper = new PermissionHelper(SelfShopCartActivity.this, new PermissionCallback() {
			@Override
			public void onPermissionGranted(int requestCode) {
				Intent intent = new Intent();
				intent.putExtra("time", true);

				intent.setClass(getApplicationContext(), CaptureActivity.class);
				startActivityForResult(intent, REQUEST_SCAN);
			}

			@Override
			public void onPermissionDenied(int requestCode) {
			}
		});
		// On grant, CaptureActivity opens for REQUEST_SCAN; denial does nothing.
		mHelper.requestPermissionWithRationale(Manifest.permission.CAMERA, 1, "示例商城需要相机权限，打开扫码功能");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SCAN && data != null) {
				String code = data.getStringExtra("result");
				// A code shorter than 8 characters is not queried: "input" (5 characters) opens
				// manual entry, and anything else shows a toast.
				if (code == null) {
					return;
				} else if (code.length() < 8) {
					if (code.equals("input")) {
						showInputDialog();
					} else {
						ToastUtil.show(getApplicationContext(), "查询异常，请重新扫描");
					}
				} else {
					// The dialog must exist before queryProduct, whose callback binds and shows
					// it.
					createScanDialog();
					queryProduct(code);
				}

			}
		}
	}

	private void createScanDialog() {

		// A new dialog replaces the field on each scan, so callbacks always act on the latest one.
		scanDialog = new GoodsDialog(this, new GoodsDialog.GoodsCallback() {
			@Override
			public void onConfirm(ScanResult result) {
				scanDialog.dismiss();
				handleScanResult(result);
			}

			@Override
			public void onCancel() {
				scanDialog.dismiss();
			}

		});
	}

	protected void handleScanResult(ScanResult result) {
		// Single goods go to cartItems, where they can merge; anything else goes to
		// classCartItems.
		if(result.isSingleGoods()) {
			addCartItem(result);
		}else{
			addClassItem(result);
		}
		refreshCart();
	}

	private void addClassItem(ScanResult result) {
		ClassCartItem item = new ClassCartItem();
		int num = Integer.parseInt(result.getNum());
		item.setNum(num);
		item.setProductId(result.getProductSn());
		item.setTotalPrice(result.getInputPrice());
		// Class items are inserted at the front and never merged, so scanning the same code twice
		// gives two entries.
		classCartItems.add(0,item);
	}

	private void addCartItem(ScanResult result) {
		CartItem2 item = new CartItem2();
		int num = Integer.parseInt(result.getNum());
		item.setNum(num);

		item.setProductId(result.getProductSn());
		// Matching is by product id. Example: if the cart holds id A with num 2 and A is scanned
		// with num 3, the entry becomes 5 and nothing is inserted.
		if (cartItems.size() == 0) {
			cartItems.add(item);
		} else {
			boolean added = false;
			for (int i = 0; i < cartItems.size(); i++) {
				String sn = result.getProductSn();
				// 18-digit codes are never merged into an existing entry
				if(sn.length()==18){
					continue;
				}
				if (cartItems.get(i).getProductId().equals(sn)) {
					CartItem2 temp = cartItems.get(i);
					temp.setNum(temp.getNum() + num);
					cartItems.set(i, temp);
					added = true;
				}
			}
			if (!added) {
				// New entries go to the front, matching the order used for class items.
				cartItems.add(0, item);
			}
		}

	}

	private void queryProduct(String code) {
		RequestConfig config = new RequestConfig();
		// Appends with "&", relying on storeQuery already holding the "?".
		config.url = "http://cashier.store.example/api/product/scan" + storeQuery + "&sn=" + code;
		config.parser = new ItemParser();
		sendRequestWithLoading(0, true, config, new ResultCallback<ScanResult>() {
			@Override
			public void onResult(ScanResult result, boolean isCache) {
				if (result != null) {
					if (result.getResult() == 1) {
						scanDialog.bindGoods(result);
						scanDialog.show();
						// A successful lookup closes the manual-entry dialog if it is open. A
						// failed lookup leaves it open, so the user can retype.
						if (inputDialog != null && inputDialog.getDialog().isShowing())
							inputDialog.dismiss();
					} else {
						ToastUtil.show(getApplicationContext(), result.getMsg());
						scanDialog.dismiss();
					}
				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.back:
				// Only regular items trigger the leave prompt; a cart holding only class items
				// finishes at once.
				if (cartItems != null && cartItems.size() >= 1) {
					confirmLeave();
				} else {
					finish();
				}
				break;
			case R.id.rightBtn:
				intent.setClass(this, NormalWebActivity.class);
				intent.putExtra("url", "https://cashier.store.example/web/help");
				startActivity(intent);
				break;
			case R.id.btn_bag:
				createScanDialog();
				// Runs a fixed code through the same lookup path as a camera scan.
				queryProduct("6955529700013");
				break;
			case R.id.btn_scan:
				openScanner();
				break;
			case R.id.tv_input:
				showInputDialog();
				break;
			case R.id.tv_delete_all:
				confirmClearCart();
				break;
			case R.id.btn_order:
				intent.setClass(getApplicationContext(), SelfOrderListActivity.class);
				startActivity(intent);
				break;
		}

	}

	private void confirmClearCart() {
		confirmDialog.showNoticeHtml("确认清空购物车吗");
		confirmDialog.setButtons("取消", "确定");
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				confirmDialog.dismiss();
				// Both lists are cleared, so the refresh returns an empty cart and shows the empty
				// view.
				cartItems.clear();
				classCartItems.clear();
				refreshCart();
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	private void showInputDialog() {
		// A new dialog each time; its code goes through the same lookup path as a scan.
		inputDialog = new InputDialog(this);
		inputDialog.setNotice("请输入商品条形码数字");
		inputDialog.setConfirmListener(new InputDialog.InputCallback() {
			@Override
			public void confirm(String code) {
				createScanDialog();
				queryProduct(code);
			}

		});
		inputDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, not on auto-repeats. It mirrors the back button in
		// onClick and returns true only when finishing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(cartItems != null && cartItems.size() >= 1){
				confirmLeave();
			}else{
			finish();
			return true;}
		}
		return false;
	}

	private void confirmLeave() {
		confirmDialog.showNoticeHtml("离开后购物车将清空，确认离开吗");
		confirmDialog.setButtons("离开", "取消");
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				confirmDialog.dismiss();
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
				finish();
			}
		});
		confirmDialog.show();
	}
	private void confirmOrder() {
		confirmDialog.showNoticeHtml("您确认在" +shop.getStoreName()+"吗？");
		confirmDialog.setButtons("取消", "确认");
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				confirmDialog.dismiss();
				// The order is posted only after the user confirms the store.
				submitOrder();
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}
}
