/*
 * Holds an order-creation reply with goods text, totals, the individual discount figures, the POS
 * transaction number and nested coupon details. fastjson fills the values through the setters, and
 * they stay Strings, so numeric work needs a conversion first. Absent keys stay null.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * Unlike ConfirmOrder, it carries vbillno but none of the shop, terminal, payment-mode or pmispop
 * fields.
 */
public class CreateOrder extends BaseEntity implements Serializable {

	/*
	 * 商品信息明细
	 */
	private String goods;

	/*
	 * 总金额
	 */
	private String zj;

	/*
	 * 商品总金额
	 */
	private String goodszj;

	/*
	 * 券总折扣額
	 */
	private String qzke;

	/*
	 * 会价总折扣额
	 */
	private String vhjzke;

	/*
	 * 会员优惠折扣额
	 */
	private String vhyzke;

	// 营销组合优惠合计(会员营销)
	private String vpmzke;

	/*
	 * 联商优惠折扣额
	 */
	private String vlszke;

	/*
	 * 如来佛优惠折扣额
	 */
	private String vrlzke;

	/*
	 * 优惠总折扣额：卡总折扣額+券总折扣額
	 */
	private String vyhzke;

	/*
	 * POS交易号
	 */
	private String vbillno;

	/*
	 * 电子优惠券信息
	 */
	private EcoCouponInfo dqinfo;

	/*
	 * 纸质优惠券信息
	 */
	private PaperCouponInfo zqinfo;

	/*
	 * 操作员号
	 */
	private String voperid;

	/*
	 * 会员卡号
	 */
	private String vhykh;

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getZj() {
		return zj;
	}

	public void setZj(String zj) {
		this.zj = zj;
	}

	public String getGoodszj() {
		return goodszj;
	}

	public void setGoodszj(String goodszj) {
		this.goodszj = goodszj;
	}

	public String getQzke() {
		return qzke;
	}

	public void setQzke(String qzke) {
		this.qzke = qzke;
	}

	public String getVhjzke() {
		return vhjzke;
	}

	public void setVhjzke(String vhjzke) {
		this.vhjzke = vhjzke;
	}

	public String getVhyzke() {
		return vhyzke;
	}

	public void setVhyzke(String vhyzke) {
		this.vhyzke = vhyzke;
	}

	/**
	 * Returned as received; the class never recomputes vyhzke from qzke or the other discount
	 * fields.
	 */
	public String getVyhzke() {
		return vyhzke;
	}

	public void setVyhzke(String vyhzke) {
		this.vyhzke = vyhzke;
	}

	public String getVlszke() {
		return vlszke;
	}

	public void setVlszke(String vlszke) {
		this.vlszke = vlszke;
	}

	public String getVrlzke() {
		return vrlzke;
	}

	public void setVrlzke(String vrlzke) {
		this.vrlzke = vrlzke;
	}

	public String getVpmzke() {
		return vpmzke;
	}

	public void setVpmzke(String vpmzke) {
		this.vpmzke = vpmzke;
	}

	/**
	 * Renaming vbillno, or any of its accessors, changes the JSON key that fastjson binds, and the
	 * field then stays null.
	 */
	public String getVbillno() {
		return vbillno;
	}

	public void setVbillno(String vbillno) {
		this.vbillno = vbillno;
	}

	/**
	 * fastjson builds the nested coupon objects from the dqinfo and zqinfo keys; either one is
	 * null when its key is missing.
	 */
	public EcoCouponInfo getDqinfo() {
		return dqinfo;
	}

	public void setDqinfo(EcoCouponInfo dqinfo) {
		this.dqinfo = dqinfo;
	}

	public PaperCouponInfo getZqinfo() {
		return zqinfo;
	}

	public void setZqinfo(PaperCouponInfo zqinfo) {
		this.zqinfo = zqinfo;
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
}
