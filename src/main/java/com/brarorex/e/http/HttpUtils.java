/*
 * Starts an asynchronous POST upload of one file, with optional form fields and headers, and
 * reports the result through the given callback.
 */
package com.brarorex.e.http;

import java.io.File;
import java.util.Map;

public class HttpUtils {

    public static void upload(String url, File file, String fileKey, String contentType, Map<String, String> params, Map<String, String> headers, HttpCallbacks callback) {
        new UploadTask("POST", url, params, file, fileKey, contentType, headers, callback).execute();
    }

}
