/*
 * Confirmation screen with two text buttons. The call button opens the phone dialer prefilled with
 * a fixed number; the cancel button closes the screen. finish is overridden so every close uses
 * the bottom slide animations.
 */
package com.brarorex.fw.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.framework.ui.RequestActivity;
import com.brarorex.ui.R;

/**
 * 拨打电话确认界面
 */
public class CallPhoneActivity extends RequestActivity implements View.OnClickListener {

    private TextView callButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callphone);
        init();
    }

    private void init() {
        callButton = (TextView) findViewById(R.id.tv_call_callphone);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_callphone);
        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        cancelButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_callphone:
                Uri uri = Uri.parse("tel:4001234567");
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(callIntent);
                // The confirmation screen closes right after the dialer is launched.
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            case R.id.tv_cancel_callphone:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onResume() {
        // Logged before super, tagging which screen resumed; onPause logs the same tag.
        Log.i("示例应用", "CallPhoneActivity");
        super.onResume();
        StatService.onResume(this);//统计
    }

    @Override
    protected void onPause() {
        Log.i("示例应用", "CallPhoneActivity");
        super.onPause();
        StatService.onPause(this);//统计
    }

}
