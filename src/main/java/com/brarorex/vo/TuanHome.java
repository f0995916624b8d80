/*
 * Holds home-screen data on top of BaseEntity: a partner count, navigation colours, carousel
 * banners, recommended activities, category items and a partner list, all as public fields with no
 * accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuanHome extends BaseEntity implements Serializable {
	//发现右边红色团长数量
	public int partnerCount;
	//导航颜色定义
	public NavigationColor navigationColor;

	/**
	 * The three display lists start empty, while navigationColor and partnerList stay null until
	 * assigned.
	 */
	public List<BannerLs> wheelCarouseItems = new ArrayList<BannerLs>();
	//首页底价推荐
	public List<ActivitysLs2> recommendactivitys = new ArrayList<ActivitysLs2>();
	//首页分类列表
	public ArrayList<CategoriesItem> categoriesItems = new ArrayList<CategoriesItem>();
	//发布活动获取团长列表
    public ArrayList<TuanPartner> partnerList;
    
}
