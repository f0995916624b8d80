/*
 * Carries two Produce lists for recommendations, one under "see" and one under "buy". Both start
 * empty, so the getters return non-null lists unless a setter is passed null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendProduct extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public List<Produce> seeproduce=new ArrayList<Produce>();
	public List<Produce> buyproduce=new ArrayList<Produce>();
	
	public List<Produce> getSeeproduce() {
		return seeproduce;
	}
	public void setSeeproduce(List<Produce> seeproduce) {
		this.seeproduce = seeproduce;
	}
	public List<Produce> getBuyproduce() {
		return buyproduce;
	}
	public void setBuyproduce(List<Produce> buyproduce) {
		this.buyproduce = buyproduce;
	}
		
}
