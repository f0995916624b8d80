/*
 * Pairs a list of HomeArticleType entries with a list of HomeArticleItem entries; both lists are
 * null until their setters run.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeArticleIndex implements Serializable{

	private ArrayList<HomeArticleType> types;

	/**
	 * The setter keeps the caller's list object itself, so later changes to that list show through
	 * getIndexArticle.
	 */
	private ArrayList<HomeArticleItem> indexArticle;

	public ArrayList<HomeArticleType> getTypes() {
		return types;
	}

	public void setTypes(ArrayList<HomeArticleType> types) {
		this.types = types;
	}

	public ArrayList<HomeArticleItem> getIndexArticle() {
		return indexArticle;
	}

	public void setIndexArticle(ArrayList<HomeArticleItem> indexArticle) {
		this.indexArticle = indexArticle;
	}


}
