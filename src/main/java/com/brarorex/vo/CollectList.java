/*
 * Serializable holder for a list of Collection items. The list starts empty rather than null, but
 * the public field and the setter can replace it with any list or with null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectList extends BaseEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public List<Collection> collect_list = new ArrayList<Collection>();
	
	
	public List<Collection> getCollect_list() {
		return collect_list;
	}

	public void setCollect_list(List<Collection> collect_list) {
		this.collect_list = collect_list;
	}
}
