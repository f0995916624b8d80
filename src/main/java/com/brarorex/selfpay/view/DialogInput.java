/*
 * Shows a modal text-input dialog at 90% of the screen width and passes the trimmed text to a
 * ConfirmListener. The constructor builds the dialog and adds a text watcher that keeps
 * inputString and the right button's color in step with the field. setListener must be called
 * afterwards to attach both button handlers. The left button dismisses; the right one forwards
 * non-empty input without dismissing, so closing after confirm is up to the caller via dismiss.
 */
package com.brarorex.selfpay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogInput {
    private Dialog dialog;
    private Window mWindow;
    private View view;
    private TextView notice;
    private Button btn_left;
    private Button btn_right;
    private EditText edt_input;
    private ConfirmListener listener;
    /**
     * Trimmed field content, updated on every edit; it starts empty, so confirm does nothing until
     * something other than spaces is typed.
     */
    private String inputString = "";

    public interface ConfirmListener {
        void confirm(String input);
    }

    public DialogInput(Activity activity) {
        init(activity);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
        // Button handlers are attached here rather than in init, so neither button reacts before
        // the first call.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored silently and the dialog stays open.
                if ("".equals(inputString)) return;
                if (DialogInput.this.listener != null) {
                    DialogInput.this.listener.confirm(inputString);
                }
            }
        });
    }

    public void setNoticeText(String str) {
        // The text is parsed as HTML, so markup in str is rendered and literal angle brackets need
        // escaping.
        if (notice != null)
            notice.setText(Html.fromHtml(str));
    }

    public void setBtnText(String left, String right) {
        btn_left.setText(left);
        btn_right.setText(right);
    }

    /**
     * Builds the view and dialog from the given context; every other method uses fields set here.
     */
    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_input, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;

        // Width is 90% of the default display width, e.g. 1080 px gives 972; the int cast drops
        // any fraction.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        /**
         * 设置对话框宽度
         */
        lp.width =(int) (((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() * .9);
        mWindow.setAttributes(lp);
        notice = (TextView) view.findViewById(R.id.notice);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        btn_right = (Button) view.findViewById(R.id.btn_right);
        edt_input = (EditText) view.findViewById(R.id.edt_input);
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Trimming here means leading or trailing spaces never reach the listener.
                    inputString = s.toString().trim();
                } else {
                    inputString = "";
                }
                // The right button's text color shows whether confirm will act: one color when
                // blank, the other when there is input.
                if ("".equals(inputString)) {
                    btn_right.setTextColor(Color.parseColor("#888888"));
                } else {
                    btn_right.setTextColor(Color.parseColor("#F75F22"));
                }
            }
        });
    }

    /**
     * 设置点击对话框外部时是否关闭
     */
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
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
