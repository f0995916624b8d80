/*
 * Displays a centered, lightly dimmed progress dialog with a rotating image and an optional
 * message, built and shown by the static show factory. onWindowFocusChanged both starts the
 * rotation and looks up imageView, so the image is only available after the window has had a focus
 * change. success replaces the animation with a fixed image and message, then closes the dialog
 * three seconds later; close dismisses it at once. Both accept null and swallow exceptions.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;

public class OpenDoorView extends Dialog {

    private ImageView imageView;

    public OpenDoorView(Context context) {
        super(context);
    }

    public OpenDoorView(Context context, int theme) {
        super(context, theme);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, whether gained or lost, finding the image again and
        // restarting the rotation each time; super is not called.
        imageView = (ImageView) findViewById(R.id.img_loading);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.white_circle);
        imageView.startAnimation(rotateAnimation);

    }

    /**
     * Helper method to show the message
     */
    public void setMessage(CharSequence message) {
        // A null or empty message leaves the view as it is, so it does not hide text already
        // shown. A non-empty message makes the view visible again even if show had hidden it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public static OpenDoorView show(Context context, CharSequence message,
                             final boolean indeterminate, OnCancelListener cancelListener) {
        final OpenDoorView dialog = new OpenDoorView(context, R.style.ProgressHUD);
        dialog.setTitle("");
        // The content view must be set before findViewById can find the message view.
        dialog.setContentView(R.layout.view_open_door);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // indeterminate controls the back key. When true, the dialog is cancelable and back
        // cancels it through cancelListener. When false, it is not cancelable and the key listener
        // below dismisses it instead, without calling cancelListener.
        dialog.setCancelable(indeterminate);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && !indeterminate) {
                    dialog.dismiss();
                }
                // Returning false hands the event to default handling, which performs the cancel
                // in the cancelable case.
                return false;


            }
        });

        return dialog;
    }

    public static void close(OpenDoorView openDoorView) {
        if (openDoorView != null) {
            try {
                openDoorView.dismiss();
            } catch (Exception e) {
                // Any exception thrown by dismiss is printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    public static void success(final OpenDoorView openDoorView) {
        if (openDoorView != null) {
            try {
                // getImageView returns null until onWindowFocusChanged has run; the resulting
                // exception is caught below and the dialog stays open.
                openDoorView.getImageView().clearAnimation();
                openDoorView.getImageView().setImageResource(R.drawable.loading_opendoor_s);
                openDoorView.setMessage("开门成功");

                // The Handler binds to the calling thread's Looper, so success must be called from
                // a thread that has one, normally the main thread; the dismiss then runs on that
                // thread 3000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openDoorView.dismiss();
                    }
                }, 3000L);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
