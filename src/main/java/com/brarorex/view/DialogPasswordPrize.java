/*
 * Wraps a Dialog that shows a prize text inside a panel, at 90% of the screen width; only the
 * close image dismisses it, because outside taps are turned off. All views are set up in the
 * constructor, so setPrize works before or after show.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogPasswordPrize {

    private View view;
    private Dialog dialog;
    private Window mWindow;
    private RelativeLayout rly_main;
    private TextView tv_prize;

    public DialogPasswordPrize(Context context) {
        init(context);
    }

    public void setPrize(String str) {
        tv_prize.setText(str);
    }

    public void init(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_password_prize, null);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        WindowManager.LayoutParams p = mWindow.getAttributes();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        p.width = (int) (display.getWidth() * 0.9); // 設置窗口寬
        mWindow.setAttributes(p);

        rly_main = (RelativeLayout) view.findViewById(R.id.rly_main);

        int width = (int) (display.getWidth() * 0.9);
        // The panel keeps a 51 by 32 shape: a 1080 px display gives width 972 and height 972 * 32
        // / 51 = 609 after integer division.
        int height = width * 32 / 51;
        tv_prize = (TextView) view.findViewById(R.id.tv_prize);
        rly_main = (RelativeLayout) view.findViewById(R.id.rly_main);
        // The cast holds only if the panel's parent in the layout is a LinearLayout; otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rly_main.getLayoutParams();
        param.width = width;
        param.height = height;
        rly_main.setLayoutParams(param);

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public Dialog getDialog() {

        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
