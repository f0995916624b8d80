/*
 * Declares an empty public class with no fields or methods.
 */
package com.brarorex.fw.view;

public class Test {
}
