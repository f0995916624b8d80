/*
 * Receives progress and results of the room, face, door and removal requests; each loading or
 * starting method comes before its matching result method.
 */
package com.brarorex.ui.home.face;

import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinFace;
import com.brarorex.vo.LilinRoom;

import java.util.ArrayList;

public interface FaceCallback {
    void onFaceLoading();
    void onFaceResult(int resultCode, String result, LilinFace face);
	void onDoorOpening();
    void onDoorOpened(int resultCode);
	void onRemoving();
	void onRemoveResult(BaseReq req);
	void onRoomsLoading();
	void onRoomsResult(String msg, ArrayList<LilinRoom> rooms);
}
