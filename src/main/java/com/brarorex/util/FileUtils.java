package com.brarorex.util;

/**
 * UriUtils (getPath) under the name some screens import.
 */
public class FileUtils extends UriUtils {
}
