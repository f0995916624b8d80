/*
 * Holds the line items of one purchase receipt together with its review: a status, five review
 * scores, extra text and a type. getReviewString turns a score code into the satisfaction wording
 * shown to the user, so review1 to review5 are passed through it for display.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Receipt lines of one purchase plus its review (shown when reviewStatus is "3").
 */
public class MemberRecordDetail extends BaseEntity {

	private List<MemberRecordDetailItem> dataList;
	private String reviewStatus;// 评价状态
	/**
	 * Each of review1 to review5 is a score code from "1" to "5" that is read through
	 * getReviewString.
	 */
	private String review1;
	private String review2;
	private String review3;
	private String review4;
	private String review5;
	private String reviewmore;// 评价内容
	private String reviewtype;// 类型

	public List<MemberRecordDetailItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<MemberRecordDetailItem> dataList) {
		this.dataList = dataList;
	}

	public String getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getReview1() {
		return review1;
	}

	public void setReview1(String review1) {
		this.review1 = review1;
	}

	public String getReview2() {
		return review2;
	}

	public void setReview2(String review2) {
		this.review2 = review2;
	}

	public String getReview3() {
		return review3;
	}

	public void setReview3(String review3) {
		this.review3 = review3;
	}

	public String getReview4() {
		return review4;
	}

	public void setReview4(String review4) {
		this.review4 = review4;
	}

	public String getReview5() {
		return review5;
	}

	public void setReview5(String review5) {
		this.review5 = review5;
	}

	public String getReviewmore() {
		return reviewmore;
	}

	public void setReviewmore(String reviewmore) {
		this.reviewmore = reviewmore;
	}

	public String getReviewtype() {
		return reviewtype;
	}

	public void setReviewtype(String reviewtype) {
		this.reviewtype = reviewtype;
	}

	/**
	 * Maps a review code "1" to "5" onto its text; anything else gives "".
	 */
	public String getReviewString(String review){
		// Starts as "" so that any code outside "1" to "5" falls through every branch and returns
		// empty text.
		String reviewString = "";
		// Returns "" early for null; the constant-first equals calls below would also handle null
		// without throwing.
		if(review == null){
			return "";
		}
		// Codes rise with satisfaction: "1" gives 非常不满意 (very dissatisfied) and "5" gives 非常满意
		// (very satisfied). For example "4" returns 满意, while " 4" with a space or "04" returns
		// "".
		if("1".equals(review)){
			reviewString = "非常不满意";
		}else if("2".equals(review)){
			reviewString = "不满意";
		}else if("3".equals(review)){
			reviewString = "一般";
		}else if("4".equals(review)){
			reviewString = "满意";
		}else if("5".equals(review)){
			reviewString = "非常满意";
		}
		return reviewString;
	}
}
