/*
 * Describes one style group of a product, kept in Product.moreStyleList: a styleName, a
 * string-to-string styleMap and a ppl list of ProPerItem. The map and list start empty and the
 * getters return them live, so callers can fill them in place.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductProperty implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public HashMap<String,String> styleMap=new HashMap<String,String>();
	public String styleName;
	public List<ProPerItem> ppl=new ArrayList<ProPerItem>();
	public HashMap<String, String> getStyleMap() {
		return styleMap;
	}
	public void setStyleMap(HashMap<String, String> styleMap) {
		this.styleMap = styleMap;
	}
	public String getStyleName() {
		return styleName;
	}
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
	public List<ProPerItem> getPpl() {
		return ppl;
	}
	public void setPpl(List<ProPerItem> ppl) {
		this.ppl = ppl;
	}
	

}
