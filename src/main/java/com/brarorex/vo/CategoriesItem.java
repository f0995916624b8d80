/*
 * Describes one content column: names, parent and merchant ids, URLs, description, display order,
 * style, picture and several flags, with a getter and setter per field. Every field is a String
 * except type, an int that defaults to 0, so flags and order values are compared as text. It does
 * not implement Serializable, unlike most neighbouring types.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class CategoriesItem implements Serializable {

	private String    columnstyle;
	private String    picurl;
	/**
	 * Flags such as published, needCertify, isInhert and isFrontShow are strings, so checks must
	 * compare text and treat null as its own case.
	 */
	private String   published;
	private String needCertify;
	private String isInhert;
	/**
	 * Free-form string; nothing here parses or checks it.
	 */
	private String ctxData;
	private String columnNarticleUrl;
	private String columnHomeUrl;
	/**
	 * Order is text, so sorting by it as a String puts "10" before "9"; numeric ordering needs
	 * parsing.
	 */
	private String colOrder;
	private String columnDesc;
	private String isFrontShow;
	private String innerName;
	private String columnTypeId;
	private String merchantId;
	private String shortName;
	/**
	 * Ids stay strings, so equality checks need equals rather than ==, which compares references.
	 */
	private String parentId;
	private String outerName;
	private String id;
    /**
     * The only int field; it is 0 on a new object, so an unset type reads the same as type 0.
     */
    private int    type;

    /**
     * Getters return the stored strings, and setters accept null and store it as is.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOuterName() {
        return outerName;
    }
    public void setOuterName(String outerName) {
        this.outerName = outerName;
    }
    public String getParentId() {
        return parentId;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public String getShortName() {
        return shortName;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    public String getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
    public String getColumnTypeId() {
        return columnTypeId;
    }
    public void setColumnTypeId(String columnTypeId) {
        this.columnTypeId = columnTypeId;
    }
    public String getInnerName() {
        return innerName;
    }
    public void setInnerName(String innerName) {
        this.innerName = innerName;
    }
    public String getIsFrontShow() {
        return isFrontShow;
    }
    public void setIsFrontShow(String isFrontShow) {
        this.isFrontShow = isFrontShow;
    }
    public String getColumnDesc() {
        return columnDesc;
    }
    public void setColumnDesc(String columnDesc) {
        this.columnDesc = columnDesc;
    }
    public String getColOrder() {
        return colOrder;
    }
    public void setColOrder(String colOrder) {
        this.colOrder = colOrder;
    }
    public String getColumnHomeUrl() {
        return columnHomeUrl;
    }
    public void setColumnHomeUrl(String columnHomeUrl) {
        this.columnHomeUrl = columnHomeUrl;
    }
    public String getColumnNarticleUrl() {
        return columnNarticleUrl;
    }
    public void setColumnNarticleUrl(String columnNarticleUrl) {
        this.columnNarticleUrl = columnNarticleUrl;
    }
    public String getCtxData() {
        return ctxData;
    }
    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }
    public String getIsInhert() {
        return isInhert;
    }
    public void setIsInhert(String isInhert) {
        this.isInhert = isInhert;
    }
    public String getNeedCertify() {
        return needCertify;
    }
    public void setNeedCertify(String needCertify) {
        this.needCertify = needCertify;
    }
    public String getPublished() {
        return published;
    }
    public void setPublished(String published) {
        this.published = published;
    }
    public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getColumnstyle() {
		return columnstyle;
	}
	public void setColumnstyle(String columnstyle) {
		this.columnstyle = columnstyle;
	}
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
	
}
