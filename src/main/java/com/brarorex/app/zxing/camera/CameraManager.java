/*
 * Gives static access to a camera manager and computes the on-screen scanning rectangle once.
 * getFramingRect returns null while no camera is held. Otherwise it makes the frame three quarters
 * of each screen dimension, clamped to 240–480 pixels, centres it, and caches it in framingRect
 * for later calls.
 */
package com.brarorex.app.zxing.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

/**
 * Holds the camera and computes the scanning frame on the screen.
 */
public final class CameraManager {

  private static final String TAG = "b";

  /**
   * Parsed from the string SDK field; when that text is not a number, the value stays 10000.
   */
  static final int SDK_INT;
  static {
    int sdkInt = 10000;
    try {
      sdkInt = Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
    }
    SDK_INT = sdkInt;
  }

  private static CameraManager cm;

  private CameraResolution configManager;

  private Camera camera;

  private Rect framingRect;

  /**
   * 获取相机管理单例
   */
  public static CameraManager getInstance() {
    return cm;
  }

  /**
   * 屏幕中央的扫描框framingRect
   */
  public Rect getFramingRect() {
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      Point screenResolution = configManager.getResolution();
      int width, height;
      // Without a screen resolution, a fixed 240x480 rectangle at the origin is cached.
      if (screenResolution == null) {
          width = 240;
          height=480;
        framingRect = new Rect(0,0,width, height);
        return framingRect;
      } else {
          // Example: a 1080x1920 screen gives 810, clamped to 480 wide, and 1440, clamped to 480
          // high, so the frame is (300,720)-(780,1200).
          width = screenResolution.x * 3 / 4;
          if (width < 240) {
              width = 240;
          } else if (width > 480) {
              width = 480;
          }
          height = screenResolution.y * 3/4;
          if (height < 240) {
              height = 240;
          } else if (height > 480) {
              height = 480;
          }
          int leftOffset = (screenResolution.x - width) / 2;
          int topOffset = (screenResolution.y - height) / 2;
          framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        Log.d(TAG, "Calculated framing rect: " + framingRect);
      }
    }
    return framingRect;
  }
}
