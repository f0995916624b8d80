package com.brarorex.app.zxing.camera;

import android.graphics.Point;

import java.util.regex.Pattern;

/**
 * Holds the screen resolution used to size the scanning frame.
 */
final class CameraResolution {

  private static final String TAG = "a";

  private static final Pattern commaPattern = Pattern.compile(",");

  /**
   * Never assigned here, so getResolution returns null unless set elsewhere.
   */
  private Point resolution;

  Point getResolution() {
    return resolution;
  }
}
