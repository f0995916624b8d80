/*
 * Reports the start and outcome of face image uploads; a null result means failure.
 */
package com.brarorex.ui.home.face;

import com.brarorex.vo.BaseReq;

public interface FaceUploadCallback {
	void onUploadStart();
	void onUploadResult(BaseReq result);
}
