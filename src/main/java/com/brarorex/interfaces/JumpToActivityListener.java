/*
 * Declares one callback that takes a string tag and returns nothing.
 */
package com.brarorex.interfaces;

public interface JumpToActivityListener {
      void jumpToActivity(String tag);

}
