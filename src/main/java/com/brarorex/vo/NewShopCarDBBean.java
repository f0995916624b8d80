/*
 * Holds one row of the local new_shop_car table as plain text: a store id and name, then a
 * product's id, name, count, price and picture. Every field starts null and each setter stores its
 * argument unchanged, so count and price must be parsed by whoever reads them.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 本地表 new_shop_car 的一行：未勾选而暂存的商品
 */
public class NewShopCarDBBean implements Serializable {

	/**
	 * Fixed at 1; changing it makes beans serialized under the old value fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String fpid;//门店 id
	private String fname;//门店名
	private String pid;
	private String pname;
	/**
	 * Count kept as text, for example "2"; nothing here checks that it is numeric.
	 */
	private String pnum;
	private String pprice;
	private String ppic;

	public String getFpid() {
		return fpid;
	}

	public void setFpid(String fpid) {
		this.fpid = fpid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPnum() {
		return pnum;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public String getPprice() {
		return pprice;
	}

	public void setPprice(String pprice) {
		this.pprice = pprice;
	}

	public String getPpic() {
		return ppic;
	}

	public void setPpic(String ppic) {
		this.ppic = ppic;
	}
}
