/*
 * Declares callbacks for a request's result with its RequestVo and load type, for going home or to
 * categories, and for a product count.
 */
package com.brarorex.interfaces;

import com.brarorex.net.RequestVo;

public interface DataListener {
	void Message(int what, boolean isSuccess, RequestVo requestVo,
			int loadType);
	void goHome();
	void goCateGory();
	void updateProCount(int count);
}
