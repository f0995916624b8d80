/*
 * Shows the text passed in the "result" intent extra under the order-review title, with back and
 * message-badge buttons in the header.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;

public class EvaResultActivity extends BaseFragment implements
        View.OnClickListener {
    private RelativeLayout backButton;
    private RelativeLayout rightButton;
    private TextView titleView;
    private ImageView tipsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_result);
        init();
    }

    private void init() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = findViewById(R.id.rightBtn);
        tipsImage = findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));
        titleView = findViewById(R.id.title);
        titleView.setText("评价订单");

        // EvaluateOrderActivity puts the server message from a successful review into this extra
        // before starting this screen.
        String result = getIntent().getStringExtra("result");
        TextView tv_result = findViewById(R.id.tv_result);
        tv_result.setText(result);
    }

    /**
     * Takes a View so it can serve as a click handler; it closes the screen the same way the back
     * button does in onClick.
     */
    public void finish(View v) {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }
}
