/*
 * Builds a two-button confirmation dialog from the dialog_two_btn layout and routes left and right
 * clicks to a ConfirmDialogListener as onCancel and onConfirm. init inflates the view, sizes the
 * window and finds the notice text and both buttons, so it must run before any listener or text is
 * set. The buttons fire callbacks only after handlers are attached, either by the listener
 * constructor or by setListener. The Activity-only constructor leaves them without click handlers.
 * Message text is parsed as HTML.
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

/**
 * 两按钮dialog
 */
public class ConfirmDialog {
    /**
     * Each click handler captures the listener argument it was built with, not this field, so
     * changing the listener means calling setListener, which installs new handlers.
     */
    private ConfirmDialogListener listener;
    private Button leftButton, rightButton;
    private Window window;
    private Dialog dialog;
    private TextView noticeText;
    private View view;

    /**
     * Left button calls onCancel and right button calls onConfirm. Neither closes the dialog, so
     * the listener has to call dismiss().
     */
    public ConfirmDialog(android.content.Context context, ConfirmDialogListener listener) {
        this.listener = listener;

        init(context);

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Leaves both buttons without click handlers; call setListener before show so that clicks
     * reach a listener.
     */
    public ConfirmDialog(Activity context) {
        init(context);
    }

    /**
     * Replaces both buttons' click handlers, so only the most recent listener gets callbacks; a
     * null listener makes both buttons do nothing.
     */
    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 这里处理两个按钮的回调
     */
    public interface ConfirmDialogListener {

        public void onConfirm();

        public void onCancel();
    }

    /**
     * Does nothing if the notice view was not found; otherwise tags in the message are rendered
     * rather than shown as text.
     */
    public void showNoticeHtml(String message) {
        if (this.noticeText != null) {
            this.noticeText.setText(Html.fromHtml(message));
        }
    }

    public void setButtonTexts(String leftBtnText, String rightBtnText) {
        this.leftButton.setText(leftBtnText);
        this.rightButton.setText(rightBtnText);
    }

    /**
     * Same as showNoticeHtml; setButtons below likewise only forwards to setButtonTexts.
     */
    public void setMessage(String message) {
        showNoticeHtml(message);
    }

    public void setButtons(String leftBtnText, String rightBtnText) {
        setButtonTexts(leftBtnText, rightBtnText);
    }

    /**
     * Outside touches are ignored by default until setCanceledOnTouchOutside changes it. The
     * window is placed at offset 0,0 and given 90% of the display width, e.g. 972 px on a 1080 px
     * display.
     */
    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_two_btn, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        
        window = dialog.getWindow();
        window.getAttributes().x = 0;
        window.getAttributes().y = 0;
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = (int) (0.9 * windowManager.getDefaultDisplay().getWidth());
        window.setAttributes(params);

        noticeText = (TextView) view.findViewById(R.id.notice);
        leftButton = (Button) view.findViewById(R.id.btn_left);
        rightButton = (Button) view.findViewById(R.id.btn_right);
    }

    public void setCanceledOnTouchOutside(boolean value) {
        dialog.setCanceledOnTouchOutside(value);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Checks that a dialog exists before dismissing it.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
