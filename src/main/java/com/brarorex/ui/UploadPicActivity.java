/*
 * Picks or takes a photo, lets the user crop it in CutImageView, shrinks the crop and uploads it
 * as Base64, then returns the server's URL to the caller. onCreate reads activityId, scale and
 * type from the intent and opens either the gallery picker (type 1, the default) or the camera
 * flow, which asks for permissions first. onActivityResult decodes the chosen image on a
 * background thread, and the handler puts it into the crop view (message 2). The crop button
 * writes cutPic.jpg, decodes it again into a smaller cutPic2.jpg on an executor, and then message
 * 1 starts the upload. Fields bitmap, compressedBitmap and photoUri are shared by the worker
 * threads, the handler and the callbacks.
 */
package com.brarorex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.util.BitmapFileDecoder;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.wm.config.AppConfig;
import com.brarorex.wm.executor.AsyncExecutor;
import com.brarorex.wm.util.AlertUtil;
import com.brarorex.wm.view.CutImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片
 */
public class UploadPicActivity extends BaseFragment {
    /**
     * bitmap is the decoded source image; cutBitmap is the crop written to cutPic.jpg and then
     * recycled; compressedBitmap is the downsampled copy written to cutPic2.jpg. All three are
     * written on worker threads and read by the handler.
     */
    private Bitmap bitmap, cutBitmap, compressedBitmap;
    private CutImageView cutView;
    /**
     * Sent to the server as "activityName"; an empty string when the intent has no such extra.
     */
    private String activityId;
    /**
     * Aspect setting passed to CutImageView; "1" when the intent has no such extra.
     */
    private String scale;

    /**
     * onActivityResult uses these two codes to tell a gallery result from a camera result.
     */
    private final int galleryRequestCode = 0;
    private final int cameraRequestCode = 1;

    /**
     * Code for the runtime camera-plus-storage request; onRequestPermissionsResult acts only on
     * this code.
     */
    private final int permissionRequestCode3 = 201;

