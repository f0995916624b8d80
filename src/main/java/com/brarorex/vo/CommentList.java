/*
 * Carries review statistics for one item together with the list of review entries, as public
 * fields mirrored by getters and setters.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentList extends BaseEntity implements Serializable  {

	private static final long serialVersionUID = 1L;

	/**
	 * The rates, score and three per-kind counts are strings, while all_count is an int. Comparing
	 * all_count with their sum therefore needs parsing, and nothing here checks that they agree or
	 * that the rates add up to 100.
	 */
	public String good_percent;	//好评率
	public String middle_percent;	//中评率
	public String poor_percent;	//差评率
	public String total_point;	//总打分
	public int all_count;	//评论总个数
	public String good_count;	//好评个数
	public String middle_count;	//中评个数
	public String poor_count;	//差评个数
	/**
	 * Created empty per instance, so getQuestionlist is non-null until setQuestionlist stores
	 * null; the getter hands out the same list, not a copy.
	 */
	public List<Comments> questionlist=new ArrayList<Comments>();	//评论列表
	
	public String getGood_percent() {
		return good_percent;
	}
	public void setGood_percent(String good_percent) {
		this.good_percent = good_percent;
	}
	public String getMiddle_percent() {
		return middle_percent;
	}
	public void setMiddle_percent(String middle_percent) {
		this.middle_percent = middle_percent;
	}
	public String getPoor_percent() {
		return poor_percent;
	}
	public void setPoor_percent(String poor_percent) {
		this.poor_percent = poor_percent;
	}
	public String getTotal_point() {
		return total_point;
	}
	public void setTotal_point(String total_point) {
		this.total_point = total_point;
	}
	public int getAll_count() {
		return all_count;
	}
	public void setAll_count(int all_count) {
		this.all_count = all_count;
	}
	public String getGood_count() {
		return good_count;
	}
	public void setGood_count(String good_count) {
		this.good_count = good_count;
	}
	public String getMiddle_count() {
		return middle_count;
	}
	public void setMiddle_count(String middle_count) {
		this.middle_count = middle_count;
	}
	public String getPoor_count() {
		return poor_count;
	}
	public void setPoor_count(String poor_count) {
		this.poor_count = poor_count;
	}
	public List<Comments> getQuestionlist() {
		return questionlist;
	}
	public void setQuestionlist(List<Comments> questionlist) {
		this.questionlist = questionlist;
	}

}
