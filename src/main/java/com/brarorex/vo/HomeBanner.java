/*
 * Holds one banner as six Strings, a name, a link, start and end dates, an image and an id, with
 * plain getters and setters.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class HomeBanner implements Serializable{

	private String bannerName;
	private String bannerUrl;
	/**
	 * Start and end dates are text, so deciding whether a banner is current means parsing both
	 * first, and nothing here checks that the end follows the start.
	 */
	private String bannerSdate;
	private String bannerEdate;
	private String bannerImg;
	private String wyBanneroid;

	public String getBannerName() {
		return bannerName;
	}

	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getBannerSdate() {
		return bannerSdate;
	}

	public void setBannerSdate(String bannerSdate) {
		this.bannerSdate = bannerSdate;
	}

	public String getBannerEdate() {
		return bannerEdate;
	}

	public void setBannerEdate(String bannerEdate) {
		this.bannerEdate = bannerEdate;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public String getWyBanneroid() {
		return wyBanneroid;
	}

	public void setWyBanneroid(String wyBanneroid) {
		this.wyBanneroid = wyBanneroid;
	}
}
