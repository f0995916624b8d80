/*
 * One entry of the old group-buy home page: title, picture, group and market price, price type and
 * days left, all kept as strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 旧团购首页（TuangouWlfIndex）的一项：分类或商品。
 */
public class TuanGouWlfActivitysItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;	//名称
	private String pic;	//图片
	/**
	 * Both prices are text, so any saving derived from marketprice minus purchaseprice needs
	 * parsing first.
	 */
	private String purchaseprice;	//团购价
	private String marketprice;	//市场价
	/**
	 * ptype is compared as text; only the documented "1" has a stated meaning here.
	 */
	private String ptype;	//1 到店另付的券
	private String gapday;	//剩余天数

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPurchaseprice() {
		return purchaseprice;
	}

	public void setPurchaseprice(String purchaseprice) {
		this.purchaseprice = purchaseprice;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getGapday() {
		return gapday;
	}

	public void setGapday(String gapday) {
		this.gapday = gapday;
	}

}
