/*
 * Holds an index screen's data on top of BaseEntity: a state string, carousel banners, and three
 * lists of TuanGouWlfActivitysItem for hot items, recommendations and first-level categories, plus
 * a recommendCount string. The four lists start empty and are both public and reachable through
 * getters and setters, which hand out and replace the same references. state and recommendCount
 * are private and stay null until their setters run, so readers must allow for null there.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuangouWlfIndex extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 跳转专用的
	 */
	private String state;
	/**
	 * 轮播图
	 */
	public List<BannerLs> carousels = new ArrayList<BannerLs>();
	/**
	 * 今日热卖
	 */
	public List<TuanGouWlfActivitysItem> todayehot = new ArrayList<TuanGouWlfActivitysItem>();
	/**
	 * 推荐列表
	 */
	public List<TuanGouWlfActivitysItem> recommend = new ArrayList<TuanGouWlfActivitysItem>();
	/**
	 * 1级分类
	 */
	public List<TuanGouWlfActivitysItem> categorynavigation = new ArrayList<TuanGouWlfActivitysItem>();
	
	  //无量分并且还是新用户
	private String recommendCount;

	public String getRecommendCount() {
		return recommendCount;
	}

	/**
	 * Stored as text despite the count in its name, so callers parse it before any arithmetic and
	 * handle null when it was never set.
	 */
	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the live list, so changes by the caller alter this object's carousel data.
	 */
	public List<BannerLs> getCarousels() {
		return carousels;
	}

	public void setCarousels(List<BannerLs> carousels) {
		this.carousels = carousels;
	}

	public List<TuanGouWlfActivitysItem> getTodayehot() {
		return todayehot;
	}

	public void setTodayehot(List<TuanGouWlfActivitysItem> todayehot) {
		this.todayehot = todayehot;
	}

	public List<TuanGouWlfActivitysItem> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<TuanGouWlfActivitysItem> recommend) {
		this.recommend = recommend;
	}

	public List<TuanGouWlfActivitysItem> getCategorynavigation() {
		return categorynavigation;
	}

	/**
	 * Replaces the reference without copying; a null argument makes the getter return null instead
	 * of an empty list.
	 */
	public void setCategorynavigation(
			List<TuanGouWlfActivitysItem> categorynavigation) {
		this.categorynavigation = categorynavigation;
	}

}
