/*
 * Wraps one public list of Group items, created empty, with a getter and setter that pass the list
 * reference straight through.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupList extends BaseEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public List<Group> groupbylist=new ArrayList<Group>();

	public List<Group> getGroupbylist() {
		return groupbylist;
	}

	public void setGroupbylist(List<Group> groupbylist) {
		this.groupbylist = groupbylist;
	}

	
	
}
