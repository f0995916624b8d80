/*
 * Performs blocking HTTP calls with the Apache HttpClient, so callers must run off the main
 * thread, and turns response bodies into objects through the RequestVo's parser. setHeader builds
 * the header array, choosing the larger logged-in set when isLogin finds a stored user id. Callers
 * then pass that array into get, post, put, delete or uploadPic. Each of these creates a fresh
 * DefaultHttpClient per call, applies fixed timeouts and returns the parsed object on success, and
 * null for most failures. post can also serialize an OrderFeedback from the upload map with
 * fastjson. hasNetwork, isLogin, saveToSDCard and checkURL are standalone helpers.
 */
package com.brarorex.fw.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.mob.mobapm.instrumentation.MobInstrumented;
import com.mob.mobapm.proxy.URLConnectionInstrumentation;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.Util;
import com.brarorex.vo.OrderFeedback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * @ClassName: NetUtil
 * @Description: Http请求发送帮助类
 * 
 */
@MobInstrumented
public class NetUtil {
	static final String BRAROREX = "brarorex";
	/**
	 * Read by NetHelper's handler for its network-error toast; uploadPic and checkURL declare
	 * locals of the same name, which shadow this field.
	 */
	public static int code;
	static final boolean D = false;
	static Context context;

	/**
	 * 设置请求头
	 * 
	 * @param context
	 */
	public static Header[] setHeader(Context context) {
		// The latest context passed in is kept in the static field, overwriting any earlier one.
		NetUtil.context = context;
		// Logged in (non-empty stored user id) gives 8 headers, adding Userid, Usersession and
		// UserName; otherwise 5. Missing preference values become empty header values through the
		// "" default.
		Header[] headers = isLogin(context) ? new Header[] {
				new BasicHeader("Appkey", "YOUR_APP_KEY"),
				new BasicHeader("Os", "android"),
				new BasicHeader("Osversion", MySharedPreferences.getString(
						context, MySharedPreferences.osVersion, "")),
				new BasicHeader("Appversion", MySharedPreferences.getString(
						context, MySharedPreferences.appVersion, "")),
				new BasicHeader("Userid", MySharedPreferences.getString(
						context, MySharedPreferences.userId, "")),
				new BasicHeader("Usersession", MySharedPreferences.getString(
						context, MySharedPreferences.userSession, "")),
				new BasicHeader("Unique", MySharedPreferences.getString(
						context, MySharedPreferences.uuid, "")),
				new BasicHeader("UserName", MySharedPreferences.getString(
						context, MySharedPreferences.userName, "")),

		} : new Header[] {
				new BasicHeader("Appkey", "YOUR_APP_KEY"),
				new BasicHeader("Os", "android"),
				new BasicHeader("Osversion", MySharedPreferences.getString(
						context, MySharedPreferences.osVersion, "")),
				new BasicHeader("Appversion", MySharedPreferences.getString(
						context, MySharedPreferences.appVersion, "")),
				new BasicHeader("Unique", MySharedPreferences.getString(
						context, MySharedPreferences.uuid, "")) };
		return headers;
	}

