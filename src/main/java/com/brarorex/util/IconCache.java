/*
 * Stores a JSON array of bottom-menu entries in the "icon" preferences file and loads menu icons
 * from it by sort number, fetching each image through FinalBitmap. The SharedPreferences object is
 * created lazily from the application context and cached in a static field, so every call after
 * the first reuses it whatever Context is passed.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BottomMenus;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class IconCache  {
	
	private static SharedPreferences prefs;
	public static String netIconFlagKey = "isNetIcon";  //是否使用网络图标
	public static String netIconDataKey = "netIconData";  //网络图标
	
	public static SharedPreferences getPreferences(Context ctx) {
		if(prefs == null) {
			prefs = ctx.getApplicationContext().getSharedPreferences("icon", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return prefs;
	}
	
	/**
	 * 根据排序号加载底部menu图标
	 */
	public static void loadIconBySort(ImageView iconView,int sort){
		Context ctx = iconView.getContext();
		FinalBitmap finalBitmap = FinalBitmap.create(ctx);
		// The JSON is reparsed on every call; a missing key yields the empty default string.
		ArrayList<BottomMenus> menuArr = 
			(ArrayList<BottomMenus>)JSON.parseArray(IconCache.getString(ctx, netIconDataKey, ""), BottomMenus.class);
		// When no entry matches sort, the view keeps its current image.
		if(menuArr!=null && menuArr.size()!=0){
			for(BottomMenus menus:menuArr){
				if (menus.getSort()==sort) {
					finalBitmap.display(iconView, menus.getPicurl());
					break;
				}
			}
		}
	}
	
	/**
	 * 根据排序号进行选中状态下底部menu图标的加载，如果没有选中状态的图标则自动加载默认menu图标
	 * @param defaultRes  默认menu图标
	 */
	public static void loadIconBySortOrDefault(ImageView iconView,int sort,int defaultRes){
		Context ctx = iconView.getContext();
		FinalBitmap finalBitmap = FinalBitmap.create(ctx);
		ArrayList<BottomMenus> menuArr = 
			(ArrayList<BottomMenus>)JSON.parseArray(IconCache.getString(ctx, netIconDataKey, ""), BottomMenus.class);
		// A null or empty list falls back to defaultRes, but a list with no matching sort leaves
		// the view unchanged.
		if(menuArr!=null && menuArr.size()!=0){
			for(BottomMenus menus:menuArr){
				if (menus.getSort()==sort) {
					if(StringUtils.isEmpty(menus.getClickpicurl())){
						iconView.setImageResource(defaultRes);
					}else{
						finalBitmap.display(iconView, menus.getClickpicurl());
					}
					break;
				}
			}
		}else{
			iconView.setImageResource(defaultRes);
		}
	}
	
	
	public static void putString2(Context con, String key, String val) {
		if (prefs == null) {
			prefs = getPreferences(con);
		}
		// apply updates the in-memory values at once and writes them to disk in the background.
		prefs.edit().putString(key, val).apply();
	}


	public static String getString(Context con, String key, String defaultVal) {
		if (prefs == null) {
			prefs = getPreferences(con);
		}
		return prefs.getString(key, defaultVal);
	}
}
