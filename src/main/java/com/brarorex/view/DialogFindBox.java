/*
 * Wraps a Dialog showing a box image at 70% of the screen width that does not close on outside
 * touches. Each call to show displays the dialog and, when SDK_INT is above 11, plays a shake on
 * the image that scales it and rocks it side to side. Taps on the image reach the caller only once
 * setListener has attached the click handler, since init leaves the image without one.
 */
package com.brarorex.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarorex.ui.R;

@SuppressLint("NewApi")
public class DialogFindBox {
    private Dialog dialog;

    private Window mWindow;

    private View view;

    private ImageView img_box;

    private BtnListener listener;

    public DialogFindBox(Context context) {
        init(context);
    }

    /**
     * Replaces the image's click handler on each call; passing null leaves a handler that ignores
     * taps.
     */
    public void setListener(BtnListener listener) {
        this.listener = listener;
        img_box.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.click();
            }
        });
    }

    public void init(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_find_box, null);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        WindowManager.LayoutParams p = mWindow.getAttributes();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        p.width = (int) (display.getWidth() * 0.7);
        mWindow.setAttributes(p);

        img_box = (ImageView) view.findViewById(R.id.img_box);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public Dialog getDialog() {

        return dialog;
    }

    public void show() {
        dialog.show();
        // Devices at API level 11 or below show the box without the shake.
        if (Build.VERSION.SDK_INT > 11) {
            startShakeByPropertyAnim(img_box, 0.9f, 1.0f, 10, 1500);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface BtnListener {
        void click();
    }

    /**
     * Starts a scale and rotation shake animation on the given view.
     *
     * @param scaleSmall
     *            Minimum value employed by the Scaling transformation - typically less than 1
     * @param scaleLarge
     *            Maximum value employed by the Scaling transformation
     * @param vibrateDegrees
     *            Maximum rotation angle in degrees
     * @param duration
     *            Length of the animation in milliseconds
     */
    @SuppressLint("NewApi")
	private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float vibrateDegrees,
            long duration) {

        // Returns without animating when there is no view to move.
        if (view == null) {
            return;
        }
        // First the Scaling animations
        PropertyValuesHolder pvhScaleX =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f,
                        scaleSmall), Keyframe.ofFloat(.5f, scaleLarge), Keyframe.ofFloat(.75f, scaleLarge), Keyframe
                        .ofFloat(1f, 1f));
        // Both scale axes share the same keyframes: with show's values the image goes from 1.0
        // down to 0.9 at a quarter of the run, up to 1.0 at the half, holds there to three
        // quarters, then ends at 1.0.
        PropertyValuesHolder pvhScaleY =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f,
                        scaleSmall), Keyframe.ofFloat(.5f, scaleLarge), Keyframe.ofFloat(.75f, scaleLarge), Keyframe
                        .ofFloat(1f, 1f));

        // Now the rotation animations
        // This journey begins and ends at 0.
        PropertyValuesHolder pvhRotation =
                PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f,
                        -vibrateDegrees), Keyframe.ofFloat(.2f, vibrateDegrees), Keyframe.ofFloat(.3f,
                        -vibrateDegrees), Keyframe.ofFloat(.4f, vibrateDegrees), Keyframe.ofFloat(.5f, -vibrateDegrees),
                        Keyframe.ofFloat(.6f, vibrateDegrees), Keyframe.ofFloat(.7f, -vibrateDegrees), Keyframe.ofFloat(
                                .8f, vibrateDegrees), Keyframe.ofFloat(.9f, -vibrateDegrees), Keyframe
                                .ofFloat(1f, 0f));

        // Rotation alternates between minus and plus vibrateDegrees every tenth of the run; with
        // show's 10 degrees over 1500 ms that is a swing every 150 ms, nine swings in all, ending
        // upright at 0. All three holders run on one animator, so scaling and rotation stay in
        // step.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation).setDuration(duration).start();

    }

}
