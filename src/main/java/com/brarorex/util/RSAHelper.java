package com.brarorex.util;

/**
 * CryptoUtil under the name some screens import.
 */
public class RSAHelper extends CryptoUtil {
}
