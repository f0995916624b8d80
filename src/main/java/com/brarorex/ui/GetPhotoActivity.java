/*
 * Lets the user pick a photo source, album or camera, and hands the choice to UploadPicActivity.
 * Each button asks for its permission through PermissionHelper. The granted callback starts
 * UploadPicActivity for request code 0 with activityId, scale and a type of 1 for album or 2 for
 * camera. When that activity returns RESULT_OK, its intent is passed back unchanged as this page's
 * result, and the page closes with a slide-down animation.
 */
package com.brarorex.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.wm.config.AppConfig;
import com.brarorex.wm.ui.BaseWmActivity;
import com.brarorex.wm.util.AlertUtil;

/**
 * 添加图片方式选择页面（拍照/相册）
 */

public class GetPhotoActivity extends BaseWmActivity {

    private String photoPath = null;//图片存储路径的字符
    private final int requestCode = 0;
    private final String cameraDir = AppConfig.imageDir + "/camera";
    private Uri photoUri = null;
    private String activityId;
    /**
     * Scale passed on to UploadPicActivity as a string; "1" when the extra is missing.
     */
    private String scale;    //缩放比例

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);
        Intent intent = getIntent();
        // Missing extras fall back to an empty activityId and a scale of "1", so the extras sent
        // on are never null.
        if (intent.hasExtra("activityId")){
            activityId = intent.getStringExtra("activityId");
        }else {
            activityId = "";
        }

        if (intent.hasExtra("scale")){
            scale = intent.getStringExtra("scale");
        }else {
            scale = "1";
        }
    }

    //添加自定义的动画
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every close, including the one after a result, uses the
        // bottom slide animations.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    //相册选择图片
    public void imageRequest(View view) {
        // Request code 2 ties this callback to the storage permission; the callback ignores other
        // codes.
        new PermissionHelper(this, new PermissionCallback() {

            @Override
            public void onPermissionGranted(int requestCode) {
                if (requestCode == 2) {
                    //有读取权限，启动选择图库界面
                    Intent intent = new Intent();
                    intent.putExtra("activityId",activityId);
                    intent.putExtra("scale",scale);
                    intent.putExtra("type",1);
                    intent.setClass(getApplicationContext(), UploadPicActivity.class);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                if (requestCode == 2) {
                    AlertUtil.showReusableToast(getApplicationContext(), "未获取权限");
                }
            }
        }).requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2, "示例商城需要读取权限，添加相册图片");
    }

    //点击"拍照"按钮跳转到相机界面
    public void cameraRequest(View view) {
        // Request code 1 is the camera permission; the picker also needs mounted external storage
        // and shows a toast otherwise.
        new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                if (requestCode == 1) {
                    //有相机权限，启动拍照功能
                    if (hasSdCard()) {	//判断设备是否有内存卡
                        Intent intent = new Intent();
                        intent.putExtra("activityId",activityId);
                        intent.putExtra("scale",scale);
                        intent.putExtra("type",2);
                        intent.setClass(getApplicationContext(), UploadPicActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        AlertUtil.showReusableToast(getApplicationContext(), "未检测到内存卡,请使用其他方式");
                    }
                }
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                if (requestCode == 1) {
                    AlertUtil.showReusableToast(getApplicationContext(), "未获取权限");
                }
            }
        }).requestPermissionWithRationale(Manifest.permission.CAMERA, 1, "示例商城需要相机权限，用于拍照获取图片");
    }

    //点击"取消"按钮直接返回
    public void cancelRequest(View view) {
        finish();
    }

    //处理回调的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        try {
            // Only a successful result from request 0, the UploadPicActivity launch, is relayed; a
            // cancelled upload leaves this page open.
            if (resultCode == RESULT_OK) {
                if (requestCode == 0) {
                    //返回结果
                    setResult(RESULT_OK, imageReturnIntent);
                    //finish
                    finish();
                }
            }
            super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        } catch (Exception e) {
            // Exceptions here are printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdCard() {
        String status = Environment.getExternalStorageState();
        // True only for the MEDIA_MOUNTED state; read-only or removed storage counts as absent.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page-visit statistics are reported in onResume and onPause as a matching pair.
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.baidu.mobstat.StatService.onPause(this);
    }

}
