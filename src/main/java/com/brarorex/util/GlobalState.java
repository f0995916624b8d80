/*
 * Process-wide mutable static values that any class can read and overwrite, with no
 * synchronization around them.
 */
package com.brarorex.util;

import java.util.ArrayList;
import java.util.List;

public class GlobalState {
    public static String authToken = "";
    public static boolean enabled = true;
    public static List<String> list = new ArrayList<>();
    public static int requestCodeLow = 101;
    public static int requestCodeHigh = 201;
    public static long startTime;
}
