/*
 * Performs blocking Apache HttpClient requests and parses successful response bodies with the
 * parser held in a RequestConfig. Callers build a header set with getHeaders, which adds user and
 * session headers only when a user id is stored in preferences. They then pass that set to the
 * post, get, put or delete helper. Each helper creates a client with 40-second connect and read
 * timeouts and returns null on an unexpected status or a parse failure. The helpers block the
 * calling thread.
 */
package com.brarorex.fw.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.PrefUtil;
import com.brarorex.vo.OrderFeedback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	public static int code;
	/**
	 * Set by every getHeaders call to the last Context passed in.
	 */
	static Context context;
	/**
	 * Used when serializing feedback: it returns false for empty lists, so fastjson omits them,
	 * and it keeps every other property.
	 */
	static PropertyFilter NON_EMPTY_FILTER = new PropertyFilter() {

		@Override
		public boolean apply(Object object, String propertyName,
				Object propertyValue) {
			if (propertyValue instanceof List) {
				return !((List) propertyValue).isEmpty();
			}
			return true;
		}
	};

	/**
	 * Every header set carries the app key, the OS name, the OS and app versions and the device
	 * id, all read from preferences.
	 */
	public static Header[] getHeaders(Context context) {
		HttpClientUtil.context = context;

		// A logged-in user gets three extra headers with the stored user id, session and name;
		// missing preference values are sent as empty strings.
		if (isLoggedIn(context)) {
			return new Header[] {
					new BasicHeader("Appkey", "YOUR_APP_KEY"),
					new BasicHeader("Os", "android"),
					new BasicHeader("Osversion", PrefUtil.getString(context,
							PrefUtil.osVersionKey, "")),
					new BasicHeader("Appversion", PrefUtil.getString(context,
							PrefUtil.appVersionKey, "")),
					new BasicHeader("Userid", PrefUtil.getString(context,
							PrefUtil.userId, "")),
					new BasicHeader("Usersession", PrefUtil.getString(context,
							PrefUtil.userSessionKey, "")),
					new BasicHeader("Unique", PrefUtil.getString(context,
							PrefUtil.uuidKey, "")),
					new BasicHeader("UserName", PrefUtil.getString(context,
							PrefUtil.userName, "")) };

		} else {
			return new Header[] {
					new BasicHeader("Appkey", "YOUR_APP_KEY"),
					new BasicHeader("Os", "android"),
					new BasicHeader("Osversion", PrefUtil.getString(context,
							PrefUtil.osVersionKey, "")),
					new BasicHeader("Appversion", PrefUtil.getString(context,
							PrefUtil.appVersionKey, "")),
					new BasicHeader("Unique", PrefUtil.getString(context,
							PrefUtil.uuidKey, "")) };
		}

	}

	/**
	 * post 请求
	 *
	 * @param config
	 * @return
	 * @throws IOException
	 */
	public static Object postRequest(RequestConfig config, Header[] headers)
			throws IOException {
		// A new client per call, so no connections or cookies are shared between requests.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Both timeouts are in milliseconds, here 40 seconds each.
		httpClient.getParams().setParameter("http.connection.timeout", 40 * 1000); // 设置 请求超时


		httpClient.getParams().setParameter("http.socket.timeout", 40 * 1000); // 读取超时
		String url = config.url;
		HttpPost request = new HttpPost(url);
		request.setHeaders(headers);
		HttpResponse response;

		// Every exception below, including I/O failures, is printed and ends in null, so
		// postRequest does not throw in practice despite its declaration.
		try {
			// Params are sent as a UTF-8 form. A 200 response returns the parsed body, and any
			// other status falls through to the feedback branch.
			if (config.params != null) {
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : config.params.entrySet()) {
					paramList.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}

				UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(
						paramList, HTTP.UTF_8);
				request.setEntity(encodedFormEntity);

				response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String entity = EntityUtils.toString(response.getEntity(),
							HTTP.UTF_8);

					try {
						// A parser exception is printed and turned into null, the same result as a
						// non-success status.
						return config.parser.parseJson(entity);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}

			// Feedback reuses the same HttpPost with its entity replaced. The feedback fields and
			// any pictures, each encoded to PNG bytes, are serialized to JSON and posted as a
			// single form field named data.
			if (config.feedback != null) {
				OrderFeedback feedback = new OrderFeedback();
				feedback.setOid((String) config.feedback.get("oid"));
				feedback.setType((String) config.feedback.get("type"));
				feedback.setMessage((String) config.feedback.get("message"));
				feedback.setPhonenum((String) config.feedback.get("phonenum"));
				// The pic entry must be a map of Bitmaps; only its values are encoded, in
				// iteration order, and the keys are discarded.
				HashMap<String, Bitmap> pic = (HashMap<String, Bitmap>) config.feedback
						.get("pic");
				if (pic != null && pic.size() > 0) {
					List<byte[]> list = new ArrayList<byte[]>();
					for (Map.Entry<String, Bitmap> entry : pic.entrySet()) {
						list.add(BitmapEncoder.toPngBytes(entry.getValue()));
					}
					feedback.setList(list);
				}
				JSONSerializer serializer = new JSONSerializer();
				serializer.getPropertyFilters().add(NON_EMPTY_FILTER);
				serializer.write(feedback);
				String data = serializer.toString();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("data", data);

				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
					paramList.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}

				UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(
						paramList, HTTP.UTF_8);
				request.setEntity(encodedFormEntity);
				response = httpClient.execute(request);
				// This branch expects 201 Created rather than 200; any other status returns null.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED) {
					String entity = EntityUtils.toString(response.getEntity(),
							HTTP.UTF_8);
					try {
						return config.parser.parseJson(entity);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get Request
	 *
	 * @param config
	 * @return
	 * @throws IOException
	 */
	public static Object getRequest(RequestConfig config, Header[] headers)
			throws IOException {
		String url = config.url;
		try {
			HttpGet request = new HttpGet(url);
			request.setHeaders(headers);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout", 40 * 1000);
			httpClient.getParams().setParameter("http.socket.timeout", 40 * 1000);
			// Only ClientProtocolException is caught here, so other I/O errors such as timeouts
			// reach the caller. A protocol error or a non-200 status returns null.
			HttpResponse response = httpClient.execute(request);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String entity = EntityUtils.toString(response.getEntity(),
							HTTP.UTF_8);

					// Logs the raw body at error level under the tag shopnet before parsing.
					Log.e("shopnet", "get-->" + entity);
					try {
						return config.parser.parseJson(entity);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a PUT with no body and handles the status and parsing as getRequest does; its log line
	 * reuses the get prefix.
	 */
	public static Object putRequest(RequestConfig config, Header[] headers)
			throws IOException {
		String url = config.url;
		try {
			HttpPut request = new HttpPut(url);
			request.setHeaders(headers);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout", 40 * 1000);
			httpClient.getParams().setParameter("http.socket.timeout", 40 * 1000);
			HttpResponse response = httpClient.execute(request);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String entity = EntityUtils.toString(response.getEntity(),
							HTTP.UTF_8);

					Log.e("shopnet", "get-->" + entity);
					try {
						return config.parser.parseJson(entity);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a DELETE and handles the response as getRequest does, logging under the delete prefix.
	 */
	public static Object deleteRequest(RequestConfig config, Header[] headers)
			throws IOException {
		String url = config.url;
		try {
			HttpDelete request= new HttpDelete(url);
			request.setHeaders(headers);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout", 40 * 1000);
			httpClient.getParams().setParameter("http.socket.timeout", 40 * 1000);
			HttpResponse response = httpClient.execute(request);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String entity = EntityUtils.toString(response.getEntity(),
							HTTP.UTF_8);

					Log.e("shopnet", "delete-->" + entity);
					try {
						return config.parser.parseJson(entity);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 判断网络是否是活动的状态
	public static boolean hasNetwork(Context context) {
		// True only when an active network exists and reports itself available; this does not
		// check that the server is reachable.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {

			return true;
		}
		return false;
	}

	public static boolean isLoggedIn(Context context) {
		// Login is judged only by a non-empty stored user id.
		String userId = PrefUtil.getString(context, PrefUtil.userId, "");
		if (userId != null && !userId.equals("")) {
			return true;
		}
		return false;
	}
}
