/*
 * Holds the fields of an order-confirmation reply: buyer and terminal identifiers, goods and
 * payment text, a set of discount totals, and nested electronic and paper coupon details. fastjson
 * fills it through the setters. Every amount is a String, so callers must convert it before doing
 * arithmetic, and a key the JSON lacks leaves its field null.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * Subclass of BaseEntity, so it can be handled wherever that shared type is expected.
 */
public class ConfirmOrder extends BaseEntity implements Serializable {
	/*
	 * 平台用户ID
	 */
	private String vjygs;

	/*
	 * 商场ID
	 */
	private String vmkt;

	/*
	 * 会员卡
	 */
	private String vhykh;

	/*
	 * pos机号
	 */
	private String osyjid;

	/*
	 * 操作员号
	 */
	private String voperid;

	/*
	 * 支持的支付方式
	 */
	private String paymode;

	/*
	 * 商品信息明细
	 */
	private String goods;

	/*
	 * 商品总金额
	 */
	private String goodszj;

	/*
	 * 会价总折扣额
	 */
	private String vhjzke;

	/*
	 * 券总折扣额
	 */
	private String qzke;

	/*
	 * 总折扣额：卡总折扣額+券总折扣額
	 */
	private String zj;

	/*
	 * 电子优惠券信息
	 */
	private EcoCouponInfo dqinfo;

	/*
	 * 纸质优惠券信息
	 */
	private PaperCouponInfo zqinfo;

	/*
	 * 会员是否存在
	 */
	private String pmispop;

	// 优惠合计
	private String vyhzke;

	// 如来佛优惠合计
	private String vrlzke;

	// 会员优惠合计
	private String vhyzke;

	// 联商优惠合计
	private String vlszke;

	// 营销组合优惠合计(会员营销)
	private String vpmzke;

	public String getVjygs() {
		return vjygs;
	}

	public void setVjygs(String vjygs) {
		this.vjygs = vjygs;
	}

	public String getVmkt() {
		return vmkt;
	}

	public void setVmkt(String vmkt) {
		this.vmkt = vmkt;
	}

	public String getOsyjid() {
		return osyjid;
	}

	public void setOsyjid(String osyjid) {
		this.osyjid = osyjid;
	}

	public String getVoperid() {
		return voperid;
	}

	public void setVoperid(String voperid) {
		this.voperid = voperid;
	}

	public String getVhykh() {
		return vhykh;
	}

	public void setVhykh(String vhykh) {
		this.vhykh = vhykh;
	}

	/**
	 * paymode and goods are plain strings here, so any list structure inside them is left for the
	 * caller to parse.
	 */
	public String getPaymode() {
		return paymode;
	}

	public void setPaymode(String paymode) {
		this.paymode = paymode;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getGoodszj() {
		return goodszj;
	}

	public void setGoodszj(String goodszj) {
		this.goodszj = goodszj;
	}

	public String getVhjzke() {
		return vhjzke;
	}

	public void setVhjzke(String vhjzke) {
		this.vhjzke = vhjzke;
	}

	public String getQzke() {
		return qzke;
	}

	public void setQzke(String qzke) {
		this.qzke = qzke;
	}

	/**
	 * zj is returned exactly as received; this class does not check that it equals the sum of the
	 * card and coupon discounts.
	 */
	public String getZj() {
		return zj;
	}

	public void setZj(String zj) {
		this.zj = zj;
	}

	/**
	 * Returns the nested EcoCouponInfo that fastjson built from the dqinfo object, or null when
	 * the reply had no such key.
	 */
	public EcoCouponInfo getDqinfo() {
		return dqinfo;
	}

	public void setDqinfo(EcoCouponInfo dqinfo) {
		this.dqinfo = dqinfo;
	}

	/**
	 * Works the same way for zqinfo, which is bound to PaperCouponInfo.
	 */
	public PaperCouponInfo getZqinfo() {
		return zqinfo;
	}

	public void setZqinfo(PaperCouponInfo zqinfo) {
		this.zqinfo = zqinfo;
	}

	public String getPmispop() {
		return pmispop;
	}

	public void setPmispop(String pmispop) {
		this.pmispop = pmispop;
	}

	/**
	 * vyhzke and the four totals after it are independent fields; nothing here sums the others
	 * into vyhzke.
	 */
	public String getVyhzke() {
		return vyhzke;
	}

	public void setVyhzke(String vyhzke) {
		this.vyhzke = vyhzke;
	}

	public String getVrlzke() {
		return vrlzke;
	}

	public void setVrlzke(String vrlzke) {
		this.vrlzke = vrlzke;
	}

	public String getVhyzke() {
		return vhyzke;
	}

	public void setVhyzke(String vhyzke) {
		this.vhyzke = vhyzke;
	}

	public String getVlszke() {
		return vlszke;
	}

	public void setVlszke(String vlszke) {
		this.vlszke = vlszke;
	}

	public String getVpmzke() {
		return vpmzke;
	}

	public void setVpmzke(String vpmzke) {
		this.vpmzke = vpmzke;
	}
}
