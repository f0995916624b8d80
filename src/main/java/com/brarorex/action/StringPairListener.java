/*
 * Callback that returns a result made of two strings.
 */
package com.brarorex.action;

public interface StringPairListener {
    void onResult(String a, String b);
}
