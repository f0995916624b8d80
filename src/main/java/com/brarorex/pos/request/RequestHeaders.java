/*
 * Builds the HTTP header array for requests from a Context held by the instance, reading version
 * values through UserDao and the user number through PrefStore. The headers match
 * HttpClientHelper.getAuthHeaders, but the context is kept per instance rather than in a static
 * field.
 */
package com.brarorex.pos.request;

import android.content.Context;

import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Builds the fixed Osversion, Appversion and Appkey headers. Logged-in state decides the array
 * length: four slots when logged in, the third holding the UserId (the user number), three otherwise.
 */
public class RequestHeaders {

    private Context context;

    public RequestHeaders(Context context){
        this.context = context ;
    }
    /**
     * 构建网络请求头信息
     */
    public Header[] buildHeaders(){
        // The Osversion and Appversion lookups run on every call, so values stored after
        // construction are picked up.
        UserDao dao=new UserDao(context);
        Header[] headers=null;
        if (isLoggedIn(context)) {
            headers=new Header[4];
            headers[0]=new BasicHeader("Osversion", dao.queryValue(ConfigKeys.osVersionKey));
            headers[1]=new BasicHeader("Appversion", dao.queryValue(ConfigKeys.appVersionKey));
            headers[2]=new BasicHeader("UserId", PrefStore.getValue(context, PrefStore.userNumberKey, ""));
            headers[3]=new BasicHeader("Appkey", "YOUR_APP_KEY");
        }else{
            headers=new Header[3];
            headers[0]=new BasicHeader("Osversion", dao.queryValue(ConfigKeys.osVersionKey));
            headers[1]=new BasicHeader("Appversion", dao.queryValue(ConfigKeys.appVersionKey));
            headers[2]=new BasicHeader("Appkey", "YOUR_APP_KEY");
        }
        return headers;
    }

    public static boolean isLoggedIn(Context context) {
        // Login is decided by the userId preference, not by the userNumber value that fills the
        // UserId header.
        String userName = PrefStore.getValue(context, PrefStore.userId, "");
        if (userName != null && !userName.equals("")) {
            return true;
        }
        else {
            return false;
        }
    }

}
