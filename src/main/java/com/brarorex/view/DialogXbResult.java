/*
 * Shows a draw-result dialog in one of two forms chosen by type. Type 1 shows the prize name, a
 * different background and both buttons; any other value shows the no-prize text and hides the
 * check button. init sizes the window to 90% of the screen width and gives the main area the
 * height of the chosen background. The buttons forward to a ResultBtnListener, but only after
 * setListener is called; until then they have no click handlers.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogXbResult {
    private TextView tv_no_prize;
    private TextView tv_price_name;

    private Button btn_again;
    private Button btn_check;
    private Dialog dialog;
    private Window mWindow;
    private View view;
    private RelativeLayout rly_main;
    private LinearLayout lly_price;

    private ResultBtnListener listener;


    public DialogXbResult(Context context, int type, String priceName) {
        this.init(context, type, priceName);
    }

    /**
     * Registers both handlers; the listener field is read at click time, so passing null leaves
     * both buttons doing nothing.
     */
    public void setListener(ResultBtnListener btnListener) {
        this.listener = btnListener;

        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.againClick();
                }
            }
        });

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.checkClick();
                }
            }
        });
    }

    public void init(Context context, int type, String priceName) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_xb_result, null);
        /*使用自定义布局,并使用自定义样式*/
        dialog = new Dialog(context, R.style.CustomDialog);
       /*设置改样式是否可以按返回键取消*/
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
      /*设置Dialof的宽高*/
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp.width = (int) ((double) wm.getDefaultDisplay().getWidth() * 0.9);
        mWindow.setAttributes(lp);


        rly_main = (RelativeLayout) view.findViewById(R.id.rly_main);

        // 按背景图宽高比计算高度，中奖时换用另一张背景
        int witdh = (int) ((double) wm.getDefaultDisplay().getWidth() * 0.9);

        // The default 32/51 ratio is for the layout's own background: a 972 px width gives
        // 31104/51 = 609 px after integer division.
        int image_height = witdh * 32 / 51;

        // Type 1 switches to the other background and its 396/510 ratio, so a 972 px width gives
        // 754 px of height.
        if (type == 1) {
            image_height = witdh * 396 / 510;
            rly_main.setBackgroundResource(R.drawable.xb_bg_result2);
        }

        tv_no_prize = (TextView) view.findViewById(R.id.tv_no_prize);
        btn_again = (Button) view.findViewById(R.id.btn_again);
        btn_check = (Button) view.findViewById(R.id.btn_check);
        tv_price_name = (TextView) view.findViewById(R.id.tv_price_name);
        rly_main = (RelativeLayout) view.findViewById(R.id.rly_main);

        // The cast requires rly_main's parent in the layout to be a LinearLayout; any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rly_main.getLayoutParams();
        layoutParams.width = witdh;
        layoutParams.height = image_height;
        rly_main.setLayoutParams(layoutParams);

        lly_price = (LinearLayout) view.findViewById(R.id.lly_price);


        // Visibility uses the same type test as the background; priceName is shown only for type 1
        // and is otherwise ignored.
        if (type == 1) {
            tv_no_prize.setVisibility(View.GONE);

            lly_price.setVisibility(View.VISIBLE);
            tv_price_name.setText(priceName);
        } else {
            tv_no_prize.setVisibility(View.VISIBLE);

            lly_price.setVisibility(View.GONE);

            // Hides the check button; btn_again keeps whatever visibility the layout gives it.
            btn_check.setVisibility(View.GONE);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 获取自定义Dialog
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface ResultBtnListener {
        public void againClick();

        public void checkClick();
    }
}
