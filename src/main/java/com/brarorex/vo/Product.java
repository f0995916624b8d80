/*
 * Describes a product for list and detail views: identifiers, names, pictures, price maps, seller
 * data, purchase-limit settings, promotion and gift text, style options, banners and a simple
 * description. ProductDetail wraps one instance, and each moreStyleList entry is a
 * ProductProperty. Several values exist under two fields: productid and product_id, name and
 * product_name, promptMessage and prompt_message. These are independent, so setting one leaves its
 * twin unchanged, and a reader must use the field the filler wrote. Collections and nested objects
 * start empty, and getters hand back the live instances.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Unlike OrderDetail and ProductDetail, Product does not extend BaseEntity, so it carries only the
 * fields declared here.
 */
public class Product implements Serializable{
	private static final long serialVersionUID = 1L;
	public String ptype;
	/**
	 * An int, so an unset value reads as 0 rather than null; a caller cannot tell a missing limit
	 * from a limit of 0.
	 */
	public int zeroLimit;//0元购单人可购限量
	public String sellerId;
	public String selPoint;
	public String sellerName;
	private String shopName;
	/**
	 * A separate field from pic; nothing here derives one from the other or checks the stated
	 * size.
	 */
	public String pic270;//270X270尺寸图片
	private String membership;//商品会员价格
	/**
	 * Keys and values are both strings. Which keys appear depends on whoever fills the map, and
	 * get returns null for a missing key. setPrice requires a HashMap, not any Map.
	 */
	public HashMap<String,String> price=new HashMap<String,String>();//价格
	/**
	 * A separate map from price with the same string-to-string shape; writing one leaves the other
	 * untouched.
	 */
	public HashMap<String, String> seckillPrice=new HashMap<String, String>();//秒杀价格
	public String collect;
	public String pic;
	public String productid;//商品id
	public String number;//件号
	public String name;//商品名称
	public String info;//价格描述
	private String promptMessage;//优惠摘要
	private String describe;//商品说明
	public String explain;
	/**
	 * Each entry is one ProductProperty style group; the list starts empty and keeps the order in
	 * which entries were added.
	 */
	public List<ProductProperty> moreStyleList=new ArrayList<ProductProperty>();
	public String loadurl;
	public String weburl;
	public String isPack;
	public String isSpecial;
	public String product_activity;
	public String endDate;
	public String product_id;
	public String product_name;
	public String product_detail;
	/**
	 * Declared as ArrayList rather than List, so setProduct_banner only accepts an ArrayList.
	 */
	public ArrayList<ProductLsBanner> product_banner=new ArrayList<ProductLsBanner>();
	/**
	 * Uses the nested type product_simpledesc from ListLs and is created eagerly, so the getter
	 * returns an instance on a new Product.
	 */
	public ListLs.product_simpledesc product_simpledesc=new ListLs.product_simpledesc();
	public String product_pack;
	public String product_fresh;
	public String product_state;
	public String score;
	public String comment_count;
	public String prompt_message;
	public String bomitem;
	/**
	 * The sale state is a string, so any check compares text; nothing in Product interprets it.
	 */
	public String sellable;//可售状态
	public String product_type;//产品类型
	public String product_multidesc;//商品多属性描述
	/**
	 * A list of strings kept apart from limited and xg_count; nothing here derives one from the
	 * others.
	 */
	public List<String> prompt_xg_message=new ArrayList<String>();//限购信息
	/**
	 * Like zeroLimit and xg_count, an int that reads 0 when it was never set.
	 */
	public int limitType;
	/**
	 * Held as a string while xg_count is an int, so the two can disagree; neither setter updates
	 * the other.
	 */
	public String limited ;//限购值
	public String purchaseType;//购买类型
	public String reminder;//提示信息
	public String promotionType; //活动类型
	/**
	 * discountInfo and giftsInfo each start as an empty list of text lines and are independent of
	 * discountType and giftsType.
	 */
	public List<String> discountInfo = new ArrayList<String>() ;//优惠信息
	public List<String> giftsInfo = new ArrayList<String>() ;//赠品信息
	/**
	 * Private, unlike the public lists around it, so it is reachable only through getSaleInfo and
	 * setSaleInfo.
	 */
	private List<SaleItem> saleInfo = new ArrayList<SaleItem>();
	public String discountType; //优惠类型
	public String giftsType; //赠送类型
	public int xg_count;//限购数量
	
	
	public String getMembership() {
		return membership;
	}
	public void setMembership(String membership) {
		this.membership = membership;
	}
	public String getPic270() {
		return pic270;
	}
	public void setPic270(String pic270) {
		this.pic270 = pic270;
	}
	public int getLimitType() {
		return limitType;
	}
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}
	public String getLimited() {
		return limited;
	}
	public void setLimited(String limited) {
		this.limited = limited;
	}
	public String getCollect() {
		return collect;
	}
	public void setCollect(String collect) {
		this.collect = collect;
	}
	public String getProduct_state() {
		return product_state;
	}
	public void setProduct_state(String product_state) {
		this.product_state = product_state;
	}
	public String getProduct_fresh() {
		return product_fresh;
	}
	public void setProduct_fresh(String product_fresh) {
		this.product_fresh = product_fresh;
	}
	public String getProduct_pack() {
		return product_pack;
	}
	public void setProduct_pack(String product_pack) {
		this.product_pack = product_pack;
	}
	public String getPrompt_message() {
		return prompt_message;
	}
	public void setPrompt_message(String prompt_message) {
		this.prompt_message = prompt_message;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getBomitem() {
		return bomitem;
	}
	public void setBomitem(String bomitem) {
		this.bomitem = bomitem;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public ArrayList<ProductLsBanner> getProduct_banner() {
		return product_banner;
	}
	public void setProduct_banner(ArrayList<ProductLsBanner> product_banner) {
		this.product_banner = product_banner;
	}
	public String getProduct_multidesc() {
		return product_multidesc;
	}
	public void setProduct_multidesc(String product_multidesc) {
		this.product_multidesc = product_multidesc;
	}

	public ListLs.product_simpledesc getProduct_simpledesc() {
		return product_simpledesc;
	}
	public void setProduct_simpledesc(ListLs.product_simpledesc product_simpledesc) {
		this.product_simpledesc = product_simpledesc;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public List<ProductProperty> getMoreStyleList() {
		return moreStyleList;
	}
	public void setMoreStyleList(List<ProductProperty> moreStyleList) {
		this.moreStyleList = moreStyleList;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getLoadurl() {
		return loadurl;
	}
	public void setLoadurl(String loadurl) {
		this.loadurl = loadurl;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	public String getIsSpecial() {
		return isSpecial;
	}
	public void setIsSpecial(String isSpecial) {
		this.isSpecial = isSpecial;
	}
	public String getIsPack() {
		return isPack;
	}
	public void setIsPack(String isPack) {
		this.isPack = isPack;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_activity() {
		return product_activity;
	}
	public void setProduct_activity(String product_activity) {
		this.product_activity = product_activity;
	}
	
	public String getProduct_detail() {
		return product_detail;
	}
	public void setProduct_detail(String product_detail) {
		this.product_detail = product_detail;
	}
	
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getSellable() {
		return sellable;
	}
	public void setSellable(String sellable) {
		this.sellable = sellable;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	/**
	 * Callers that put or remove keys through the returned map change this product's prices
	 * directly. setPrice swaps in a different map object rather than copying entries.
	 */
	public HashMap<String, String> getPrice() {
		return price;
	}
	public void setPrice(HashMap<String, String> price) {
		this.price = price;
	}
	public HashMap<String, String> getSeckillPrice() {
		return seckillPrice;
	}
	public void setSeckillPrice(HashMap<String, String> seckillPrice) {
		this.seckillPrice = seckillPrice;
	}
	public String getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public int getXg_count() {
		return xg_count;
	}
	public void setXg_count(int xg_count) {
		this.xg_count = xg_count;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public String getGiftsType() {
		return giftsType;
	}
	public void setGiftsType(String giftsType) {
		this.giftsType = giftsType;
	}
	public String getPurchaseType() {
		return purchaseType;
	}
	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}
	public String getReminder() {
		return reminder;
	}
	public void setReminder(String reminder) {
		this.reminder = reminder;
	}
	public List<String> getPrompt_xg_message() {
		return prompt_xg_message;
	}
	/**
	 * Replaces the list object. Passing null leaves the field null, and a later
	 * getPrompt_xg_message().add would then throw NullPointerException.
	 */
	public void setPrompt_xg_message(List<String> prompt_xg_message) {
		this.prompt_xg_message = prompt_xg_message;
	}

	public List<String> getDiscountInfo() {
		return discountInfo;
	}
	public void setDiscountInfo(List<String> discountInfo) {
		this.discountInfo = discountInfo;
	}
	public List<String> getGiftsInfo() {
		return giftsInfo;
	}
	public void setGiftsInfo(List<String> giftsInfo) {
		this.giftsInfo = giftsInfo;
	}
	public String getPtype() {
		return ptype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	public int getZeroLimit() {
		return zeroLimit;
	}
	public void setZeroLimit(int zeroLimit) {
		this.zeroLimit = zeroLimit;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getSelPoint() {
		return selPoint;
	}
	public void setSelPoint(String selPoint) {
		this.selPoint = selPoint;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getPromptMessage() {
		return promptMessage;
	}
	public void setPromptMessage(String promptMessage) {
		this.promptMessage = promptMessage;
	}
	public List<SaleItem> getSaleInfo() {
		return saleInfo;
	}
	public void setSaleInfo(List<SaleItem> saleInfo) {
		this.saleInfo = saleInfo;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
}
