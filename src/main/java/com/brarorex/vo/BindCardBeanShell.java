package com.brarorex.vo;

/**
 * Single package-private field with no accessors, so only code in com.brarorex.vo or reflection can
 * read or set bean.
 */
public class BindCardBeanShell {
    BindCardBean bean;
}
