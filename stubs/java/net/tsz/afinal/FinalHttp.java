/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal, not served by Maven Central): a small working
 * HTTP client over HttpURLConnection. Requests run on a background thread; the AjaxCallBack is
 * called on the main thread. Only the members the app calls: get(url, headers, params, callBack)
 * and download(url, target, callBack).
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each GET or download on a new thread over HttpURLConnection and answers on the main thread:
 * onStart, then onFailure for status 300 or above or any exception, otherwise one onLoading with
 * the full size and onSuccess with the text or file.
 */
public class FinalHttp {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final int TIMEOUT = 10 * 1000;

	public void get(String url, Header[] headers, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		if (params != null && params.getParamString().length() > 0) {
			url += (url.contains("?") ? "&" : "?") + params.getParamString();
		}
		send(url, headers, null, callBack);
	}

	public void download(String url, String target, AjaxCallBack<File> callBack) {
		send(url, null, new File(target), callBack);
	}

	/** Reads the answer as UTF-8 text, or into the target file when one is given. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void send(final String url, final Header[] headers, final File target, final AjaxCallBack callBack) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (headers != null) {
						for (Header h : headers) {
							conn.setRequestProperty(h.getName(), h.getValue());
						}
					}
					final int code = conn.getResponseCode();
					if (code >= 300) {
						final String reason = conn.getResponseMessage();
						post(callBack, new IOException("HTTP " + code + " " + reason), code, reason, null, 0, 0);
						return;
					}
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
					long current = 0;
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
						}
					} finally {
						in.close();
						out.close();
					}
					Object result = target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8");
					// When Content-Length is missing (-1), the bytes read stand as the total.
					post(callBack, null, 0, null, result, total < 0 ? current : total, current);
				} catch (final Exception e) {
					post(callBack, e, 0, e.getMessage(), null, 0, 0);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void post(final AjaxCallBack callBack, final Throwable error, final int errorNo, final String msg,
			final Object result, final long count, final long current) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					callBack.onFailure(error, errorNo, msg);
				} else {
					callBack.onLoading(count, current);
					callBack.onSuccess(result);
				}
			}
		});
	}
}
