/*
 * Takes a face photo with the front camera and uploads it for the given room, adding or updating
 * according to the "type" extra. The preview follows the surface lifecycle: onResume opens the
 * camera if a surface already exists, or waits for surfaceCreated, and onPause releases it. A
 * shutter press takes one picture; onPictureTaken writes it to a fixed file and hands it to
 * FaceRecognizeApi with this activity as the upload callback. onUploadResult then either finishes
 * with RESULT_OK or restarts the preview for another shot.
 */
package com.brarorex.ui.home;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.brarorex.ui.R;
import com.brarorex.ui.home.face.FaceRecognizeApi;
import com.brarorex.ui.home.face.FaceUploadCallback;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinRoom;
import com.brarorex.wm.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄开门人像：预览前置摄像头，拍照后上传到 "room"。"type" 1 新增，其它值更新（同 GetPicActivity）。
 * 上传成功返回 RESULT_OK 并关闭；失败可重新拍摄。
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback,
        Camera.PictureCallback, FaceUploadCallback, View.OnClickListener {
    private int type;
    private LilinRoom room;

    private SurfaceView previewView;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed. It tells onResume whether the camera can
     * be opened at once.
     */
    private boolean hasSurface;
    /**
     * Blocks a second takePicture while a capture or upload is running. It is cleared when the
     * camera closes, when saving fails and when the upload fails.
     */
    private boolean taking;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_camera);
        room = (LilinRoom) getIntent().getSerializableExtra("room");
        // A missing "type" extra defaults to 1, the add path.
        type = getIntent().getIntExtra("type", 1);

        previewView = (SurfaceView) findViewById(R.id.preview_view);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_take).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // The callback is removed only if the surface never appeared, so a pause before creation
        // leaves no stale registration.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 优先用前置摄像头，没有时用默认摄像头
     */
    private void openCamera(SurfaceHolder holder) {
        // onResume and surfaceCreated can both call this, but the camera is opened only once.
        if (camera != null) {
            return;
        }
        try {
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none; that case is turned into an exception below.
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            // Rotates the preview by 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            ToastUtil.showToast(getApplicationContext(), "无法打开相机，请检查相机权限");
            finish();
        }
    }

    private void closeCamera() {
        taking = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Each shot overwrites the same face.jpg in the app's private images directory.
        File file = new File(getFilesDir() + File.separator + "images", "face.jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            ToastUtil.showToast(getApplicationContext(), "保存照片失败，请重新拍摄");
            // The preview stops after takePicture, so it is restarted here to allow another
            // attempt.
            camera.startPreview();
            taking = false;
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        FaceRecognizeApi faceApi = new FaceRecognizeApi(this);
        if (type == 1) {
            faceApi.addFace(this, file, room);
        } else {
            faceApi.updateFace(this, file, room);
        }
    }

    @Override
    public void onUploadStart() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void onUploadResult(BaseReq bo) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (bo == null) {
            ToastUtil.showToast(getApplicationContext(), "当前网络不稳定，请稍后再试");
        } else {
            ToastUtil.showToast(getApplicationContext(), bo.getMsg());
            if (bo.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
        // 失败后重新预览，可再拍一次
        if (camera != null) {
            camera.startPreview();
        }
        taking = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_take:
                // Ignored while the camera is closed or a capture is already running.
                if (camera != null && !taking) {
                    taking = true;
                    camera.takePicture(null, null, this);
                }
                break;
        }
    }
}
