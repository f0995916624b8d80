/*
 * Builds and sends the app's HTTP requests with the Apache HttpClient and hands each 200 response
 * body to the parser carried in the RequestVo. Callers first get a header array from setHeader or
 * addSpecialHeader, which pick a logged-out or logged-in set through isLogin, then pass it with a
 * RequestVo to post, postUTF8, get or uploadPic. setHeader also stores the Context in a static
 * field that get and saveUserInfoIfLogin later use, so a header must be built before those paths
 * run. Responses from three fixed account URLs are cached as raw text through UserDao, and smaller
 * helpers encode query strings, check connectivity and write files to external storage.
 */
package com.brarorex.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.mob.mobapm.instrumentation.MobInstrumented;
import com.mob.mobapm.proxy.URLConnectionInstrumentation;
import com.brarorex.business.IPBusiness;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.util.RSAHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.util.UUIDS;
import com.brarorex.util.Util;
import com.brarorex.vo.OrderFeedback;
import com.brarorex.vo.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络类
 */
@MobInstrumented
public class NetUtil {

    // Debugging
    static final String BRAROREX = "brarorex";
    public static final boolean D = false;

    /**
     * Returns the current local time formatted to the minute, in year-month-day hour:minute order;
     * building a new formatter per call keeps concurrent callers from sharing a SimpleDateFormat,
     * which is not thread-safe.
     */
    public static String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date());
    }

    /**
     * Replaced by every setHeader call and read by get for the 204 broadcast and by
     * saveUserInfoIfLogin for UserDao; it stays null until setHeader has run once.
     */
    static Context context;

    /**
     * Builds the request headers from values stored through UserDao. Each call rereads the stored
     * values, resolves the IP through IPBusiness and takes a fresh timestamp, so a header array
     * reflects the state at the moment it was built.
     */
    public static Header[] setHeader(Context context) {
        NetUtil.context = context;
        UserDao userDao = new UserDao(context);
        // isLogin decides the set: any non-empty stored userId selects the 13-header branch,
        // otherwise the 10-header branch is used.
        if (!isLogin(context)) {
            // Logged-out set of 10 entries; AppTime is the current millisecond timestamp as a
            // decimal string passed through RSAHelper.encryptPhone, the same as in the logged-in
            // branch.
            Header[] requestHeader = new Header[]{
                    new BasicHeader("Appkey", "YOUR_APP_KEY"),
                    new BasicHeader("Os", "android"),
                    new BasicHeader("Osversion", userDao.queryValue(SQLConstant.osVersion)),
                    new BasicHeader("Appversion", userDao.queryValue(SQLConstant.appVersion)),
                    new BasicHeader("Unique", userDao.queryValue(SQLConstant.uuid)),
                    new BasicHeader("servername", "online"),
                    new BasicHeader("AppIp", IPBusiness.syncIp(context)),
                    new BasicHeader("DeviceId", UUIDS.getUUID()),
                    new BasicHeader("AppTime", RSAHelper.encryptPhone(context, new Date().getTime() + "")),
                    new BasicHeader("commonId", "2")};
            return requestHeader;
        } else {
            // Fixed size 13: indexes 0 to 12 are each filled below, in the logged-out order with
            // Userid and Usersession inserted after Appversion and point appended last.
            Header[] requestHeader = new Header[13];
            requestHeader[0] = new BasicHeader("Appkey", "YOUR_APP_KEY");
            requestHeader[1] = new BasicHeader("Os", "android");
            requestHeader[2] = new BasicHeader("Osversion", userDao.queryValue(SQLConstant.osVersion));
            requestHeader[3] = new BasicHeader("Appversion", userDao.queryValue(SQLConstant.appVersion));
            requestHeader[4] = new BasicHeader("Userid", userDao.queryValue(SQLConstant.userId));
            requestHeader[5] = new BasicHeader("Usersession", userDao.queryValue(SQLConstant.userSession));
            requestHeader[6] = new BasicHeader("Unique", userDao.queryValue(SQLConstant.uuid));
            requestHeader[7] = new BasicHeader("servername", "online");
            requestHeader[8] = new BasicHeader("AppIp", IPBusiness.syncIp(context));
            requestHeader[9] = new BasicHeader("DeviceId", UUIDS.getUUID());
            // 经过加密的时间
            requestHeader[10] = new BasicHeader("AppTime", RSAHelper.encryptPhone(context, new Date().getTime() + ""));
            requestHeader[11] = new BasicHeader("commonId", "2");
            requestHeader[12] = new BasicHeader("point", userDao.queryValue(SQLConstant.point));
            return requestHeader;
        }

    }

    /**
     * Returns the setHeader result with one extra header at the end, giving 11 entries when logged
     * out and 14 when logged in; the setHeader array is copied element by element into a new one.
     * It also refreshes the static context through setHeader.
     */
    public static Header[] addSpecialHeader(Context context, Header header) {
        Header[] tempHeader = setHeader(context);
        Header[] trueHeader = new Header[tempHeader.length + 1];
        for (int i = 0; i < tempHeader.length; i++) {
            trueHeader[i] = tempHeader[i];
        }
        trueHeader[trueHeader.length - 1] = header;
        return trueHeader;
    }


    /**
     * fastjson filter used when serializing the feedback upload: returning false drops a property
     * whose value is an empty List, so an empty picture list is left out of the JSON rather than
     * written as []; every other property is passed on to the serializer.
     */
    static PropertyFilter propertyFilter = new PropertyFilter() {
        @Override
        public boolean apply(Object pojo, String name, Object value) {
            if (value instanceof List && ((List<?>) value).isEmpty()) {
                return false;
            }
            return true;
        }
    };

    /**
     * Sends a POST and returns what reqVo.parserJson builds from a 200 response body, or null. The
     * reqMap branch runs first; on a 200 it returns, otherwise control falls through to the upload
     * branch, which sends a second request when reqVo.upload is also set. Every exception inside
     * the try, including an IOException from execute, is caught and logged, so this method returns
     * null instead of throwing.
     */
    public static Object post(RequestVo reqVo, Header[] requestHeader) throws IOException {
        getDate();

        String url = reqVo.requestUrl;
        HttpClient client = HttpClientFactory.getHttpClient();
        if (reqVo.requestUrl.contains("/api/offlinecard/putOfflineCard")) {
            client.getParams().setParameter("http.connection.timeout", 15000);
        } else {
            client.getParams().setParameter("http.connection.timeout", 15000);
        }

        // The request waits up to 15 s to connect and 40 s for data.
        client.getParams().setParameter("http.socket.timeout", 40000);

        String encParam = reqVo.requestUrl;

        HttpPost httpPost = new HttpPost(encParam);
        httpPost.setHeaders(requestHeader);
        if (reqVo.getIsJson() == 1) {
            httpPost.addHeader("Content-Type", "application/json");
        }
        try {
            if (reqVo.reqMap != null) {
                HashMap<String, String> params = reqVo.reqMap;
                String json = "";
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                // Entries with a non-empty key become form fields; entries whose key
                // StringUtils.isEmpty accepts as empty are concatenated, in map iteration order,
                // into a raw body string. Example: key k with value v plus an empty key with value
                // {"a":1} give the form field k=v and the body string {"a":1}.
                for (Entry<String, String> entry : params.entrySet()) {
                    if (!StringUtils.isEmpty(entry.getKey())) {
                        list.add(new BasicNameValuePair(entry.getKey(), entry
                                .getValue()));
                    } else {
                        json += entry.getValue();
                    }
                }
                // The form body is GBK by default and UTF-8 only when isUTF is 1; when isJson is 1
                // the form is not used and the concatenated string goes out as UTF-8 instead, so
                // in that mode keyed entries are not in the body.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"GBK");
                if (reqVo.getIsUTF() == 1) {
                    entity = new UrlEncodedFormEntity(list,"UTF-8");
                }
                if (reqVo.getIsJson() == 1) {
                    StringEntity entity2 = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(entity2);
                } else {
                    httpPost.setEntity(entity);
                }

                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {

                    String response_text = EntityUtils.toString(
                            response.getEntity(), "UTF-8");
                    // Called before parsing, so a response from one of the fixed account URLs is
                    // cached even if the parser then fails.
                    saveUserInfoIfLogin(url, response_text);
                    try {
                        return reqVo.parserJson.parseJson(response_text);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            // Feedback upload: copies oid, type, message and phonenum from the upload map, each
            // cast to String, into an OrderFeedback and turns every Bitmap in the optional pic map
            // into bytes through Util.bitmapToByte.
            if (reqVo.upload != null) {
                OrderFeedback upload = new OrderFeedback();
                upload.setOid((String) reqVo.upload.get("oid"));
                upload.setType((String) reqVo.upload.get("type"));
                upload.setMessage((String) reqVo.upload.get("message"));
                upload.setPhonenum((String) reqVo.upload.get("phonenum"));
                HashMap<String, Object> bimap = (HashMap<String, Object>) reqVo.upload.get("pic");
                if (bimap != null && bimap.size() > 0) {
                    List<byte[]> list = new ArrayList<byte[]>();
                    for (Entry<String, Object> s : bimap.entrySet()) {
                        list.add(Util.bitmapToByte((Bitmap) s.getValue()));
                    }
                    upload.setList(list);
                }
                // Serializes the feedback with fastjson, applying propertyFilter, and sends the
                // whole JSON text as one GBK form field named data.
                JSONSerializer json = new JSONSerializer();
                json.getPropertyFilters().add(propertyFilter);
                json.write(upload);
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", json.toString());
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                for (Entry<String, String> entry : map.entrySet()) {
                    list.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                }
                httpPost.setEntity(new UrlEncodedFormEntity(list,
                        "GBK"));
                // This branch does not call saveUserInfoIfLogin; only the parsed result or null
                // comes back.
                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {

                    String response_text = EntityUtils.toString(
                            response.getEntity(), "UTF-8");
                    try {
                        return reqVo.parserJson.parseJson(response_text);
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
     * 以UTF-8编码提交表单的post
     */
    public static Object postUTF8(RequestVo reqVo, Header[] requestHeader) throws IOException {
        // Same flow as post, except the reqMap form body is always UTF-8 since isUTF is not read,
        // and the timeouts are fixed at 15 s to connect and 40 s for data. As in post, a non-200
        // reply in the reqMap branch falls through to the upload branch, and all exceptions in the
        // try are caught, giving null.
        getDate();
        HttpClient client = HttpClientFactory.getHttpClient();
        client.getParams().setParameter("http.connection.timeout", 15000);
        client.getParams().setParameter("http.socket.timeout", 40000);
        String encParam = reqVo.requestUrl;

        HttpPost httpPost = new HttpPost(encParam);
        httpPost.setHeaders(requestHeader);
        if (reqVo.getIsJson() == 1) {
            httpPost.addHeader("Content-Type", "application/json");
        }

        try {
            if (reqVo.reqMap != null) {
                HashMap<String, String> params = reqVo.reqMap;
                String json = "";
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                for (Entry<String, String> entry : params.entrySet()) {
                    if (!StringUtils.isEmpty(entry.getKey())) {
                        list.add(new BasicNameValuePair(entry.getKey(), entry
                                .getValue()));
                    } else {
                        json += entry.getValue();
                    }

                }
                // In JSON mode the concatenated empty-key values are sent instead of this form, as
                // in post.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
                        "UTF-8");
                if (reqVo.getIsJson() == 1) {
                    StringEntity entity2 = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(entity2);
                } else {
                    httpPost.setEntity(entity);
                }

                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {

                    String response_text = EntityUtils.toString(
                            response.getEntity(), "UTF-8");
                    saveUserInfoIfLogin(reqVo.requestUrl, response_text);
                    try {
                        return reqVo.parserJson.parseJson(response_text);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            if (reqVo.upload != null) {
                OrderFeedback upload = new OrderFeedback();
                upload.setOid((String) reqVo.upload.get("oid"));
                upload.setType((String) reqVo.upload.get("type"));
                upload.setMessage((String) reqVo.upload.get("message"));
                upload.setPhonenum((String) reqVo.upload.get("phonenum"));
                HashMap<String, Object> bimap = (HashMap<String, Object>) reqVo.upload
                        .get("pic");
                if (bimap != null && bimap.size() > 0) {
                    List<byte[]> list = new ArrayList<byte[]>();
                    for (Entry<String, Object> s : bimap.entrySet()) {
                        list.add(Util.bitmapToByte((Bitmap) s.getValue()));
                    }
                    upload.setList(list);
                }
                JSONSerializer json = new JSONSerializer();
                json.getPropertyFilters().add(propertyFilter);
                json.write(upload);
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", json.toString());
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                for (Entry<String, String> entry : map.entrySet()) {
                    list.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                }
                // The upload branch encodes its single data field as GBK, the same as in post.
                httpPost.setEntity(new UrlEncodedFormEntity(list,
                        "GBK"));
                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {

                    String response_text = EntityUtils.toString(
                            response.getEntity(), "UTF-8");
                    try {
                        return reqVo.parserJson.parseJson(response_text);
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
     * Sends a GET and returns the parsed body of a 200 response, or null. A non-empty reqMap is
     * appended as a query string built by encodeUrl. Only ClientProtocolException is caught here,
     * so other IOExceptions from execute reach the caller, while a parser exception makes the
     * method return null.
     */
    public static Object get(RequestVo reqVo, Header[] requestHeader) throws IOException {
        getDate();

        String url = reqVo.requestUrl;
        StringBuilder sb = new StringBuilder(url);
        if (reqVo.reqMap != null && reqVo.reqMap.size() > 0) {
            sb.append("?").append(encodeUrl(reqVo.reqMap));
        }
        String encParam = sb.toString();
        Object object = null;
        try {
            HttpGet httpGet = new HttpGet(encParam);

            httpGet.setHeaders(requestHeader);

            HttpClient newClient = HttpClientFactory.getHttpClient();
            // Navigation requests get a 10 s connection timeout and all others 15 s; every request
            // waits up to 40 s for data.
            if (reqVo.requestUrl.contains("/api/NavigationV5.0")) {
                newClient.getParams().setParameter("http.connection.timeout", 10000);
            } else {
                newClient.getParams().setParameter("http.connection.timeout", 15000);
            }
            newClient.getParams().setParameter("http.socket.timeout", 40000);
            HttpResponse response = newClient.execute(httpGet);
            if (response != null) {
                if (response.getStatusLine().getStatusCode() == 200) {

                    String response_text = EntityUtils.toString(
                            response.getEntity(), "UTF-8");
                    // For this one exact URL, each two-character sequence of backslash and r in
                    // the body becomes a real newline before parsing; the comparison uses
                    // requestUrl without the query string, so it applies whatever parameters were
                    // sent.
                    if (reqVo.requestUrl.equals("http://www.shop.example/api/offlinecard/newGetOfflineCards")) {
                        response_text = response_text.replace("\\r", "\n");
                    }
                    try {
                        object = reqVo.parserJson.parseJson(response_text);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Runs only after a successful parse and receives encParam, which includes any
                    // query string, so the exact URL match in saveUserInfoIfLogin succeeds only
                    // for requests sent without parameters.
                    saveUserInfoIfLogin(encParam, response_text);
                } else if (encParam.startsWith("http://www.shop.example/api/tuan/order/detail") && response.getStatusLine().getStatusCode() == 204) {
                    // A 204 on the group order detail path gives no parsed object; a broadcast
                    // with action groupOrderDetail is sent through the static context, which needs
                    // setHeader to have run, and null is returned.
                    Intent intent = new Intent("groupOrderDetail");
                    context.sendBroadcast(intent);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        return object;

    }

    /**
     * Posts reqMap as a GBK form with a 20 s connection and 25 s socket timeout and returns the
     * parsed 200 body. Unlike post, no key is treated as JSON and there is no upload branch; a
     * null reqMap or a non-200 reply gives null. Only JSONException from the parser is caught, so
     * other parser exceptions and IOExceptions other than ClientProtocolException reach the
     * caller.
     */
    public static Object uploadPic(RequestVo reqVo, Header[] requestHeader)
            throws IOException {
        getDate();

        HttpClient client = HttpClientFactory.getHttpClient();
        client.getParams().setParameter("http.connection.timeout", 20000);
        client.getParams().setParameter("http.socket.timeout", 25000);
        String encParam = reqVo.requestUrl;

        HttpPost httpPost = new HttpPost(encParam);
        httpPost.setHeaders(requestHeader);
        try {
            if (reqVo.reqMap != null) {
                reqVo.reqMap.get("oid");
                HashMap<String, String> params = reqVo.reqMap;
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                for (Entry<String, String> entry : params.entrySet()) {
                    list.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                }
                httpPost.setEntity(new UrlEncodedFormEntity(list,
                        "GBK"));
                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {

                    String response_text = EntityUtils.toString(
                            response.getEntity(), "UTF-8");
                    try {
                        return reqVo.parserJson.parseJson(response_text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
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

    /**
     * Builds a form-encoded query from param, with each key and value UTF-8 encoded and pairs
     * joined by & in the map's iteration order; a null map gives an empty string. Entries with an
     * empty value are skipped unless the key is description or url. Example: a=1, b empty and url
     * empty give the pairs a=1 and url= joined by &, with b left out. The body holds the class
     * lock, so concurrent callers take turns.
     */
    public static String encodeUrl(Map<String, String> param) {
        synchronized (NetUtil.class) {
            if (param == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String key : param.keySet()) {
                if (!TextUtils.isEmpty(param.get(key))
                        || key.equals("description") || key.equals("url")) {
                    // The first flag puts & only between pairs, not before the first one.
                    if (first) {
                        first = false;
                    } else {
                        sb.append("&");
                    }
                    try {
                        sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                                .append(URLEncoder.encode(param.get(key), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
            return sb.toString();
        }
    }


    /**
     * Logged in means a non-empty userId is stored through UserDao; this result decides which
     * header set setHeader builds.
     */
    public static boolean isLogin(Context context) {
        UserDao userDao = new UserDao(context);
        String isBindCard = userDao.queryValue(SQLConstant.userId);
        if (isBindCard != null && !isBindCard.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * True when a non-empty crmMemberId is stored, read the same way isLogin reads the userId.
     */
    public static boolean isBindCard(Context context) {
        UserDao userDao = new UserDao(context);
        String isBindCard = userDao.queryValue(SQLConstant.crmMemberId);
        if (isBindCard != null && !isBindCard.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Writes data to a file named subfix directly under the external storage root, replacing any
     * existing content; the bytes use the platform default charset, and file errors are logged
     * rather than thrown.
     */
    public static void saveToSDCard(String subfix, String data) {
        getDate();
     
        File file = new File(Environment.getExternalStorageDirectory(), subfix);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            out.write(data.getBytes());
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL through the monitoring wrapper with a 6 s connect timeout and returns true
     * only for HTTP 200; a malformed URL, an I/O error or any other status gives false.
     */
    public static boolean checkURL(String url_str) {
        boolean is = false;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url_str)
                    .openConnection());
            c.setConnectTimeout(6000);
            if (c.getResponseCode() == 200) {
                is = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * True when the system reports an active network that is available; no active network gives
     * false.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = conMan.getActiveNetworkInfo();
        if (active != null && active.isAvailable()) {
            return true;
        }
        return false;
    }


/*
* 缓存用户信息
* */
    public static void saveUserInfoIfLogin(String url, String response_text) {

        // Only the three exact account URLs for info, sign-in and device login are cached; any
        // other URL, including one carrying a query string, leaves the method without action.
        if (url.equals("https://www.shop.example/api/userinfo/info")
                || url.equals("https://www.shop.example/api/user/signin")
                || url.equals("https://www.shop.example/api/user/loginInSecretDeviceSM")) {
            try {
                // The body must be a JSON object with a response key: org.json's getString throws
                // JSONException when the key is missing, which is caught and logged, so nothing is
                // stored.
                JSONObject object = new JSONObject(response_text);
                if (object.getString("response") == null) {
                    return;
                }

                if (!response_text.equals("error")) {
                    // fastjson maps the whole body onto UserInfo, but the raw text is what gets
                    // stored under the userInfo key, and only when userid is not the empty string.
                    // UserDao uses the static context, so setHeader must have run earlier.
                    UserInfo userInfo = JSON.parseObject(response_text, UserInfo.class);

                    if (userInfo != null && !"".equals(userInfo.getUserid())) {
                        UserDao userDao = new UserDao(context);
                        userDao.replaceValue(SQLConstant.userInfo, response_text);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
