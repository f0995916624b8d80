/*
 * Callbacks bracketing a face photo upload, ending with the parsed reply or null.
 */
package com.brarorex.ui.home.business;

import com.brarorex.vo.BaseReq;

public interface FacePicListener {
    void onUploadPicStart();
    void onUploadPicEnd(BaseReq req);
}
