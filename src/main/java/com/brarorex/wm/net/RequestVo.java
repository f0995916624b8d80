/*
 * Bundles one request's address, form map, reply parser and optional uploads. The three-argument
 * constructor keeps the given references as they are and leaves upload null.
 */
package com.brarorex.wm.net;

import com.brarorex.wm.model.BaseParser;

import java.util.HashMap;

/**
 * <pre>
 * 		请求Url包装封装类
 * </pre>
 */
public class RequestVo {
	/**	请求地址*/
	public String requestUrl;
	/**	请求数据，以KEY、VALUE形式传输*/
	public HashMap<String, String> reqMap;
	/**	解析数据工具,用于解析服务器返回的数据*/
	public BaseParser<?> parserJson;
	/**	上传文件*/
	public HashMap<String, Object> upload;
	
	public RequestVo(){
		
	}
	
	public RequestVo(String requestUrl, HashMap<String, String> reqMap,
			BaseParser<?> parserJson) {
		this.requestUrl = requestUrl;
		this.reqMap = reqMap;
		this.parserJson = parserJson;
	}
	
}
