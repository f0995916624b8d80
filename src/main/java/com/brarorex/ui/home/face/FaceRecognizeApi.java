/*
 * Calls the door-access endpoints to list the user's rooms, read or remove a registered face, open
 * a door and upload a face image. Each HttpHelper request reads the user id, and for some calls
 * the mobile number, from UserDao and sends the common headers built by ApiClient2. It reports
 * through a FaceCallback, which first gets a loading or starting call and then one result call.
 * Image uploads go instead through OkHttp as a multipart form and report through
 * FaceUploadCallback, with the results posted to the main thread.
 */
package com.brarorex.ui.home.face;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.net.ApiClient2;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinDoor;
import com.brarorex.vo.LilinFace;
import com.brarorex.vo.LilinRoom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 人脸识别API
 */
public class FaceRecognizeApi {

	/**
	 * Source of the stored user id and mobile number sent with the requests.
	 */
	private UserDao prefs;
	private Context mContext;

	public FaceRecognizeApi(Context context) {
		mContext = context;
		prefs = new UserDao(mContext);
	}

	// 获取我的房屋
	public void loadRooms(final FaceCallback faceCallback) {
		// With no callback there is nowhere to report, so no request is sent.
		if(faceCallback == null){
			return;
		}
		faceCallback.onRoomsLoading();
		final String userId = prefs.queryValue(ConfigKeys.userId);
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		String url = "https://gateway.mall.example/api/property/doorAccess/findUserRoomList";
		HttpHelper.postWithParams(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("我的房屋", content);
				// A parse failure, such as a malformed body, lands in the catch and is reported
				// with the generic retry message and a null room list.
				try {
					BaseReq req = JSON.parseObject(content, BaseReq.class);
					// Code 1 marks success; data is then parsed as a JSON array of LilinRoom, and
					// a missing data field is reported like a network error.
					if (req.getCode() == 1) {// 请求成功
						if (req.getData() != null) {
							ArrayList<LilinRoom> baseData = (ArrayList<LilinRoom>) JSON.parseArray(req.getData(), LilinRoom.class);
							faceCallback.onRoomsResult(req.getMsg(), baseData);
						} else {
							faceCallback.onRoomsResult("网络不稳定，请稍后再试", null);
						}
					} else {
						// 返回错误
						faceCallback.onRoomsResult(req.getMsg(), null);
					}
				} catch (Exception e) {
					// 未知错误
					faceCallback.onRoomsResult("网络不稳定，请稍后再试", null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Every failure path ends in onRoomsResult with a null list, so callers detect
				// failure by the null rooms rather than by the message.
				faceCallback.onRoomsResult("网络不稳定，请稍后再试", null);
			}
		});
	}

	// 获取人脸识别信息
	public void loadFace(final FaceCallback faceCallback, LilinRoom room) {
        if(faceCallback == null){
            return;
        }
		final String userId = prefs.queryValue(ConfigKeys.userId);
        faceCallback.onFaceLoading();
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		// room must be non-null, because its neighbourhood and room codes are read
		// unconditionally.
		params.put("neighNo", room.getNeighNo());
		params.put("roomCode", room.getRoomCode());
		String url = "https://gateway.mall.example/api/property/doorAccess/findFaceRecognize";
		HttpHelper.getWithParams(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("face", content);
				try {
					BaseReq req = JSON.parseObject(content, BaseReq.class);
					// A success with data passes code 1 and the face; a success without data also
					// passes 1 but with a null face, so callers must check the face as well. A
					// server error passes the server's own code, and a parse or network failure
					// passes 0.
					if (req.getCode() == 1) {// 请求成功
						if (req.getData() != null) {
							LilinFace face = JSON.parseObject(req.getData(), LilinFace.class);
                            faceCallback.onFaceResult(1, req.getMsg(), face);
						} else {
                            faceCallback.onFaceResult(1,"网络不稳定，请稍后再试", null);
						}
					} else {
						// 返回错误
                        faceCallback.onFaceResult(req.getCode(), req.getMsg(), null);
					}
				} catch (Exception e) {
					// 未知错误
                    faceCallback.onFaceResult(0,"网络不稳定，请稍后再试", null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
                faceCallback.onFaceResult(0,"网络不稳定，请稍后再试", null);
			}
		});
	}

