/*
 * Carries one request's URL, form parameters, upload data and response parser, plus encoding and
 * JSON flags read through getters.
 */
package com.brarorex.net;

import com.brarorex.parse.BaseParser;

import java.util.HashMap;

public class RequestVo {
	public String requestUrl;
	public HashMap<String, String> reqMap;

	public HashMap<String, Object> upload;
	public BaseParser<?> parserJson;

	/**
	 * An int flag that stays 0 until setIsJson is called.
	 */
	private int isJson;

	private int isUTF;// 是否选择UTF-8编码,默认0，GBK

	public RequestVo() {

	}

	/**
	 * Leaves upload null and both flags at 0.
	 */
	public RequestVo(String requestUrl, HashMap<String, String> reqMap,
	                 BaseParser<?> parserJson) {
		super();
		this.requestUrl = requestUrl;
		this.reqMap = reqMap;
		this.parserJson = parserJson;
	}

	public int getIsJson() {
		return isJson;
	}

	public void setIsJson(int isJson) {
		this.isJson = isJson;
	}

	public int getIsUTF() {
		return isUTF;
	}

	/**
	 * 1:UTF-8;0:GBK
	 * @param isUTF
	 */
	public void setIsUTF(int isUTF) {
		this.isUTF = isUTF;
	}

}
