/*
 * Wraps a Dialog with a notice, two buttons and an image used as a checkbox, at 90% of the screen
 * width and not closed by outside taps. init builds the views and the constructor then wires them:
 * the left button opens UserCardActivity and closes, and the right button saves the checkbox state
 * as a per-user flag in MySharedPreferences and closes. Until the right button is pressed, the
 * state lives only in isChecked.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.util.MySharedPreferences;

public class DialogNoticeBinding {
    private Dialog dialog;

    private Window mWindow;

    private View view;

    private TextView notice;

    private Button btn_left,btn_right;

    private ImageView checkbox;

    /**
     * Starts unchecked for each new dialog; the drawable shown before the first tap comes from the
     * layout.
     */
    private boolean isChecked=false;
    
    public DialogNoticeBinding(final Context context) {
        init(context);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,UserCardActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key joins the noNoticeBinding prefix with the stored user id, so each user
                // keeps a separate flag; the left button never writes it.
                String userId = MySharedPreferences.getString(context,MySharedPreferences.userId,"");
                MySharedPreferences.setBoolean(context, MySharedPreferences.noNoticeBinding+userId,isChecked);
                dismiss();
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the drawable to match, so the two stay in step
                // from the first tap on.
                if(isChecked){
                    isChecked=false;
                    checkbox.setBackgroundResource(R.drawable.check_false);
                }
                else{
                    isChecked=true;
                    checkbox.setBackgroundResource(R.drawable.check_true);
                }

            }
        });
    }

    public void setNoticeText(String text) {
        if (notice != null)
            notice.setText(text);
    }

    public void init(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_binding, null);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        WindowManager.LayoutParams p = mWindow.getAttributes();
        
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        p.width = (int) (display.getWidth() * 0.9); 
        mWindow.setAttributes(p);
       
        notice=(TextView)view.findViewById(R.id.notice);
        btn_left=(Button)view.findViewById(R.id.btn_left);
        btn_right=(Button)view.findViewById(R.id.btn_right);
        checkbox=(ImageView) view.findViewById(R.id.checkBox);
        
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


}
