/*
 * Shows one group-buy product and decides whether it can be bought. initViews binds the views and
 * requests the product info. From the response it fills the price, picture, gift text, HTML
 * description and buy-button state, and keeps the values the buy action forwards. It then starts a
 * five-second poll. refreshTask calls refreshBuyState, which fetches the purchase status on a
 * background thread and posts the outcome to mHandler. mHandler updates startState, stockNum and
 * the button on the main thread. The poll reschedules itself until onDestroy removes it.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TGProductInfoParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.TGProductInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class TuanGouGoodsDetailActivity extends BaseFragment implements View.OnClickListener {

	private TextView productNameTitle;
	private TextView productNameView;
	private TextView priceView;
	private TextView originalPriceView;
	private ImageView productPic;
	private TextView discountView;
	private Button buyButton;
	private TextView introToggle;
	private WebView webView;
	private ImageView msgTipsImage;
	private RelativeLayout rightLayout;
	private RelativeLayout backLayout;

	// 赠品显示
	private RelativeLayout giftLayout;
	private ScrollView scrollView;
	private Context mContext;
	private String tuanId;
	/**
	 * The default stays only when no intent is present; getStringExtra can replace it with null,
	 * which initViews checks for.
	 */
	private String tuanName = ""; // 前端页面传过来，作为统计时拿
	private String proType;
	private String price;
	private String picUrl;
	private BrarorexApplication brarorexApp;
	// 判断产品是否可以购买
	private String startState;
	/**
	 * Together with startState this decides the buy button: stock "0" disables it, otherwise
	 * startState "1" enables it; both are updated by the poll.
	 */
	private String stockNum;
	private String personLimitNum; // 每个用户限购的数量
	private ArrayList<TGProductInfo.PayInfos> payInfos; // 支付方式
	private int limitPoint;
	private String saleInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuangou_goods_detail);

		mContext = this;
		brarorexApp = BrarorexApplication.instance;

		if (getIntent() != null) {
			tuanId = getIntent().getStringExtra("tid");
			tuanName = getIntent().getStringExtra("tname");
			StatService.onEvent(mContext, "106", tuanName, 1);
		}

		initViews();
	}
	
  	private void initViews() {
  		//赠品显示
  		giftLayout = (RelativeLayout) findViewById(R.id.rly_mz);
  		giftLayout.setVisibility(View.GONE);
  		originalPriceView = (TextView) findViewById(R.id.yuanjiatv);
  		discountView = (TextView) findViewById(R.id.zhekoutv);
  		productNameView = (TextView) findViewById(R.id.productName);
  		priceView = (TextView) findViewById(R.id.productPrice);

  		introToggle = (TextView) findViewById(R.id.chanpinjieshao);
  		introToggle.setOnClickListener(this);

  		webView = (WebView) findViewById(R.id.webview);
  		scrollView = (ScrollView) findViewById(R.id.scrollview);

  		productPic = (ImageView) findViewById(R.id.productPic);

  		backLayout = (RelativeLayout) findViewById(R.id.back);
  		backLayout.setOnClickListener(this);
  		rightLayout = (RelativeLayout) findViewById(R.id.rightBtn);
  		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
  		rightLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

  		productNameTitle = (TextView) findViewById(R.id.title);
  		if (tuanName != null) {
  			productNameTitle.setText(tuanName);
  		} else {
  			productNameTitle.setText("");
  		}

  		buyButton = (Button) findViewById(R.id.buy);
  		buyButton.setOnClickListener(this);

  		// 团购详细
  		RequestConfig tuanconfig = new RequestConfig();
  		// The id is appended to the query as is, so a missing tid extra is sent as the text
  		// "null".
  		tuanconfig.url = "https://tuan.mall.example/api/tuan/productinfo?tid=" + tuanId;
  		tuanconfig.parser = new TGProductInfoParser();
  		sendRequestWithLoading(0, true, tuanconfig, new ResultCallback<TGProductInfo>() {

  			@Override
  			public void onResult(TGProductInfo oResult, boolean success) {
  				if (oResult != null) {
  					productInfo = oResult;
  					// These fields are cached for the buy action, which forwards them to the order
  					// screen.
  					limitPoint = oResult.getLimitPoint();
  					payInfos = oResult.getPayInfos();
  					startState = oResult.getStartState(); // 团购商品开启状态
  					// Appending "" turns the limit into text, since it is forwarded as a String
  					// extra.
  					personLimitNum = oResult.getPersonLimitNum() + ""; // 个人限购数量
  					if (oResult.getPic() != null) {
  						brarorexApp.imageLoader.displayImage(oResult.getPic(), productPic);
  						picUrl = oResult.getPic();
  					}
  					if (oResult.getProduct_name() != null) {
  						productNameView.setText(oResult.getProduct_name());
  						productNameTitle.setText(oResult.getProduct_name());
  					}
  					if (oResult.getProduct_type() != null)
  						proType = oResult.getProduct_type();

  					if (oResult.getPrices() != null && oResult.getPrices().size() > 0) {
  						// Only the first price entry is used. A price that parses to zero is shown
  						// as "¥ 0" in the top price view and leaves the bottom price view
  						// unchanged.
  						price = oResult.getPrices().get(0).getValue();
  						TextView priceBtmView = (TextView) findViewById(R.id.tv_price_bottom);
  						if (Float.parseFloat(price) == 0) {
  							priceView.setText("¥ " + "0");
  						} else {
  							priceView.setText("¥" + price);
  							priceBtmView.setText("¥" + price);
  						}
  					}

  					String saleInfoStr = "";
  					TextView saleInfoView = (TextView) findViewById(R.id.tv_info);
  					// Gifts appear only when giftsType is "1". Each gift line is trimmed and
  					// joined with newlines, and the final newline is cut off, so entries "A " and
  					// " B" become A and B on two lines. saleInfo is then read back from the view,
  					// so it keeps the view's earlier text when the joined text is empty.
  					if (oResult.getGiftsType() != null && oResult.getGiftsType().equals("1")) {
  						giftLayout.setVisibility(View.VISIBLE);
  						if (oResult.getGiftsInfo() != null) {
  							List<String> giftsInfo = oResult.getGiftsInfo();
  							if (giftsInfo != null && giftsInfo.size() > 0) {
  								for (Iterator<String> iterator = giftsInfo.iterator(); iterator.hasNext();) {
  									saleInfoStr += iterator.next().trim() + "\n";
  								}
  								if (!TextUtils.isEmpty((saleInfoStr.substring(0, saleInfoStr.length() - 1)))) {
  									saleInfoView.setText((saleInfoStr.substring(0, saleInfoStr.length() - 1)));
  								}
  								saleInfo = saleInfoView.getText().toString().trim();
  							}
  						}
  					} else {
  						giftLayout.setVisibility(View.GONE);
  					}

  					// 显示商品详情html
  					if (oResult.getContext() != null)
  						webView.loadDataWithBaseURL("", oResult.getContext(), "text/html", "UTF-8", "");

  					// With no stock number the button keeps its layout state; stock "0" disables
  					// it regardless of startState, and a null startState leaves it as it was.
  					if (oResult.getNumber() != null) {
  						stockNum = oResult.getNumber();
  						if (stockNum.equals("0")) {
  							buyButton.setClickable(false);
  							buyButton.setText("暂时不可购买");
  							buyButton.setBackgroundResource(R.color.bg_grey2);
  						} else {
  							if (oResult.getStartState() != null) {
  								if (oResult.getStartState().equals("1")) {
  									buyButton.setClickable(true);
  									buyButton.setText("立即购买");
  									buyButton.setBackgroundResource(R.color.txt_f75f22);
  								} else {
  									buyButton.setClickable(false);
  									buyButton.setText("暂时不可购买");
  									buyButton.setBackgroundResource(R.color.bg_grey2);
  								}
  							}
  						}
  					}
  				}
  			}
  		});
  		// The first poll runs five seconds after the detail request is sent, not after its
  		// response arrives.
  		handler.postDelayed(refreshTask, refreshInterval);
  	}

	/**
	 * Poll period in milliseconds for refreshTask.
	 */
	int refreshInterval = 5000;

	/**
	 * Created with the activity on the main thread, so refreshTask runs there too.
	 */
	private Handler handler = new Handler();

	/**
	 * Reposts itself after each run, giving a fixed-interval poll that only the removeCallbacks in
	 * onDestroy stops.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refreshBuyState();
			handler.postDelayed(this, refreshInterval);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks ends the poll chain; a request thread already running can
		// still deliver its message.
		handler.removeCallbacks(refreshTask);
	}

	private void refreshBuyState() {
		// Without network no thread is started; a message with arg1 3 is posted instead, and
		// mHandler takes no action on it.
		if (ApiClient2.hasNetwork(mContext)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					RequestConfig config = new RequestConfig();
					config.url = "https://tuan.mall.example/api/tuan/productbuy?tid=" + tuanId;
					config.parser = new TGProductInfoParser();

					Header[] headers = ApiClient2.buildCommonHeaders(mContext);
					Message msg = new Message();
					// what 4 marks a buy-state result. arg1 carries the outcome: 0 success with
					// the parsed object in obj, 1 other I/O error, 2 connect timeout, 3 no
					// network; only 0 changes anything.
					msg.what = 4;
					try {
						// The request blocks this worker thread; views are touched only in
						// mHandler after sendMessage.
						Object result = ApiClient2.executeGet(config, headers);
						msg.obj = result;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					} catch (IOException e) {
						if (e instanceof ConnectTimeoutException) {
							msg.arg1 = 2;
							mHandler.sendMessage(msg);
						} else {
							msg.arg1 = 1;
							mHandler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			Message msg = new Message();
			msg.what = 4;
			msg.arg1 = 3;
			mHandler.sendMessage(msg);
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The wait dialog is hidden for every message, whatever its outcome.
			hideWaitDialog();
			switch (msg.what) {
			case 4: // 购买按钮状态刷新
				if (msg.arg1 == 0) {
					if (msg.obj != null) {
						TGProductInfo product = (TGProductInfo) msg.obj;
						// startState is overwritten only when the poll returns one, so a loaded
						// state is kept otherwise.
						if (product.getStartState() != null) {
							startState = product.getStartState();
						}
						// Same button rules as the initial load: stock "0" disables buying,
						// otherwise startState "1" enables it and any other non-null value
						// disables it.
						if (product.getNumber() != null) {
							stockNum = product.getNumber();
							if (stockNum.equals("0")) {
								buyButton.setClickable(false);
								buyButton.setText("暂时不可购买");
								buyButton.setBackgroundResource(R.color.bg_grey2);
							} else {
								if (product.getStartState() != null) {
									if (product.getStartState().equals("1")) {
										buyButton.setClickable(true);
										buyButton.setText("立即购买");
										buyButton.setBackgroundResource(R.color.txt_f75f22);
									} else {
										buyButton.setClickable(false);
										buyButton.setText("暂时不可购买");
										buyButton.setBackgroundResource(R.color.bg_grey2);
									}
								}
							}
						}
					}
				} else if (msg.arg1 == 3 || msg.arg1 == 2) {
					// 无网络或连接超时时不处理
				}
				break;
			}
		}
	};
	/**
	 * Set from the initial detail response and passed whole to the order screen when present.
	 */
	private TGProductInfo productInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.buy:

			// An empty startState means neither the detail load nor the poll supplied one, so
			// buying is refused with a refresh hint; "2" means outside the group-buy period.
			if(!TextUtils.isEmpty(startState)) {
				if(startState.equals("2")) {
					ToastUtil.showToast(mContext, "亲，该商品不在团购有效期内！");			
				} else {
					// Only a logged-in user reaches the order screen; the extras carry the values
					// cached from the detail load and the poll, with oldPrice always empty.
					if(ApiClient2.isLoggedIn(mContext)) {
						Intent intent = new Intent(mContext, TuanConfirmOrderNewActivity.class);
						intent.putExtra("proId", tuanId);
						intent.putExtra("proName", productNameView.getText().toString());
						intent.putExtra("oldPrice", "");
						intent.putExtra("price", price);
						intent.putExtra("proNum", stockNum);
						intent.putExtra("proType", proType);
						intent.putExtra("payInfo", payInfos);
						intent.putExtra("goodPic", picUrl);
						intent.putExtra("limitPoint", limitPoint);
						intent.putExtra("saleInfo", saleInfo);
						intent.putExtra("personLimitNum", personLimitNum);
						if (productInfo != null) {
							intent.putExtra("tgProductInfo", productInfo);
						}
						startActivity(intent);
					} else {
						startActivity(new Intent(mContext, LoginActivity.class));
					}
				}
			} else {
				ToastUtil.showToast(mContext, "数据错误，请刷新页面");
			}

			break;
		case R.id.chanpinjieshao:
			// The arrow icon follows the description's visibility: bottom arrow while shown, up
			// arrow while hidden.
			if (webView.getVisibility() == View.GONE) {
				introToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bottom_arrow, 0);
				webView.setVisibility(View.VISIBLE);
			} else {
				introToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
				webView.setVisibility(View.GONE);
			}
			break;
		}
	}
}
