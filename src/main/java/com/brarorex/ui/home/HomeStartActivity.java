/*
 * Screen that the home tiles open when the host status is 0. It sets up the header and, only when
 * launched with a type extra, asks the server for the user's property status, forwarding to
 * HomeMainActivity when that status is non-zero. newHome, which takes a View as a click handler
 * does, routes to login, to UserCardActivity, or on to ChooseHomeActivity.
 */
package com.brarorex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;

public class HomeStartActivity extends BaseFragment implements OnClickListener {

    private RelativeLayout backButton, rightButton;
    private ImageView msgTipsView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_start);
        init();
        if (getIntent().hasExtra("type"))
            loadPropertyStatus();
    }

    private void loadPropertyStatus() {
        // The user id is read from local storage and sent as the only parameter.
        String uid = new UserDao(this).queryValue(ConfigKeys.userId);
        RequestConfig config = new RequestConfig();
        config.url = "https://activity.mall.example/api/myProperty/index";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", uid);
        config.params = params;
        config.parser = new BaseReqParse();
        sendRequestWithLoading(0, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq object, boolean success) {
                if (object != null && object.getCode() == 1) {
                    JSONObject object1 = JSON.parseObject(object.getData());
                    // getIntValue yields 0 when status is missing, which keeps the user on this
                    // screen.
                    int status = object1.getIntValue("status");
                    object1.getString("comment");
                    // Any non-zero status forwards to HomeMainActivity and finishes this screen,
                    // so pressing back does not return here.
                    if (status != 0) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), HomeMainActivity.class);
                        startActivity(intent);
                        HomeStartActivity.this.finish();
                    }
                }
            }
        });
    }

    public void newHome(View view) {
        if (!ApiClient2.isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // A logged-in user without a member record goes to UserCardActivity with this screen
            // left open; only the last branch finishes it.
            if (!ApiClient2.hasCrmMember(this)) {
                Intent intent = new Intent(this, UserCardActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ChooseHomeActivity.class);
                startActivity(intent);
                HomeStartActivity.this.finish();
            }
        }
    }

    private void init() {
        // finish 按钮
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // 右侧按钮
        rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        // The badge listener gets the application context rather than this activity.
        rightButton.setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(), msgTipsView));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("业主权益");
    }

    @Override
    public void onClick(View v) {
        // Only the back button reaches this handler; the right button has its own listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

}
