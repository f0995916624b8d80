/*
 * Gathers what a confirm-order step shows or submits: consignee, payment, product lines and
 * totals, pickup options, per-key product and coupon maps, invoice and several display flags. It
 * only stores values; no method here derives one field from another. The consignee, payment,
 * product list, statistics, pickup list, mapkey and available_cards start as fresh objects. The
 * maps, invoice, shortage tips, branch lists and freight info stay null until their setters run,
 * so readers must null-check those.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmOrder extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
    /** 用户收货信息*/  
    public Address checkout_consigneeinfo=new Address();  
  
    /**
     * Public like the fields around it, so code may assign it directly and bypass
     * setMember_discount.
     */
    public String member_discount;  
  
    /** 支付*/  
    public CheckoutPay checkout_pay = new CheckoutPay();  
  
    /** 货品信息*/  
    public List<CheckoutProduct> checkout_productlist =new ArrayList<CheckoutProduct>(); 

	/** 购物车内容统计*/ 
    public CheckoutStatistics checkout_statistics =new CheckoutStatistics();  

	/**
	 * byselfMsg, showType and deliverybyself_info are public. deliverybyself_info is declared as
	 * ArrayList rather than List, so its setter accepts only ArrayList instances.
	 */
	public String byselfMsg;  //如果不需要自提或没有自提渠道，可以不显示该提示
	public String showType; //是否显示自提：1 显示   0 不显示
	public ArrayList<Deliverybyself> deliverybyself_info = new ArrayList<Deliverybyself>();
    
    /**按店铺分类展示*/
    public List<String> mapkey = new ArrayList<String>();
    /**
     * Groups product lines by a string key. mapkey above is a separate list and nothing in this
     * class keeps the two in step, so whoever fills one must update the other.
     */
    public Map<String, List<CheckoutProduct>> checkout_productmap;//订单按商家分组
	/**
	 * Coupon lists per string key, null until set; the getter returns the stored map itself.
	 */
	private Map<String,List<CCItem>> checkout_couponcard;//优惠券列表按商家分组
	/**
	 * Holds at most one coupon per key, since a Map replaces the value when the same key is put
	 * twice.
	 */
	private Map<String,CCItem> usedCard;//当前使用的优惠券 Key:odId
	/**
	 * Starts empty and is the only private collection here given an initial value.
	 */
	private List<String> available_cards = new ArrayList<String>();//可用的优惠券
	private Invoice checkout_invoice;//按商家分组的发票信息

	/**
	 * showJLY and isSecKill are string flags, not booleans; compare them by value with equals,
	 * since == on strings tests identity.
	 */
	private String showJLY;//集利营余额是否显示，1显示（默认），0不显示
	private String isSecKill;// 是特殊订单，判断此订单是不是正在秒杀的商品
	private String pageMsgTip;//订单详情提示语
	private String sellerid;
	/**
	 * An int, so it reads 0 when never set rather than null.
	 */
	private int specialNum;//特别商品种类数

	/**
	 * These four are null until set; both branch lists are typed as ArrayList, so their setters
	 * take only that class.
	 */
	private LessGoodsTips shortArray;
	private ArrayList<SelfAddressBranch> selfAddressBranchList;
	private ArrayList<DeliveryRuleBranch> deliveryRuleBranchList;
	private FreightInfos selfFreightInfo;

	public FreightInfos getSelfFreightInfo() {
		return selfFreightInfo;
	}

	public void setSelfFreightInfo(FreightInfos selfFreightInfo) {
		this.selfFreightInfo = selfFreightInfo;
	}

	public Invoice getCheckout_invoice() {
		return checkout_invoice;
	}
	public void setCheckout_invoice(Invoice checkout_invoice) {
		this.checkout_invoice = checkout_invoice;
	}

	public String getMember_discount() {
		return member_discount;
	}
	public void setMember_discount(String member_discount) {
		this.member_discount = member_discount;
	}
	public Address getCheckout_consigneeinfo() {
		return checkout_consigneeinfo;
	}
	public void setCheckout_consigneeinfo(Address checkout_consigneeinfo) {
		this.checkout_consigneeinfo = checkout_consigneeinfo;
	}
	public CheckoutPay getCheckout_pay() {
		return checkout_pay;
	}
	public void setCheckout_pay(CheckoutPay checkout_pay) {
		this.checkout_pay = checkout_pay;
	}
	
	public List<CheckoutProduct> getCheckout_productlist() {
		return checkout_productlist;
	}
	public void setCheckout_productlist(List<CheckoutProduct> checkout_productlist) {
		this.checkout_productlist = checkout_productlist;
	}
	
	public CheckoutStatistics getCheckout_statistics() {
		return checkout_statistics;
	}
	public void setCheckout_statistics(CheckoutStatistics checkout_statistics) {
		this.checkout_statistics = checkout_statistics;
	}
	public String getByselfMsg() {
		return byselfMsg;
	}
	public void setByselfMsg(String byselfMsg) {
		this.byselfMsg = byselfMsg;
	}
	public String getShowType() {
		return showType;
	}
	public void setShowType(String showType) {
		this.showType = showType;
	}
	public ArrayList<Deliverybyself> getDeliverybyself_info() {
		return deliverybyself_info;
	}
	public void setDeliverybyself_info(ArrayList<Deliverybyself> deliverybyself_info) {
		this.deliverybyself_info = deliverybyself_info;
	}
	public List<String> getMapkey() {
		return mapkey;
	}
	public void setMapkey(List<String> mapkey) {
		this.mapkey = mapkey;
	}
	public Map<String, List<CheckoutProduct>> getCheckout_productmap() {
		return checkout_productmap;
	}
	public void setCheckout_productmap(Map<String, List<CheckoutProduct>> checkout_productmap) {
		this.checkout_productmap = checkout_productmap;
	}
	public Map<String, List<CCItem>> getCheckout_couponcard() {
		return checkout_couponcard;
	}
	public void setCheckout_couponcard(Map<String, List<CCItem>> checkout_couponcard) {
		this.checkout_couponcard = checkout_couponcard;
	}
	/**
	 * Returns the stored map directly, so changes made through it alter this order's coupon
	 * choice.
	 */
	public Map<String, CCItem> getUsedCard() {
		return usedCard;
	}
	public void setUsedCard(Map<String, CCItem> usedCard) {
		this.usedCard = usedCard;
	}
	public List<String> getAvailable_cards() {
		return available_cards;
	}
	public void setAvailable_cards(List<String> available_cards) {
		this.available_cards = available_cards;
	}
	public String getShowJLY() {
		return showJLY;
	}
	public void setShowJLY(String showJLY) {
		this.showJLY = showJLY;
	}
	public String getIsSecKill() {
		return isSecKill;
	}
	public void setIsSecKill(String isSecKill) {
		this.isSecKill = isSecKill;
	}
	public String getPageMsgTip() {
		return pageMsgTip;
	}
	public void setPageMsgTip(String pageMsgTip) {
		this.pageMsgTip = pageMsgTip;
	}

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	public int getSpecialNum() {
		return specialNum;
	}

	public void setSpecialNum(int specialNum) {
		this.specialNum = specialNum;
	}

	public LessGoodsTips getShortArray() {
		return shortArray;
	}

	public void setShortArray(LessGoodsTips shortArray) {
		this.shortArray = shortArray;
	}

	public ArrayList<SelfAddressBranch> getSelfAddressBranchList() {
		return selfAddressBranchList;
	}

	public void setSelfAddressBranchList(ArrayList<SelfAddressBranch> selfAddressBranchList) {
		this.selfAddressBranchList = selfAddressBranchList;
	}

	public ArrayList<DeliveryRuleBranch> getDeliveryRuleBranchList() {
		return deliveryRuleBranchList;
	}

	public void setDeliveryRuleBranchList(ArrayList<DeliveryRuleBranch> deliveryRuleBranchList) {
		this.deliveryRuleBranchList = deliveryRuleBranchList;
	}

}
