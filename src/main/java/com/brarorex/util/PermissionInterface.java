/*
 * Callbacks that report whether a permission request, identified by its request code, succeeded or
 * failed.
 */
package com.brarorex.util;

public interface PermissionInterface {
    void requestPermissionsSuccess(int requestCode);
    void requestPermissionsFail(int requestCode);
}
