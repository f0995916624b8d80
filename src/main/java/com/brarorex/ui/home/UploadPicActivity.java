/*
 * Lets the user take a photo or pick one from the gallery, compresses it with Luban, previews it,
 * and uploads it on request, handing the server URL and local path back to the caller. onCreate
 * reads picType and starts picking at once. On API 23 and above it first asks for camera and
 * storage permissions and resumes in onRequestPermissionsResult. onActivityResult compresses the
 * returned image into the app's internal images folder and keeps the output in resultFile, which
 * upLoadImg needs before it will post anything. A successful upload ends the screen with
 * RESULT_OK, and a cancelled pick also finishes it.
 */
package com.brarorex.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.UriUtils;
import com.brarorex.e.http.HttpCallbacks;
import okhttp3.Call;
import com.brarorex.e.http.HttpUtils;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.vo.BaseReq;

import java.io.File;
import java.util.HashMap;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadPicActivity extends BaseFragment {

    /**
     * Request codes let onActivityResult and onRequestPermissionsResult tell which request a
     * result belongs to.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_GALLERY = 102;
    private static final int REQUEST_PERMISSION = 201;
    private Context mContext;

    private int picType;
    /**
     * Part of the fixed output name built in onCreate.
     */
    private String name = "fix";
    private Uri imageUri;
    private String fileName;
    /**
     * Set by launchPicker to the internal images folder, with a trailing separator.
     */
    String path;
    private ImageView previewImage;
    File imageFile;
    /**
     * Compressed image ready for upload; it stays null until a compression succeeds, and upLoadImg
     * refuses to upload while it is null.
     */
    File resultFile;
    /**
     * Created lazily by upLoadImg; dismissed and cleared on a failed upload and in onDestroy.
     */
    private LoadingDialog2 progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_phote);

        mContext = UploadPicActivity.this;
        getWindowManager();
        // A missing extra gives 0, so the camera path is the default; any other value takes the
        // gallery path.
        picType = getIntent().getIntExtra("picType", 0);//0:拍照，1: 相册
        // For example, picType 0 gives "testfix0.jpg" and picType 1 gives "testfix1.jpg". The name
        // is the same on every run, so a new capture overwrites the previous file.
        fileName = "test"+ name + picType + ".jpg";

        init();

        // Picking begins right away, so the screen itself only serves for previewing and uploading
        // the result.
        startPicking();

    }

    private void init(){
        // Back closes the screen without calling setResult.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView)findViewById(R.id.title);
        title.setText("上传照片");

        previewImage = (ImageView)findViewById(R.id.image);

    }

    public void startPicking(){
        // Android 6.0及以上需要先检查权限,未授权时先申请权限
        if (Build.VERSION.SDK_INT >= 23){
            if (!this.hasPermissions()) {
                this.requestCameraPermissions();
            } else {
                this.launchPicker(picType);
            }
        } else {
            this.launchPicker(picType);
        }
    }

    /**
     * @return Returns true if camera and write external storage are permitted.
     */
    private boolean hasPermissions() {
        // Both permissions are needed; if either is missing, both are requested together.
        boolean camera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
        boolean writeStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        return camera && writeStorage;
    }


    /**
     *  Request relevant user permissions.
     */
    private void requestCameraPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for any other request code.
        if (requestCode == REQUEST_PERMISSION) {
            boolean allowed = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    allowed = true;
                } else {
                    allowed = false;
                    break;
                }
            }
            if (allowed){
                // On grant, picking resumes with the picType read in onCreate.
                this.launchPicker(picType);
            }else {
                // On denial the user stays on this screen with nothing picked and sees a short
                // toast saying the feature needs permission.
                Toast.makeText(mContext, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void launchPicker(int type) {
        // getFilesDir is app-private internal storage, so the camera can reach the file only
        // through the URI built below.
        path = getFilesDir() + File.separator + "images" + File.separator;
        imageFile = new File(path, fileName);
        // The images folder may not exist yet, and the camera needs an existing parent folder to
        // write into.
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){   //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(UploadPicActivity.this, "com.brarorex.ui.fileProvider", imageFile);
        }else{    //否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(imageFile);
        }
        if (type == 0){
            // The camera writes the full-size image to imageUri, and the read grant lets it open
            // that URI.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   //照相
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            // The gallery path does not use imageUri; the chosen image comes back as
            // data.getData().
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent data is not read for camera results; compression loads the file the camera
        // wrote to imageUri.
        if (requestCode == REQUEST_CAMERA){
            switch (resultCode){
                case RESULT_OK:
                    // Luban leaves files at or under ignoreBy (100 KB) uncompressed. The filter
                    // keeps empty paths and GIFs out of compression, and the output goes to the
                    // same images folder.
                    Luban.with(this)
                            .load(getFilesDir() + File.separator + "images" + File.separator + fileName)
                            .ignoreBy(100)
                            .setTargetDir(getFilesDir() + File.separator + "images")
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Setting resultFile is what allows upLoadImg to send the
                                    // image.
                                    resultFile = file;

                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    previewImage.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression errors are only logged, so resultFile keeps its
                                    // earlier value, which is null on a first attempt.
                                    Log.e("gg",e.toString());
                                }
                            }).launch();


                    break;
                // Any result other than RESULT_OK, such as a cancelled capture, closes the screen.
                default:
                    finish();
                    break;
            }
        }
        if (requestCode == REQUEST_GALLERY){

            // Needs both an OK result and a returned URI; otherwise the screen closes.
            if (resultCode == RESULT_OK && data != null && data.getData() != null){

                // Converts the content URI to a file path that Luban can load; this local shadows
                // the path field.
                String path = UriUtils.getPath(this,data.getData());

                Luban.with(this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(getFilesDir() + File.separator + "images")
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                resultFile = file;

                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                previewImage.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("gg",e.toString());
                            }
                        }).launch();
            }else {
                finish();
            }
        }

    }

    /**
     * Uses the View-parameter signature of a click handler. It posts resultFile as the multipart
     * field "file" together with the commonId parameter.
     */
    public void upLoadImg(View v){

        if(resultFile==null) {
            ToastUtil.showToast(UploadPicActivity.this, "请重新尝试");
            return;
        }

        // Reuses an existing dialog, and does not create one once the activity is finishing.
        if(progressDialog == null && !isFinishing()){
            progressDialog = LoadingDialog2.create(this, "", true, false, null);
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("commonId", "2");
        HttpUtils.upload("https://upload.example/api/common/fileUpload", resultFile, "file", "image/*", param, param, new HttpCallbacks.UploadCallback() {

            @Override
            public void onSuccess(Object t) {
                // The upload response body arrives as a String of JSON.
                onUploadResponse((String)t);
            }

            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onFailure(Call error, Exception e) {
                onUploadFailed();
            }

            public void onUploadResponse(String json) {
                Log.e("上传图片",json);
                BaseReq rsp = JSON.parseObject(json, BaseReq.class);
                // A code of 1 counts as success. The response data becomes the "url" extra, and
                // the compressed file path becomes "path".
                if (rsp.getCode() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("url", rsp.getData());
                    intent.putExtra("path", resultFile.getPath());
                    setResult(RESULT_OK, intent);
                    // The progress dialog is not dismissed here; onDestroy dismisses it when the
                    // finish takes effect.
                    finish();
                } else {
                    onUploadFailed();
                }
            }

            // The next tap makes the dialog again.
            private void onUploadFailed() {
                if(progressDialog != null) progressDialog.dismiss();
                progressDialog = null;
                ToastUtil.showToast(UploadPicActivity.this, "请重新尝试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        if(progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }
}
