/*
 * Shows the user's points rebate vouchers and starts the exchange flow. onCreate wires the views
 * and gives the list to the adapter, and onResume reloads the vouchers from the server each time
 * the screen comes to the front, refilling that list and switching between the list and the empty
 * view. Tapping exchange first asks the server whether a payment password exists: one specific
 * text reply opens a dialog leading to the password setup screen, and any other successful reply
 * opens the exchange screen.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarorex.adapter.IntegralRebateAdapter;
import com.brarorex.net.ApiClient2;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.IntegralRebate;
import com.brarorex.vo.IntegralRebates;
import com.brarorex.wm.dialog.ConfirmListener;
import com.brarorex.wm.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 积分返利券页面
 */
public class CardIntegralRebateActivity extends BaseFragment implements View.OnClickListener {
    /**
     * The field is never reassigned, so the instance given to the adapter in init is the one every
     * load clears and refills.
     */
    private List<IntegralRebate> list = new ArrayList<>();//积分返利卷
    private RelativeLayout backButton;
    private TextView titleView;
    private RelativeLayout rightButton;
    private ImageView tipsImage;
    private IntegralRebateAdapter adapter;
    private ListView listView;
    private TextView exchangeView;
    private LinearLayout emptyLayout;
    /**
     * Kept as a field so the confirm callback can dismiss the dialog it belongs to.
     */
    private ConfirmDialog dialog;
    //===================================生命周期============================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_rebate_vouchers);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the vouchers whenever the user comes
        // back, for example from the screens opened by toRebate or showPasswordDialog.
        loadRebates();
    }


    //==================================初始化=================================================

    private void init() {
        backButton = (RelativeLayout) (this.findViewById(R.id.back));
        titleView = (TextView) (this.findViewById(R.id.title));
        rightButton = (RelativeLayout) this.findViewById(R.id.rightBtn);
        titleView.setText("积分返利券");
        backButton.setOnClickListener(this);
        tipsImage = (ImageView) this.findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));

        //兑换
        exchangeView = (TextView) findViewById(R.id.exchange_tv_integralrebate);
        exchangeView.setOnClickListener(this);
        //积分返利券列表
        listView = (ListView) findViewById(R.id.lv_integralrebate);

        adapter = new IntegralRebateAdapter(this, list);
        listView.setAdapter(adapter);

        //无数据视图
        emptyLayout = (LinearLayout) findViewById(R.id.lly_nolist);
        // Hidden until the first reply so the empty view does not show before any data arrives;
        // updateEmptyState decides visibility afterwards.
        emptyLayout.setVisibility(View.GONE);
    }
    //==================================逻辑处理===========================================
    //获取积分返利券

    private void loadRebates() {
        String url = "http://www.shop.example/api/pointpay/getrecoardnew";
        HttpHelper.get(this, url, ApiClient2.buildCommonHeaders(getApplicationContext()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Object users = null;
                try {
                    // Any exception, from parsing or from onRebatesLoaded itself, lands in the
                    // catch below, which still calls onRebatesLoaded(null) so the empty state is
                    // recomputed from whatever the list holds.
                    users = JSON.parseObject(content, IntegralRebates.class);
                    onRebatesLoaded(users);
                } catch (Exception ex) {
                    onRebatesLoaded(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Takes Object so the catch branch can pass null. A non-null value replaces the list contents,
     * while null keeps the previous vouchers. Either way the empty view is refreshed. Example: a
     * reply with three vouchers clears the list, adds three and shows the list; a reply that fails
     * to parse keeps the old entries and shows the empty view only if there were none.
     */
    private void onRebatesLoaded(Object obj) {
        if (obj != null) {
            IntegralRebates integralRebates = (IntegralRebates) obj;
            if (integralRebates != null) {
                list.clear();
                list.addAll(integralRebates.getDataList());
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyState();
    }

    /**
     * Exactly one of the two views is visible after this call: an empty list shows the empty view
     * and hides the list, and any entries do the reverse.
     */
    private void updateEmptyState() {
        if (list != null && list.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    //==============================点击事件===============================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchange_tv_integralrebate:
                toRebate();
                break;
            default:
                break;
        }
    }

    //兑换
    private void toRebate() {
        // Disabled while the request runs so repeated taps cannot start parallel checks; both
        // callbacks turn it back on.
        exchangeView.setClickable(false);
        showWaitDialog();
        String url = "http://www.shop.example/api/valipay";
        HttpHelper.get(this, url, ApiClient2.buildCommonHeaders(getApplicationContext()), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                hideWaitDialog();
                Intent intent = new Intent();
                Log.e("/api/valipay", content);
                // Only this exact server text triggers the password prompt; any other body,
                // including an empty one, opens the exchange screen.
                if (!TextUtils.isEmpty(content) && content.equals("您还没有设置支付密码！")) {
                    showPasswordDialog();
                } else {
                    intent.setClass(CardIntegralRebateActivity.this, CardIntegralRebateActiviteActivity.class);
                    startActivity(intent);
                }
                exchangeView.setClickable(true);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                exchangeView.setClickable(true);
                hideWaitDialog();
                // No screen is opened on failure; the button and wait dialog are restored before
                // the handler's default failure handling runs.
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }


    /**
     * Confirm opens the payment password screen and closes the dialog; cancel does nothing in this
     * callback.
     */
    private void showPasswordDialog() {
        dialog = new ConfirmDialog(this, new ConfirmListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent();
                intent.setClass(CardIntegralRebateActivity.this, SafetyZhifuActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setTitle("兑换前您需要先设置支付密码");
        dialog.show();
    }
}
