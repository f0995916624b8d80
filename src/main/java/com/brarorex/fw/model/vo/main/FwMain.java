package com.brarorex.fw.model.vo.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the home-page payload that FwMainParse builds: a list of FwMainBanner slides plus one
 * Recommands page. Either getter returns null when that part was never set.
 */
public class FwMain implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<FwMainBanner> picSlides;

	private Recommands recommands;

	public ArrayList<FwMainBanner> getPicSlides() {
		return picSlides;
	}

	public void setPicSlides(ArrayList<FwMainBanner> picSlides) {
		this.picSlides = picSlides;
	}

	public Recommands getRecommands() {
		return recommands;
	}

	public void setRecommands(Recommands recommands) {
		this.recommands = recommands;
	}
}
