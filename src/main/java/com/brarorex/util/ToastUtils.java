package com.brarorex.util;

/**
 * Same toasts as ToastUtil, under the name some screens import.
 */
public class ToastUtils extends ToastUtil {
}
