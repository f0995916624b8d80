/*
 * Lets the user supply a face photo for a room and sends it to FaceRecognizeApi, adding a face
 * when type is 1 and updating one otherwise. The gallery path checks storage permission, opens the
 * system content picker, compresses the chosen image with Luban and uploads the result.
 * onUploadStart and onUploadResult then drive a loading dialog and the closing of the screen. The
 * camera path instead hands room and type to CameraActivity once camera permission is granted, and
 * closes this screen. galleryPermission is kept in a field so the permission result can be routed
 * back to it.
 */
package com.brarorex.ui.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brarorex.ui.R;
import com.brarorex.ui.home.face.FaceRecognizeApi;
import com.brarorex.ui.home.face.FaceUploadCallback;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.UriUtils;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinRoom;
import com.brarorex.wm.ui.BaseWmActivity;
import com.brarorex.wm.view.LoadingDialog;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GetPicActivity extends BaseWmActivity implements FaceUploadCallback {
    /**
     * A value of 1 means add a new face, and any other value means update. It defaults to 1.
     */
    private int type;
    private LilinRoom room;

    private String path;
    private String fileName;
    private File tempFile;
    private File compressedFile;
    private Uri photoUri;

    /**
     * Request codes that tell the gallery and camera results apart in onActivityResult.
     */
    private final int requestGallery = 0;
    private final int requestCamera = 1;
    private LoadingDialog progressDialog;
    private PermissionHelper galleryPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pic);
        Intent intent = getIntent();
        room = (LilinRoom) intent.getSerializableExtra("room");
        type = intent.getIntExtra("type", 1);
        // Fixed name of the file set up under the app's images folder when the picker opens.
        fileName = "face.jpg";
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those after an upload and after cancel, slides the screen out
        // with the bottom animations.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * The View parameter matches the layout click-handler form and is not used.
     */
    public void imgFile(View view) {
        pickImageFromGallery();
    }

    public void camera(View view) {
        new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                Intent intent = new Intent(GetPicActivity.this.getApplicationContext(), CameraActivity.class);
                intent.putExtra("room", room);
                intent.putExtra("type", type);
                startActivityForResult(intent, requestCamera);
                finish();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
            }
        }).requestPermissionWithRationale(
                Manifest.permission.CAMERA,
                1,
                "示例商城需要相机权限，用于开门人像上传"
        );
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * 从相册选择图片
     */
    public void pickImageFromGallery() {

        //判断权限是否被授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGalleryPicker();
            return;
        }
        //执行权限请求
        galleryPermission = new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                openGalleryPicker();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
            }
        });
        galleryPermission.requestPermissionWithRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                1,
                "示例商城需要读取文件权限，用于选择相册内图片"
        );
    }

    private void openGalleryPicker() {
        //定义文件存储路径
        path = getFilesDir() + File.separator + "images" + File.separator;
        tempFile = new File(path, fileName);
        // Creates the images folder if needed, so the file's parent exists before a Uri is made
        // for it.
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            photoUri = FileProvider.getUriForFile(this, "com.brarorex.ui.fileProvider",
                    tempFile);
        } else {
            photoUri = Uri.fromFile(tempFile);
        }
        Intent mediaChooser = new Intent();
        mediaChooser.setType("image/*");
        mediaChooser.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(mediaChooser, requestGallery);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera asks with the same request code, so only the storage answer goes to the gallery.
        if (galleryPermission != null && permissions.length > 0
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            galleryPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestGallery) {
            // A cancelled pick, or one with no Uri, closes the screen.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                //获取相册图片路径
                String imagePath = UriUtils.getPath(this, data.getData());
                //压缩图片，跳过gif
                Luban.with(GetPicActivity.this).load(imagePath)
                        .ignoreBy(100)
                        .setTargetDir(getFilesDir() + File.separator + "images")
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // The check is case-insensitive, so "a.GIF" is passed over too, as
                                // is an empty path.
                                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                compressedFile = file;
                                // 执行上传操作
                                uploadImage(compressedFile);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }
                        })
                        .launch();
            }else{
                finish();
            }
        }

        // A successful camera result closes this screen.
        if (requestCode == requestCamera && resultCode == RESULT_OK) {
            finish();
        }

    }

    private void uploadImage(File file) {
        // This activity implements FaceUploadCallback and is passed both to the API and to each
        // call.
        FaceRecognizeApi faceApi = new FaceRecognizeApi(this);
        if (type == 1) {
            faceApi.addFace(this, file, room);
        } else {
            faceApi.updateFace(this, file, room);
        }
    }

    @Override
    public void onUploadStart() {
        // One dialog is created lazily and reused across uploads.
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
        // A null reply is treated as a network failure. Otherwise the server message is shown, and
        // only code 1 closes the screen, so the user can retry after an error.
        if (bo == null) {
            ToastUtil.showToast(getApplicationContext(), "当前网络不稳定，请稍后再试");
        } else {
            ToastUtil.showToast(getApplicationContext(), bo.getMsg());
            if (bo.getCode() == 1) {
                finish();
            }
        }
    }
}
