/*
 * Presents a privacy-policy dialog that back presses and outside touches cannot close, so only its
 * two buttons can. Agreeing stores the version from setVersion in preferences, notifies the
 * OnAgreeListener and dismisses. Declining opens a second ConfirmDialog: its right button finishes
 * the activity and exits the application, and its left button returns to the policy.
 * showContentHtml renders the policy as HTML and swaps each link span for a UrlClickableSpan.
 */
package com.brarorex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.UrlClickableSpan;

public class PrivacyPolicyDialog {
    private Dialog dialog;
    private Window window;
    private OnAgreeListener listener;
    private TextView contentText;
    private Button leftButton, rightButton;
    private View view;
    private Activity mContext;
    private String vername;

    /**
     * isShowing returns this flag, not Dialog.isShowing, so it reflects only calls made through
     * show and dismiss here.
     */
    private boolean shown = false;

    //不同意隐私政策时的确认框
    private ConfirmDialog agreementDialog;
    private ConfirmDialog confirmDialog;

    /**
     * init runs before the prompt dialogs exist, but the left-button handler reads agreementDialog
     * only when clicked, and by then it has been created.
     */
    public PrivacyPolicyDialog(Activity context){
        this.mContext = context;
        init(context);

        agreementDialog = new ConfirmDialog(context);
        confirmDialog = new ConfirmDialog(context);
    }

    /**
     * show information
     * @param message
     */
    public void showContentHtml(String message) {
        // Skipped if tv_content was not found; links in the HTML become URL spans that
        // linkifyLinks then replaces.
        if (contentText != null) {
            contentText.setText(Html.fromHtml(message));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            linkifyLinks(mContext,contentText);
        }
    }

    /**
     * 初始化弹出框
     */
    public void init(final android.content.Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_secret, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Back cannot close the dialog either, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        
        window = dialog.getWindow();
        window.getAttributes().x = 0;
        window.getAttributes().y = 0;
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = (int) (0.9 * windowManager.getDefaultDisplay().getWidth());
        // Height is fixed at 55% of the display height, e.g. 1056 px on a 1920 px display.
        params.height = (int) (0.55 * windowManager.getDefaultDisplay().getHeight());
        window.setAttributes(params);
        
        contentText = (TextView) view.findViewById(R.id.tv_content);
        leftButton = (Button) view.findViewById(R.id.btn_left);
        rightButton = (Button) view.findViewById(R.id.btn_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The prompt decides: the application exits only on its "仍不同意".
                agreementDialog.showNoticeHtml("您需要同意本隐私政策才能继续使用示例商城。若您不同意本隐私权政策，很遗憾我们将无法为您提供服务");
                agreementDialog.setButtonTexts("查看协议", "仍不同意");
                // "仍不同意" (right) runs onConfirm: dismiss, onDeclined, finish the activity and exit.
                // "查看协议" (left) only dismisses the prompt, leaving this policy dialog showing.
                agreementDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        agreementDialog.dismiss();
                        onDeclined();
                        mContext.finish();
                        // The cast requires the application object to be a BrarorexApplication, or
                        // this click throws ClassCastException.
                        BrarorexApplication mBrarorexApplication = (BrarorexApplication) context.getApplicationContext();

                        //不同意则直接退出应用程序
                        BaseFragment.view = null;
                        mBrarorexApplication.exit();
                    }

                    @Override
                    public void onCancel() {
                        agreementDialog.dismiss();
                    }
                });
                agreementDialog.show();
            }

        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Saves whatever setVersion last supplied, so set the version before the user can
                // agree. The preference is written before onAgree runs, so the listener already
                // finds it saved.
                PrefUtil.saveString(context,PrefUtil.secretVersionNewKey, vername);
                if (listener!=null) {
                    listener.onAgree();
                }

                dismiss();
            }
        });
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public void show() {
        dialog.show();
        shown = true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        shown = false;
    }

    public void setVersion(String vername) {
        this.vername = vername;
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * 同意隐私政策监听接口
     */
    public interface OnAgreeListener {
        void onAgree();
    }

    public void setListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    /**
     * 用户拒绝隐私政策时触发
     */
    private void onDeclined() {

    }

    // 将文本中的链接替换为自定义的点击处理
    private void linkifyLinks(Context context, TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Only Spannable text is rewritten. TextView keeps its text as Spannable once a movement
        // method is set; any other text is left untouched.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text together with its spans. Start and end are read from sp,
            // the unchanged original, so each replacement covers exactly the old link's range.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan span : urls) {
                style.removeSpan(span);
                UrlClickableSpan clickableSpan = new UrlClickableSpan(context, span.getURL(),1);
                // EXCLUSIVE_INCLUSIVE makes the new span grow over text inserted at its end but
                // not at its start.
                style.setSpan(clickableSpan, sp.getSpanStart(span), sp.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

}
