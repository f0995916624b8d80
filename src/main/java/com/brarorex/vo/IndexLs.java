/*
 * Serializable holder for carousel banners, three kinds of activity lists, two advertisement
 * lists, menus and category items, plus a state string and a NavigationColor. Every list field
 * starts as an empty list, so an absent list reads as empty rather than null. The fields state and
 * navigationColor start as null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页数据接口
 */
public class IndexLs extends BaseEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public List<BannerLs> wheelCarouseItems = new ArrayList<BannerLs>();
	public List<ActivitysLs> todayactivitys = new ArrayList<ActivitysLs>();
	public List<ActivitysLs2> recommendactivitys = new ArrayList<ActivitysLs2>();
	public List<ActivitysLs3> themeactivitys = new ArrayList<ActivitysLs3>();
	public List<Advertisement> recommendads = new ArrayList<Advertisement>();
	public ArrayList<Advertisement> mainADs = new ArrayList<Advertisement>();
	public List<MainBtn> menus = new ArrayList<MainBtn>();
	public String state;
	public ArrayList<CategoriesItem> categoriesItems = new ArrayList<>();
	public NavigationColor navigationColor;
}
