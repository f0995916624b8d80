/*
 * Shows a centered dialog sized to 90% of the host screen's width, with two buttons. One button
 * dismisses the dialog and then calls the listener's jump callback if a listener has been set; the
 * other button only dismisses. The context must be an Activity because onCreate casts it to read
 * the display size. The listener field is read at click time, so setListener works at any point
 * before a tap.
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

import com.brarorex.interfaces.DialogListener;
import com.brarorex.ui.R;

public class ShopcarAddDialog extends Dialog {

    Button pay, shopping;

    DialogListener listener;
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    Context mContext;
    public ShopcarAddDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addtoshopcar);
        // The cast throws ClassCastException if the dialog was built with a non-Activity context.
        int screenwidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int screenheght = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // dialog takes 90% of the screen width
        layoutParams.width = (int) (screenwidth * 0.9);
        layoutParams.gravity = Gravity.CENTER;
        // On a 1080-pixel-wide display the width becomes 972; the window keeps its existing
        // height.
        this.getWindow().setAttributes(layoutParams);

        pay = (Button) findViewById(R.id.pay);
        shopping = (Button) findViewById(R.id.shopping);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and jump runs only when a listener was set, so
                // tapping with no listener just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.jump();
                }
            }
        });
        shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
