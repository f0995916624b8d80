package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Family card: its members, whether I am the admin ("1"), the most members allowed and how many there are.
 */
public class FamilyCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<FamiliesInfo> familiesInfos;
	/**
	 * Whether the viewer is the admin; this is separate from each member's own isAdmin.
	 */
	private String isAdmin;// "1" 主卡
	/**
	 * maxCnt is the cap and famMcnt the current count. E.g. 5 and 3 leave room for 2.
	 */
	private int maxCnt;
	private int famMcnt;

	public ArrayList<FamiliesInfo> getFamiliesInfos() {
		return familiesInfos;
	}

	public void setFamiliesInfos(ArrayList<FamiliesInfo> familiesInfos) {
		this.familiesInfos = familiesInfos;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public int getMaxCnt() {
		return maxCnt;
	}

	public void setMaxCnt(int maxCnt) {
		this.maxCnt = maxCnt;
	}

	public int getFamMcnt() {
		return famMcnt;
	}

	public void setFamMcnt(int famMcnt) {
		this.famMcnt = famMcnt;
	}
}
