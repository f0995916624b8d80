/*
 * On every resume, turns its launch intent into an intent-scheme URI, cuts out the text between
 * "type=" and the last "#", and passes it to PushTranslateBusiness as the push message.
 */
package com.brarorex.push.huawei;

import android.content.Intent;

import com.brarorex.push.PushTranslateBusiness;
import com.brarorex.ui.BaseActivity;

public class HuaweiTranslateActivity extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		Intent i = getIntent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		String url = i.toUri(Intent.URI_INTENT_SCHEME);

		url = url.substring(url.indexOf("type=") + 5, url.lastIndexOf("#"));
		PushTranslateBusiness business = new PushTranslateBusiness(this);
		business.translateMsg(url);
	}
}
