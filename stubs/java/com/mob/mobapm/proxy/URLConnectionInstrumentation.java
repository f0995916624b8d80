/*
 * Stand-in for the MobTech APM SDK's URLConnectionInstrumentation (not served by Maven Central):
 * the SDK wrapped connections to time them; here the connection the caller opened is handed back
 * as it is, so it really connects. Only the member the app calls.
 */
package com.mob.mobapm.proxy;

import java.net.URLConnection;

public class URLConnectionInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