    private final String saveDir = AppConfig.imageDir + "/camera";
    private Uri uri;
    /**
     * Output location given to the camera; it must be set before the camera returns, because the
     * camera result is decoded from here and not from the result intent.
     */
    Uri photoUri;
    /**
     * Created on the main thread, so messages from the decode thread and the crop executor are
     * handled there: message 1 after the crop files are written, message 2 after decoding.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // The upload starts only if the downsampled bitmap exists; if that decode
                    // failed, nothing happens and the screen stays open.
                    if (compressedBitmap != null) {
                        uploadCutPic();
                    }
                    break;
                case 2:
                    // If decoding failed, bitmap is null and the crop view stays empty.
                    if (bitmap != null) {
                        cutView.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        Intent intent = getIntent();
        if (intent.hasExtra("activityId")) {
            activityId = intent.getStringExtra("activityId");
        } else {
            activityId = "";
        }
        if (intent.hasExtra("scale")) {
            scale = intent.getStringExtra("scale");
        } else {
            scale = "1";
        }
        init();
        // An intent without "type" gets 1 and opens the gallery; any other value opens the camera.
        int type = intent.getIntExtra("type", 1);
        if (type == 1) {
            pickFromGallery();
        } else {
            startCaptureFlow();
        }
    }

    private void init() {
        cutView = (CutImageView) findViewById(R.id.cutView);
        // The scale is applied when the view is set up, before any image is loaded into it.
        cutView.setScaleString(scale);
    }

    private void startCaptureFlow() {
        // Runtime permissions only exist from Android M on; older versions go straight to the
        // storage and capture step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasCameraPermissions()) {
                requestCameraPermissions();
            } else {
                requestStorageAndCapture();
            }
        } else {
            requestStorageAndCapture();
        }
    }

    /**
     * Requests storage permission, then starts the camera capture.
     */
    private void requestStorageAndCapture() {
        // PermissionHelper uses request code 2, and both callbacks check that code, so results for
        // other codes are ignored.
        new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                if (requestCode == 2) {
                    // The photo goes into the app's internal files directory as images/test.jpg,
                    // so each capture overwrites the previous one.
                    String filePath = getFilesDir() + File.separator + "images" + File.separator;
                    File file = new File(filePath, "test.jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(
                                UploadPicActivity.this,
                                "com.brarorex.ui.fileProvider",
                                file);
                    } else {
                        photoUri = Uri.fromFile(file);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // With EXTRA_OUTPUT set, the camera writes the full image to photoUri instead
                    // of returning it in the result intent.
                    startActivityForResult(intent, cameraRequestCode);
                }
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                if (requestCode == 2) {
                    AlertUtil.showReusableToast(getApplicationContext(), "未获取权限");
                }
            }
        }).requestPermissionWithRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                2, "快购商城需要读取权限，处理拍摄照片");
    }

    public void pickFromGallery() {
        // Create an intent to "pick" the gallery app
        Intent intent = new Intent();
        intent.setType("image/*"); // set MIME type to filter
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Start the intent asking the user to pick an activity to perform the action with
        startActivityForResult(intent, galleryRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics service's onResume and onPause calls are paired with the activity's own
        // lifecycle.
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.baidu.mobstat.StatService.onPause(this);
    }

    /**
     * 上传裁剪后的图片
     */
    private void uploadCutPic() {
        RequestConfig data = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("activityName", activityId);
        // Reads cutPic2.jpg, which saveCutPic writes before it sends message 1, so this upload
        // only makes sense after saveCutPic.
        params.put("img", encodeFileBase64(AppConfig.imageDir + "/cutPic2.jpg"));
        data.url = "https://www.shop.example/api/common/upload";
        data.params = params;
        data.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, data, new ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity result, boolean success) {
                if (result != null) {
                    // A result of 1 means getMsg() holds the uploaded image's URL, returned to the
                    // caller under "url"; for any other value the message is shown as a toast. A
                    // null result does nothing.
                    if (result.getResult() == 1) {
                        Intent data = new Intent();
                        data.putExtra("url", result.getMsg());
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * @描述：截取图片
     */
    public void cutPic(View view) {
        // Click handler with a View parameter; the crop, save and upload all continue off the main
        // thread through saveCutPic.
        saveCutPic();
    }

    /**
     * @描述：取消
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * @描述：图片旋转
     */
    public void rotate(View view) {
        cutView.rotateImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any cancelled result finishes this activity, so backing out of the picker or the
            // camera also closes the crop screen.
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            } else if (requestCode == galleryRequestCode) {
                // If the gallery returns no intent, the exception is caught by the outer try and
                // nothing is decoded.
                uri = data.getData();
                decodeInBackground(uri);
            } else if (requestCode == cameraRequestCode) {
                try {
                    decodeInBackground(photoUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void decodeInBackground(final Uri uri) {
        new Thread(new Runnable() {
            public void run() {
                // The screen size is the target size for decoding, and the decode runs on a plain
                // thread, off the main thread.
                Display display = getWindowManager().getDefaultDisplay();
                int h = display.getHeight();
                int w = display.getWidth();
                // bitmap is assigned on this thread; message 2 then shows it on the main thread.
                bitmap = decodeSampledBitmap(uri, getContentResolver(), w, h);
                handler.sendMessage(handler.obtainMessage(2));
            }
        }).start();
    }

    public void saveCutPic() {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The crop is saved at JPEG quality 100 to cutPic.jpg and recycled, since only the
                // file is needed after that.
                cutBitmap = cutView.crop();
                File file = new File(AppConfig.imageDir, "/cutPic.jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(file);
                    cutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    cutBitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The saved crop is decoded again through BitmapFileDecoder with a 500 by 500
                // requested size, which gives the smaller image that gets uploaded.
                compressedBitmap = BitmapFileDecoder.decodeSampledFile(AppConfig.imageDir
                        + "/cutPic.jpg", 500, 500, false);
                file = new File(AppConfig.imageDir, "/cutPic2.jpg");
                try {
                    fos = new FileOutputStream(file);
                    // If that decode returned null, cutPic2.jpg is still created but left empty,
                    // and the handler skips the upload.
                    if (compressedBitmap != null) {
                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent last, so the handler sees both files and compressedBitmap already written.
                handler.sendMessage(handler.obtainMessage(1));
            }
        });
    }

    /**
     * Encodes the contents of a file as a Base64 string.
     */
    public static String encodeFileBase64(String fileName) {
        // Reads the whole file with one read call into a buffer sized to the file's length;
        // Base64.DEFAULT adds line breaks to the encoded text.
        File file = new File(fileName);
        byte[] bytes = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            bytes = new byte[(int) file.length()];
            fis.read(bytes);
            fis.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Two-pass decode: the first pass reads only the size, the second decodes with a sample size,
     * and the stream is opened again because the first pass used it up.
     */
    public static Bitmap decodeSampledBitmap(Uri uri, ContentResolver contentResolver,
                                             int reqWidth, int reqHeight) {
        try {
            InputStream input = null;
            input = contentResolver.openInputStream(uri);
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, option);
            double h = option.outHeight * 1.0;
            double w = option.outWidth * 1.0;
            double rw = Math.max(reqHeight, reqWidth);
            // Height is compared with the longer requested side and width with the shorter one.
            // Example: a 3000x4000 image with 1080x1920 requested gives max(4000/1920, 3000/1080)
            // = max(2.08, 2.78), which rounds up to 3.
            final int sampleSize = (int) Math.ceil(Math.max(h / rw, w / Math.min(reqHeight, reqWidth)));
            Log.i("inSampleSize", sampleSize + "");
            option.inSampleSize = sampleSize;
            option.inJustDecodeBounds = false;
            input.close();
            input = contentResolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null,
                    option);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void requestCameraPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // requestPermissions is the Activity API from Android M on; it is only reached through the
        // M check in startCaptureFlow.
        requestPermissions(permissions, permissionRequestCode3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode3) {
            // Counts as granted only if there is at least one result and every result is granted;
            // an empty result array counts as denied.
            boolean hasPermission = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                // Even after this grant the flow still goes through PermissionHelper's storage
                // request, which then opens the camera.
                requestStorageAndCapture();
            } else {
                Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Both the camera and the external-storage write permission must already be granted to skip
     * the runtime request.
     */
    private boolean hasCameraPermissions() {
        boolean hasCamera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return hasCamera && hasWrite;
    }
}
