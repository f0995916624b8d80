/*
 * Wraps one shared asynchronous HTTP client, configured once in a static block with a 20 second
 * timeout and URL encoding of parameters, behind GET and POST helpers that log each URL. The
 * helpers without a params argument send a single shared empty RequestParams.
 */
package com.brarorex.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * http请求辅助类
 */
public class HttpHelper {

	/**
	 * Shared client. false keeps SSL certificate checks; 80 and 443 are the HTTP and HTTPS ports.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
	static {
		client.setTimeout(20000);
		client.setURLEncodingEnabled(true);
	}
	/**
	 * One instance serves every parameterless request, so anything added to it would be sent with
	 * all of them.
	 */
	private static RequestParams defaultParams = new RequestParams();
	
	public static void getWithParams(Context ctx, String path, RequestParams params, Header[] headers, AsyncHttpResponseHandler handler) {
		// The call only queues the request; the handler receives the response later, so the log
		// line can be written before the request completes.
		client.get(ctx, path, headers, params, handler);
		Log.e("HttpHelper", "get-----url>" + path);
	}
	
	public static void postWithParams(Context ctx, String path, RequestParams params, Header[] headers, AsyncHttpResponseHandler handler) {
		client.post(ctx, path, headers, params, "application/x-www-form-urlencoded", handler);
		Log.e("HttpHelper", "post-----url>" + path);
	}
	
	public static void get(Context ctx, String path, Header[] headers, AsyncHttpResponseHandler handler) {
		client.get(ctx, path, headers, defaultParams, handler);
		Log.e("HttpHelper", "get-----url>" + path);
	}
	
	public static void post(Context ctx, String path, Header[] headers, AsyncHttpResponseHandler handler) {
		Log.e("HttpHelper", "post-----url>" + path);
		client.post(ctx, path, headers, defaultParams, "application/x-www-form-urlencoded", handler);
	}
	
	public static AsyncHttpClient getClient(){
		return client;
	}
}
