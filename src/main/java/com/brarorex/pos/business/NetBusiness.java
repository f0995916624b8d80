/*
 * Builds the HTTP headers attached to POS requests and checks whether a user is logged in.
 * Whatever the login state, the headers carry the OS version and app version read through UserDao
 * plus a fixed app key.
 */
package com.brarorex.pos.business;

import android.content.Context;

import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.pos.helper.SPHelper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class NetBusiness {
	private Context context;
	
	public NetBusiness(Context context) {
		this.context = context;
	}
	
	public Header[] getPosHeader() {//osversion, appversion
		UserDao userDao = new UserDao(this.context);
		Header[] headers;
		if (isLogin(context)) {
			// every slot is filled
			headers = new Header[3];
			headers[0] = new BasicHeader("Osversion", userDao.queryValue(SQLConstant.osVersion));
			headers[1] = new BasicHeader("Appversion", userDao.queryValue(SQLConstant.appVersion));
			headers[2] = new BasicHeader("Appkey", "850227");
		}else {
			headers = new Header[] {
					new BasicHeader("Osversion", userDao.queryValue(SQLConstant.osVersion)),
					new BasicHeader("Appversion", userDao.queryValue(SQLConstant.appVersion)),
					new BasicHeader("Appkey", "850227")
					};
		}
		return headers;
	}

	 /**
	  * Login is judged only by a non-empty user id saved in SPHelper; the empty default means no
	  * one is logged in.
	  */
	 public static boolean isLogin(Context context){
	        String id= SPHelper.getString(context,SPHelper.userId, "");
	        return null != id && !id.equals("");
	    }
}
