/*
 * Confirmation dialog with yes and no buttons that reports only a yes press to an optional
 * ConfirmListener. The constructor just stores the context, and onCreate inflates the layout,
 * sizes the window and wires both buttons. Because the listener is read only when yes is tapped,
 * it can be set at any time before that.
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

import com.brarorex.ui.R;

public class AccessAlbumDialog extends Dialog {

    Context mContext;
    Button yesButton;
    Button noButton;
    ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public AccessAlbumDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_access_album);
        // The stored context is cast to Activity to reach its WindowManager, so building this
        // dialog with a non-Activity context throws ClassCastException here.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is 90% of the display width, so 1080 px gives 972; the height is left to the
        // layout.
        lp.width = (int) (width * 0.9);
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);

        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);// 设置窗口弹出动画

        yesButton = (Button) findViewById(R.id.yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog is dismissed before the callback runs; with no listener set, yes only
               // closes the dialog.
               dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        noButton = (Button) findViewById(R.id.no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ConfirmListener {
        public void onConfirm();
    }
}
