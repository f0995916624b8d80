/*
 * Requests one runtime permission at a time for an Activity and reports the outcome through
 * PermissionCallback. If the permission is already held, a request succeeds at once. Otherwise it
 * goes to the system prompt, optionally after a notice dialog. The Activity must forward its
 * onRequestPermissionsResult here, where the stored request code is matched. Only the latest code
 * is stored, so a new request replaces the one being awaited.
 */
package com.brarorex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brarorex.view.MessageDialog;

/**
 * 权限判断帮助类
 */
public class PermissionHelper {

    private Activity activity;
    private PermissionCallback callback;
    private int requestCode;
    private String permission;
    private MessageDialog dialog;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns true there.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public void requestPermission(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
        if (hasPermission(activity, this.permission)) {
            callback.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission}, requestCode);
        }
    }

    public void requestPermissionWithRationale(final String permission, final int requestCode, String rationale) {
        if (hasPermission(activity, permission)) {
            callback.onPermissionGranted(requestCode);
        } else if (!hasPermission(activity, permission)) {
            dialog = new MessageDialog(activity);
            dialog.setLeftButtonText("知道了");
            dialog.setCanceledOnTouchOutside(false);
            dialog.showNoticeHtml(rationale);
            dialog.setListener(new MessageDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    // When the notice reports dismissal it is closed and the real request follows,
                    // so the system prompt comes after the rationale.
                    dialog.dismiss();
                    requestPermission(permission, requestCode);
                }
            });
            dialog.show();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes produce no callback. Empty results, which the platform
        // gives when the request is interrupted, also produce none. Only the first entry is read,
        // since one permission is asked for at a time.
        if (requestCode == this.requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(requestCode);
            } else {
                callback.onPermissionDenied(requestCode);
            }
        }
    }

}
