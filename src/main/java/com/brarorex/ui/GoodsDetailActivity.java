/*
 * Shows one product's detail. onCreate reads pid and formSeckill, sets up the views, then
 * getDetail requests the product info; when the reply parses, showProduct fills name, image,
 * prices, promotion text and comment count, each with fallbacks. Clicks open the text-and-image,
 * specification and comment pages with the same pid, or, after checkLogin, post add-to-cart or
 * buy-now for one unit.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.ProductDetailParser;
import com.brarorex.util.BuyResultUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.Product;
import com.brarorex.vo.ProductDetail;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 商品详情：商品图片、名称、价格、优惠信息，进入图文详情、规格参数、商品评价，加入购物车、立即购买。
 * extra "pid"为商品id；从秒杀进入时"formSeckill"为1，只能立即购买。
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private BrarorexApplication mApplication;

	private String pid;
	/**
	 * 1 marks entry from the flash-sale page and hides add-to-cart; a missing extra reads as 0.
	 */
	private int formSeckill;
	/**
	 * Null until the detail reply arrives; showProduct is only called after it is set.
	 */
	private Product product;

	private TextView titleView;
	private ImageView goodsImage;
	private TextView nameView;
	private TextView priceView;
	private TextView oldPriceView;
	private TextView promptView;
	private TextView commentCountView;
	private Button addCartButton;
	private Button buyNowButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		mContext = this;
		mApplication = BrarorexApplication.mApplication;
		pid = getIntent().getStringExtra("pid");
		formSeckill = getIntent().getIntExtra("formSeckill", 0);
		initView();
		getDetail();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("商品详情");
		((RelativeLayout) findViewById(R.id.back)).setOnClickListener(this);
		ImageView msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		// The message button gets a MessageBadgeClickListener holding the context and the badge
		// image.
		findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(mContext, msgTipsImage));

		goodsImage = (ImageView) findViewById(R.id.img_goods);
		nameView = (TextView) findViewById(R.id.tv_goods_name);
		priceView = (TextView) findViewById(R.id.tv_goods_price);
		oldPriceView = (TextView) findViewById(R.id.tv_goods_oldprice);
		// setFlags replaces the paint's flags, so anti-alias is passed again alongside
		// strike-through.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		promptView = (TextView) findViewById(R.id.tv_goods_prompt);
		commentCountView = (TextView) findViewById(R.id.tv_comment_count);

		findViewById(R.id.rly_twxq).setOnClickListener(this);
		findViewById(R.id.rly_ggcs).setOnClickListener(this);
		findViewById(R.id.rly_comment).setOnClickListener(this);
		addCartButton = (Button) findViewById(R.id.btn_add_cart);
		addCartButton.setOnClickListener(this);
		buyNowButton = (Button) findViewById(R.id.btn_buy_now);
		buyNowButton.setOnClickListener(this);
		// 秒杀商品只能立即购买
		if (formSeckill == 1) {
			// Buy-now stays visible, so a flash-sale product can still be bought.
			addCartButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取商品详情
	 */
	private void getDetail() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://www.shop.example/api/jointproduct/info";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid", pid);
		requestVo.reqMap = map;
		requestVo.parserJson = new ProductDetailParser();
		getDataFromServerNew(0, true, requestVo, new DataCallback<ProductDetail>() {
			@Override
			public void processData(ProductDetail detail, boolean paramBoolean) {
				// A null detail or product leaves the views as the layout defines them.
				if (detail == null || detail.getProduct() == null) {
					return;
				}
				product = detail.getProduct();
				showProduct();
			}
		});
	}

	private void showProduct() {
		// Each text falls back from the getter to the public field of the same meaning: name, else
		// product_name.
		String name = !TextUtils.isEmpty(product.getName()) ? product.getName() : product.product_name;
		nameView.setText(name);
		String pic = !TextUtils.isEmpty(product.getPic270()) ? product.getPic270() : product.pic;
		// Image priority is pic270, then pic, then the first banner's pic; if all are empty no
		// image is loaded.
		if (TextUtils.isEmpty(pic) && product.getProduct_banner() != null && product.getProduct_banner().size() > 0) {
			pic = product.getProduct_banner().get(0).pic;
		}
		if (!TextUtils.isEmpty(pic)) {
			mApplication.imageLoader.displayImage(pic, goodsImage);
		}
		// Both prices are maps read at key value; a missing map gives null.
		String price = product.getPrice() == null ? null : product.getPrice().get("value");
		String seckillPrice = product.getSeckillPrice() == null ? null : product.getSeckillPrice().get("value");
		// 售价为seckillPrice（列表页、专题页同样以它为售价），原价不同时划线显示
		String now = !TextUtils.isEmpty(seckillPrice) ? seckillPrice : price;
		// With neither price the field is cleared rather than showing a bare ¥.
		priceView.setText(now == null ? "" : "¥" + now);
		if (price != null && !price.equals(now)) {
			oldPriceView.setText("¥" + price);
			oldPriceView.setVisibility(View.VISIBLE);
		} else {
			oldPriceView.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(product.getPromptMessage())) {
			promptView.setVisibility(View.GONE);
		} else {
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(product.getPromptMessage());
		}
		// A null count clears the text; otherwise it is shown in parentheses, such as (12).
		commentCountView.setText(product.comment_count == null ? "" : "(" + product.comment_count + ")");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rly_twxq:// 图文详情
			intent = new Intent(mContext, TwxqActivity.class);
			intent.putExtra("pid", pid);
			startActivity(intent);
			break;
		case R.id.rly_ggcs:// 规格参数
			intent = new Intent(mContext, GgcsActivity.class);
			intent.putExtra("pid", pid);
			// The name is taken from the screen, so it is whatever the view shows, even before the
			// detail loads.
			intent.putExtra("productName", nameView.getText().toString());
			startActivity(intent);
			break;
		case R.id.rly_comment:// 商品评价
			intent = new Intent(mContext, GoodsCommentActivity.class);
			intent.putExtra("pid", pid);
			startActivity(intent);
			break;
		case R.id.btn_add_cart:
			// If not logged in, checkLogin opens LoginActivity and the action is dropped; nothing
			// repeats it after login.
			if (checkLogin()) {
				addCart();
			}
			break;
		case R.id.btn_buy_now:
			if (checkLogin()) {
				buyNow();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkLogin() {
		if (NetUtil.isLogin(mContext)) {
			return true;
		}
		startActivity(new Intent(mContext, LoginActivity.class));
		return false;
	}

	/**
	 * 加入购物车，数量为1
	 */
	private void addCart() {
		Header[] headers = NetUtil.setHeader(this);
		RequestParams params = new RequestParams();
		// data is pid and quantity joined by a comma; pid 123 gives 123,1.
		params.put("data", pid + ",1");
		HttpUtil.post(this, "https://www.shop.example/api/shoppingCart/operate", params, headers, new AsyncHttpResponseHandler() {
			// Only onSuccess is overridden, so a failed request shows no toast here.
			@Override
			public void onSuccess(String response) {
				try {
					// Reads resultcode from the first productresults entry; a missing key, an
					// empty array or bad JSON throws and is caught as a failure.
					int resultcode = JSONObject.parseObject(response).getJSONArray("productresults")
							.getJSONObject(0).getIntValue("resultcode");
					if (resultcode == 1) {
						ToastUtil.showToast(mContext, "加入购物车成功");
					} else {
						ToastUtil.showToast(mContext, "加入购物车失败");
					}
				} catch (Exception e) {
					ToastUtil.showToast(mContext, "加入购物车失败");
				}
			}
		});
	}

	/**
	 * 立即购买，数量为1
	 */
	private void buyNow() {
		Header[] headers = NetUtil.setHeader(this);
		RequestParams params = new RequestParams();
		params.put("data", pid + ",1");
		HttpUtil.post(this, "https://www.shop.example/api/shoppingCart/buyNow", params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// The raw reply goes to BuyResultUtil.SpecialExceptionMsg, which decides what
				// follows; nothing is parsed here.
				BuyResultUtil.SpecialExceptionMsg(GoodsDetailActivity.this, response);
			}
		});
	}
}
