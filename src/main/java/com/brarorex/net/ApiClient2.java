/*
 * Sends the app's HTTP requests through the client from HttpClientFactory and turns a 200 reply,
 * read as UTF-8, into an object through the request's parser. Callers first build headers with
 * buildCommonHeaders or appendHeader, which also store the Context in a static field that
 * saveUserInfoIfLogin and the 204 broadcast in executeGet later read. The two POST methods send
 * form fields, a raw JSON string or a serialized order feedback; executeGet puts URL-encoded
 * parameters in the query string. A successful sign-in or user-info reply is stored whole through
 * UserDao. Most failures are printed and come back as null.
 */
package com.brarorex.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.brarorex.device.UserIdStore;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.OrderFeedback;
import com.brarorex.vo.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:实现向服务器发送数据的底层封装
 * <p/>
 * 1：post请求 2：get请求 3：响应文本/json/工具类转化的对象
 */
public class ApiClient2 {
    /**
     * Set only by buildCommonHeaders; saveUserInfoIfLogin and the 204 broadcast in executeGet read
     * it, so headers must be built before those paths run.
     */
    static Context context;
    /**
     * Serializer filter that drops a property only when its value is an empty List; non-list
     * values and lists with entries are written.
     */
    static PropertyFilter nonEmptyListFilter = new PropertyFilter()
    { public boolean apply(Object object, String name, Object value) { return (!(value instanceof List)) || (!((List)value).isEmpty()); } };

    /**
     * Formats the current clock time with pattern yyyy-MM-dd HH:mm; each call makes its own
     * SimpleDateFormat, so no formatter is shared between threads.
     */
    public static String getDate()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 返回公共消息头
     */
    public static Header[] buildCommonHeaders(Context context) {
        // Store the context first; later methods in this class read this static field instead of
        // taking a context.
        ApiClient2.context = context;
        UserDao userDao = new UserDao(context);
        // A logged-in user gets 13 headers, which are the 10 common ones plus Userid, Usersession
        // and point; all values are read from UserDao at call time, so headers built before login
        // or logout stay stale.
        if (isLoggedIn(context)) { // 已登录:附带用户信息的消息头
            return new Header[] {
                    new BasicHeader("Appkey", "YOUR_APP_KEY"),
                    new BasicHeader("Os", "android"),
                    new BasicHeader("Osversion", userDao.queryValue(ConfigKeys.osVersionKey)),
                    new BasicHeader("Appversion", userDao.queryValue(ConfigKeys.appVersionKey)),
                    new BasicHeader("Userid", userDao.queryValue(ConfigKeys.userId)),
                    new BasicHeader("Usersession", userDao.queryValue(ConfigKeys.userSessionKey)),
                    new BasicHeader("Unique", userDao.queryValue(ConfigKeys.uuidKey)),
                    new BasicHeader("servername", "online"),
                    new BasicHeader("AppIp", UserIdStore.getUserId(ApiClient2.context)),
                    new BasicHeader("DeviceId", DeviceUtil.getDeviceId()),
                    new BasicHeader("AppTime", CryptoUtil.encrypt(ApiClient2.context,new Date().getTime() + "")),
                    new BasicHeader("commonId", "2"),
                    new BasicHeader("point", userDao.queryValue(ConfigKeys.point))
            };
        } else { // 未登录:返回公共消息头
            // AppTime is the current epoch milliseconds as text, encrypted by CryptoUtil, so each
            // build carries a new value.
            return new Header[] {
                    new BasicHeader("Appkey", "YOUR_APP_KEY"),
                    new BasicHeader("Os", "android"),
                    new BasicHeader("Osversion", userDao.queryValue(ConfigKeys.osVersionKey)),
                    new BasicHeader("Appversion", userDao.queryValue(ConfigKeys.appVersionKey)),
                    new BasicHeader("Unique", userDao.queryValue(ConfigKeys.uuidKey)),
                    new BasicHeader("servername", "online"),
                    new BasicHeader("AppIp", UserIdStore.getUserId(ApiClient2.context)),
                    new BasicHeader("DeviceId", DeviceUtil.getDeviceId()),
                    new BasicHeader("AppTime", CryptoUtil.encrypt(ApiClient2.context,new Date().getTime() + "")),
                    new BasicHeader("commonId", "2")
            };
        }
    }

