/*
 * Shows one checkout-counter order fetched by its bill number. The bill number arrives as the
 * "orderId" intent extra in onCreate, and every onResume requests the detail again, so the first
 * display and every return to this screen both load fresh data. A successful response is kept in
 * orderDetail, and its goods are copied into the list that GoodsAdapter renders. Two text blocks
 * and the pay and cancel buttons are then set from the order status. The pay button opens
 * PosWxPayCtrlActivity, the cancel button posts a correction request, and refesh either reloads or
 * posts a payment check; the last two read orderDetail, which is set only after a successful load.
 */
package com.brarorex.pos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.model.parses.PosBaseResultParse;
import com.brarorex.pos.model.parses.PosOrderDetailParse;
import com.brarorex.pos.model.vo.BaseResult;
import com.brarorex.pos.model.vo.PosOrderDetail;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 款台订单详情
 */

public class PosOrderDetailActivity extends BaseActivity {


    /**
     * Read once in onCreate; if the extra is absent this is null, and string concatenation then
     * puts the text "null" into the request URLs.
     */
    private String orderId;

    private ListView goodsList;
    private TextView orderInfoText;
    private TextView payInfoText;
    private Button payButton;
    private Button cancelButton;
    /**
     * Last detail whose response had result 1; it stays null until then, and refesh uses that to
     * choose between a plain reload and a payment check.
     */
    private PosOrderDetail orderDetail;
    /**
     * Backing list shared with GoodsAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always reads the current contents.
     */
    private ArrayList<PosOrderDetail.OrderGoods> goods = new ArrayList<>();
    private GoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_order_detail);
        readOrderId();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadDetail();
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void init() {
        ((TextView) findViewById(R.id.title)).setText("订单详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View rightBtn = findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.INVISIBLE);

        goodsList = ((ListView) findViewById(R.id.lv_goods));
        orderInfoText = ((TextView) findViewById(R.id.tv_order_info));
        payInfoText = ((TextView) findViewById(R.id.tv_pay_info));
        payButton = ((Button) findViewById(R.id.btn_pay));
        cancelButton = ((Button) findViewById(R.id.btn_cancel));

        // Both actions stay hidden until showDetail decides from the status which of them apply.
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        adapter = new GoodsAdapter();
        goodsList.setAdapter(adapter);
    }

    private void loadDetail() {
        RequestConfig config = new RequestConfig();
        config.url = "http://pos.example/AutoCR/api/order/detail?vbillno=" + orderId;
        config.parser = new PosOrderDetailParse();

        // The callback ignores fromCache. A null result leaves the screen unchanged with no
        // message, and any result other than 1 only shows the server message.
        request(0, true, config, new Callback<PosOrderDetail>() {
            @Override
            public void onResult(PosOrderDetail result, boolean fromCache) {
                if (result != null) {
                    if (result.getResult() == 1) {
                        showDetail(result);
                    } else {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    }
                }
            }
        });

    }

    private void showDetail(PosOrderDetail result) {
        // Both buttons are reset first because showDetail runs again on every reload; otherwise a
        // button shown for an earlier status would stay visible after the status changes.
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        orderDetail = result;

        goods.clear();
        // getRdetlist must not return null here, since ArrayList.addAll throws on a null
        // collection.
        goods.addAll(orderDetail.getRdetlist());
        adapter.notifyDataSetChanged();

        // Builds nine labelled lines, one per field, joined by newlines; a null field prints as
        // the text "null".
        String text = "小票号：" + orderDetail.getRinvno() + "\n" +
                "订单日期：" + orderDetail.getRfsdate() + "\n" +
                "会员卡号：" + orderDetail.getRcardno() + "\n"
                + "累计积分：" + orderDetail.getRljjf() + "\n"
                + "消费积分：" + orderDetail.getRxfjf() + "\n"
                + "倍享积分：" + orderDetail.getRbxjf() + "\n"
                + "订单金额：￥" + orderDetail.getRpayje() + "\n"
                + "营业员：" + orderDetail.getRchecker() + "\n"
                + "款机号：" + orderDetail.getRsyjid()

                ;
        orderInfoText.setText(text);

        text = "订单状态：" + orderDetail.getRstatusname();

        // Each payment adds one line with its method name and amount under the status line, so two
        // payments give three lines in total; a null or empty list leaves only the status line.
        if (orderDetail.getRpaylist() != null && orderDetail.getRpaylist().size() > 0) {
            for (int i = 0; i < orderDetail.getRpaylist().size(); i++) {
                text += ("\n" + orderDetail.getRpaylist().get(i).getMopname() + "：￥" + orderDetail.getRpaylist().get(i).getMopje());
            }
        }

        payInfoText.setText(text);

        // Status "N" shows only the pay button, "O" shows both pay and cancel, and any other
        // status leaves both hidden. The matching status string is forwarded as the "status"
        // extra.
        if ("N".equals(orderDetail.getRstatus())) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWxPay("N");
                }
            });
        }
        else if ("O".equals(orderDetail.getRstatus())) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWxPay("O");
                }
            });

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitCorrection();
                }
            });
        }
    }

    /**
     * The detail object goes in as an extra, which the Intent API accepts only for Serializable or
     * Parcelable values; the bill number and status travel alongside it.
     */
    private void openWxPay(String status) {
        Intent intent = new Intent(getApplicationContext(), PosWxPayCtrlActivity.class);
        intent.putExtra("order", orderDetail);
        intent.putExtra("billno", orderId);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    public void wxPay(View view) {

    }

    /**
     * Public with a single View parameter, the signature an XML onClick handler needs. With no
     * detail loaded it only retries the detail request. Otherwise it posts the stored merchant
     * settings, market id, user number, the bill number and the order's total fee to the
     * payment-check endpoint.
     */
    public void refesh(View view) {
        if (orderDetail == null) {
            loadDetail();
        } else {
            RequestConfig config = new RequestConfig();
            config.url = "http://pos.example/AutoCR/api/autoInspectPay/inspectPay";

            HashMap<String, String> map = new HashMap<>();
            map.put("appid", PrefStore.getValue(this, PrefStore.wxappid, ""));
            map.put("mch_id", PrefStore.getValue(this, PrefStore.wxmch_id, ""));
            map.put("sign", PrefStore.getValue(this, PrefStore.wxsign, ""));
            map.put("vmktid", PrefStore.getValue(this, PrefStore.omktid, ""));
            map.put("vbillno", orderId);
            map.put("total_fee", orderDetail.getTotal_fee());
            map.put("vsyyh", PrefStore.getValue(this, PrefStore.userNumberKey, ""));

            config.params = map;
            config.parser = new PosBaseResultParse();
            request(1, true, config, new Callback<BaseResult>() {
                @Override
                public void onResult(BaseResult result, boolean fromCache) {
                    // The reload is issued before the result is inspected, so the status is
                    // refreshed even when the check fails or returns null.
                    loadDetail();
                    if (result != null) {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                        if (result.getResult() != 1) {
                            ToastUtil.show(getApplicationContext(), result.getMsg());
                        }
                    }

                }
            });

        }
    }

    /**
     * 订单撤单
     */
    private void submitCorrection() {
        // Posts the bill number, an empty "qzke" value and the stored user number. The message is
        // shown for any non-null response, but the detail is reloaded only when getRetcode is 1.
        RequestConfig config = new RequestConfig();
        config.url = "http://pos.example/AutoCR/api/autoCorrectionQ/correction";
        HashMap<String, String> map = new HashMap<>();
        map.put("vbillno", orderId);
        map.put("qzke", "");
        map.put("vsyyh", PrefStore.getValue(this, PrefStore.userNumberKey, ""));
        config.params = map;
        config.parser = new PosBaseResultParse();

        request(1, true, config, new Callback<BaseResult>() {
            @Override
            public void onResult(BaseResult result, boolean fromCache) {
                if (result != null) {
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                    if (result.getRetcode() == 1) {
                        loadDetail();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with RESULT_OK triggers a reload here; other codes and cancelled
        // results change nothing.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                loadDetail();
            }
        }
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * Reads the activity's goods field directly, so after each notifyDataSetChanged the rows
     * reflect the latest showDetail; item ids are simply row positions.
     */
    class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (goods != null) {
                return goods.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            if (goods != null) {
                return goods.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when the list has none to reuse, and
            // its two TextViews are cached in a ViewHolder tag so later bindings skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pos_item_order_detail, null);
                holder.nameText = ((TextView) convertView.findViewById(R.id.tv_name));
                holder.detailText = ((TextView) convertView.findViewById(R.id.tv_detail));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PosOrderDetail.OrderGoods goodsItem = goods.get(i);

            holder.nameText.setText(goodsItem.getModname());

            // Code on the first line, price and quantity on the second, staff number on the third;
            // a null field prints as "null".
            String text = "编号：" + goodsItem.getModgdid() + "\n" +
                    "价格:" + goodsItem.getModcjje() + "    " + "数量" + goodsItem.getModsl() + "\n"
                    + "营业员号:" + goodsItem.getModyyyh()
                    ;

            holder.detailText.setText(text);

            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            TextView detailText;
        }
    }
}
