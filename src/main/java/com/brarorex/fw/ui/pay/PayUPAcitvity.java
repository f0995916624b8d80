/*
 * Starts a UPOP payment for the order id in the launching intent. onCreate shows a loading dialog
 * and POSTs user id, order id and pay code through RequestActivity.submit. On a "success" status
 * the returned key goes to PermissionHelper.checkPermission together with this activity. Any
 * activity result delivered later is forwarded as this activity's own result, and the screen
 * finishes. The loading flag blocks the back key until the server replies.
 */
package com.brarorex.fw.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.brarorex.fw.json.JsonResultParser;
import com.brarorex.fw.net.ApiUrls;
import com.brarorex.fw.net.RequestConfig;
import com.brarorex.fw.data.model.payresult.PayResponse;
import com.brarorex.framework.ui.RequestActivity;
import com.brarorex.wm.permission.PermissionHelper;
import com.brarorex.wm.util.AlertUtil;
import com.brarorex.wm.view.LoadingDialog;

import java.util.HashMap;

public class PayUPAcitvity extends RequestActivity {
    /**
     * Cleared in the request callback; while it is true, onKeyDown drops the back key.
     */
    private boolean loading;
    private String orderId;

    private Intent intent;
    private LoadingDialog progressDialog;

    private String userId = "";
    public static int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading = true;
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        requestPayment();
    }

    private void requestPayment() {
        RequestConfig params = new RequestConfig();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("orderid", orderId);
        map.put("paycode", "upop");

        params.params = map;
        params.url = ApiUrls.BASE_URL + ApiUrls.PAY_PATH;
        params.parser = new JsonResultParser();
        // Type 1 sends a POST. The callback runs on the UI thread that called submit from
        // onCreate.
        submit(1, params, new ResultCallback<PayResponse>() {

            @Override
            public void onResult(PayResponse result, boolean isOk) {
                loading = false;
                progressDialog.dismiss();
                // When isOk is false, any failure toast came from RequestActivity's handler; this
                // screen just closes.
                if (isOk) {
                    if ("success".equals(result.getStatus())) {
                        String key = result.getData().getKey();
                        // The key is handed over together with this activity; any result later
                        // delivered to it is handled in onActivityResult.
                        PermissionHelper.checkPermission(PayUPAcitvity.this, key);
                    } else {
                        AlertUtil.showReusableToast(getApplicationContext(), result.getStatus_info());
                        finish();
                    }
                } else {
                    finish();
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(-1, data);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Not calling super while loading skips the default back handling, so the screen stays
        // until the request callback clears loading.
        if (keyCode == KeyEvent.KEYCODE_BACK && !loading) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//统计
    }
}
