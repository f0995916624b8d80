/*
 * Holds one product review: who wrote it, the text, when, and the score.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 商品评论
 */
public class Comments implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	private String comment;
	private String commenttime;
	/**
	 * A String such as "4", so parse it before drawing stars or averaging; commenttime is likewise
	 * plain text.
	 */
	private String score;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommenttime() {
		return commenttime;
	}

	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
