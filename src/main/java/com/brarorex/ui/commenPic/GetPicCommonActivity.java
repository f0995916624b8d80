/*
 * Lets the user take a photo or pick one from the gallery, compresses it with Luban, uploads it,
 * and hands the server's answer back to the calling screen. The camera path writes to a fixed file
 * under the app's internal images directory and later reads it back from that same path. The
 * gallery path resolves the returned content URI to a file path instead. Both paths end in the
 * same Luban callback, which shows the loading dialog, stores the compressed file and calls
 * uploadImage. On code 1 the upload handler sets RESULT_OK with "url" and "path" extras and
 * finishes; a cancelled pick or capture finishes without setting a result.
 */
package com.brarorex.ui.commenPic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.UriUtils;
import com.brarorex.ui.R;
import com.brarorex.e.http.HttpCallbacks;
import com.brarorex.e.http.HttpUtils;
import com.brarorex.vo.BaseReq;
import com.brarorex.wm.ui.BaseWmActivity;
import com.brarorex.wm.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 通用获取图片组件
 */
public class GetPicCommonActivity extends BaseWmActivity {

    /**
     * Filled in onCreate from the "tips" extra when the caller supplies one, otherwise from a
     * built-in default text.
     */
    private String tips; // 权限描述
    /**
     * Fixed name "common.jpg", so each new capture overwrites the previous one in the images
     * directory.
     */
    private String fileName;
    private LoadingDialog loadingDialog;
    private String path;
    /**
     * Built by camera() and openAlbum(); for the camera it is the EXTRA_OUTPUT target the camera
     * app writes into.
     */
    private Uri imageUri;
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    private final int REQUEST_PICK_ALBUM = 0;
    private final int REQUEST_CAMERA = 1;
    private File tempImageFile;
    /**
     * Set in the compression onSuccess callbacks just before uploadImage runs, because
     * handleUploadResult reads its path for the "path" extra.
     */
    private File compressedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pic);
        Intent intent = getIntent();
        if(intent.hasExtra("tips")){
            tips=intent.getStringExtra("tips");
        }else{
            tips="好邻商城需要相机和读取文件权限，完成拍照或选择图片功能";
        }
        fileName = "common.jpg";
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Overridden so that every exit, including the one after a successful upload, plays the bottom
     * slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        //底部退出动画
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Gallery button handler; openAlbum does the permission check itself.
     */
    public void imgFile(View v) {
        openAlbum();
    }

    /**
     * 拍照
     */
    public void camera(View v) {
        // 请求相机权限，授权后启动相机拍照
        PermissionHelper helper = new PermissionHelper(GetPicCommonActivity.this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                // Same images directory and file name that onActivityResult later loads for
                // REQUEST_CAMERA, so the two must stay in step; parent directories are created on
                // first use.
                String path = getFilesDir() + File.separator + "images" + File.separator;
                File tempImageFile = new File(path, fileName);
                if (!tempImageFile.getParentFile().exists()) {
                    tempImageFile.getParentFile().mkdirs();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.brarorex.ui.fileProvider", tempImageFile);
                } else {
                    imageUri = Uri.fromFile(tempImageFile);
                }
                // 启动相机程序
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // With EXTRA_OUTPUT the camera writes the full image to imageUri and the result
                // Intent may carry no data, which is why the camera branch of onActivityResult
                // checks only resultCode.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
            }
        });
        // The capture only starts from onPermissionGranted; a denial leaves the screen open with
        // nothing started.
        helper.requestPermissionWithRationale(Manifest.permission.CAMERA, 1, "好邻商城需要相机权限，用于拍照上传");
    }

    public void cancel(View v) {
        finish();
    }

    /**
     * 打开相册并选择图片
     *
     */
    public void openAlbum() {
        // 请求写文件权限，已授权时才打开相册
        PermissionHelper helper = new PermissionHelper(GetPicCommonActivity.this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {

            }

            @Override
            public void onPermissionDenied(int requestCode) {
            }
        });
        // Below API 33 the gallery opens only when WRITE_EXTERNAL_STORAGE is already held;
        // otherwise the permission is requested and this call ends, and the granted callback
        // starts nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && !PermissionHelper.hasPermission(GetPicCommonActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, "好邻商城需要读取文件权限，用于选择相册内图片");
            return;
        }
        path = getFilesDir() + File.separator + "images" + File.separator;
        tempImageFile = new File(path, fileName);
        if (!tempImageFile.getParentFile().exists()) {
            tempImageFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.brarorex.ui.fileProvider", tempImageFile);
        } else {
            imageUri = Uri.fromFile(tempImageFile);
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_PICK_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no URI, closes the screen without a result.
        if (requestCode == REQUEST_PICK_ALBUM) {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                finish();
                return;
            }
            // Luban is given a file path, so the content URI is first turned into one by UriUtils.
            String filePath = UriUtils.getPath(GetPicCommonActivity.this, data.getData());
            // ignoreBy(100) is Luban's size threshold in KB: smaller images are not recompressed.
            // Output goes into the same internal images directory.
            Luban.with(this)
                    .load(filePath)
                    .ignoreBy(100)
                    .setTargetDir(getFilesDir() + File.separator + "images")
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returning false for empty paths and .gif files keeps them out of
                            // compression.
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // A present, hidden dialog is reused; when the field is null or the
                            // dialog is already showing, a new LoadingDialog is created and shown
                            // instead.
                            if(loadingDialog != null && !loadingDialog.getDialog().isShowing()) {
                                loadingDialog.show();
                            }else{
                                loadingDialog = new LoadingDialog(GetPicCommonActivity.this);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Stored first, because the upload's result handler builds the "path"
                            // extra from this field.
                            compressedFile = file;
                            uploadImage(compressedFile);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the dialog is closed and a retry toast shown;
                            // the activity stays open so the user can try again.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show(GetPicCommonActivity.this, "请重新尝试");
                        }
                    }).launch();
        }
        // Only resultCode is checked here, since the photo was written to the known file rather
        // than returned in data.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != RESULT_OK) {
                finish();
                return;
            }
            // Loads images/common.jpg, the file camera() pointed EXTRA_OUTPUT at.
            Luban.with(this)
                    .load(getFilesDir() + File.separator + "images" + File.separator+fileName)
                    .ignoreBy(100)
                    .setTargetDir(getFilesDir() + File.separator + "images")
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (loadingDialog != null && !loadingDialog.getDialog().isShowing()) {
                                loadingDialog.show();
                            } else {
                                loadingDialog = new LoadingDialog(GetPicCommonActivity.this);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            compressedFile = file;
                            uploadImage(compressedFile);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("gg",e.toString());
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show(GetPicCommonActivity.this, "请重新尝试");
                        }
                    }).launch();
        }
    }

    public void uploadImage(File file) {
        // Guards against a null compressed file by showing the retry toast and sending no request.
        if (file == null) {
            ToastUtil.show(this, "请重新尝试");
            return;
        }
        // 请求参数，同时作为文件参数和普通参数传入
        final HashMap<String,String> dataParam = new HashMap<>();
        dataParam.put("commonId", "2");
        HttpUtils.upload("https://activity.shop.example/api/common/fileUpload", file, "file", "image/*",
                dataParam, dataParam, new HttpCallbacks.UploadCallback(){
                    @Override
                    public void onProgress(float progress, long total) {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The callback's result is cast to String, so it must be the raw response
                        // body.
                        handleUploadResult((String) result);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, Exception e) {
                        Log.e("11", e.toString());
                        // On a network failure the dialog is closed and a retry toast shown; no
                        // result is set and the screen stays open.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(GetPicCommonActivity.this, "请重新尝试");
                    }

                    public void handleUploadResult(String Result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Log.e("上传图片", Result);
                        // Response parsed with fastjson into BaseReq; only code 1 returns the
                        // server data as "url" plus the compressed file path and finishes, while
                        // any other code just closes the dialog and leaves the screen open.
                        BaseReq result = JSON.parseObject(Result, BaseReq.class);
                        if (result.getCode() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("url", result.getData());
                            intent.putExtra("path",compressedFile.getPath());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }
}
