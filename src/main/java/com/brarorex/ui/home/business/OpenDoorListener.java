/*
 * Receives start and end callbacks for the four door-access requests; each end callback reports
 * the server message or code, with null results marking failure.
 */
package com.brarorex.ui.home.business;

import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinFace;
import com.brarorex.vo.LilinRoom;

import java.util.ArrayList;

public interface OpenDoorListener {
    void onGetRoomsStart();

    void onGetRoomEnd(String error, ArrayList<LilinRoom> rooms);

    void onGetFaceStart();

    void onGetFaceEnd(int code,String error, LilinFace lilinFace);

    void onOpenDoorStart();

    void onOpenDoorEnd(int code);

    void onDeleteFaceStart();

    void onDeleteFaceEnd(BaseReq baseEntity);
}
