/*
 * Shows a dialog with an animated rocket image and a speed button that makes the animation faster
 * with each click. init loads translate_animat, targets the rocket view and builds the dialog.
 * show starts the animator again and installs the click handler; dismiss cancels the animation and
 * resets the speed level. show acts only while the dialog is hidden and dismiss only while it is
 * showing, so repeated calls are ignored.
 */
package com.brarorex.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.brarorex.ui.R;

public class RocketDialog {
    private ImageView rocketImage;
    private Window window;
    private Dialog dialog;
    private View view;
    private Button speedButton;

    /**
     * Counts speed clicks since the last dismiss: 0, 1 and 2 choose 1700, 1400 and 1100 ms, and
     * every higher value keeps 800 ms.
     */
    private int speedLevel = 0;

    private Animator animator;

    public RocketDialog(android.content.Context context) {
        init(context);
    }

    public void init(final android.content.Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_rocket, null);
        rocketImage = (ImageView)view.findViewById(R.id.img_rocket);
        animator = AnimatorInflater.loadAnimator(context, R.animator.translate_animat);
        animator.setTarget(rocketImage);
        // Starts as soon as the dialog is built, before show is called.
        animator.start();

        dialog = new Dialog(context, R.style.dialog);
        window = dialog.getWindow();
        window.getAttributes().x = 0;
        window.getAttributes().y = 0;
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        speedButton = (Button)view.findViewById(R.id.btn_speed);

    }

    public void show(){
        if(dialog != null && !dialog.isShowing()){
            animator.start();
            dialog.show();

            // Set on every show, replacing the previous handler rather than adding another.
            speedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(speedLevel == 0){
                        // Each click shortens the duration and calls start again; e.g. the third
                        // click sets 1100 ms and the fourth 800 ms.
                        animator.setDuration(1700);
                        animator.start();

                        speedLevel ++;

                    }else if (speedLevel == 1){
                        animator.setDuration(1400);
                        animator.start();
                        speedLevel ++;
                    }else if(speedLevel == 2){
                        speedLevel ++;
                        animator.setDuration(1100);
                        animator.start();
                    }else{
                        speedLevel ++;
                        animator.setDuration(800);
                        animator.start();
                    }
                }
            });
        }
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            animator.cancel();
            dialog.dismiss();
            // Only the counter resets; the animator keeps the last click's duration for the next
            // show.
            speedLevel = 0;
        }
    }
}
