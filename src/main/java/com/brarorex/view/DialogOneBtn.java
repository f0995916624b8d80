/*
 * Wraps a Dialog with a notice and a single button, 80% of the screen width and not closed by
 * outside taps. The button calls the BtnListener given to the two-argument constructor or to
 * setListener; it does not dismiss the dialog, so the caller closes it through dismiss.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogOneBtn {
    private Dialog dialog;
    private Window mWindow;
    private View view;
    private TextView notice;
    private Button btn;
    private BtnListener listener;

    public DialogOneBtn(final Context context, BtnListener listener) {
        this.listener = listener;
        init(context);

        // Attached after init because the button exists only once init has run.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.click();
            }
        });
    }

    /**
     * This constructor leaves the button without a click handler until setListener is called.
     */
    public DialogOneBtn(final Context context) {
        init(context);
    }

    public void setListener(BtnListener listener) {
        this.listener = listener;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.click();
            }
        });
    }

    /**
     * Parses the text as HTML before showing it.
     */
    public void setNoticeText(String text) {
        if (notice != null)
            notice.setText(Html.fromHtml(text));
    }
    /**
     * Sets the text as is, without HTML parsing; the type argument does not change the result.
     */
    public void setNoticeText(String text,int type) {
        if (notice != null)
            notice.setText((text));
    }

    public void setBtnText(String text) {
        btn.setText(text);
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_one_btn, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        WindowManager.LayoutParams p = mWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        p.width = (int) (display.getWidth() * 0.8);
        mWindow.setAttributes(p);
        notice = (TextView) view.findViewById(R.id.notice);

        // The single button is the view with id btn_left in this layout.
        btn = (Button) view.findViewById(R.id.btn_left);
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

    public interface BtnListener {
        void click();
    }
}
