/*
 * Sends form-encoded HTTP GET and POST requests described by a RequestVo, and returns whatever
 * that request's own JSON parser builds from the body. setHeader builds the header array that the
 * get, post, getRequest and postRequest entry points accept. Every path ends in execute, which
 * opens a new client per call, applies timeouts and headers, records the status in the shared
 * static code, and parses only a 200 body. A separate connectivity check reads the active network.
 */
package com.brarorex.wm.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarorex.wm.overall.util.MySharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * <pre>
 * 		Http请求发送帮助类：GET/POST表单，返回 RequestVo 中解析器的结果
 * </pre>
 */
public class NetUtil {
	/**	最近一次请求的 HTTP 状态码 */
	public static int code;

	/**
	 * 设置请求头，登录后带上 Userid、Usersession
	 */
	public static Header[] setHeader(Context context) {
		// The two fixed headers always come first; the user pair is added only when a context is
		// given and a non-empty user id is stored, so a logged-out user or a null context yields
		// exactly two headers.
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Appkey", "YOUR_APP_KEY"));
		headers.add(new BasicHeader("Os", "android"));
		if (context != null) {
			String userId = MySharedPreferences.getString(context, MySharedPreferences.userId, "");
			if (userId != null && !userId.equals("")) {
				headers.add(new BasicHeader("Userid", userId));
				// The session is read with an empty default, so a stored id without a session
				// still sends an empty Usersession header.
				headers.add(new BasicHeader("Usersession", MySharedPreferences.getString(context,
						MySharedPreferences.userSession, "")));
			}
		}
		return headers.toArray(new Header[headers.size()]);
	}

	public static Object get(RequestVo reqVo, Header[] headers) throws IOException {
		String url = reqVo.requestUrl;
		if (reqVo.reqMap != null && !reqVo.reqMap.isEmpty()) {
			StringBuilder sb = new StringBuilder(url);
			sb.append(url.contains("?") ? "&" : "?");
			// Reuses the form encoder to build the query, so values are URL-encoded as UTF-8 and
			// "a b" is sent as "a+b".
			sb.append(EntityUtils.toString(new UrlEncodedFormEntity(toPairs(reqVo.reqMap), "UTF-8")));
			url = sb.toString();
		}
		HttpGet httpGet = new HttpGet(url);
		return execute(httpGet, reqVo, headers);
	}

	public static Object post(RequestVo reqVo, Header[] headers) throws IOException {
		HttpPost httpPost = new HttpPost(reqVo.requestUrl);
		// With a null map the POST has no body at all, while an empty map sends an empty form.
		if (reqVo.reqMap != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(toPairs(reqVo.reqMap), "UTF-8"));
		}
		return execute(httpPost, reqVo, headers);
	}

	/**
	 * 用户服务器的 GET 请求（带请求头）
	 */
	public static Object getRequest(RequestVo reqVo, Header[] headers) throws IOException {
		return get(reqVo, headers);
	}

	/**
	 * 用户服务器的 POST 请求（带请求头）
	 */
	public static Object postRequest(RequestVo reqVo, Header[] headers) throws IOException {
		return post(reqVo, headers);
	}

	/**
	 * Copies each entry into a name/value pair in the map's iteration order, which is unspecified
	 * for the HashMaps the screens pass in.
	 */
	private static List<NameValuePair> toPairs(Map<String, String> map) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return params;
	}

	/**
	 * 只解析状态码为200的返回；解析失败返回null。连接超时等IO异常抛给调用者
	 */
	private static Object execute(HttpUriRequest request, RequestVo reqVo, Header[] headers)
			throws IOException {
		// Because each request gets a fresh client, no connections or cookies carry over between
		// calls.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Allows 20 s to connect and 40 s of read inactivity before an IOException reaches the
		// caller.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 40000);
		if (headers != null) {
			request.setHeaders(headers);
		}
		try {
			HttpResponse response = httpClient.execute(request);
			// Stored before the 200 check, so after a 404 callers can still read code even though
			// this method returns null.
			code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String text = EntityUtils.toString(response.getEntity(), "UTF-8");
				try {
					// A parser exception is printed and turned into a null return, so null means a
					// non-200 status, a protocol error, or a body the parser rejected.
					return reqVo.parserJson.parseJson(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			// Protocol errors are swallowed here too, whereas other IOExceptions such as timeouts
			// propagate to the caller.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean hasNetwork(Context context) {
		// Needs a non-null context; returns false when no network is active or the active one
		// reports itself unavailable.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

}
