/*
 * A BaseReq carrying card faces split into a classic list and a fashion list. Both lists stay null
 * until they are set.
 */
package com.brarorex.vo;

import java.util.ArrayList;

public class RightCardFaceReq extends BaseReq {
    //经典卡类别
	private ArrayList<RightCardFace> classic;
	//时尚卡类别
	private ArrayList<RightCardFace> fashion;
	/**
	 * Returns the stored list itself, so changes made through it affect this object.
	 */
	public ArrayList<RightCardFace> getClassic() {
		return classic;
	}
	public void setClassic(ArrayList<RightCardFace> classic) {
		this.classic = classic;
	}
	public ArrayList<RightCardFace> getFashion() {
		return fashion;
	}
	public void setFashion(ArrayList<RightCardFace> fashion) {
		this.fashion = fashion;
	}
}
