/*
 * Shows a message in a single-button dialog sized to the host Activity's window; the button only
 * closes it.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 描述:获取优惠券成功显示
 */
public class DialogCoupon1Btn extends Dialog {

    private Button btnSure;
    private TextView tvTxt;
    /**
     * Text shown in the body; set once by the constructor and applied in onCreate.
     */
    private String txt="";
    private Context context;

    public DialogCoupon1Btn(Context context,String txt) {
        super(context, R.style.CustomDialog);
        this.context=context;
        this.txt=txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_1btn_dialog);

        // context must be an Activity, or these casts throw ClassCastException; the dialog is 90%
        // of the display width, e.g. 1080 pixels gives 972.
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        int height=((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) ((double) width * 0.9);
        lp.gravity= Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        btnSure= (Button) findViewById(R.id.sure_btn_coupon1btndialog);
        tvTxt= (TextView) findViewById(R.id.content_tv_coupon1btndialog);
        tvTxt.setText(txt);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}
