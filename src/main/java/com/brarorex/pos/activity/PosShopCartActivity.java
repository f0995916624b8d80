/*
 * Shows the shopping cart and keeps it in step with the server's restructured view. Goods come in
 * from a typed barcode, a scan result or another screen's result. A found item is confirmed in
 * GoodsDialog and merged into goodsList. Every change to goodsList goes through refreshCart, which
 * renumbers the rows and posts the whole list. The reply fills goodsShowList and the totals, and
 * is kept in structuredGoods. The confirm screen opens only while goodsList is non-empty and the
 * last rebuild succeeded; it gets goodsList, structuredGoods and the member.
 */
package com.brarorex.pos.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.adapter.CartAdapter;
import com.brarorex.pos.dialog.GoodsDialog;
import com.brarorex.pos.request.RequestHeaders;
import com.brarorex.pos.request.RequestParams2;
import com.brarorex.pos.model.parses.GoodsParse;
import com.brarorex.pos.model.parses.GoodsStrcuturedParse;
import com.brarorex.pos.model.vo.GoodCartShow;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.GoodsStrcutured;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.selfpay.dialog.InputDialog;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 购物清单
 */
public class PosShopCartActivity extends BaseActivity implements View.OnClickListener{

    private TextView saleText;// 优惠
    private TextView dealPriceText;// 订单总计
    private TextView saleOtherText;// 优惠
    private TextView memberInfoText;

    private RecyclerView recyclerView;// 购物清单
    private CartAdapter cartAdapter;

    private InputDialog inputDialog; // 条形码输入框
    private RequestHeaders sessionHelper;
    private RequestParams2 cartLogic;// 购物车逻辑类

    private Header[] headers;// 请求头部
    /**
     * Only the value 1 makes readIntentData read the card and member extras; any other value,
     * including a missing extra, counts as a non-member.
     */
    private int memberFlag;//是否是会员
    private Member member;// 会员信息
    /**
     * Set to an empty string for non-members, so queryGoods always sends a non-null value.
     */
    private String cardNum; // 会员号
    private String cardType; // 会员类型

    private GoodsDialog priceDialog;
    private CartAdapter.CartAdapterListener cartAdapterListener;

    private final int startPage = 1;
    private final int pageSize = 10;

