/*
 * Returns a new Apache DefaultHttpClient on each call, set to HTTP/1.1 with UTF-8 content charset;
 * each client gets its own params object, so timeouts one caller sets do not reach other clients.
 */
package com.brarorex.net;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 
 *功能:创建Http请求客户端，每次请求一个新的客户端（超时由调用者设置）
 */
public class HttpClientFactory {

    public static HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        return new DefaultHttpClient(params);
    }

}
