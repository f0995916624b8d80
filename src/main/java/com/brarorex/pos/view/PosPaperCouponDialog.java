/*
 * Wraps a dialog that takes a coupon code: the constructor inflates the input layout, sizes the
 * window to 90% of the display width and finds the notice, input, error and two button views. A
 * text watcher keeps a trimmed copy of the input in inputString and turns the right button grey
 * when that copy is empty and orange otherwise. The buttons do nothing until setListener is
 * called; after that the left button dismisses the dialog and the right one hands the trimmed code
 * to the listener without dismissing, so the caller decides when to close it or to show an error
 * through setErrorInfo.
 */
package com.brarorex.pos.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorex.ui.R;

public class PosPaperCouponDialog {
    /**
     * 控件
     */
    private Button btn_left, btn_right;

    private Window mWindow;
    private Dialog dialog;
    private View view;
    private ConfirmListener listener;
    private TextView notice;
    private EditText edt_input;
    private TextView tv_info;
    /**
     * Trimmed text of the input field, refreshed on every edit; it starts empty, so confirm is
     * ignored until something other than spaces is typed.
     */
    private String inputString = "";

    public PosPaperCouponDialog(Activity activity) {
        init(activity);
    }


    /**
     * Click handlers are attached here and not in init, so both buttons are inert until this runs;
     * a null listener leaves the right button doing nothing.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input such as "   " trims to an empty string, so a whitespace-only code never
                // reaches the listener.
                if ("".equals(inputString)) return;
                if (PosPaperCouponDialog.this.listener != null) {
                    PosPaperCouponDialog.this.listener.confirm(inputString);
                }
            }
        });
    }

    public void setNoticeText(String str) {
        if (null != notice) {
            // The string is parsed as HTML, so markup in it is rendered and literal angle brackets
            // must be escaped.
            notice.setText(Html.fromHtml(str));
        }
    }

    public void setBtnText(String left, String right) {
        btn_left.setText(left);
        btn_right.setText(right);
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //获取window对象
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;

        //设置布局参数
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The width is taken from the default display at construction time, for example a
        // 1080-pixel-wide screen gives a 972-pixel dialog.
        lp.width = (int) (display.getWidth() * 0.9);
        mWindow.setAttributes(lp);


        notice = (TextView) view.findViewById(R.id.notice);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        btn_right = (Button) view.findViewById(R.id.btn_right);
        edt_input = (EditText) view.findViewById(R.id.edt_input);
        tv_info = (TextView) view.findViewById(R.id.tv_info);

        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches leave inputString non-null, which the equality checks on it rely
                // on.
                if (null != s) {
                    inputString = s.toString().trim();
                } else {
                    inputString = "";
                }
                if ("".equals(inputString)) {
                    btn_right.setTextColor(Color.parseColor("#888888"));
                } else {
                    btn_right.setTextColor(Color.parseColor("#F75F22"));
                }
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
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Shown in the info line under the input; the dialog stays open, so the user can correct the
     * code and confirm again.
     */
    public void setErrorInfo(String info) {
        tv_info.setText(info);
    }


    public interface ConfirmListener {
        public void confirm(String couponCode);
    }
}
