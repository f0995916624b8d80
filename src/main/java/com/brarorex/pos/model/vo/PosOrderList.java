package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.util.ArrayList;

/**
 * Wraps a list of PosOrderItem rows together with counts and a message, and extends BaseEntity.
 */
public class PosOrderList extends BaseEntity{
	/**
	 * Both counts are stored as given and are not derived from rordlist. They read 0 until set,
	 * even when the list holds rows.
	 */
	private int rlistcnt;
	private int rpagecnt;
	private String rmsg;
	private ArrayList<PosOrderItem> rordlist;
	
	public int getRpagecnt() {
		return rpagecnt;
	}
	public void setRpagecnt(int rpagecnt) {
		this.rpagecnt = rpagecnt;
	}
	public int getRlistcnt() {
		return rlistcnt;
	}
	public void setRlistcnt(int rlistcnt) {
		this.rlistcnt = rlistcnt;
	}
	public String getRmsg() {
		return rmsg;
	}
	public void setRmsg(String rmsg) {
		this.rmsg = rmsg;
	}
	public ArrayList<PosOrderItem> getRordlist() {
		return rordlist;
	}
	public void setRordlist(ArrayList<PosOrderItem> rordlist) {
		this.rordlist = rordlist;
	}
}