    /**
     * 添加头部消息常量
     */
    public static Header[] appendHeader(Context context, Header extraHeader) {
        // Each call rebuilds the common headers and so also refreshes the stored context and the
        // login check; e.g. 10 common headers give an 11-slot array with the extra header at index
        // 10.
        Header[] commonHeaders = buildCommonHeaders(context);
        Header[] headers = new Header[commonHeaders.length + 1];

        for (int i = 0; i < commonHeaders.length; i++) {
            headers[i] = commonHeaders[i];
        }
        headers[headers.length - 1] = extraHeader;

        return headers;
    }
    
    
    
    // POST请求:普通参数按GBK编码(字符编码标志为1时按UTF-8编码)
  	public static Object executePostWithFallback(RequestConfig config, Header[] headers) throws IOException {
  		getDate();

  		String oldUrl = config.url;
  		StringBuilder data = null;
  		// Timeouts are written into the client's own params rather than into this request.
  		HttpClient httpClient = HttpClientFactory.getHttpClient();
  		int connTimeoutPara = 0;
  		
  		// The connect timeout is 15 s for every URL, the offline-card upload included.
  		if(config.url.contains("/api/offlinecard/putOfflineCard")){
  			connTimeoutPara = 15 * 1000;
  			httpClient.getParams()
  			.setParameter(
  					CoreConnectionPNames.CONNECTION_TIMEOUT,
  					connTimeoutPara);
  		}else{
  			connTimeoutPara = 15 * 1000;
  			httpClient.getParams()
  			.setParameter(
  					CoreConnectionPNames.CONNECTION_TIMEOUT,
  					connTimeoutPara);
  		}

  		
  		// Socket read timeout is 40 s (4 × 10 × 1000 ms).
  		httpClient.getParams()
  		.setParameter(
  				CoreConnectionPNames.SO_TIMEOUT,
  				4 * 10 * 1000);//读取时间
  		
  			
  		

  		
  		
  		String newUrl = config.url;
  		HttpPost post = new HttpPost(newUrl);
  		post.setHeaders(headers);// 设置请求头
  		
  		// With jsonFlag 1 the body is the raw string built from empty-key entries below, and this
  		// content type goes with it.
  		if(config.getJsonFlag() == 1){
  			post.addHeader("Content-Type", "application/json");
  		}

  		// Every exception, IOException included, is printed and the method returns null, so a
  		// network failure, a non-200 status and a parse error all look the same to the caller.
  		try {



  			if (config.params != null) { // 普通的文本数据请求

  				Map<String, String> params = config.params;
  				List<NameValuePair> _params = new ArrayList<NameValuePair>();

  				// Collects the values stored under an empty key; with jsonFlag 1 they become the
  				// whole body, e.g. an entry with key "" and value {"a":1} sends {"a":1} as the
  				// body.
  				String msg = "";

  				for (Entry<String, String> entry : params.entrySet()) {
  					// Entries with a non-empty key become form fields; if jsonFlag is 1 they are
  					// not sent, because the raw string replaces the form entity.
  					if (!StringUtils.isEmpty(entry.getKey())) {
  						_params.add(new BasicNameValuePair(entry
  								.getKey(), entry.getValue()));
  					} else {
  						msg += entry.getValue();
  					}

  				}

  				// The form is GBK by default and charsetFlag 1 switches it to UTF-8; the reply is
  				// read as UTF-8 either way.
  				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
  						_params, "GBK");

  				if(config.getCharsetFlag() == 1){
  					uefEntity = new UrlEncodedFormEntity(
  							_params, "UTF-8");
  				}

  				if(config.getJsonFlag() == 1){
  					post.setEntity(new StringEntity(msg,
  							"UTF-8"));
  				}else{
  					post.setEntity(uefEntity);
  				}

  				HttpResponse response = httpClient.execute(post);
  				// A non-200 status does not return here: control goes on to the feedback check
  				// and, if there is no feedback, to the final null.
  				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
  					data = new StringBuilder(EntityUtils.toString(
  							response.getEntity(), "UTF-8"));
  					// Tested against the URL as given, which has no query, and before parsing, so
  					// the reply is stored even if the parser then fails.
  					saveUserInfoIfLogin(oldUrl, data.toString());
  					try {
  						// A parser exception gives null instead of propagating.
  						return config.parser.parseJson(data
  								.toString());
  					} catch (Exception e) {
  						e.printStackTrace();
  						return null;
  					}
  				}
  			}
  			
