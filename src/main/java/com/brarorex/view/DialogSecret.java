/*
 * Shows a privacy-consent dialog that cannot be cancelled, with an HTML notice whose links open
 * through UrlClickableSpan and two buttons that either record consent or start a refusal flow. The
 * constructor builds the dialog through init and creates two DialogTwoBtn helpers. Callers then
 * set the notice, button labels, version and OnAgreedListener before calling show. Agreeing writes
 * the version into MySharedPreferences, calls the listener and dismisses. Refusing opens a
 * confirmation dialog: its left button exits the application and its right button returns to this
 * one.
 */
package com.brarorex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.BaseActivity;
import com.brarorex.ui.R;
import com.brarorex.util.UrlClickableSpan;
import com.brarorex.util.MySharedPreferences;

public class DialogSecret {
    private Context mContext;

    private TextView notice;
    private Button btn_left;
    private Button btn_right;

    private Dialog dialog;
    private Window mWindow;
    private View view;
    private String version;

    /**
     * Only show and dismiss in this class update this flag, so closing the Dialog through
     * getDialog() leaves it stale; setShowing lets callers correct it.
     */
    private boolean isShowing = false;

    private OnAgreedListener listener;

    private DialogTwoBtn notAgreeDialog;
    private DialogTwoBtn notAgreeDialog2;

    public DialogSecret(Activity context) {
        mContext = context;
        this.init(context);

        notAgreeDialog = new DialogTwoBtn(context);
        notAgreeDialog2 = new DialogTwoBtn(context);
    }

    /**
     * Does nothing if init did not find the text view. The HTML is parsed and made link-clickable,
     * then handleHtmlClickAndStyle swaps its URLSpans for UrlClickableSpan.
     */
    public void setNoticeText(String s) {
        if (notice != null) {
            notice.setText(Html.fromHtml(s));
            notice.setMovementMethod(LinkMovementMethod.getInstance());
            handleHtmlClickAndStyle(mContext, notice);
        }
    }

    public void setBtnText(String text1, String text2) {
        btn_left.setText(text1);
        btn_right.setText(text2);
    }

    /**
     * 内容html点击处理
     */
    private void handleHtmlClickAndStyle(Context context, TextView textView) {
        // Copies the text, replaces each URLSpan with a UrlClickableSpan over the same range, and
        // sets the copy back. Start and end are read from the original Spannable because the copy
        // keeps the same offsets. Text that is not Spannable is left unchanged, with its default
        // URLSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            int end = text.length();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            for (URLSpan urlSpan : urlSpans) {
                spannableStringBuilder.removeSpan(urlSpan);
                UrlClickableSpan myURLSpan = new UrlClickableSpan(context, urlSpan.getURL(), 0);
                spannableStringBuilder.setSpan(myURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableStringBuilder);
        }
    }


    public void init(final Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_secret, null);
        /*使用自定义布局,并使用自定义样式*/
        dialog = new Dialog(context, R.style.CustomDialog);
        /*设置改样式是否可以按返回键取消*/
        dialog.setContentView(view);
        // Neither an outside touch nor the back key closes this dialog, so the two buttons are the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        /*设置Dialof的宽高*/
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window is 90% of the display width and 55% of its height, truncated to int; on a
        // 1080x1920 display that gives 972 by 1056 pixels.
        lp.width = (int) ((double) wm.getDefaultDisplay().getWidth() * 0.9);
        lp.height = (int) ((double) wm.getDefaultDisplay().getHeight() * 0.55);
        mWindow.setAttributes(lp);


        notice = (TextView) view.findViewById(R.id.tv_content);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        btn_right = (Button) view.findViewById(R.id.btn_right);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy dialog is not dismissed here, so it stays open under the refusal
                // dialog and is visible again if the user picks the right button.
                notAgreeDialog.setNoticeText("您需要同意本隐私政策才能继续使用示例商城。若您不同意本隐私权政策，很遗憾我们将无法为您提供服务");
                notAgreeDialog.setBtnText("仍不同意", "查看协议");

                // A new listener is attached on every click and replaces the previous one in
                // DialogTwoBtn.
                notAgreeDialog.setListener(new DialogTwoBtn.BtnListener() {
                    @Override
                    public void clickLeft() {
                        // Left button of the refusal dialog: it dismisses that dialog, clears the
                        // static BaseActivity.view, then asks the application to exit.
                        notAgreeDialog.dismiss();
                        showDialog2();
                        BaseActivity.view = null;
                        ((BrarorexApplication) context.getApplicationContext()).exit();
                    }

                    @Override
                    public void clickRight() {
                        notAgreeDialog.dismiss();
                    }
                });
                notAgreeDialog.show();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores whatever setVersion supplied, or null if it was never called, under the
                // secretVersion key. This write happens before the listener runs and before the
                // dialog closes.
                MySharedPreferences.setString(context, MySharedPreferences.secretVersion, version);

                if (listener != null) {
                    listener.onAgreed();
                }
                dismiss();
            }
        });


    }

    private void showDialog2() {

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
        isShowing = true;
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when dialog is null.
        isShowing = false;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public OnAgreedListener getListener() {
        return listener;
    }

    public void setListener(OnAgreedListener listener) {
        this.listener = listener;
    }

    public interface OnAgreedListener {
        void onAgreed();
    }
}
