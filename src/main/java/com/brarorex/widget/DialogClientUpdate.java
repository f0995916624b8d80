/*
 * Offers an app upgrade in a dialog and downloads the new package through the system
 * DownloadManager. The type string picks the mode: "0" lets the user cancel, any other value turns
 * the second button into one that exits the whole app. Confirming dismisses, checks that external
 * storage is mounted and enqueues the download into the public download folder, keeping the file
 * name and download id in GlobalState. Key presses are swallowed, so the only ways out are the two
 * buttons.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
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
import com.brarorex.ui.R;
import com.brarorex.util.GlobalState;
import com.brarorex.util.ToastUtils;

public class DialogClientUpdate extends Dialog implements android.view.View.OnClickListener{

	TextView upgradeText;
	Button no,yes;
	
	Context mContext;
	
	String message;
	String downloadUrl;
	DownloadManager downloadManager;
	String type;
	
	/**
	 * type must not be null, since onCreate and onClick call equals on it.
	 */
	public DialogClientUpdate(Context context,String type,String message,String downloadUrl) {
		super(context,R.style.CustomDialog);
		mContext = context;
		this.type = type;
		this.message = message;
		this.downloadUrl = downloadUrl;
		// May be null when the service is missing; downloadApp then shows a toast instead of
		// enqueueing.
		downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_clientupdate);
		
		// mContext must be an Activity, or these casts throw ClassCastException.
		int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		int height=((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) ((double)width* 0.9);
		lp.gravity= Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		
		upgradeText = (TextView)findViewById(R.id.upgradeText);
		// With an empty or null message the layout's own text is kept.
		if(!TextUtils.isEmpty(message)){
			upgradeText.setText(message);
		}
		
		yes = (Button)findViewById(R.id.yes);
		yes.setOnClickListener(this);
		no = (Button)findViewById(R.id.no);
		no.setOnClickListener(this); 
		
		if(type.equals("0")){
			no.setText("取消");
			yes.setText("立即升级");
		}else{
			no.setText("退出APP");
			yes.setText("立即升级");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.yes:
			dismiss();
			// With an empty url the dialog simply closes and nothing is downloaded.
			if(!TextUtils.isEmpty(downloadUrl)){
				// The download targets external storage, so without it mounted only a toast is
				// shown.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					downloadApp(downloadUrl);
				}else{
					ToastUtils.show(mContext, "请先安装sd卡！");
				}
			}
			break;
		case R.id.no:
			if(type.equals("0")){
				dismiss();
			}else{
				dismiss();
			 	((BrarorexApplication)mContext.getApplicationContext()).exit();
			}
			break;
		}
	}

	/**
	 * 开始下载文件
	 * @param url
	 */
	private void downloadApp(String url){ 
		Uri uri = Uri.parse(url); 
		String name = "";
		if(url != null){
			name = url.substring(url.lastIndexOf("/") + 1, url.length());
			// The name and the enqueue id go into shared GlobalState fields, so code elsewhere can
			// match the finished download.
			GlobalState.authToken = name;
		}
		DownloadManager.Request request = new DownloadManager.Request(uri); 
		if(downloadManager != null){
	        // 允许在wifi和移动网络下进行下载
	        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI 
	                | DownloadManager.Request.NETWORK_MOBILE);
	        request.setAllowedOverRoaming(false);
	        // The MIME type comes from the url's extension, such as "apk".
	        request.setMimeType(MimeTypeMap.getSingleton()
	                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
	 
	        request.setShowRunningNotification(true);
	        request.setVisibleInDownloadsUi(true);
	        // The file lands in the public "/download/" folder under the name taken from the url.
	        request.setDestinationInExternalPublicDir("/download/", name); 
	        request.setTitle(name);
	 
	        long id = 0;
			try {
				id = downloadManager.enqueue(request);
				GlobalState.startTime = id;
			} catch (final Exception e) { 
				ToastUtils.show(mContext,"您的手机下载功能异常，你可通过其他途径更新版本");
			}
 
		}else{
			ToastUtils.show(mContext,"您的手机下载功能异常，你可通过其他途径更新版本");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, so the back key does not close the dialog and the
		// user must press a button.
		return true;
	}
}
