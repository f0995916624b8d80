/*
 * Shows a message with two buttons in a dialog sized to the host Activity's window. The confirm
 * button, whose label is supplied by the caller, opens the given Activity class and then closes
 * the dialog; the cancel button only closes it.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogCoupon2Btn extends Dialog {

    private Button btnSure,btnCancel;
    private TextView tvTxt;
    private String tvSure;
    private String txt="";
    private Context context;
    /**
     * Activity class started by the confirm button; it must be declared in the manifest or
     * startActivity throws.
     */
    private Class<?> activity;

    public DialogCoupon2Btn(Context context,String txt,String tvSure, Class<?> activity) {
        super(context, R.style.CustomDialog);
        this.context=context;
        this.txt=txt;
        this.tvSure=tvSure;
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_2btn_dialog);

        // context must be an Activity, or these casts throw ClassCastException; the dialog is 90%
        // of the display width, e.g. 1080 pixels gives 972.
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        int height=((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) ((double) width * 0.9);
        lp.gravity= Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        btnSure= (Button) findViewById(R.id.sure_btn_coupon2btndialog);
        btnCancel= (Button) findViewById(R.id.cancel_btn_coupon2btndialog);
        tvTxt= (TextView) findViewById(R.id.content_tv_coupon2btndialog);
        tvTxt.setText(txt);
        btnSure.setText(tvSure);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new Activity is started from the dialog's own context before the dialog is
                // dismissed.
                context.startActivity(new Intent(context,activity));
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
