/*
 * Asks the user for a line of text in a custom dialog and passes the trimmed text to an
 * InputCallback. The constructor builds the views through init. setConfirmListener must be called
 * afterwards, because the two buttons get their click handlers only there. A text watcher keeps
 * inputText current and greys the confirm button while it is empty.
 */
package com.brarorex.selfpay.dialog;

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

public class InputDialog {

    private Dialog dialog;
    private Window window;
    /**
     * 窗口的布局文件
     */
    private View view;
    private EditText inputEdit;
    private TextView noticeText;
    private Button leftButton;
    private Button rightButton;
    private InputCallback callback;

    /**
     * Trimmed input kept by the watcher; while it is empty, confirm does nothing.
     */
    private String inputText = "";

    /**
     * Cancel dismisses the dialog. Confirm ignores empty input and does not dismiss, so the
     * callback has to close the dialog when that is wanted.
     */
    public void setConfirmListener(InputCallback callback){
        this.callback = callback;
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(inputText)){
                    return;
                }
                if (InputDialog.this.callback != null){
                    InputDialog.this.callback.confirm(inputText);
                }
            }
        });
    }

    /**
     * The notice is rendered as HTML, so tags in it format the text.
     */
    public void setNotice(String notice){
        if (noticeText != null){
            noticeText.setText(Html.fromHtml(notice));
        }
    }

    public InputDialog(Activity context){
        init(context);
    }

    /**
     * Sized to 90% of the screen width and not closed by an outside touch.
     */
    public void init(Context context){
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_input,null);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();

        // 获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width= (int) (((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() * 0.9);
        window.setAttributes(lp);

        noticeText = (TextView) view.findViewById(R.id.notice);

        leftButton = (Button) view.findViewById(R.id.btn_left);
        rightButton = (Button) view.findViewById(R.id.btn_right);

        inputEdit = (EditText) view.findViewById(R.id.edt_input);
        inputEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            // Runs after each edit, so inputText and the button colour follow the field: grey
            // #888888 when blank, orange #F75F22 otherwise.
            public void afterTextChanged(Editable s) {
                if (s != null){
                    inputText = s.toString().trim();
                }else{
                    inputText = "";
                }
                if ("".equals(inputText)){
                    rightButton.setTextColor(Color.parseColor("#888888"));
                }else{
                    rightButton.setTextColor(Color.parseColor("#F75F22"));
                }
            }
        });
    }

    /**
     * Gives callers the underlying Dialog, for example to add listeners or change settings.
     */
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

    /**
     * Called with the non-empty trimmed input when confirm is pressed.
     */
    public interface InputCallback{
        public void confirm(String input);
    }

}
