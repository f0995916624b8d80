/*
 * Base for the response parsers. Subclasses map JSON text to T, and checkResponse returns the
 * top-level "response" string, or null for a null input or the value "error".
 */
package com.brarorex.parse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

	public abstract T parseJson(String json) throws JSONException;
	
	public String checkResponse(String json) throws JSONException{
		if(null == json){
			return null;
		}
		String code = new JSONObject(json).getString("response");
		if(null == code || code.equals("error")){
			return null;
		}else{
			return code;
		}
	}
	
}
