/*
 * Shows the account cancellation result screen. Each time onCreate runs it clears the saved login
 * through UserDao and blanks the "suGouSize" preference. The back button closes the screen, and
 * confirm opens MainActivity carrying skipType 3.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.PrefUtil;

/**
 * 注销成功Activity
 */
public class CancelResultActivity extends BaseFragment implements View.OnClickListener {
    private ImageView msgTipsImage;
    private TextView titleView; // 标题栏标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_result);
        init();

        // 清除保存的用户信息
        UserDao dao = new UserDao(this);
        dao.clearLogin();

        // Writes an empty string under the key instead of removing it, so later reads find the key
        // present but blank.
        PrefUtil.putString(this, "suGouSize", "");
    }

    private void init() {
        // titleBar
        findViewById(R.id.back).setOnClickListener(this);
        msgTipsImage = findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(),
                msgTipsImage));
        titleView = findViewById(R.id.title);
        titleView.setText("注销账号");
    }

    /**
     * Starts MainActivity with skipType set to 3. Nothing here calls finish, so this activity is
     * not closed by this method.
     */
    public void confirm(View v) {
        Intent intent = new Intent();
        intent.setClass(CancelResultActivity.this, MainActivity.class);
        intent.putExtra("skipType", 3);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: { // 返回
                this.finish();
                break;
            }
            default:
                break;
        }
    }
}
