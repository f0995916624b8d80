/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http, not served by Maven Central): the
 * callback FinalHttp answers on the main thread. onStart, then onLoading, then onSuccess or
 * onFailure (errorNo is the HTTP status, or 0 when no answer came).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
