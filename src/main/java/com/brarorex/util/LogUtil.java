/*
 * Thin wrappers over android.util.Log for the verbose, debug, info, warning and error levels, all
 * switched by the static isShowLog flag. Each method turns its tag argument into a tag string with
 * the same rules. It also swaps an empty message for a fixed placeholder, so a line is still
 * written.
 */
package com.brarorex.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    /**
     * A public mutable flag; setting it false makes all five methods return before logging.
     */
    public static boolean isShowLog = true;
    /**
     * A String tag is used as is, and a Class gives its simple name. Any other object gives its
     * runtime class name cut after the last dot and before the first '$', so com.a.Outer$Inner
     * becomes Outer. A null tag fails both instanceof checks, and tag.getClass() then throws
     * NullPointerException.
     */
    public static void i(Object tag,String message){
        if(!isShowLog){
            return;
        }
        String tag1 = "";
        if (tag instanceof String) {
            tag1 = (String) tag;
        } else if (tag instanceof Class) {
            tag1 = ((Class) tag).getSimpleName();
        } else {
            String tempName = tag.getClass().getName();
            String[] tempNames = tempName.split("\\.");
            tag1 = tempNames[tempNames.length-1].split("\\$")[0];
        }
        // TextUtils.isEmpty is true for both null and "", so either case logs the placeholder
        // text.
        if (TextUtils.isEmpty(message)){
            Log.i(tag1,"该log输出信息为空");
        } else {
            Log.i(tag1,message);
        }
    }
    /**
     * Same tag and message handling as i, logged at error level.
     */
    public static void e(Object tag,String message){
        if(!isShowLog){
            return;
        }
        String tag1 = "";
        if (tag instanceof String) {
            tag1 = (String) tag;
        } else if (tag instanceof Class) {
            tag1 = ((Class) tag).getSimpleName();
        } else {
            String tempName = tag.getClass().getName();
            String[] tempNames = tempName.split("\\.");
            tag1 = tempNames[tempNames.length-1].split("\\$")[0];
        }
        if (TextUtils.isEmpty(message)){
            Log.e(tag1,"该log输出信息为空");
        } else {
            Log.e(tag1,message);
        }
    }
    /**
     * Same steps as i, logged at verbose level.
     */
    public static void v(Object tag,String message){
        if(!isShowLog){
            return;
        }
        String tag1 = "";
        if (tag instanceof String) {
            tag1 = (String) tag;
        } else if (tag instanceof Class) {
            tag1 = ((Class) tag).getSimpleName();
        } else {
            String tempName = tag.getClass().getName();
            String[] tempNames = tempName.split("\\.");
            tag1 = tempNames[tempNames.length-1].split("\\$")[0];
        }
        if (TextUtils.isEmpty(message)){
            Log.v(tag1,"该log输出信息为空");
        } else {
            Log.v(tag1,message);
        }
    }
    /**
     * Same steps as i, logged at warning level.
     */
    public static void w(Object tag,String message){
        if(!isShowLog){
            return;
        }
        String tag1 = "";
        if (tag instanceof String) {
            tag1 = (String) tag;
        } else if (tag instanceof Class) {
            tag1 = ((Class) tag).getSimpleName();
        } else {
            String tempName = tag.getClass().getName();
            String[] tempNames = tempName.split("\\.");
            tag1 = tempNames[tempNames.length-1].split("\\$")[0];
        }
        if (TextUtils.isEmpty(message)){
            Log.w(tag1,"该log输出信息为空");
        } else {
            Log.w(tag1,message);
        }
    }
    /**
     * Same steps as i, logged at debug level.
     */
    public static void d(Object tag,String message){
        if(!isShowLog){
            return;
        }
        String tag1 = "";
        if (tag instanceof String) {
            tag1 = (String) tag;
        } else if (tag instanceof Class) {
            tag1 = ((Class) tag).getSimpleName();
        } else {
            String tempName = tag.getClass().getName();
            String[] tempNames = tempName.split("\\.");
            tag1 = tempNames[tempNames.length-1].split("\\$")[0];
        }
        if (TextUtils.isEmpty(message)){
            Log.d(tag1,"该log输出信息为空");
        } else {
            Log.d(tag1,message);
        }
    }
}
