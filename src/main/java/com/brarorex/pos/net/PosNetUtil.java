/*
 * Sends requests over Apache HttpClient and turns the response body into an object with the
 * request's own parser. The caller builds headers with setHeader, which adds a UserId header only
 * when a userId is stored, then passes them with a RequestVo to post, which sends a form body, or
 * to get, which puts the parameters in the query string through encodeUrl. Both return the parsed
 * object only for HTTP 200 and return null for any other status or when the parser throws
 * JSONException. Other IOExceptions, such as timeouts, reach the caller. setHeader also stores its
 * context in a static field.
 */
package com.brarorex.pos.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.RequestVo;
import com.brarorex.pos.helper.SPHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class PosNetUtil {
    static final String KIT = "brarorex";
    /**
     * Overwritten on every setHeader call; only setHeader reads it.
     */
    static Context context;

    public static Header[] setHeader(Context mContext) {
        context = mContext;
        UserDao dao = new UserDao(mContext);
        // Login is judged by a non-empty userId, but the header value comes from userNumber, which
        // is sent as an empty string when that key is missing.
        if (isLogin(context)) {
            Header[] headers = {
                    new BasicHeader("Osversion", dao.queryValue(SQLConstant.osVersion)),
                    new BasicHeader("Appversion", dao.queryValue(SQLConstant.appVersion)),
                    new BasicHeader("UserId", SPHelper.getString(context, SPHelper.userNumber, "")),
                    new BasicHeader("Appkey", "YOUR_APP_KEY")};
            return headers;
        }else{
            // The same headers without UserId, used while no userId is stored.
            Header[] headers = {
                    new BasicHeader("Osversion", dao.queryValue(SQLConstant.osVersion)),
                    new BasicHeader("Appversion", dao.queryValue(SQLConstant.appVersion)),
                    new BasicHeader("Appkey", "YOUR_APP_KEY")};
            return headers;
        }
    }

    @SuppressWarnings("deprecation")
    public static Object post(RequestVo requestVo, Header[] headers) throws IOException {
        // A new client is made for each call, so no connection is reused from an earlier request.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        // Values are in milliseconds: up to 90 s to connect and 70 s of waiting for data.
        httpClient.getParams().setParameter("http.connection.timeout", 90000);
        httpClient.getParams().setParameter("http.socket.timeout", 70000);

        String url = requestVo.requestUrl;
        // 发送post请求的URL请求
        HttpPost request = new HttpPost(url);
        request.setHeaders(headers);

        try {
            // When reqMap is null, no request is sent and the method falls through to the final
            // return of null.
            Object result = null;
            // 创建一个保存post请求信息的List集合
            if (requestVo.reqMap != null) {
                HashMap<String, String> p = requestVo.reqMap;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Each map entry becomes one form field, empty values included; HashMap sets the
                // order of the fields.
                Iterator<Entry<String, String>> it = p.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }

                // Encodes the fields as application/x-www-form-urlencoded in UTF-8, e.g. {a=1,
                // b="x y"} becomes "a=1&b=x+y".
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");

                entity.toString();
                // 为HttpPost设置携带的数据
                request.setEntity(entity);
                // 执行httpPost请求，并接收httpResponse
                HttpResponse httpResponse = httpClient.execute(request);
                // Only status 200 counts as success; 201 or 204 also give null.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    try {
                        // A JSONException leaves result null, so the caller cannot tell a parse
                        // failure from a non-200 reply.
                        result = requestVo.parserJson.parseJson(strResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return result;
                } else {
                    return null;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // These two exceptions are logged and end in the null return below; any other
            // IOException from execute is thrown to the caller.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object get(RequestVo requestVo, Header[] headers) throws IOException {

        String url = requestVo.requestUrl;

        StringBuilder sb = new StringBuilder(url);

        if (requestVo.reqMap != null) {
            sb.append("?");
            sb.append(encodeUrl(requestVo.reqMap));
        }
        url = sb.toString();
        HttpGet httpGet = null;

        Object result = null;
        try {
            httpGet = new HttpGet(url);
            httpGet.setHeaders(headers);
            DefaultHttpClient httpClient = new DefaultHttpClient();

            // Both limits are 40 s here, shorter than the limits post uses.
            httpClient.getParams().setParameter("http.connection.timeout", 40000);
            httpClient.getParams().setParameter("http.socket.timeout", 40000);
            HttpResponse response = httpClient.execute(httpGet);
            if (response != null) {
                // A non-200 status returns null, and a logged ClientProtocolException or
                // JSONException leaves result null.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                    result = requestVo.parserJson.parseJson(strResult);
                } else {
                    return null;
                }
            }
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    //检测网络连接的可用性
    public static boolean hasNetwork(Context context) {
        // True when an active network is reported as available; no server is contacted.
        ConnectivityManager nManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = nManager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean isLogin(Context context) {
        boolean isLogin=false;
        // The empty default makes a missing userId count as logged out.
        String uid = SPHelper.getString(context, SPHelper.userId, "");
        if(uid!=null && !uid.equals("")){
            isLogin=true;
        }
        return isLogin;
    }
    public static String encodeUrl(Map<String, String> parameters) {
        // Calls are serialized on the class lock.
        synchronized (PosNetUtil.class) {
            if (parameters != null) {
                StringBuilder url = new StringBuilder();
                boolean isFirst = true;
                Set<String> keys = parameters.keySet();
                for (String key : keys) {
                    // Pairs with a null or empty value are skipped unless the key is "description"
                    // or "url", e.g. {a="1", b="", url=""} gives "a=1&url=" in map order.
                    if (!TextUtils.isEmpty(parameters.get(key)) || key.equals("description")
                            || key.equals("url")) {
                        // The separator is added before every kept pair except the first, so there
                        // is no leading or trailing "&".
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            url.append("&");
                        }
                        try {
                            // Both key and value are form-encoded in UTF-8, so "a b" becomes "a+b"
                            // and "&" becomes "%26".
                            url.append(URLEncoder.encode(key, "UTF-8"));
                            url.append("=");
                            url.append(URLEncoder.encode(parameters.get(key), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                }
                return url.toString();

            } else {
                // A null map gives "", though get calls this only with a non-null map.
                return "";
            }
        }
    }
}
