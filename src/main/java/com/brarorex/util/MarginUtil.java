package com.brarorex.util;

/**
 * ViewUtil2 (setMargins) under the name some classes import.
 */
public class MarginUtil extends ViewUtil2 {
}
