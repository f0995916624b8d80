/*
 * Forwards each connectivity broadcast to the static BaseActivity.myHandler as a Message: what is
 * 1 when NetUtil reports a network and 0 when it does not.
 */
package com.brarorex.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.brarorex.ui.BaseActivity;

/**
 * 监听网络广播
 * 
 */
public class NetStateReceiver extends BroadcastReceiver {
	private BaseActivity.MyHandler myHandler;
	private String url = "htpp://www.baidu.com";

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Re-read on every broadcast, and nothing is sent while it is null.
		myHandler = BaseActivity.myHandler;
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		if (NetUtil.hasNetwork(paramContext)){	
			msg.what = 1;
			myHandler.sendMessage(msg);
		}
		else {
			msg.what = 0;
			myHandler.sendMessage(msg);
		}



	}

}
