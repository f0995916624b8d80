/*
 * Holds one search keyword and its id as strings; the setters store values as given, with no
 * checks.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 搜索关键词（热门、推荐或历史）；id为历史记录的行号
 */
public class HotSearchWord implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id is a String, so a numeric row id must be parsed by callers.
	 */
	private String id;
	private String word;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
