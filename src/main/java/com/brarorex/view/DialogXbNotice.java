/*
 * Shows a notice dialog whose content area is 90% of the screen width, with a height that keeps a
 * fixed background aspect ratio. The close button only dismisses the dialog. The confirm button
 * opens NormalWebActivity with a fixed page address in the "url" extra, then dismisses. The
 * constructor builds everything once through init.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;

public class DialogXbNotice {

    private RelativeLayout rly_main;

    private Button btn_confirm;

    private Button btn_close;

    private Dialog dialog;
    private Window mWindow;
    private View view;

    public DialogXbNotice(final Context context) {
        this.init(context);
    }

    public void init(final Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_xb_notice, null);
        /*使用自定义布局,并使用自定义样式*/
        dialog = new Dialog(context, R.style.CustomDialog);
        /*设置改样式是否可以按返回键取消*/
        dialog.setContentView(view);
        // Outside taps do not close the dialog, but the back key can, since cancelable is left at
        // the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        /*设置Dialof的宽高*/
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp.width = (int) ((double) wm.getDefaultDisplay().getWidth() * 0.9);
        mWindow.setAttributes(lp);


        // Recomputes the same 90% width used for the window, so the content area matches the
        // window.
        int witdh = (int) ((double) wm.getDefaultDisplay().getWidth() * 0.9);

        // 按背景图宽高比计算高度
        int image_height = witdh * 394 / 482;

        btn_close = (Button) view.findViewById(R.id.btn_close);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        rly_main = (RelativeLayout) view.findViewById(R.id.rly_main);

        // Integer division truncates the computed height: a 972 px width gives 972*394/482 = 794
        // px.
        ViewGroup.LayoutParams layoutParams=rly_main.getLayoutParams();
        layoutParams.width=witdh;
        layoutParams.height=image_height;
        rly_main.setLayoutParams(layoutParams);


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be an Activity
                // for startActivity to succeed.
                Intent intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://xb.shop.example");
                context.startActivity(intent);
                dismiss();
            }
        });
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
        // There is no null check because the constructor's call to init always sets dialog.
        dialog.dismiss();
    }
}
