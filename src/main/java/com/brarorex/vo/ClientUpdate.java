/*
 * Carries the update check answer: whether the update is forced, its description, the download
 * URL, and a revision string that holds a version for each platform.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 客户端更新：revision如"android:V3.3.3;..."，android_type为"0"时可选更新，其它为强制更新
 */
public class ClientUpdate extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String android_type;
	private String descript;
	private String url;
	/**
	 * The Android version must be cut out before comparing; in "android:V3.3.3;..." it is the text
	 * after "android:" up to ";", which is "V3.3.3".
	 */
	private String revision;

	public String getAndroid_type() {
		return android_type;
	}

	public void setAndroid_type(String android_type) {
		this.android_type = android_type;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}
}
