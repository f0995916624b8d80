/*
 * Stand-in for the Xiaomi MiPush SDK's result codes (push, not rebuilt).
 */
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
