/*
 * Wraps a Dialog with an HTML notice, a confirm button and a close button, sized to 80% of the
 * screen width and not closed by touches outside. Confirming runs the optional BtnListener, then
 * opens NormalWebActivity with the url passed as the "url" extra when setUrl supplied one, and
 * then dismisses; the close button only dismisses. Setters work before or after show, since init
 * builds every view in the constructor.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;

public class DialogDraw {
    private Dialog dialog;
    private Window mWindow;
    private View view;
    private TextView notice;
    private Button btn,btn_close;
    private BtnListener listener;
    private String url;
    public DialogDraw(Context context) {
        init(context);
    }

    public void setListener(BtnListener listener){
        this.listener=listener;
    }

    /**
     * The text is parsed as HTML, so markup in it is rendered rather than shown literally.
     */
    public void setNoticeText(String text) {
        if (notice != null)
            notice.setText(Html.fromHtml(text));
    }

    public void setBtnText(String text){
        btn.setText(text);
    }
    public void init(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_draw, null);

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
       
        notice=(TextView)view.findViewById(R.id.notice);

        btn=(Button)view.findViewById(R.id.btn_confirm);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before the web page starts and before the dialog closes; with
                // no url set, only the listener and dismiss run.
                if(listener!=null)
                    listener.click();
                if(url!=null){
                    Intent intent = new Intent();
                    intent.setClass(context, NormalWebActivity.class);
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                }
                dismiss();
            }
        });
        
        btn_close=(Button)view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 dismiss();
            }
        });
        
        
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

    public interface BtnListener{
        void click();
    }

    /**
     * Read only when confirm is pressed, not here; setting null turns off opening the web page.
     */
    public void setUrl(String url){
        this.url=url;
    }

}
