/*
 * Update prompt that shows a server message and, on confirm, queues the new package with the
 * system DownloadManager into the public Downloads directory. The type string decides how strict
 * the prompt is. With "0" the user can cancel, and confirm dismisses the dialog. Any other value
 * turns cancel into quitting the app and keeps the dialog up while downloading. onKeyDown consumes
 * every key, so back does not close it.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.GlobalState;
import com.brarorex.util.ToastUtil;

/**
 * 版本更新弹框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * The yes handler casts this to BaseFragment to call checkStoragePermission, so it must be
     * that type.
     */
    Activity mContext;
    String downloadUrl;
    Button yesButton;
    Button noButton;
    TextView upgradeText;
    /**
     * A type of "0" marks an optional update; message replaces the layout's default text only when
     * it is non-empty.
     */
    String type, message;
    private DownloadManager downloadManager;

    public UpdateDialog(Activity context, String type, String message, String url) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.type = type;
        this.message = message;
        downloadUrl = url;
        // getSystemService can return null; in that case startDownload only shows a toast.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_clientupdate);
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        int height = mContext.getWindowManager().getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (width * 0.9);
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.getWindow().setAttributes(lp);

        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);// 设置窗口弹出动画

        upgradeText = (TextView) findViewById(R.id.upgradeText);
        if (!TextUtils.isEmpty(message)) {
            upgradeText.setText(message);
        }
        yesButton = (Button) findViewById(R.id.yes);
        yesButton.setOnClickListener(this);
        noButton = (Button) findViewById(R.id.no);
        noButton.setOnClickListener(this);

        // type must not be null, or equals throws here and again on each click.
        if(type.equals("0")){
            noButton.setText("取消");
            yesButton.setText("立即升级");
        }else{
            noButton.setText("退出APP");
            yesButton.setText("立即升级");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // Without storage permission the handler returns and leaves the dialog open, so a
                // later tap tries again.
                if (!((BaseFragment) mContext).checkStoragePermission())
                    return;
                startUpdate();

                break;
            case R.id.no:
                if(type.equals("0")) {
                    dismiss();
                } else {
                    dismiss();
                    //退出应用
                    BrarorexApplication app = (BrarorexApplication) mContext.getApplicationContext();
                    app.exit();
                }

                break;
        }
    }

    public void startUpdate() {
        // Only an optional update closes the prompt; otherwise it stays up while the download is
        // queued.
        if (type.equals("0")) {
            dismiss();
        }
        startDownload(downloadUrl);
    }

    private void startDownload(String url) {
        Uri uri = Uri.parse(url);
        String filename = "";
        if (url != null) {
            // The filename is the text after the last slash, so a URL ending in /app-2.apk gives
            // app-2.apk; it is also stored in GlobalState.authToken.
            filename = url.substring(url.lastIndexOf("/") + 1, url.length());
            GlobalState.authToken = filename;
        }

        Request request = new Request(uri);

        if (downloadManager != null) {
            request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);//指定可以进行下载的网络类型
            request.setAllowedOverRoaming(false);//漫游状态下不允许下载
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));//设置下载文件的数据类型(参数可传入空)
            request.setTitle("晨星商城更新").setDescription("最新版本下载中");
            request.setVisibleInDownloadsUi(true);//设置是否显示在下载管理器里面
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,filename);
            // Replaces the title set just before, so the download shows the filename as its title.
            request.setTitle(filename);
            try {
                // enqueue returns the download id, which is kept in GlobalState.startTime; any
                // exception it throws is reported with a toast instead of propagating.
                GlobalState.startTime = downloadManager.enqueue(request);
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "您的手机下载功能异常，你可通过其他途径更新版本");
            }
        } else {
            ToastUtil.showToast(mContext, "您的手机下载功能异常，你可通过其他途径更新版本");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