  			// 反馈请求
  			if (config.feedbackData != null) {

  				// feedbackData must hold Strings under oid, type, message and phonenum; a value of
  				// another type throws ClassCastException, which the outer catch prints before
  				// returning null.
  				OrderFeedback feedback = new OrderFeedback();
  				feedback.setOid((String) config.feedbackData.get("oid"));
  				feedback.setType((String) config.feedbackData.get("type"));
  				feedback.setMessage((String) config.feedbackData
  						.get("message"));
  				feedback.setPhonenum((String) config.feedbackData
  						.get("phonenum"));

  				// 反馈图片
  				HashMap<String, Bitmap> pic = (HashMap<String, Bitmap>) config.feedbackData
  						.get("pic");

  				// Each picture is encoded by BitmapEncoder in the map's iteration order; with no
  				// pictures the list is not set.
  				if (pic != null && pic.size() > 0) {

  					List<String> list = new ArrayList<String>();

  					for (Entry<String, Bitmap> entry : pic.entrySet()) {
  						list.add(BitmapEncoder.encode(entry.getValue()));
  					}
  					feedback.setList(list);
  				}

  				// Serialize with the empty-list filter, then send the whole JSON as the single
  				// form field named data.
  				JSONSerializer serializer = new JSONSerializer();
  				serializer.getPropertyFilters().add(nonEmptyListFilter);
  				serializer.write(feedback);

  				HashMap<String, String> params = new HashMap<String, String>();
  				params.put("data", serializer.toString());
  				List<NameValuePair> _params = new ArrayList<NameValuePair>();

  				for (Entry<String, String> entry : params.entrySet()) {
  					_params.add(new BasicNameValuePair(entry.getKey(), entry
  							.getValue()));
  				}

  				// Feedback is always form-encoded as GBK, whatever charsetFlag says; a jsonFlag of
  				// 1 still adds the JSON content-type header set earlier.
  				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
  						_params, "GBK");
  				post.setEntity(uefEntity);

  				HttpResponse response = httpClient.execute(post);
  				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
  					data = new StringBuilder(EntityUtils.toString(
  							response.getEntity(), "UTF-8"));
  					// Feedback replies are not checked for user info.
  					try {
  						return config.parser.parseJson(data
  								.toString());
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
     * 根据请求信息封装一个将请求参数传递给请求模式的方法 POST ;将URL数据保存 在post请求的实体参数中
     */
    public static Object executePostUtf8(RequestConfig config, Header[] headers) throws IOException {
        getDate();

        StringBuilder data = null;
        HttpClient httpClient = HttpClientFactory.getHttpClient();

        // Fixed 15 s connect and 40 s read timeouts, written into the client's params.
        httpClient.getParams()
                .setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT,
                        15 * 1000);

        httpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT,
                4 * 10 * 1000);//读取时间

