/*
 * Shows an order already created elsewhere and hands it to the WeChat pay screen. Everything comes
 * from the intent: a CreateOrder, its bill number and an optional member. The order's goods JSON
 * array is parsed into goodsList for the list, and totals, bill number, discount and coupon lists
 * go into a footer view. toPay, and a successful request-code-2 result, both start
 * PosWxPayCtrlActivity with createOrder and billno; the result path also adds the returned scan
 * text as "scanCode".
 */
package com.brarorex.pos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.pos.adapter.CouponAdapter2;
import com.brarorex.pos.adapter.CouponListAdapter;
import com.brarorex.pos.request.RequestParams2;
import com.brarorex.pos.model.vo.CreateOrder;
import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.pos.model.vo.PaperCoupon;
import com.brarorex.ui.R;

import java.util.ArrayList;

/**
 * 去支付
 */
public class PosToPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView dealPriceText; // 实付款
    private TextView totalPriceText; // 商品合计
    private ListView goodsListView;
    private CouponAdapter2 couponAdapter;

    private RequestParams2 cartLogic; // 购物车逻辑类

    private View footerView;// lv底部view
    private ArrayList<Goods> goodsList;

    /**
     * Copied from the order's zj amount, which is also what the screen shows as the amount to pay.
     */
    private String totalAmount; // 订单总额
    private Member member; // 会员信息
    private CreateOrder createOrder;
    /**
     * Bill number from the intent; it is shown in the footer and forwarded to the pay screen.
     */
    private String billno ;//订单号
    private ListView lv_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_to_pay);
        // readIntentData must run before init, because init builds CouponAdapter2 over goodsList.
        // init must run before fillPayInfo, which writes into footerView and lv_coupon.
        readIntentData();
        init();
        cartLogic = new RequestParams2(this);
        fillPayInfo();
    }

    public void toPay(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PosWxPayCtrlActivity.class);
        intent.putExtra("createOrder",createOrder);
        intent.putExtra("billno",billno);
        startActivity(intent);
    }

    private void fillPayInfo(){
        if(createOrder == null) return;
        totalPriceText.setText("共计￥" + createOrder.getGoodszj());
        dealPriceText.setText("￥" + createOrder.getZj());
        ((TextView) footerView.findViewById(R.id.tv_billno)).setText(billno);
        ((TextView) footerView.findViewById(R.id.tv_pay_price)).setText("￥" + createOrder.getZj());
        ((TextView) footerView.findViewById(R.id.tv_discount)).setText("-￥" + createOrder.getVhjzke());

        // Each coupon list may be missing at either level; in that case an empty list is passed to
        // CouponListAdapter.
        ArrayList<PaperCoupon> pcounpons = new ArrayList<>();
        ArrayList<EcoCoupon> ecoCoupons = new ArrayList<>();

        if(createOrder.getZqinfo() != null && createOrder.getZqinfo().getZqinfos() != null) {
            pcounpons.addAll(createOrder.getZqinfo().getZqinfos());
        }

        if(createOrder.getDqinfo() != null && createOrder.getDqinfo().getDqinfos() != null) {
            ecoCoupons.addAll(createOrder.getDqinfo().getDqinfos());
        }

        CouponListAdapter adapter = new CouponListAdapter(PosToPayActivity.this, pcounpons, ecoCoupons);
        lv_coupon.setAdapter(adapter);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if(intent.hasExtra("member")) {
            member = (Member) intent.getSerializableExtra("member");
        }

        billno = intent.getStringExtra("billno");
        createOrder = (CreateOrder) intent.getSerializableExtra("createOrder");
        goodsList = new ArrayList<>();
        // getGoods returns JSON array text, which fastjson turns into Goods objects that are
        // copied into goodsList.
        ArrayList<Goods> goods = (ArrayList<Goods>) JSON.parseArray(createOrder.getGoods(), Goods.class);
        goodsList.addAll(goods);
        totalAmount = createOrder.getZj();
    }

    private void init() {
        ((TextView) findViewById(R.id.title)).setText("确认订单");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        dealPriceText = (TextView) findViewById(R.id.tv_deal_price);
        goodsListView = (ListView) findViewById(R.id.lv_pos_confirm);
        // The footer is inflated without a parent and attached with addFooterView before
        // setAdapter, so it scrolls at the end of the goods list.
        footerView = LayoutInflater.from(this).inflate(R.layout.pos_footer_to_pay,
                null);
        totalPriceText = (TextView) footerView.findViewById(R.id.tv_total_price);
        goodsListView.addFooterView(footerView);
        couponAdapter = new CouponAdapter2(this, goodsList);
        goodsListView.setAdapter(couponAdapter);

        lv_coupon = (ListView) footerView.findViewById(R.id.lv_coupon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


             case 1:

                break;

            // With RESULT_OK, the returned "result" text is forwarded as scanCode together with
            // the order and bill number.
            case 2: //微信支付
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    intent.setClass(this, PosWxPayCtrlActivity.class);
                    intent.putExtra("createOrder",createOrder);
                    intent.putExtra("billno",billno);
                    intent.putExtra("scanCode",data.getStringExtra("result"));
                    startActivity(intent);
                }
                break;


            default:
                break;
        }
    }

    public void cancel(View view) {
        finish();
    }





}
