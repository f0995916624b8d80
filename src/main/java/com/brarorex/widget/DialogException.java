/*
 * Shows a message dialog at 90% of the screen width and half its height, with one button that
 * closes it. The context must be an Activity because onCreate casts it to read the display size.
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

import com.brarorex.interfaces.DialogListener;
import com.brarorex.ui.R;

public class DialogException extends Dialog {

    Context mContext;
    Button sure;
    DialogListener listener;
    String message;
    TextView content;
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public DialogException(Context mContext,String message) {
        super(mContext, R.style.CustomDialog);
        this.mContext = mContext;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network_exception);
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int hight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int)(0.9*width);
        // Half the display height, e.g. 1920 gives 960.
        lp.height = hight / 2;
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        content = (TextView) this.findViewById(R.id.content);
        // A null message keeps whatever text the layout already holds.
        if(message != null){
            content.setText(message);
        }
        sure = (Button) this.findViewById(R.id.network_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
    }
}
