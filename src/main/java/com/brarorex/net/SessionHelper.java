package com.brarorex.net;

/**
 * ApiClient2 (isLoggedIn, buildCommonHeaders) under the name some screens import.
 */
public class SessionHelper extends ApiClient2 {
}
