/*
 * Sends the door-access requests: listing the user's rooms, reading, adding, updating and deleting
 * a room's face record, and opening a door. Each request method reads the stored user id, and for
 * most calls the mobile number, from UserDao, fires a start callback, sends the call
 * asynchronously and reports through the matching end callback. Replies are parsed into BaseReq,
 * where code 1 means success; parse errors and network failures collapse into the generic
 * network-error message, a code of 0 or a null result. Face photos go through postPic, which uses
 * OkHttp instead of HttpUtil and hands its result back on the main thread.
 */
package com.brarorex.ui.home.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinDoor;
import com.brarorex.vo.LilinFace;
import com.brarorex.vo.LilinRoom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;

public class OpenDoorBusiness {
    /**
     * Used for the headers, HTTP calls and toasts of each request; the constructor also uses it to
     * open the UserDao.
     */
    private Context mContext;
    private UserDao userDao;

    public OpenDoorBusiness(Context mContext) {
        this.mContext = mContext;
        userDao = new UserDao(mContext);
    }

    //获取房间列表
    public void getRooms(final OpenDoorListener openDoorListener) {
        // With no listener nothing is sent, because every outcome of this call is reported only
        // through it.
        if (openDoorListener == null) return;
        openDoorListener.onGetRoomsStart();
        String userId = userDao.queryValue(SQLConstant.userId);

        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        String url = "https://gateway.mall.example/api/property/doorAccess/findUserRoomList";
        HttpUtil.post(mContext, url, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                Log.e("我的房屋", result);
                try {
                    BaseReq baseReq = JSON.parseObject(result, BaseReq.class);
                    // Code 1 with data parses the data string as a room list; code 1 without data
                    // ends as the network-error message with a null list, and any other code
                    // passes the server's message with a null list.
                    if (baseReq.getCode() == 1) {
                        if (baseReq.getData() != null) {
                            ArrayList<LilinRoom> rooms = (ArrayList) JSON.parseArray(baseReq.getData(), LilinRoom.class);
                            // On success the server message still fills the error argument, so
                            // callers tell success from failure by whether rooms is null.
                            openDoorListener.onGetRoomEnd(baseReq.getMsg(), rooms);
                        } else {
                            openDoorListener.onGetRoomEnd("网络不稳定，请稍后再试", null);
                        }
                    } else {
                        openDoorListener.onGetRoomEnd(baseReq.getMsg(), null);
                    }
                } catch (Exception e) {
                    openDoorListener.onGetRoomEnd("网络不稳定，请稍后再试", null);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                // Network errors and non-success HTTP replies end the same way as an unparseable
                // reply.
                openDoorListener.onGetRoomEnd("网络不稳定，请稍后再试", null);
            }
        });
    }

    //获取人脸注册信息
    public void findFaceRecognize(final OpenDoorListener openDoorListener, LilinRoom lilinRoom) {
        // lilinRoom must be non-null; its getters run after onGetFaceStart, so a null room would
        // throw after the start callback has already fired.
        if (openDoorListener == null) return;
        String userId = userDao.queryValue(SQLConstant.userId);
        openDoorListener.onGetFaceStart();
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("neighNo", lilinRoom.getNeighNo());
        params.put("roomCode", lilinRoom.getRoomCode());

        String url = "https://gateway.mall.example/api/property/doorAccess/findFaceRecognize";
        HttpUtil.get(mContext, url, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                Log.e("face", result);
                try {
                    BaseReq baseReq = JSON.parseObject(result, BaseReq.class);
                    // The code argument separates outcomes: 1 for success, with a null face when
                    // data is missing; the server's own code for a refused request; and 0 for
                    // parse or network failure. For example, a reply with code 2 reaches the
                    // listener as code 2 with the server's message.
                    if (baseReq.getCode() == 1) {
                        if (baseReq.getData() != null) {
                            LilinFace lilinFace = JSON.parseObject(baseReq.getData(), LilinFace.class);
                            openDoorListener.onGetFaceEnd(1, baseReq.getMsg(), lilinFace);
                        } else {
                            openDoorListener.onGetFaceEnd(1, "网络不稳定，请稍后再试", null);
                        }
                    } else {
                        openDoorListener.onGetFaceEnd(baseReq.getCode(), baseReq.getMsg(), null);
                    }
                } catch (Exception e) {
                    openDoorListener.onGetFaceEnd(0, "网络不稳定，请稍后再试", null);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                openDoorListener.onGetFaceEnd(0, "网络不稳定，请稍后再试", null);
            }
        });
    }

    //发送开门指令
    public void openDoor(final OpenDoorListener openDoorListener, LilinRoom lilinRoom, LilinDoor lilinDoor) {
        // Unlike the room and face lookups, this method shows failures to the user itself through
        // a toast, and the listener only receives 1 for success or 0 otherwise.
        if (openDoorListener == null) return;
        String userId = userDao.queryValue(SQLConstant.userId);
        String mobile = userDao.queryValue(SQLConstant.userMobile);
        openDoorListener.onOpenDoorStart();
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("deviceSn", lilinDoor.getDeviceSn());
        params.put("mobile", mobile);
        params.put("roomCode", lilinRoom.getRoomCode());

        String url = "https://gateway.mall.example/api/property/doorAccess/openDoor";
        HttpUtil.get(mContext, url, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                Log.e("face", result);
                try {
                    BaseReq baseReq = JSON.parseObject(result, BaseReq.class);
                    if (baseReq.getCode() == 1) {
                        openDoorListener.onOpenDoorEnd(1);
                    } else {
                        ToastUtils.show(mContext, baseReq.getMsg());
                        openDoorListener.onOpenDoorEnd(0);
                    }
                } catch (Exception e) {
                    ToastUtils.show(mContext, "网络不稳定，请稍后再试");
                    openDoorListener.onOpenDoorEnd(0);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                ToastUtils.show(mContext, "网络不稳定，请稍后再试");
                openDoorListener.onOpenDoorEnd(0);
            }
        });
    }

    //删除人脸
    public void deleteFace(final OpenDoorListener openDoorListener, LilinRoom lilinRoom) {
        if (openDoorListener == null) return;
        String userId = userDao.queryValue(SQLConstant.userId);
        String mobile = userDao.queryValue(SQLConstant.userMobile);
        openDoorListener.onDeleteFaceStart();
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("neighNo", lilinRoom.getNeighNo());
        params.put("projectCode", lilinRoom.getProjectCode());
        params.put("roomCode", lilinRoom.getRoomCode());

        String url = "https://gateway.mall.example/api/property/doorAccess/removeFaceRecognize";
        HttpUtil.get(mContext, url, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                Log.e("face", result);
                try {
                    BaseReq baseReq = JSON.parseObject(result, BaseReq.class);
                    // The parsed BaseReq is passed on whatever its code, so the caller must check
                    // the code; null means the reply could not be parsed or the request failed.
                    openDoorListener.onDeleteFaceEnd(baseReq);
                } catch (Exception e) {
                    openDoorListener.onDeleteFaceEnd(null);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                openDoorListener.onDeleteFaceEnd(null);
            }
        });
    }

    //更新人脸，与上传人脸不一样
    public void updateFace(FacePicListener picListener, File imgFile, LilinRoom lilinRoom) {
        // Unlike uploadPic, a null listener stops the update before anything is sent.
        if (picListener == null) return;
        picListener.onUploadPicStart();

        String userId = userDao.queryValue(SQLConstant.userId);
        String mobile = userDao.queryValue(SQLConstant.userMobile);
        String url = "https://gateway.mall.example/api/property/doorAccess/updateFaceRecognize";
        postPic(picListener, imgFile, lilinRoom, url, userId, mobile);
    }

    //上传人脸
    public void uploadPic(FacePicListener picListener, File imgFile, LilinRoom lilinRoom) {
        // A null listener still lets the upload go ahead; postPic checks for null before each
        // callback.
        if (picListener != null) {
            picListener.onUploadPicStart();
        }

        String userId = userDao.queryValue(SQLConstant.userId);
        String mobile = userDao.queryValue(SQLConstant.userMobile);
        String url = "https://gateway.mall.example/api/property/doorAccess/addFaceRecognize";
        postPic(picListener, imgFile, lilinRoom, url, userId, mobile);
    }

    /**
     * 图片上传
     */
    public void postPic(final FacePicListener picListener, File imgFile, LilinRoom lilinRoom, String url, String userId, String mobile) {
        // OkHttp calls back on a background thread, so this Handler on the main looper posts every
        // listener call to the UI thread.
        final Handler mMainHandler = new Handler(Looper.getMainLooper());

        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), imgFile);
        // The multipart form carries a fixed username part, then the image under the field name
        // file with its own file name, then the room and user fields the server matches the face
        // against.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                //拼接键值对
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"username\""), RequestBody.create(null, "HGR"))
                //拼接图片
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + imgFile.getName() + "\""), body)
                .addFormDataPart("neighNo", lilinRoom.getNeighNo())
                .addFormDataPart("projectCode", lilinRoom.getProjectCode())
                .addFormDataPart("userId", userId)
                .addFormDataPart("mobile", mobile)
                .addFormDataPart("roomCode", lilinRoom.getRoomCode())
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // A new client is built for each upload, so no connection pool or settings are shared
        // between uploads.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue returns at once; the outcome arrives only through the callbacks below.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (picListener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            picListener.onUploadPicEnd(null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status that gets a reply reaches onResponse, so an error body is parsed
                // too and ends as a null result if parsing throws.
                String result = response.body().string().trim();
                Log.e("上传图片", result);
                try {
                    // Final so that the posted Runnable can read it.
                    final BaseReq baseEntity = JSON.parseObject(result, BaseReq.class);
                    if (picListener != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                picListener.onUploadPicEnd(baseEntity);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (picListener != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                picListener.onUploadPicEnd(null);
                            }
                        });
                    }
                }
            }
        });
    }
}
