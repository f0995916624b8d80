/*
 * Groups Promotionzyq rules into three separate lists. Each list starts as an empty ArrayList, so
 * the getters return non-null lists unless a setter is given null.
 */
package com.brarorex.vo;

import java.util.ArrayList;
import java.util.List;

public class Promotionzyqs {
	private List<Promotionzyq> MANJIAN = new ArrayList<Promotionzyq>();
	private List<Promotionzyq> JIAJIAGOU = new ArrayList<Promotionzyq>();
	private List<Promotionzyq> MANZENG = new ArrayList<Promotionzyq>();

	public List<Promotionzyq> getMANJIAN() {
		return MANJIAN;
	}

	/**
	 * The field names are upper-case, so each setter's parameter differs from its field and the
	 * assignment needs no "this.".
	 */
	public void setMANJIAN(List<Promotionzyq> mANJIAN) {
		MANJIAN = mANJIAN;
	}

	public List<Promotionzyq> getJIAJIAGOU() {
		return JIAJIAGOU;
	}

	public void setJIAJIAGOU(List<Promotionzyq> jIAJIAGOU) {
		JIAJIAGOU = jIAJIAGOU;
	}

	public List<Promotionzyq> getMANZENG() {
		return MANZENG;
	}

	public void setMANZENG(List<Promotionzyq> mANZENG) {
		MANZENG = mANZENG;
	}
}
