package com.brarorex.pos;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brarorex.AppTestRunner;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.request.RequestHeaders;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The till's request headers: a logged-in till sends its user number beside the versions and the app key. */
@RunWith(AppTestRunner.class)
public class RequestHeadersTest {

	@Test
	public void loggedInHeadersCarryTheUserNumber() {
		Context app = RuntimeEnvironment.getApplication();
		PrefStore.putValue(app, PrefStore.userId, "u1");
		PrefStore.putValue(app, PrefStore.userNumberKey, "0107");
		Header[] headers = new RequestHeaders(app).buildHeaders();
		assertEquals(4, headers.length);
		assertEquals("UserId", headers[2].getName());
		assertEquals("0107", headers[2].getValue());
	}
}