	// post
	public static Object post(RequestVo requestVo, Header[] headers)
			throws IOException {
		// 40000 ms for both connect and socket read; uploadPic uses shorter limits.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				40000);
		String requestUrl = requestVo.requestUrl;// URL拼装
		HttpPost httpPost = new HttpPost(requestUrl);
		httpPost.setHeaders(headers);
		HttpResponse httpResponse;
		try {
			// Form branch: each reqMap entry becomes a UTF-8 url-encoded field; only a 200 status
			// returns here, and any other status falls through to the upload branch below.
			if (requestVo.reqMap != null) {
				Set<Map.Entry<String, String>> set = requestVo.reqMap.entrySet();
				// 创建NameValuePair键值对
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : set) {
					params.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				// 将NameValuePair键值对放入http POST请求
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String str = EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8");
					try {
						// A parser failure is printed and reported as null instead of propagating.
						return requestVo.parserJson.parseJson(str);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}
			// Upload branch runs when upload is set, including after a form request whose status
			// was not 200, so a RequestVo with both maps may be sent twice.
			if (requestVo.upload != null) {
				OrderFeedback tOrderFeedback = new OrderFeedback();
				tOrderFeedback.setOid((String) requestVo.upload.get("oid"));
				tOrderFeedback.setType((String) requestVo.upload.get("type"));
				tOrderFeedback.setMessage((String) requestVo.upload
						.get("message"));
				tOrderFeedback
						.setPhonenum((String) requestVo.upload.get("phonenum"));
				// Unchecked cast: a "pic" value of another type throws ClassCastException, which
				// the final catch turns into a null result.
				HashMap<String, Bitmap> bitmaps = (HashMap<String, Bitmap>) requestVo.upload
						.get("pic");
				if (bitmaps != null && bitmaps.size() > 0) {
					List<byte[]> list = new ArrayList<byte[]>();
					Set<Map.Entry<String, Bitmap>> set = bitmaps.entrySet();
					for (Map.Entry<String, Bitmap> e : set) {
						list.add(Util.bitmapToByte(e.getValue()));
					}
					tOrderFeedback.setList(list);
				}
				// The filter drops empty List properties from the JSON; the picture list is set
				// only when at least one bitmap exists.
				JSONSerializer serializer = new JSONSerializer();
				serializer.getPropertyFilters().add(propertyFilter);
				serializer.write(tOrderFeedback);

				HashMap<String, String> mRequestMap = new HashMap<String, String>();
				// The whole feedback object travels as one form field named data holding the JSON
				// text.
				mRequestMap.put("data", serializer.toString());
				Set<Map.Entry<String, String>> set = mRequestMap.entrySet();
				// 创建NameValuePair键值对
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : set) {
					params.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				// 将NameValuePair键值对放入http POST请求
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				httpResponse = httpClient.execute(httpPost);
				// This branch expects 201 Created, unlike the 200 expected for plain form posts.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED) {
					String str = EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8");
					try {
						return requestVo.parserJson.parseJson(str);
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
		// Reached on an unmatched status, when neither map is set, or after any exception caught
		// above, IOExceptions from execute included, so failures inside the try come back as null,
		// not thrown.
		return null;
	}

	/**
	 * Only ClientProtocolException is caught, so other IOExceptions such as
	 * ConnectTimeoutException reach the caller; a non-200 status or a parser exception yields
	 * null.
	 */
	public static Object get(RequestVo requestVo, Header[] headers)
			throws IOException {
		String requestUrl = requestVo.requestUrl;// URL拼装
		try {
			HttpGet httpGet = new HttpGet(requestUrl); // 创建HttpGet，访问网址

			httpGet.setHeaders(headers);

			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams()
					.setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 40000);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {
				String responseBody = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8");

				// The full response body is logged at error level on every successful GET.
				Log.e("brarorex", "get-->" + responseBody);
				try {
					return requestVo.parserJson.parseJson(responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}
	// 对地址的基本操作也要返回响应数据

	public static Object put(RequestVo requestVo, Header[] headers)
			throws IOException {
		// Sends no request body: reqMap and upload are not used, only the URL and headers; a 200
		// body is parsed like get.
		String requestUrl = requestVo.requestUrl;// URL拼装
		try {
			HttpPut httpPut = new HttpPut(requestUrl); // 创建HttpPut，访问网址

			httpPut.setHeaders(headers);

			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams()
					.setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 40000);
			HttpResponse httpResponse = httpClient.execute(httpPut);
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {
				String responseBody = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8");

				Log.e("brarorex", "get-->" + responseBody);
				try {
					return requestVo.parserJson.parseJson(responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object delete(RequestVo requestVo, Header[] headers)
			throws IOException {
		// Same flow as get with an HTTP DELETE; only a 200 status is parsed, anything else returns
		// null.
		String requestUrl = requestVo.requestUrl;// URL拼装
		try {
			HttpDelete httpDelete = new HttpDelete(requestUrl); // 创建HttpDelete，访问网址
			httpDelete.setHeaders(headers);

			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams()
					.setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 40000);
			HttpResponse httpResponse = httpClient.execute(httpDelete);
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {
				String responseBody = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8");

				Log.e("brarorex", "delete-->" + responseBody);
				try {
					return requestVo.parserJson.parseJson(responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	// post
	public static Object uploadPic(RequestVo requestVo, Header[] headers)
			throws IOException {
		// Shorter limits than the other calls: 20000 ms to connect, 25000 ms to read.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				25000);
		String requestUrl = requestVo.requestUrl;// URL拼装
		HttpPost httpPost = new HttpPost(requestUrl);
		httpPost.setHeaders(headers);
		HttpResponse httpResponse;
		try {
			// With a null reqMap no request is sent and null is returned.
			if (requestVo.reqMap != null) {

				requestVo.reqMap.get("oid");
				Set<Map.Entry<String, String>> set = requestVo.reqMap.entrySet();
				// 创建NameValuePair键值对
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : set) {
					params.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				// 将NameValuePair键值对放入http POST请求
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				httpResponse = httpClient.execute(httpPost);
				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == HttpStatus.SC_OK) {
					String str = EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8");
					try {
						return requestVo.parserJson.parseJson(str);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 序列化时跳过空列表
	static PropertyFilter propertyFilter = new PropertyFilter() {
		// Returning false makes fastjson omit the property: a List with 0 elements is skipped, one
		// with 2 is kept, and non-list values are always kept.
		public boolean apply(Object object, String name, Object value) {
			if (value instanceof List) {
				List ss = (List) value;
				if (!ss.isEmpty()) {
					return true;
				} else
					return false;
			}
			return true;
		}
	};

	/**
	 * 判断网络是否连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which yields false.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean isLogin(Context context) {
		String u = MySharedPreferences.getString(context,
				MySharedPreferences.userId, "");
		// Logged in means the stored user id is non-empty; the "" default makes a missing key
		// count as logged out.
		if (u != null && !u.equals("")) {
			return true;
		}
		return false;
	}

	public static void saveToSDCard(String filename, String xml) {
		// Writes to the root of external storage and replaces any existing file; the string is
		// encoded with the platform default charset.
		File file = new File(Environment.getExternalStorageDirectory(), filename);
		try {
			FileOutputStream os = new FileOutputStream(file);
			os.write(xml.getBytes());
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean checkURL(String advUrl) {
		boolean isSuccees = false;
		try {
			URL url = new URL(advUrl);
			// The connection is opened through an instrumentation wrapper with a 6 second connect
			// timeout; only status 200 returns true, and a malformed URL or any IO failure returns
			// false.
			HttpURLConnection conn = (HttpURLConnection) URLConnectionInstrumentation
					.openConnection(url.openConnection());
			conn.setConnectTimeout(6 * 1000);
			int code = conn.getResponseCode();
			Log.e("advertisementcode", code + "----------------------------");
			if (code == 200) {
				isSuccees = true;
				return isSuccees;
			} else {
				return isSuccees;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isSuccees;
	}

}
