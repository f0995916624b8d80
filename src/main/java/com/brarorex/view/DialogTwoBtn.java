/*
 * Wraps a Dialog with an HTML notice and two buttons whose clicks are forwarded to a BtnListener
 * as clickLeft and clickRight. init inflates the layout, fixes the window width and finds the
 * views, so it must run before setNoticeText, setBtnText or setListener touch those fields. The
 * two constructors that take a BtnListener wire the buttons at once. The Activity-only constructor
 * leaves the buttons without click handlers until setListener is called.
 */
package com.brarorex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogTwoBtn {
    private TextView notice;
    private Button btn_left;
    private Button btn_right;

    private Dialog dialog;
    private Window mWindow;
    private View view;

    private BtnListener listener;


    public DialogTwoBtn(Context context, BtnListener btnListener) {
        this.listener = btnListener;
        this.init(context);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a null listener turns the button into a
                // no-op.
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }

    public DialogTwoBtn(Activity context) {
        this.init(context);
    }

    public DialogTwoBtn(Activity context, BtnListener btnListener, String text1, String text2) {
        this.init(context);
        this.listener = btnListener;

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLeft();
                }

            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });

        // Labels are applied last because setBtnText needs the buttons that init found.
        this.setBtnText(text1, text2);
    }

    /**
     * Replaces the listener and registers both click handlers again, which is what gives the
     * Activity-only constructor working buttons. The handlers read DialogTwoBtn.this.listener on
     * every click, so a later call takes effect at once.
     */
    public void setListener(BtnListener listener) {
        this.listener = listener;

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogTwoBtn.this.listener != null) {
                    DialogTwoBtn.this.listener.clickLeft();
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogTwoBtn.this.listener != null) {
                    DialogTwoBtn.this.listener.clickRight();
                }
            }
        });
    }

    /**
     * Only parses the HTML; no movement method is set here, unlike in DialogSecret, so links in
     * the notice are not clickable.
     */
    public void setNoticeText(String s) {
        if (notice != null) {
            notice.setText(Html.fromHtml(s));
        }
    }

    public void setBtnText(String text1, String text2) {
        btn_left.setText(text1);
        btn_right.setText(text2);
    }


    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_two_btn, null);
        /*使用自定义布局,并使用自定义样式*/
        dialog = new Dialog(context, R.style.CustomDialog);
       /*设置改样式是否可以按返回键取消*/
        dialog.setContentView(view);
        // Outside touches do not close the dialog, but setCancelable is never called, so the back
        // key still cancels it under the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
      /*设置Dialof的宽高*/
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only the width is fixed, at 90% of the display width (972 px on a 1080 px display); the
        // height follows the layout.
        lp.width = (int) ((double) wm.getDefaultDisplay().getWidth() * 0.9);
        mWindow.setAttributes(lp);


        notice = (TextView) view.findViewById(R.id.notice);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        btn_right = (Button) view.findViewById(R.id.btn_right);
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
        // After construction dialog is always set by init, so this check only matters if init
        // failed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface BtnListener {
        public void clickLeft();

        public void clickRight();
    }
}