        String url = config.url;
        HttpPost post = new HttpPost(url);
        post.setHeaders(headers);// 设置请求头
        if(config.getJsonFlag() == 1){
            post.addHeader("Content-Type", "application/json");
        }
        // As in executePostWithFallback, every exception is printed and ends in a null result.
        try {

            // Same split as the other POST: with jsonFlag 1 the empty-key values form the raw
            // body, and otherwise the keyed entries form the form body.
            if (config.params != null) {

                Map<String, String> params = config.params;
                List<NameValuePair> _params = new ArrayList<NameValuePair>();

                String msg = "";

                for (Entry<String, String> entry : params.entrySet()) {
                    if (!StringUtils.isEmpty(entry.getKey())) {
                        _params.add(new BasicNameValuePair(entry
                                .getKey(), entry.getValue()));
                    } else {
                        msg += entry.getValue();
                    }

                }

                // Unlike executePostWithFallback, form fields here are always UTF-8 and
                // charsetFlag is not read.
                UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
                        _params, "UTF-8");

                if(config.getJsonFlag() == 1){
                    post.setEntity(new StringEntity(msg,
                            "UTF-8"));
                }else{
                    post.setEntity(uefEntity);
                }

                HttpResponse response = httpClient.execute(post);
                // A non-200 status goes on to the feedback branch and then to null.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    data = new StringBuilder(EntityUtils.toString(
                            response.getEntity(), "UTF-8"));
                    // Tested against the URL without query, before parsing.
                    saveUserInfoIfLogin(url, data.toString());
                    try {
                        return config.parser.parseJson(data
                                .toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }

            // 反馈请求
            if (config.feedbackData != null) {

                // Same feedbackData contract as executePostWithFallback: Strings under oid, type,
                // message and phonenum, and a HashMap of Bitmaps under pic.
                OrderFeedback feedback = new OrderFeedback();
                feedback.setOid((String) config.feedbackData.get("oid"));
                feedback.setType((String) config.feedbackData.get("type"));
                feedback.setMessage((String) config.feedbackData
                        .get("message"));
                feedback.setPhonenum((String) config.feedbackData
                        .get("phonenum"));

                // 反馈图片
                HashMap<String, Bitmap> pic = (HashMap<String, Bitmap>) config.feedbackData
                        .get("pic");

                if (pic != null && pic.size() > 0) {

                    List<String> list = new ArrayList<String>();

                    for (Entry<String, Bitmap> entry : pic.entrySet()) {
                        list.add(BitmapEncoder.encode(entry.getValue()));
                    }
                    feedback.setList(list);
                }

                JSONSerializer serializer = new JSONSerializer();
                serializer.getPropertyFilters().add(nonEmptyListFilter);
                serializer.write(feedback);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", serializer.toString());
                List<NameValuePair> _params = new ArrayList<NameValuePair>();

                for (Entry<String, String> entry : params.entrySet()) {
                    _params.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                }

                // The feedback payload stays GBK even in this UTF-8 method.
                UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
                        _params, "GBK");
                post.setEntity(uefEntity);

                HttpResponse response = httpClient.execute(post);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    data = new StringBuilder(EntityUtils.toString(
                            response.getEntity(), "UTF-8"));
                    try {
                        return config.parser.parseJson(data
                                .toString());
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
     * 根据请求信息封装一个将请求参数传递给请求模式的方法 GET ;将请求参数拼接在URL中
     */
    public static Object executeGet(RequestConfig config, Header[] headers)
            throws IOException {
        getDate();

        String url = config.url;
        StringBuilder builder = new StringBuilder(url);
        HttpGet hg = null;
        HttpResponse res = null;
        StringBuilder data = null;
        Object result = null;
        // The query is added only when params has entries; if every value is skipped by
        // buildQueryString, the URL ends in a bare ?.
        if (config.params != null && config.params.size() > 0) {
            builder.append("?").append(buildQueryString(config.params));
        }

        String newUrl = builder.toString();

        // Only ClientProtocolException is caught; other IOExceptions from execute or from reading
        // the entity reach the caller.
        try {
            hg = new HttpGet(newUrl);
            hg.setHeaders(headers);

            HttpClient hc = HttpClientFactory.getHttpClient();
            // Connect timeout is 10 s for the navigation endpoint and 15 s otherwise; reads time
            // out after 40 s.
            if (config.url.contains("/api/advert/navigation")) {
                hc.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
            } else {
                hc.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000); //连接时间
            }
            hc.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 4 * 10*1000);//读取时间
            res = hc.execute(hg);
            if (res != null) {
                if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    data = new StringBuilder(EntityUtils.toString(res
                            .getEntity(), "UTF-8"));


                    // For the offline-card list URL, each two-character backslash-r sequence in
                    // the raw text becomes a real newline before parsing.
                    if (config.url.equals("http://www.shop.example/api/offlinecard/newGetOfflineCards")) {
                        String str = data.toString().replace("\\r", "\n");
                        data = new StringBuilder(str);
                    }

                    // On a parse error this returns null, and the user info below is not saved.
                    try {
                        result = config.parser.parseJson(data
                                .toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Tested against newUrl, which includes the query, so the sign-in and
                    // user-info URLs only match when the request had no parameters.
                    saveUserInfoIfLogin(newUrl, data.toString());// 保持用户的信息
                } else {
                    // 团购订单详情返回204时发送广播
                    if(newUrl.startsWith("http://www.shop.example/api/tuan/order/detail") && (res.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT)){
                        Intent it = new Intent("groupOrderDetail");
                        context.sendBroadcast(it);
                    }
                }
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        // Stays null unless a 200 reply was parsed.
        return result;
    }

    public static boolean hasNetwork(Context context) {

        // False when no network is active (getActiveNetworkInfo returns null) or the active one is
        // not available.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * 是否登录.
     */
    public static boolean isLoggedIn(Context context) {
        // Logged in means the stored user id is non-null and not empty; buildCommonHeaders uses
        // this to choose its header set.
        String userId = new UserDao(context).queryValue(ConfigKeys.userId);
        return userId != null && !"".equals(userId);
    }

    /**
     * 是否绑定会员卡.
     */
    public static boolean hasCrmMember(Context context) {
        // Same emptiness test, applied to the stored crm member id.
        String userId = new UserDao(context)
                .queryValue(ConfigKeys.crmMemberId);
        return userId != null && !"".equals(userId);
    }

    /**
     * 判断此请求是否为登录或用户信息请求,如果是则在成功后保存用户信息
     */
    public static void saveUserInfoIfLogin(String url, String data) {
        // Exact string match against the user-info, sign-in and secret-device login URLs; any
        // other URL returns at once.
        if (url.equals("https://www.shop.example/api/userinfo/info")
                || url.equals("http://www.shop.example/api/user/signin")
                || url.equals("http://www.shop.example/api/user/loginInSecretDeviceSM")) {
            try {
                // getString throws JSONException when the reply has no response key, which is
                // caught and printed, so nothing is saved; when saved, the whole raw reply text is
                // stored.
                if (new JSONObject(data).getString("response") != null
                        && !data.equals("error")) {
                    UserInfo info = JSON.parseObject(data, UserInfo.class);
                    // Saved only when fastjson maps the reply to a UserInfo whose userid does not
                    // equal the empty string.
                    if (info != null && !"".equals(info.getUserid()))
                        new UserDao(context).saveValue(ConfigKeys.userInfoKey,
                                data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拼接请求的URL数据
     */
    public static synchronized String buildQueryString(Map<String, String> params) {
        // A null map gives an empty string.
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // 循环拼接参数值为:name=value
        Set<String> keys = params.keySet();
        boolean first = true;
        for (String key : keys) {

            // Pairs with an empty value are skipped unless the key is description or url, e.g.
            // {page=1, q=, url=} gives page=1&url=, in the map's iteration order.
            if (TextUtils.isEmpty(params.get(key)) && !key.equals("description") && !key.equals("url")) {
                continue;
            }

            // Only the first kept pair goes without a leading &, so skipped pairs leave no stray
            // separators.
            if (first)
                first = false;
            else
                sb.append("&");

            // Keys and values are UTF-8 percent-encoded; URLEncoder turns a space into +.
            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return sb.toString();
    }

}
