/*
 * Detail of a group-buy product used for both viewing and buying: purchase limits, payment infos,
 * sale state, product data, prices, gifts, HTML description, stock and order hints. The nested
 * PayInfos type has no fields of its own; it only lets the payment list be typed and serialized as
 * a whole.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 团购商品详情（tuan/productinfo、productbuy），TGProductInfoParser 用 fastjson 读入。
 */
public class TGProductInfo extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int limitPoint;	//1 限点
	/**
	 * An ArrayList of a Serializable type, so the whole list is itself serializable and can be
	 * handed on as one extra.
	 */
	private ArrayList<PayInfos> payInfos;	//支付方式
	/**
	 * Compared as text; null or any other value fits neither documented case.
	 */
	private String startState;	//团购开启状态：1 可购买，2 不在团购有效期内
	/**
	 * An int, so an unset limit reads as 0 and cannot be told apart from an explicit zero.
	 */
	private int personLimitNum;	//个人限购数量
	private String pic;	//图片
	private String product_name;	//商品名称
	private String product_type;	//是否实物
	private List<Prices> prices;	//价格
	/**
	 * giftsType and giftsInfo are set independently, so giftsInfo may be null even when giftsType
	 * is "1".
	 */
	private String giftsType;	//1 有赠品
	private List<String> giftsInfo;	//赠品说明
	private String context;	//商品详情html
	/**
	 * Stock is a string, so compare it with a purchase count only after parsing.
	 */
	private String number;	//库存
	private int isMilk;	//1 奶品，需填姓名地址
	private String isProprietor;	//是否自营
	private String remark;	//下单备注提示

	public int getLimitPoint() {
		return limitPoint;
	}

	public void setLimitPoint(int limitPoint) {
		this.limitPoint = limitPoint;
	}

	public ArrayList<PayInfos> getPayInfos() {
		return payInfos;
	}

	public void setPayInfos(ArrayList<PayInfos> payInfos) {
		this.payInfos = payInfos;
	}

	public String getStartState() {
		return startState;
	}

	public void setStartState(String startState) {
		this.startState = startState;
	}

	public int getPersonLimitNum() {
		return personLimitNum;
	}

	public void setPersonLimitNum(int personLimitNum) {
		this.personLimitNum = personLimitNum;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public List<Prices> getPrices() {
		return prices;
	}

	public void setPrices(List<Prices> prices) {
		this.prices = prices;
	}

	public String getGiftsType() {
		return giftsType;
	}

	public void setGiftsType(String giftsType) {
		this.giftsType = giftsType;
	}

	public List<String> getGiftsInfo() {
		return giftsInfo;
	}

	public void setGiftsInfo(List<String> giftsInfo) {
		this.giftsInfo = giftsInfo;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getIsMilk() {
		return isMilk;
	}

	public void setIsMilk(int isMilk) {
		this.isMilk = isMilk;
	}

	public String getIsProprietor() {
		return isProprietor;
	}

	public void setIsProprietor(String isProprietor) {
		this.isProprietor = isProprietor;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 一种支付方式；页面只把列表作为 extra "payInfo" 传给下单页。
	 */
	public static class PayInfos implements Serializable {
		private static final long serialVersionUID = 1L;
	}

}
