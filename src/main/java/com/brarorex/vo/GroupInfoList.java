/*
 * Bundles one page of group results: two Filters lists, a TGProduct list, paging text and a count.
 * The three lists start empty, so their getters return an empty list rather than null unless a
 * setter was handed null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfoList extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	 /**
	  * Fields are public, so code can replace them without the setters, and each setter stores the
	  * passed list itself rather than a copy.
	  */
	 public List<Filters> types = new ArrayList<Filters>();
	 public List<Filters> locals = new ArrayList<Filters>();
	 public String page;
	 public List<TGProduct> li = new ArrayList<TGProduct>();
	 public String page_arg;
	 /**
	  * count is a separate int, 0 until set; nothing here keeps it equal to the size of any list.
	  */
	 public int count;

	public List<Filters> getTypes() {
		return types;
	}

	public void setTypes(List<Filters> types) {
		this.types = types;
	}

	public List<Filters> getLocals() {
		return locals;
	}

	public void setLocals(List<Filters> locals) {
		this.locals = locals;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public List<TGProduct> getLi() {
		return li;
	}

	public void setLi(List<TGProduct> li) {
		this.li = li;
	}



	public String getPage_arg() {
		return page_arg;
	}

	public void setPage_arg(String page_arg) {
		this.page_arg = page_arg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
