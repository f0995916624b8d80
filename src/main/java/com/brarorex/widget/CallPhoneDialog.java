/*
 * Dialog that offers to call a fixed service number. Cancel only closes it; call closes it and
 * hands a tel: URI to the system dialer through ACTION_DIAL, which shows the number without
 * placing the call. The layout, the 90% window width, the gravity and the pop-up animation are all
 * applied in onCreate.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class CallPhoneDialog extends Dialog {

    Context mContext;

    TextView phoneText;
    Button cancelButton;
    Button callButton;

    public CallPhoneDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_callphone);
        // The cast requires the dialog to be built with an Activity, or onCreate throws
        // ClassCastException.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // For example, a 720 px wide display gives a 648 px wide dialog.
        lp.width = (int) (width * 0.9);
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.getWindow().setAttributes(lp);

        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);// 设置窗口弹出动画

        phoneText = (TextView) findViewById(R.id.phone);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        callButton = (Button) findViewById(R.id.call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
                Uri uri = Uri.parse("tel:4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                // Starting from the stored Activity context means the dial screen opens in the
                // current task without needing a new-task flag.
                mContext.startActivity(intent);
            }
        });
    }
}
