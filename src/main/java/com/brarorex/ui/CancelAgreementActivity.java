/*
 * Shows the account-cancellation terms passed in the "text" extra. Once the agreement box is
 * ticked and a warning dialog is confirmed, it moves on to CancelCodeActivity for the verification
 * step.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;

public class CancelAgreementActivity extends BaseFragment implements
        View.OnClickListener {

    private TextView titleView;
    private ImageView tipsImage;
    private ConfirmDialog dialog;

    private TextView agreementText;
    private CheckBox agreeBox;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_agreement);

        text = getIntent().getStringExtra("text");
        init();
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(getApplicationContext(),
                        tipsImage));

        titleView = (TextView) findViewById(R.id.title);

        titleView.setText("注销账号");

        agreementText = (TextView) findViewById(R.id.tv_content);
        agreeBox = (CheckBox) findViewById(R.id.cb_cancel);

        // The extra is parsed as HTML, so its markup becomes styled text instead of appearing
        // literally.
        agreementText.setText(Html.fromHtml(text));
    }

    public void confirm(View view) {
        // The checkbox is read only when confirm is tapped; until it is ticked, the tap only shows
        // a toast.
        if (!agreeBox.isChecked()) {
            ToastUtil.show(getApplicationContext(), "请先阅读并确认协议");
            return;
        }

        dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // This screen finishes after starting the code screen, so pressing back from the
                // code step does not return to the terms.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CancelCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setMessage("注销后，账号不可恢复，您的积分和其他账号相关数据将被清空！");
        dialog.setButtons("取消", "确定");
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