	public void openDoor(final FaceCallback faceCallback, LilinRoom room, LilinDoor door) {
        if(faceCallback == null){
            return;
        }
		final String userId = prefs.queryValue(ConfigKeys.userId);
		// Unlike loadFace, door opening also sends the stored mobile number along with the device
		// serial of the chosen door.
		final String mobile = prefs.queryValue(ConfigKeys.mobileKey);
        faceCallback.onDoorOpening();
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("deviceSn", door.getDeviceSn());
		params.put("mobile", mobile);
		params.put("roomCode", room.getRoomCode());
		String url = "https://gateway.mall.example/api/property/doorAccess/openDoor";
		HttpHelper.getWithParams(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("face", content);
				try {
					BaseReq req = JSON.parseObject(content, BaseReq.class);
					// Only code 1 counts as opened. Every other outcome shows a toast with the
					// server's message or the generic retry text and reports 0, so the callback
					// need not show the error itself.
					if (req.getCode() == 1) {// 请求成功
                        faceCallback.onDoorOpened(1);
					} else {
						// 返回错误
						ToastUtil.showToast(mContext, req.getMsg());
                        faceCallback.onDoorOpened(0);
					}
				} catch (Exception e) {
					// 未知错误
					ToastUtil.showToast(mContext, "网络不稳定，请稍后再试");
                    faceCallback.onDoorOpened(0);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				ToastUtil.showToast(mContext, "网络不稳定，请稍后再试");
                faceCallback.onDoorOpened(0);
			}
		});
	}

	// 添加人脸识别图片
	public void addFace(final FaceUploadCallback callback, File imageFile, LilinRoom room) {
		// The upload runs even without a callback; the null checks inside postFaceImage then skip
		// every report.
		if(callback != null){
			callback.onUploadStart();
		}
		final String userId = prefs.queryValue(ConfigKeys.userId);
		final String mobile = prefs.queryValue(ConfigKeys.mobileKey);
		String url = "https://gateway.mall.example/api/property/doorAccess/addFaceRecognize";
		postFaceImage(callback, imageFile, room, url, userId, mobile);
	}

	// 更新人脸识别图片
	public void updateFace(final FaceUploadCallback callback, File imageFile, LilinRoom room) {
		// Here the ids are read and the upload is sent only when a callback is given; with a null
		// callback nothing is sent.
		if(callback != null){
			callback.onUploadStart();
			final String userId = prefs.queryValue(ConfigKeys.userId);
			final String mobile = prefs.queryValue(ConfigKeys.mobileKey);
			String url = "https://gateway.mall.example/api/property/doorAccess/updateFaceRecognize";
			postFaceImage(callback, imageFile ,room, url, userId, mobile);
		}
	}

	public void removeFace(final FaceCallback faceCallback, LilinRoom room) {
		if(faceCallback == null){
			return;
		}
		final String userId = prefs.queryValue(ConfigKeys.userId);
		final String mobile = prefs.queryValue(ConfigKeys.mobileKey);
		faceCallback.onRemoving();
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("mobile", mobile);
		params.put("neighNo", room.getNeighNo());
		params.put("projectCode", room.getProjectCode());
		params.put("roomCode", room.getRoomCode());
		String url = "https://gateway.mall.example/api/property/doorAccess/removeFaceRecognize";
		HttpHelper.getWithParams(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("face", content);
				try {
					BaseReq req = JSON.parseObject(content, BaseReq.class);
					// The parsed reply goes to the callback whatever its code, so the caller
					// decides whether removal succeeded; null means a parse or network failure.
					faceCallback.onRemoveResult(req);
				} catch (Exception e) {
					// 未知错误
					faceCallback.onRemoveResult(null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				faceCallback.onRemoveResult(null);
			}
		});
	}

	public void postFaceImage(final FaceUploadCallback callback, File imageFile, LilinRoom room,
						   String url, String userId, String mobile) {
		// The handler on the main looper moves OkHttp's background-thread results onto the UI
		// thread before the callback runs.
		Handler mHandler = new Handler(Looper.getMainLooper());
		MediaType mediaType = MediaType.parse("application/octet-stream");
		// The image is sent as raw octet-stream bytes in the form field named file, with the
		// file's own name as the filename.
		RequestBody fileBody = RequestBody.create(mediaType, imageFile);
		// Mixes hand-built parts for the username field and the file with addFormDataPart fields
		// carrying the room codes and user details.
		MultipartBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addPart(Headers.of("Content-Disposition", "form-data; name=\"username\""),
						RequestBody.create(null, "HGR"))
				.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + imageFile.getName() + "\""), fileBody)
				.addFormDataPart("neighNo", room.getNeighNo())
				.addFormDataPart("projectCode", room.getProjectCode())
				.addFormDataPart("userId", userId)
				.addFormDataPart("mobile", mobile)
				.addFormDataPart("roomCode", room.getRoomCode())
				.build();
		Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.build();
		// A new OkHttpClient is built for each upload, so uploads share no connection pool.
		OkHttpClient httpClient = new OkHttpClient();
		httpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onUploadResult(null);
						}
					});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final BaseReq result;
				// The whole body is read as text whatever the HTTP status, so an error status
				// still goes through JSON parsing; a body that will not parse ends in a null
				// result.
				String jsonStr = response.body().string().trim();
				Log.e("上传图片", jsonStr);
				try {
					result = JSON.parseObject(jsonStr, BaseReq.class);
					if (callback != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onUploadResult(result);
							}
						});
					}
				} catch (Exception e) {
					if (callback != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onUploadResult(null);
							}
						});
					}
				}

			}
		});
	}
}
