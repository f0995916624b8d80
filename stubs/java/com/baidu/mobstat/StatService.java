/*
 * Stand-in for the Baidu mobstat SDK (analytics, not rebuilt): page and event calls are recorded
 * nowhere; they only have to be accepted. Only the members the app calls.
 */
package com.baidu.mobstat;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
