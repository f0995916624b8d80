/*
 * Shows a fixed-aspect notice dialog from dialog_xb_notice with a close button and a confirm
 * button. init sizes both the window and the inner rly_main layout to 90% of the display width,
 * with the height following a 482:394 ratio. It also wires both buttons: close only dismisses, and
 * confirm opens NormalWebActivity on a fixed address before dismissing. The confirm handler
 * captures the context given to init and starts the activity from it.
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

public class NoticeDialog {
    private Button closeButton, confirmButton;

    private Window window;

    private Dialog dialog;

    private RelativeLayout mainLayout;

    private View view;

    public NoticeDialog(android.content.Context context) {
        init(context);
    }

    public void init(final android.content.Context context){
        view = (LayoutInflater.from(context).inflate(R.layout.dialog_xb_notice, null));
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

        // Computed the same way as the window width so the inner layout fills it exactly; a 1080
        // px display gives 972.
        int layoutWidth = (int) (0.9 * windowManager.getDefaultDisplay().getWidth());
        // Multiplying before dividing keeps precision in integer math: 972 * 394 / 482 = 794 after
        // truncation.
        int layoutHeight = layoutWidth * 394 / 482;

        closeButton = (Button) view.findViewById(R.id.btn_close);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        mainLayout = (RelativeLayout)view.findViewById(R.id.rly_main);
        ViewGroup.LayoutParams mainParams = mainLayout.getLayoutParams();
        mainParams.width = layoutWidth;
        mainParams.height = layoutHeight;
        mainLayout.setLayoutParams(mainParams);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address travels to NormalWebActivity under the "url" extra; the dialog
                // is dismissed only after startActivity returns.
                Intent webIntent = new Intent(context, NormalWebActivity.class);
                webIntent.putExtra("url", "https://lottery.shop.example");
                context.startActivity(webIntent);

                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
