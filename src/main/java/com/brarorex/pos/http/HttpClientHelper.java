/*
 * Sends form-encoded POST and query-string GET requests with Apache HttpClient, hands each
 * 200-status body to the parser carried in the RequestConfig, and returns what the parser
 * produces. Callers build headers first with getAuthHeaders, whose set depends on isLoggedIn, then
 * pass them to post or get. encodeParams builds the GET query string. A new DefaultHttpClient is
 * created on every call, so requests share no connection state, although getAuthHeaders stores its
 * Context in a static field. Most failures come back as a null result rather than an exception.
 */
package com.brarorex.pos.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * 网络请求帮助类：使用httpClient，get、post方式提交请求，生成请求头部信息等
 */
public class HttpClientHelper {
    /**
     * Sent unchanged as the Appkey header in both the logged-in and logged-out header sets.
     */
    private final static String appkey = "YOUR_APP_KEY";
    /**
     * Set by getAuthHeaders and read back within that same call; no other method here reads it.
     */
    static Context context;

    /**
     * Login state is judged by the userId preference, while the UserId header carries the
     * userNumber preference, so the two values can differ. Osversion and Appversion are looked up
     * through UserDao on every call.
     */
    public static Header[] getAuthHeaders(Context context) {
        HttpClientHelper.context = context;
        UserDao dao = new UserDao(context) ;
        Header[] headers = null;
        if (isLoggedIn(HttpClientHelper.context)) {
            headers = new Header[4];
            headers[0] = new BasicHeader("Osversion", dao.queryValue(ConfigKeys.osVersionKey));
            headers[1] = new BasicHeader("Appversion", dao.queryValue(ConfigKeys.appVersionKey));
            headers[2] = new BasicHeader("UserId", PrefStore.getValue(HttpClientHelper.context, PrefStore.userNumberKey, ""));
            headers[3] = new BasicHeader("Appkey", appkey);
        } else {
            // Without a login the UserId header is left out entirely rather than sent empty, so
            // the array shrinks to three entries.
            headers = new Header[3];
            headers[0] = new BasicHeader("Osversion", dao.queryValue(ConfigKeys.osVersionKey));
            headers[1] = new BasicHeader("Appversion", dao.queryValue(ConfigKeys.appVersionKey));
            headers[2] = new BasicHeader("Appkey", appkey);
        }
        return headers;
    }

    /**
     * Posting data to server
     *
     * @param config  request config
     * @param headers http headers
     * @throws java.io.IOException
     */
    public static Object post(RequestConfig config, Header[] headers) throws IOException {

        HttpClient httpClient = new DefaultHttpClient();

        // The connect timeout is 90000 ms and the socket read timeout is 70000 ms, both longer
        // than the 40000 ms used by get.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 90000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 70000);

        String url = null;
        url = config.url;
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeaders(headers);
        try {
            // When config.params is null, no request is sent at all and the method falls through
            // to return null.
            if (config.params != null) {
                HashMap<String, String> mapParams = config.params;
                // create a list to store HTTP parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                    params.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                }
                // convert parameters into entity and register to request object
                UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params,
                        HTTP.UTF_8);
                uefe.toString();
                httpPost.setEntity(uefe);
                // send a post request to specified URL
                HttpResponse httpResponse = httpClient.execute(httpPost);

                // check the status code for the result (200 means ok)

                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String result = EntityUtils.toString(
                            httpResponse.getEntity(), org.apache.http.protocol.HTTP.UTF_8);
                    Object objResult = null;
                    try {
                        // A JSONException from the parser is logged and null is returned, so a
                        // parse failure looks the same to callers as a non-200 reply.
                        objResult = config.parser.parseJson(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return objResult;

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retrieve remote server data and parse it with the configured parser
     *
     * @param config  request config
     * @param headers http headers
     * @return parsed result, or null on failure
     * @throws java.io.IOException
     */
    public static Object get(RequestConfig config, Header[] headers)
            throws IOException {
        String url = config.url;
        // The query string and its '?' are appended only when params is non-null; an empty map
        // still adds the '?' with nothing after it.
        StringBuilder sb = new StringBuilder(url);
        if (config.params != null) {
            sb.append("?");
            sb.append(encodeParams(config.params));
        }
        String realUrl = sb.toString();
        Object objResult = null;
        HttpClient httpClient = null;
        try {
            HttpGet httpGet = new HttpGet(realUrl);
            httpGet.setHeaders(headers);
            httpClient = new DefaultHttpClient();
            // Both the connect and read timeouts are 40000 ms for GET.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 40000);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse == null) {
                return null;
            }

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(
                        httpResponse.getEntity(), org.apache.http.protocol.HTTP.UTF_8);
                objResult = config.parser.parseJson(result);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objResult;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which maps to false here, as
     * does a network that reports itself unavailable.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Logged in means the userId preference holds a non-empty string; the "" default keeps a
     * missing key on the false branch.
     */
    public static boolean isLoggedIn(Context context) {
        String userName = PrefStore.getValue(context, PrefStore.userId, "");
        if (userName != null && !userName.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将请求参数用UrlEncode处理
     *
     * @param parameters
     */
    public synchronized static String encodeParams(
            Map<String, String> parameters) {
        if (parameters == null)
            return "";
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        Set<String> keys = parameters.keySet();
        for (String key : keys) {
            // empty values are skipped, except for "description" and "url"
            if (TextUtils.isEmpty(parameters.get(key))
                    && !key.equals("description") && !key.equals("url")) {
                continue;
            }
            // The separator goes before every pair except the first, e.g. {a=1, b="", url=""}
            // gives a=1&url=, in map iteration order.
            if (first)
                first = false;
            else
                sb.append("&");

            try {
                // Key and value are both UTF-8 URL-encoded so that '&', '=' and spaces inside them
                // cannot split the query string.
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(
                        URLEncoder.encode(parameters.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return sb.toString();
    }

}
