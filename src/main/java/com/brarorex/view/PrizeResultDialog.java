/*
 * Shows a prize result dialog in one of two forms chosen by type. Type 1 shows the prize name, a
 * second background and both buttons; any other value shows the no-prize text and hides the check
 * button. setup builds the window, sizes rly_main to a fixed aspect ratio for the chosen form and
 * sets visibility. The buttons report to an OnResultActionListener only after setListener, and
 * clicking does not dismiss the dialog.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.ui.R;

public class PrizeResultDialog {
    private OnResultActionListener listener;
    private Button againButton, checkButton;
    private Window window;
    private Dialog dialog;
    private TextView noPrizeText, priceNameText;
    private LinearLayout priceLayout;
    private RelativeLayout mainLayout;
    private View view;

    /**
     * priceName is displayed only when type is 1; for any other type it is ignored.
     */
    public PrizeResultDialog(android.content.Context context, int type, String priceName) {
        setup(context, type, priceName);
    }

    /**
     * Until this is called the again and check buttons have no click handlers; a later call
     * replaces both.
     */
    public void setListener(OnResultActionListener listener) {
        this.listener = listener;
        againButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (listener != null) {
                    listener.onAgain();
                }
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (listener != null) {
                    listener.onCheck();
                }
            }
        });
    }


    public interface OnResultActionListener {
        void onAgain();
        void onCheck();
    }

    public void setup(android.content.Context context, int type, String priceName) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_xb_result, null);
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

        mainLayout = (RelativeLayout) view.findViewById(R.id.rly_main);

        // Default no-prize ratio is 51:32. A 1080 px display gives 972 wide and 972 * 32 / 51 =
        // 609 high after integer truncation.
        int layoutWidth = (int) (0.9 * windowManager.getDefaultDisplay().getWidth());
        int layoutHeight = layoutWidth * 32 / 51;

        if(type == 1){
            // The prize form is taller at 510:396, giving 972 * 396 / 510 = 754, and uses the
            // xb_bg_result2 background.
            layoutHeight = layoutWidth * 396 / 510;
            mainLayout.setBackgroundResource(R.drawable.xb_bg_result2);
        }

        noPrizeText = (TextView) view.findViewById(R.id.tv_no_prize);
        againButton = (Button) view.findViewById(R.id.btn_again);
        checkButton = (Button) view.findViewById(R.id.btn_check);
        priceNameText = (TextView)view.findViewById(R.id.tv_price_name);

        mainLayout = (RelativeLayout) view.findViewById(R.id.rly_main);
        // The cast requires rly_main's parent in dialog_xb_result to be a LinearLayout; another
        // parent type would throw ClassCastException here.
        LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        mainParams.width = layoutWidth;
        mainParams.height = layoutHeight;
        mainLayout.setLayoutParams(mainParams);

        priceLayout = (LinearLayout) view.findViewById(R.id.lly_price);

        if (type == 1) {
            noPrizeText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            priceNameText.setText(priceName);
        } else {
            noPrizeText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            // Without a prize only the again button stays visible.
            checkButton.setVisibility(View.GONE);
        }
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

}
