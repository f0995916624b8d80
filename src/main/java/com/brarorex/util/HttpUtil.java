/*
 * Adds get and post wrappers that pass every argument unchanged to HttpHelper's getWithParams and
 * postWithParams, so callers using these shorter names get the same request behaviour.
 */
package com.brarorex.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * HttpHelper under the name some screens import; get/post with params are getWithParams/postWithParams.
 */
public class HttpUtil extends HttpHelper {

	public static void get(Context ctx, String path, RequestParams params, Header[] headers, AsyncHttpResponseHandler handler) {
		getWithParams(ctx, path, params, headers, handler);
	}

	public static void post(Context ctx, String path, RequestParams params, Header[] headers, AsyncHttpResponseHandler handler) {
		postWithParams(ctx, path, params, headers, handler);
	}
}
