/*
 * Carries one group-buy merchant: text fields for the shop, a logo, and three lists for its goods,
 * slide images and columns, each element a nested static class. Every setter stores the value it
 * is given as is, with no copy or check. Any list can therefore be null or shared with the caller.
 * The nested classes are Serializable with fixed ids, so a serialized merchant keeps its goods and
 * images with it.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 团购商家（团长）：商家信息、商品列表、轮播图和所属栏目；TuanParnerParse 用 fastjson 读入。
 */
public class TuanPartner extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;	//商家ID
	private String partnername;	//商家名称
	private String address;	//地址
	private String bussinesstime;	//营业时间
	private String mobilephone;	//联系电话
	private String description;	//商家介绍（html）
	/**
	 * Kept as text in whatever form it arrives, so no unit or number conversion happens here.
	 */
	private String distance;	//距离
	private ImageLink logoImage;	//商家logo
	/**
	 * Set on its own and not derived from articleList, so it can differ from the list's size.
	 */
	private int articleCount;	//商品总数
	private List<Article> articleList;	//商品列表
	/**
	 * Declared as ArrayList rather than List, so the setter only accepts an ArrayList.
	 */
	private ArrayList<ImageLink> featureImageList;	//轮播图
	private List<Column> columnList;	//所属栏目

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPartnername() {
		return partnername;
	}

	public void setPartnername(String partnername) {
		this.partnername = partnername;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBussinesstime() {
		return bussinesstime;
	}

	public void setBussinesstime(String bussinesstime) {
		this.bussinesstime = bussinesstime;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ImageLink getLogoImage() {
		return logoImage;
	}

	public void setLogoImage(ImageLink logoImage) {
		this.logoImage = logoImage;
	}

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public List<Article> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<Article> articleList) {
		this.articleList = articleList;
	}

	public ArrayList<ImageLink> getFeatureImageList() {
		return featureImageList;
	}

	public void setFeatureImageList(ArrayList<ImageLink> featureImageList) {
		this.featureImageList = featureImageList;
	}

	public List<Column> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<Column> columnList) {
		this.columnList = columnList;
	}

	/**
	 * 商家的一件商品
	 */
	public static class Article implements Serializable {
		private static final long serialVersionUID = 1L;
		private String articleId;	//商品ID
		private String articleName;	//商品名称
		private String pic;	//图片
		private String price;	//价格
		/**
		 * reserveDesc holds the text shown for the 0 case; an unset value also reads as 0.
		 */
		private int isSell;	//0 已抢空/不可预约
		private String reserveDesc;	//不可预约时的说明
		/**
		 * Unlike TuanJFPay.limitPoint, which is an amount of points, here it is a flag where 1
		 * means limited.
		 */
		private int limitPoint;	//1 限点
		/**
		 * Kept as text, so the day count is shown as sent and not computed from dates.
		 */
		private String differDay;	//剩余天数

		public String getArticleId() {
			return articleId;
		}

		public void setArticleId(String articleId) {
			this.articleId = articleId;
		}

		public String getArticleName() {
			return articleName;
		}

		public void setArticleName(String articleName) {
			this.articleName = articleName;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getIsSell() {
			return isSell;
		}

		public void setIsSell(int isSell) {
			this.isSell = isSell;
		}

		public String getReserveDesc() {
			return reserveDesc;
		}

		public void setReserveDesc(String reserveDesc) {
			this.reserveDesc = reserveDesc;
		}

		public int getLimitPoint() {
			return limitPoint;
		}

		public void setLimitPoint(int limitPoint) {
			this.limitPoint = limitPoint;
		}

		public String getDifferDay() {
			return differDay;
		}

		public void setDifferDay(String differDay) {
			this.differDay = differDay;
		}

	}

	/**
	 * 一张图片
	 */
	public static class ImageLink implements Serializable {
		private static final long serialVersionUID = 1L;
		private String imgLink;	//图片地址

		public String getImgLink() {
			return imgLink;
		}

		public void setImgLink(String imgLink) {
			this.imgLink = imgLink;
		}

	}

	/**
	 * 商家所属栏目
	 */
	public static class Column implements Serializable {
		private static final long serialVersionUID = 1L;
		private String columnName;	//栏目名称

		public String getColumnName() {
			return columnName;
		}

		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}

	}

}
