/*
 * Runs the order-confirmation screen for a structured basket. It reads the member and basket from
 * the intent, builds the goods list with a footer of price and coupon rows, and asks the server to
 * confirm the order. When the basket has isfullof set to 1, it first asks the operator a yes/no
 * question that sets fullFlag. Each successful confirm or re-confirm response replaces
 * confirmOrder and redraws the goods, coupon rows and totals. Choosing an electronic coupon, or
 * adding or removing a paper coupon, sends a re-confirm built from the current confirmOrder. The
 * confirm button is wired only after the first successful confirm; it creates the order and hands
 * off to the payment screen.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.pos.adapter.CouponAdapter;
import com.brarorex.pos.adapter.GoodsAdapter;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.request.RequestParams2;
import com.brarorex.pos.dialog.EcoCouponPopup;
import com.brarorex.pos.dialog.PaperCouponInputDialog;
import com.brarorex.pos.model.parses.ConfirmOrderParse;
import com.brarorex.pos.model.parses.CreateOrderParse;
import com.brarorex.pos.model.parses.GetCouponResultParse;
import com.brarorex.pos.model.vo.ConfirmOrder;
import com.brarorex.pos.model.vo.CreateOrder;
import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.pos.model.vo.GetCouponResult;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.GoodsStrcutured;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.pos.model.vo.PaperCoupon;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PosConfirmOrderActivityNew extends BaseActivity implements View.OnClickListener{
    private GoodsStrcutured goodsStructured;
    private String totalAmount;
    private TextView dealPriceText;
    private TextView totalPriceText;
    private TextView couponPriceText;
    private TextView discountText;
    private View footerView;
    private ListView confirmListView;
    private ArrayList<Goods> goodsList;
    private GoodsAdapter goodsAdapter;
    private TextView ecoCouponText;
    private RelativeLayout paperCouponLayout;
    private RelativeLayout ecoCouponLayout;
    private LinearLayout paperCouponsLayout;
    private ListView paperCouponListView;
    private String billno;
    private Member member;
    private ConfirmDialog confirmDialog;

    /**
     * Sent with the first confirm request and changed only by the isfullof dialog ("Y" for 确认, "N"
     * for 取消). bindConfirmOrder shows the coupon rows only while it is "Y".
     */
    private String fullFlag = "Y";

    private EcoCouponPopup ecoCouponPopup;
    private View backgroundView;

    private RequestParams2 confirmRequest;
    /**
     * The same list object is handed to EcoCouponPopup in initEcoCouponPopup. bindConfirmOrder
     * clears and refills it in place so the popup sees each change; assigning a new list here
     * would leave the popup showing the old one.
     */
    private List<EcoCoupon> ecoCoupons = new ArrayList<>();
    private CouponAdapter paperCouponAdapter;
    /**
     * Backs paperCouponAdapter in the same way as ecoCoupons: refreshPaperCoupons refills it in
     * place and then notifies the adapter.
     */
    private List<PaperCoupon> paperCoupons = new ArrayList<>();
    /**
     * Latest successful confirm or re-confirm response, null until the first confirm succeeds.
     * findPaperCoupon, the coupon parameter builders and createOrder all read it, so each coupon
     * action is priced against the last accepted state.
     */
    private ConfirmOrder confirmOrder;

    private PaperCouponInputDialog paperCouponDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_confirm2);
        readIntentExtras();
        init();
        initEcoCouponPopup();
        confirmRequest = new RequestParams2(this);
        checkFullOfThenConfirm();
    }

    /**
     * When isfullof is 1, shows the server's message in a dialog that outside taps cannot close.
     * Both buttons send the same confirm request and differ only in the fullFlag they set first.
     * Any other value confirms at once with the default "Y".
     */
    private void checkFullOfThenConfirm() {
        if (goodsStructured.getIsfullof() == 1) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setMessage(goodsStructured.getIssqmsg());
            confirmDialog.setButtonTexts("取消", "确认");
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

                @Override
                public void onCancel() {
                    fullFlag = "N";
                    requestConfirmOrder();
                    confirmDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    fullFlag = "Y";
                    requestConfirmOrder();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {
            requestConfirmOrder();
        }
    }

    /**
     * Posts the basket, the member's O_Rcode and fullFlag. A null result means the call or parse
     * failed and shows a network-error toast. A result other than 1 shows the server message and
     * leaves the screen unchanged.
     */
    private void requestConfirmOrder() {
        RequestConfig config = new RequestConfig();
        config.url = "http://cr.store.example/AutoCR/api/autoConfirmOrder/confirmOrder";
        config.params = confirmRequest.buildStructuredParams(goodsStructured, member.getO_Rcode(), fullFlag);
        config.parser = new ConfirmOrderParse();
        request(1, true, config, new Callback<ConfirmOrder>() {
            @Override
            public void onResult(ConfirmOrder result, boolean status) {
                if (result != null) {
                    if (result.getResult() == 1) {
                        // The confirm button is wired only here, so createOrder cannot run before
                        // confirmOrder holds a confirmed order.
                        findViewById(R.id.btn_confirm).setOnClickListener(PosConfirmOrderActivityNew.this);
                        confirmOrder = result;
                        bindConfirmOrder(result);
                    } else {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    }
                } else {
                    ToastUtil.show(getApplicationContext(), "网络错误");
                }
            }
        });
    }

    /**
     * Rebuilds the whole screen from one response; nothing is added up locally. The coupon rows
     * are only ever made visible here, never hidden again. With fullFlag "N" they stay GONE as
     * init left them.
     */
    private void bindConfirmOrder(ConfirmOrder result) {
        if (result == null) {
            return;
        }
        goodsList.clear();
        // The goods come back as a JSON string. A null or empty parse leaves goodsList empty, and
        // the adapter is still notified so old rows disappear.
        ArrayList<Goods> parsedGoods = (ArrayList<Goods>) JSON.parseArray(result.getGoods(), Goods.class);
        if (parsedGoods != null && parsedGoods.size() > 0) {
            goodsList.addAll(parsedGoods);
        }
        goodsAdapter.notifyDataSetChanged();
        // The paper coupon rows depend only on fullFlag. The electronic coupon row also needs at
        // least one entry in dqinfos.
        if ("Y".equals(fullFlag)) {
            paperCouponLayout.setVisibility(View.VISIBLE);
            paperCouponsLayout.setVisibility(View.VISIBLE);
            if (result.getDqinfo() != null && result.getDqinfo().getDqinfos() != null
                    && result.getDqinfo().getDqinfos().size() > 0) {
                ecoCouponLayout.setVisibility(View.VISIBLE);
            }
        }


        // The list is emptied on every response. The 优惠 label is set only when coupons come back,
        // so an empty list leaves the label's previous text in place.
        ecoCoupons.clear();
        if (result.getDqinfo() != null && result.getDqinfo().getDqinfos() != null
                && result.getDqinfo().getDqinfos().size() > 0) {
            ecoCoupons.addAll(result.getDqinfo().getDqinfos());
            ecoCouponText.setText("优惠￥" + result.getDqinfo().getDqzke());
        }
        // The adapter of a closed popup is refreshed in showEcoCouponPopup when it opens, so only
        // an open popup needs refreshing here.
        if (ecoCouponPopup.isShowing()) {
            ecoCouponPopup.notifyDataSetChanged();
        }

        // The four labels show the server's strings as given. The two deduction labels carry a
        // "-￥" prefix and the others "￥".
        totalPriceText.setText("￥" + result.getGoodszj());
        discountText.setText("-￥" + result.getVhjzke());
        couponPriceText.setText("-￥" + result.getQzke());
        dealPriceText.setText("￥" + result.getZj());
    }

    /**
     * The member extra is optional. goodsStrcutured is read without a check, and getZj is called
     * on it at once.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("member")) {
            member = (Member) intent.getSerializableExtra("member");
        }
        goodsStructured = (GoodsStrcutured) intent.getSerializableExtra("goodsStrcutured");
        goodsList = new ArrayList<Goods>();
        totalAmount = goodsStructured.getZj();
    }

    /**
     * Sets up the title bar, the goods list and its footer. The three coupon rows start GONE until
     * a confirm result is bound. The footer is added before setAdapter, which older Android
     * ListView versions require.
     */
    private void init(){
        ((TextView) findViewById(R.id.title)).setText("确认订单");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);

        dealPriceText = (TextView) findViewById(R.id.tv_deal_price);
        confirmListView = (ListView) findViewById(R.id.lv_pos_confirm);
        footerView = LayoutInflater.from(this).inflate(R.layout.pos_footer_confirm, null);

        ecoCouponLayout = (RelativeLayout) footerView.findViewById(R.id.rly_eco_coupon);
        paperCouponLayout = (RelativeLayout) footerView.findViewById(R.id.rly_paper_coupon);
        paperCouponsLayout = (LinearLayout) footerView.findViewById(R.id.lly_paper_coupons);
        paperCouponLayout.setVisibility(View.GONE);
        ecoCouponLayout.setVisibility(View.GONE);
        paperCouponsLayout.setVisibility(View.GONE);

        ecoCouponText = (TextView) footerView.findViewById(R.id.tv_eco_coupon);
        // btn_eco_coupon opens the paper coupon number input through onClick, while the row
        // rly_eco_coupon opens the electronic coupon popup.
        footerView.findViewById(R.id.btn_eco_coupon).setOnClickListener(this);

        footerView.findViewById(R.id.rly_eco_coupon).setOnClickListener(this);
        paperCouponListView = (ListView) footerView.findViewById(R.id.lv_paper_coupon);
        paperCouponAdapter = new CouponAdapter(this, paperCoupons);
        paperCouponListView.setAdapter(paperCouponAdapter);
        // Removing a row sends a re-confirm rather than editing paperCoupons directly; the list is
        // rebuilt from the server's reply.
        paperCouponAdapter.setRemoveListener(createPaperCouponRemover());

        totalPriceText = (TextView) footerView.findViewById(R.id.tv_total_price);
        couponPriceText = (TextView) footerView.findViewById(R.id.tv_coupon_price);
        discountText = (TextView) footerView.findViewById(R.id.tv_discount);
        confirmListView.addFooterView(footerView);
        goodsAdapter = new GoodsAdapter(this, goodsList);
        confirmListView.setAdapter(goodsAdapter);

        backgroundView = findViewById(R.id.bg);

    }


    /**
     * Dismissing the popup hides the dimming backgroundView that showEcoCouponPopup shows. A
     * selection passes the popup's action string, together with the coupon and the current
     * confirmOrder, to the parameter builder and re-confirms.
     */
    private void initEcoCouponPopup() {
        ecoCouponPopup = new EcoCouponPopup(this, ecoCoupons);
        ecoCouponPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundView.setVisibility(View.GONE);
            }
        });
        ecoCouponPopup.setOnCouponSelectedListener(new EcoCouponPopup.EcoCouponSelectListener() {
            @Override
            public void onCouponSelected(EcoCoupon data, String action) {
                HashMap<String, String> requestParams = confirmRequest.buildEcoCouponParams(confirmOrder, data, action);
                reConfirmOrder(requestParams);
            }
        });
    }

    /**
     * Builds parameters with the action "del" for the removed coupon; the index argument is not
     * used.
     */
    private CouponAdapter.CouponRemoveListener createPaperCouponRemover() {
        return new CouponAdapter.CouponRemoveListener() {
            @Override
            public void onRemove(PaperCoupon model, int index) {
                HashMap<String, String> params = confirmRequest.buildPaperCouponParams(confirmOrder, model, "del");
                reConfirmOrder(params);
            }
        };
    }

    /**
     * A new dialog is created on each call and kept in paperCouponDialog. The lookup and
     * re-confirm callbacks use that field to show messages in the dialog or to dismiss it.
     */
    public void showPaperCouponInput() {
        paperCouponDialog = new PaperCouponInputDialog(this);
        paperCouponDialog.setNotice("请输入纸质券号");
        paperCouponDialog.setInputConfirmListener(new PaperCouponInputDialog.InputConfirmListener() {
            @Override
            public void confirm(String inputValue) {
                findPaperCoupon(inputValue);
            }
        });
        paperCouponDialog.show();
    }

    /**
     * Clears the dialog's info line, then looks up the typed number. The request carries the
     * market and vjygs values from PrefStore, vtype "2" and the current goods JSON. A hit needs
     * result 1, retcode 1, count above 0 and a non-empty coupon list; only the first coupon is
     * added, through a re-confirm with "add". A null result does nothing.
     */
    private void findPaperCoupon(String inputValue) {
        paperCouponDialog.setInfo("");
        RequestConfig config = new RequestConfig();
        config.url = "http://cr.store.example/AutoCR/api/autoQincard/findcardtkt";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vmktid", PrefStore.getValue(this, PrefStore.omktid, ""));
        params.put("vjygs", PrefStore.getValue(this, PrefStore.ojygs, ""));
        params.put("vcardno", inputValue);
        params.put("vtype", "2");
        params.put("goods", confirmOrder.getGoods());
        config.params = params;
        config.parser = new GetCouponResultParse();
        request(1, true, config, new Callback<GetCouponResult>() {

            @Override
            public void onResult(GetCouponResult result, boolean status) {
                if (result != null) {
                    if (result.getResult() == 1) {
                        if (result.getRetcode() == 1 && result.getCount() > 0
                        && result.getRetqinfoBean() != null && result.getRetqinfoBean().size() > 0) {
                            HashMap<String, String> params =
                                    confirmRequest.buildPaperCouponParams(confirmOrder,
                                            result.getRetqinfoBean().get(0), "add");
                            reConfirmOrder(params);
                        } else {
                            paperCouponDialog.setInfo("未查询到券");
                        }
                    } else {
                        // The dialog is written only while it is still showing, but the toast is
                        // shown either way.
                        if (paperCouponDialog != null && paperCouponDialog.getDialog().isShowing()) {
                            paperCouponDialog.setInfo(result.getMsg());
                        }
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Shared by the electronic coupon, paper add and paper remove actions. On success it replaces
     * confirmOrder, redraws the screen and rebuilds the paper coupon list. On failure the previous
     * confirmOrder stays in force, and the message goes to a toast and to the input dialog if it
     * is open. A null result is ignored silently.
     */
    private void reConfirmOrder(HashMap<String, String> params) {
        RequestConfig config = new RequestConfig();
        config.url = "http://cr.store.example/AutoCR/api/autoReConfirmOrder/reConfirmOrder";
        config.params = params;
        config.parser = new ConfirmOrderParse();
        request(1, true, config, new Callback<ConfirmOrder>() {
            @Override
            public void onResult(ConfirmOrder result, boolean status) {
                if (result != null) {
                    if (result.getResult() == 1) {
                        confirmOrder = result;
                        bindConfirmOrder(result);
                        refreshPaperCoupons();
                    } else {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                        if (paperCouponDialog != null && paperCouponDialog.getDialog().isShowing()) {
                            paperCouponDialog.setInfo(result.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Dismissing the input dialog first makes a successful "add" close it. The list is then
     * refilled from zqinfos, and an absent or empty zqinfos leaves it empty.
     */
    private void refreshPaperCoupons() {
        if (paperCouponDialog != null && paperCouponDialog.getDialog().isShowing()) {
            paperCouponDialog.dismiss();
        }
        paperCoupons.clear();
        if (confirmOrder.getZqinfo() != null && confirmOrder.getZqinfo().getZqinfos() != null
                && confirmOrder.getZqinfo().getZqinfos().size() > 0) {
            paperCoupons.addAll(confirmOrder.getZqinfo().getZqinfos());
        }
        paperCouponAdapter.notifyDataSetChanged();
    }

    /**
     * Sends confirmOrder with the member's O_Rcode and O_Rtype. On success it opens
     * PosToPayActivity with the confirmed order, the created order, the member and vbillno. It
     * then returns RESULT_OK to its caller and closes this screen.
     */
    private void createOrder(){
        RequestConfig config = new RequestConfig();
        config.url = "http://cr.store.example/AutoCR/api/autoOrderSQ/createorderSQ";
        config.params = confirmRequest.buildConfirmParams(confirmOrder, member.getO_Rcode(), member.getO_Rtype());
        config.parser = new CreateOrderParse();
        request(1, true, config, new Callback<CreateOrder>() {
            @Override
            public void onResult(CreateOrder result, boolean status) {
                if (result != null) {
                    if (result.getResult() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), PosToPayActivity.class);
                        intent.putExtra("confirmOrder", confirmOrder);
                        intent.putExtra("createOrder", result);
                        intent.putExtra("member", member);
                        intent.putExtra("billno", result.getVbillno());
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    }

                }
            }
        });
    }

    /**
     * btn_confirm gets this listener only after a successful confirm; the other two ids are wired
     * in init.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_confirm:
                createOrder();
                break;
            case R.id.btn_eco_coupon:
                showPaperCouponInput();
                break;
            case R.id.rly_eco_coupon:
                showEcoCouponPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dimming view and anchors the popup to the bottom of rly1. It then refreshes the
     * popup so it lists the latest contents of ecoCoupons.
     */
    private void showEcoCouponPopup() {
        backgroundView.setVisibility(View.VISIBLE);
        ecoCouponPopup.showAtLocation((View) findViewById(R.id.rly1), Gravity.BOTTOM, 0, 0);
        ecoCouponPopup.notifyDataSetChanged();
    }


    /**
     * A public method taking a View, so it can serve as a layout onClick handler. It starts
     * PosWxPayActivity with request code 2, which onActivityResult checks.
     */
    public void wxPay(View view){
        Intent i = new Intent();
        i.putExtra("billno", billno);
        i.putExtra("goodsStrcutured", goodsStructured);
        i.putExtra("vhykh", member.getO_Rcode());
        i.setClass(this, PosWxPayActivity.class);
        startActivityForResult(i, 2);
    }

    /**
     * Only request code 2 with RESULT_OK acts, opening PosMainActivity; this screen is not
     * finished here. Request code 1 has no handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){

        } else if(requestCode == 2){ //微信支付界面返回，成功后跳转到首页
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.setClass(this, PosMainActivity.class);
                startActivity(intent);
            }
        }

    }

    public void cancel(View view) {
        finish();
    }
}
