/*
 * Wraps a Dialog that shows a box image, sized to 70 percent of the display width and not closed
 * by touches outside it. The constructor runs init, which inflates the layout and finds the image,
 * so setOnBoxClickListener can attach its click handler to that image. show displays the dialog
 * and, above API level 11, plays a shake on the image that scales and rotates it.
 */
package com.brarorex.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarorex.ui.R;

public class BoxDialog {
    private Dialog dialog;
    private View view;
    private Window window;
    private ImageView boxImage;

    private OnBoxClickListener boxListener;

    public BoxDialog(Context context) {
        init(context);
    }

    /**
     * The click handler reads the listener field at click time, so a later call replacing the
     * listener takes effect; passing null leaves a handler that does nothing.
     */
    public void setOnBoxClickListener(OnBoxClickListener boxListener) {
        this.boxListener = boxListener;
        boxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BoxDialog.this.boxListener!=null)
                     BoxDialog.this.boxListener.onBoxClicked();
            }
        });
    }

    public interface OnBoxClickListener {
        public void onBoxClicked();
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_find_box, null);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        window = dialog.getWindow();
        window.getAttributes().x = 0;
        window.getAttributes().y = 0;
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Example: on a display 1080 pixels wide the dialog window becomes 756 pixels wide, the
        // product cut to an int.
        p.width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.7);
        window.setAttributes(p);

        boxImage = (ImageView) view.findViewById(R.id.img_box);
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public void show() {
        dialog.show();
        if(android.os.Build.VERSION.SDK_INT>11) {
            // Runs for 1500 ms, with the image scaling to 0.9 and then to 1, and swinging 10
            // degrees each way.
            playBoxAnimation(boxImage, 0.9f, 1f, 10f, 1500);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 开宝箱摇晃
     *
     * @param target
     *            动画执行物体
     * @param fromScale
     *            初始缩放
     * @param toScale
     *            最终缩放
     * @param angle
     *            摆动角度
     * @param duration
     *            动画时长
     */
    private void playBoxAnimation(View target, float fromScale, float toScale,
                                  float angle, long duration) {
        if (target == null)
            return;

        final float finalAngle = angle;
        final long finalTime = duration;

        // Scale keyframes at fractions 0, 0.25, 0.5, 0.75 and 1 take the size from 1 to fromScale,
        // then to toScale, hold it, and return to 1, so the view ends at its normal size.
        PropertyValuesHolder pvhScalex = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, fromScale),
                Keyframe.ofFloat(0.5f, toScale),
                Keyframe.ofFloat(0.75f, toScale),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaley = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.25f, fromScale),
                Keyframe.ofFloat(0.5f, toScale),
                Keyframe.ofFloat(0.75f, toScale),
                Keyframe.ofFloat(1f, 1f));

        // rotation
        float rortTime = 1f;
        // Rotation alternates between -finalAngle and finalAngle every tenth of the run and begins
        // and ends at 0; with the 1500 ms call from show, each swing lasts 150 ms.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
                View.ROTATION, Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(rortTime * 1 / 10, -finalAngle),
                Keyframe.ofFloat(rortTime * 2 / 10, finalAngle),
                Keyframe.ofFloat(rortTime * 3 / 10, -finalAngle),
                Keyframe.ofFloat(rortTime * 4 / 10, finalAngle),
                Keyframe.ofFloat(rortTime * 5 / 10, -finalAngle),
                Keyframe.ofFloat(rortTime * 6 / 10, finalAngle),
                Keyframe.ofFloat(rortTime * 7 / 10, -finalAngle),
                Keyframe.ofFloat(rortTime * 8 / 10, finalAngle),
                Keyframe.ofFloat(rortTime * 9 / 10, -finalAngle),
                Keyframe.ofFloat(rortTime, 0));

        // Scale and rotation share one animator, so all three properties follow the same duration
        // and timeline.
        ObjectAnimator object = ObjectAnimator.ofPropertyValuesHolder(target,
                pvhScalex, pvhScaley, pvhRotation);
        object.setDuration(finalTime);
        object.start();
    }
}
