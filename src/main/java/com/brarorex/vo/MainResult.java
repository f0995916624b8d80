/*
 * Gathers the parts of a main page response into one BaseEntity: menu button lists, carousel
 * lists, a navigation color, a bottom menu string, a store event block, a floating menu entry and
 * a Scratch value. Every field starts null and is replaced whole by its setter, which keeps the
 * caller's reference. There is no logic beyond the accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class MainResult extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<MainBtn> menus;// 主页按钮栏显示
    private ArrayList<OfflineCardBatchVO> offlineCardBatchVOS;// 领卡中心
    private ArrayList<Advertisement> bottomCarouses;// 底部轮播
    private ArrayList<BannerLs> wheelCarouses;// 首页轮播
    private NavigationColor navigationColor;// 导航栏背景颜色
    /**
     * Unlike the other menu data this is a single String, so any structure in it is decoded
     * outside this class.
     */
    private String bottomMenus;// 底部导航
    private StoreEventVO storeEventVO;// 门店活动轮播
    private MainBtn floatmenu;//充值中心浮标
    /**
     * Typed Scratch but named state, with getState and setState as its accessors, so lookups by
     * property name use state.
     */
    private Scratch state;//刮刮乐

    /**
     * A non-static inner class, so creating one in code needs an enclosing MainResult instance,
     * written as result.new StoreEventVO(). It pairs a list of ShopActivityItem entries with one
     * url String.
     */
    public class StoreEventVO{
        private ArrayList<ShopActivityItem> storeEvents;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ArrayList<ShopActivityItem> getStoreEvents() {
            return storeEvents;
        }

        public void setStoreEvents(ArrayList<ShopActivityItem> storeEvents) {
            this.storeEvents = storeEvents;
        }
    }

    public ArrayList<MainBtn> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<MainBtn> menus) {
        this.menus = menus;
    }

    public ArrayList<OfflineCardBatchVO> getOfflineCardBatchVOS() {
        return offlineCardBatchVOS;
    }

    public void setOfflineCardBatchVOS(
            ArrayList<OfflineCardBatchVO> offlineCardBatchVOS) {
        this.offlineCardBatchVOS = offlineCardBatchVOS;
    }

    public ArrayList<Advertisement> getBottomCarouses() {
        return bottomCarouses;
    }

    public void setBottomCarouses(ArrayList<Advertisement> bottomCarouses) {
        this.bottomCarouses = bottomCarouses;
    }

    public ArrayList<BannerLs> getWheelCarouses() {
        return wheelCarouses;
    }

    public void setWheelCarouses(ArrayList<BannerLs> wheelCarouses) {
        this.wheelCarouses = wheelCarouses;
    }

    public NavigationColor getNavigationColor() {
        return navigationColor;
    }

    public void setNavigationColor(NavigationColor navigationColor) {
        this.navigationColor = navigationColor;
    }

    public String getBottomMenus() {
        return bottomMenus;
    }

    public void setBottomMenus(String bottomMenus) {
        this.bottomMenus = bottomMenus;
    }

    public StoreEventVO getStoreEventVO() {
        return storeEventVO;
    }

    public void setStoreEventVO(StoreEventVO storeEventVO) {
        this.storeEventVO = storeEventVO;
    }

    public MainBtn getFloatmenu() {
        return floatmenu;
    }

    public void setFloatmenu(MainBtn floatmenu) {
        this.floatmenu = floatmenu;
    }

    public Scratch getState() {
        return state;
    }

    public void setState(Scratch state) {
        this.state = state;
    }
}