    /**
     * This is the local cart that is sent to the server. It holds Goods objects whose vsl field is
     * the quantity, kept as decimal text.
     */
    private ArrayList<Goods> goodsList = new ArrayList<>();
    /**
     * Filled only from a successful server reply and shown by cartAdapter. The listener uses the
     * adapter's positions to index goodsList, so both lists are expected to be in the same order.
     */
    private ArrayList<GoodCartShow> goodsShowList = new ArrayList<>();
    /**
     * Null until the first successful rebuild, and reset to null when a rebuild fails. toConfirm
     * checks it before opening the confirm screen.
     */
    private GoodsStrcutured structuredGoods; // 购物车的结构化数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_shop_cart);
        cartLogic = new RequestParams2(this);
        sessionHelper = new RequestHeaders(this);
        headers = sessionHelper.buildHeaders();
        readIntentData();
        // initViews must run before setupCartListener, because setupCartListener hands the
        // listener to cartAdapter, which initViews creates.
        initViews();
        setupCartListener();
    }
    private void setupCartListener() {
        cartAdapterListener = new CartAdapter.CartAdapterListener() {
            @Override
            public void add(int position) {
                Goods cartGoods = goodsList.get(position);
                // The quantity is parsed as a BigDecimal, so fractions survive; for example "1.5"
                // becomes "2.5" and "2" becomes "3".
                BigDecimal data = new BigDecimal(cartGoods.getVsl());
                data.setScale(1);
                data = data.add(new BigDecimal(1));
                cartGoods.setVsl(data+"");
                goodsList.set(position,cartGoods);
                refreshCart();

            }

            @Override
            public void minus(int position) {
                Goods cartGoods = goodsList.get(position);
                if(cartGoods==null){
                    return;
                }
                BigDecimal data = new BigDecimal(cartGoods.getVsl());
                // 与1比较：大于1时减一，等于1时移出购物车
                int resultType = data.compareTo(new BigDecimal(1));
                if (resultType == 1) {
                    data = data.subtract(new BigDecimal(1));
                    data.setScale(1);
                    cartGoods.setVsl(data + "");
                } else if (resultType == 0) {

                    goodsList.remove(position);
                }

                refreshCart();
            }

            @Override
            public void remove(int position) {
                goodsList.remove(position);
                refreshCart();
            }
        };
        cartAdapter.setCartAdapterListener(cartAdapterListener);
    }
    private void readIntentData() {
        Intent intent = getIntent();
        // Intent extras from the caller: isMember, and when it is 1, cardNum, cardType and a
        // serialized Member.
        memberFlag = intent.getIntExtra("isMember",0);
        if(memberFlag==1){
            cardNum = intent.getStringExtra("cardNum");
            cardType = intent.getStringExtra("cardType");
            member = (Member)intent.getSerializableExtra("member");
        }else{
            cardNum = "";
            cardType = "";
        }
    }
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("购物清单");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);

        TextView tvInput = (TextView) findViewById(R.id.tv_input);
        tvInput.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInput.getPaint().setAntiAlias(true);

        memberInfoText = (TextView) findViewById(R.id.tv_member_info);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        saleText = (TextView) findViewById(R.id.tv_sale);
        dealPriceText = (TextView) findViewById(R.id.tv_deal_price);
        saleOtherText = (TextView) findViewById(R.id.tv_sale_other);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cartAdapter = new CartAdapter(this, goodsShowList);
        recyclerView.setAdapter(cartAdapter);

        // member is only set when isMember was 1, so non-members never see the member line.
        if(member != null) {
            memberInfoText.setText("会员：" + member.getO_Rname());
        }else{
            memberInfoText.setVisibility(View.GONE);
        }

    }

    /**
     * Button handler. The entered barcode goes through the same lookup as a scan result, and the
     * dialog closes after the lookup request starts.
     */
    public void inputGoods(View view) {

        inputDialog = new InputDialog(this);
        inputDialog.setNotice("请输入商品条形码数字");
        inputDialog.setConfirmListener(new InputDialog.InputCallback() {
            @Override
            public void confirm(String barcode) {
                queryGoods(barcode);
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    public void scanBar(View view) {

        Intent intent = new Intent();
        intent.setClass(PosShopCartActivity.this, CaptureActivity.class);
        // Request code 10 is matched in onActivityResult, which reads the scanned text from the
        // "result" extra.
        this.startActivityForResult(intent, 10);
    }

    public void toConfirm(View view) {
        // Both conditions are needed: a non-empty cart, and a structuredGoods left by the last
        // successful rebuild, because goToConfirm passes it along.
        if(goodsList!=null&&goodsList.size()>=1){
            if(structuredGoods==null){
                ToastUtil.show(this,"购物车更新失败，请重试");
                return;
            }
            goToConfirm();
        }else {
            ToastUtil.show(this,"请先加入商品");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 返回的商品加入购物车
            if (requestCode == 1 && data != null) {
                Goods goodsNew = (Goods) data.getSerializableExtra("goods");
                goodsList = cartLogic.mergeGoods(goodsNew, goodsList);
                refreshCart();
            }
            if (requestCode == 10 && data != null) {
                String result = data.getStringExtra("result");
                queryGoods(result);
            }
        }
    }

    private void queryGoods(String bar) {
        RequestConfig config = new RequestConfig();
        config.url = "https://cr.shop.example/AutoCR/api/autoGoods/findgoods";
        HashMap<String, String> params = new HashMap<String, String>();
        // Store identifiers come from PrefStore and default to empty strings when nothing is
        // saved.
        params.put("vjygs", PrefStore.getValue(this, PrefStore.ojygs,""));
        params.put("vmkt", PrefStore.getValue(this, PrefStore.omktid,""));
        params.put("vsyjid", PrefStore.getValue(this, PrefStore.osyjid,""));
        params.put("vcode",bar);
        params.put("vcardno",cardNum); // 可以为空
        params.put("vtype",cardType); // 可以为空
        config.params = params;

        config.parser = new GoodsParse();
        request(0, true, config, new BaseActivity.Callback<Goods>() {
            @Override
            public void onResult(Goods goods, boolean isSuccess) {
                if (isSuccess && goods != null) {
                    // A lookup counts as found only when result is 1 and a name is present;
                    // otherwise the server's message is shown.
                    if (goods.getResult() == 1 && goods.getO_name()!=null) {
                        priceDialog = new GoodsDialog(PosShopCartActivity.this, goods, member);
                        GoodsDialog.Listener listener = new GoodsDialog.Listener() {
                            @Override
                            public void onConfirm(Goods goods) {
                                // mergeGoods returns the list to use, so goodsList is replaced by
                                // its return value rather than changed in place.
                                goodsList = cartLogic.mergeGoods(goods, goodsList);
                                refreshCart();
                                priceDialog.dismiss();
                            }
                        };
                        priceDialog.setGoodsConfirmListener(listener);
                        priceDialog.show();

                    } else {
                        ToastUtil.show(getApplicationContext(), goods.getMsg());
                    }
                } else {
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定");
                }

            }
        });
    }

    /**
     * Renumbers vrowno from 1 before each post; removing the middle of three rows leaves rows
     * numbered 1 and 2. The server reply, not goodsList, decides what the list and totals show.
     */
    private void refreshCart() {
        for (int i = 0; i < goodsList.size(); i++) {
            Goods cartGoods = goodsList.get(i);
            cartGoods.setVrowno(i + 1);
            goodsList.set(i, cartGoods);
        }
        RequestConfig config = new RequestConfig();
        config.url = "https://cr.shop.example/AutoCR/api/autoCart/restructureCartSQ";
        config.params = cartLogic.buildGoodsParams(goodsList);

        config.parser = new GoodsStrcuturedParse();

        request(1, true, config, new BaseActivity.Callback<GoodsStrcutured>() {
            @Override
            public void onResult(GoodsStrcutured goodsStrcutured, boolean isSuccess) {
                // When the reply is missing or result is not 1, structuredGoods is cleared, but
                // goodsShowList and the totals keep their previous content. A notice is shown, and
                // toConfirm does not open the confirm screen until a rebuild succeeds.
                if (goodsStrcutured != null) {
                    if (goodsStrcutured.getResult() == 1) {
                        structuredGoods = goodsStrcutured;
                        // The old rows are cleared before the parsed ones are added, so the
                        // adapter never shows a mix of old and new rows.
                        goodsShowList.clear();
                        List<GoodCartShow> cartShows = cartLogic.parseCartGoods(goodsStrcutured.getGoods());
                        goodsShowList.addAll(cartShows);
                        Log.e("goodsShowList",goodsShowList.size()+"");
                        showTotals(goodsStrcutured);
                        cartAdapter.notifyDataSetChanged();
                    } else {
                        structuredGoods = null;
                        ToastUtil.show(getApplicationContext(), "购物车更新失败，请重试");
                    }
                } else {
                    structuredGoods = null;
                    ToastUtil.show(getApplicationContext(), "购物车更新失败，请重试");
                }
            }
        });
    }

    /**
     * The total and discount texts come straight from the server reply; no amounts are computed on
     * the device.
     */
    private void showTotals(GoodsStrcutured structuredGoods) {
        dealPriceText.setText("订单总计：" + structuredGoods.getZj());
        saleText.setText("优惠：" + structuredGoods.getVhjzke());
    }
    public void cancel(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
    }
    private void goToConfirm() {
        Intent intent = new Intent();
        intent.putExtra("goodsList", goodsList);
        intent.putExtra("goodsStrcutured",structuredGoods);
        // The member extra is added only for members, and the next screen can test for it with
        // hasExtra.
        if(member!=null){
            intent.putExtra("member", member);
        }
        intent.setClass(getApplicationContext(), PosConfirmOrderActivityNew.class);
        startActivity(intent);
    }
}
