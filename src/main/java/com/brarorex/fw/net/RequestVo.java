/*
 * Bundles one request: the full URL, form fields for url-encoded posts, an optional upload map
 * read by NetUtil.post, and the parser that turns the response body into an object.
 */
package com.brarorex.fw.net;

import com.brarorex.parse.BaseParser;

import java.util.HashMap;

/**
 * @ClassName: RequestVo
 * @Description: 数据发送接收对象
 * 
 */

public class RequestVo {
	public String requestUrl;// 请求路径
	public HashMap<String, String> reqMap;// 表单
	/**
	 * post reads the keys oid, type, message, phonenum and pic from this map, with pic holding a
	 * HashMap of Bitmaps.
	 */
	public HashMap<String, Object> upload;
	public BaseParser<?> parserJson;// 解析方法

	public RequestVo(String requestUrl,
			HashMap<String, String> requestDataMap,
			 BaseParser<?> parserJson) {
		this.requestUrl = requestUrl;
		this.reqMap = requestDataMap;
		this.parserJson = parserJson;
	}
	public RequestVo(){}

}
