/*
 * Passes a camera auto-focus result to a Handler as a message carrying the success flag.
 * setHandler has to be called again before each focus request, because one delivery clears the
 * handler, and later callbacks are only logged.
 */
package com.brarorex.selfpay.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自动对焦处理器
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final String TAG = "a";

  private Handler handler;
  private int messageWhat;

  void setHandler(Handler handler, int messageWhat) {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, success);
      // Deliver the result after 1500 ms; the handler is used only once.
      handler.sendMessageDelayed(message, 1500L);
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
