/*
 * Update prompt dialog driven by a string type. "-1" shows the already-current notice with the
 * version and a single sure button, "0" offers an optional upgrade, and "1" a required one.
 * Choosing to upgrade checks that external storage is mounted, queues the package URL with the
 * system DownloadManager, and stores the file name and download id in Constant. Declining an
 * optional upgrade only closes the dialog, while declining any other type also exits the
 * application. The dialog consumes every key press, so keys such as back never close it.
 */
package com.brarorex.wm.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.wm.overall.app.Constant;
import com.brarorex.wm.overall.util.ToastUtil;

/**
 * 客户端更新提示dialog
 */
public class DialogClientUpdate extends Dialog implements
		android.view.View.OnClickListener {
	// type=-1没有版本更新,0不强制更新,1强制更新
	String type = "-1";
	Context mContext;
	String version;
	String downloadUrl;
	TextView yes;
	TextView no;
	TextView upgradeText;
	String message;
	private TextView upgradeText2;
	private TextView sure;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private ProgressBar pb;
	DownloadManager downloadManager;


	/**
	 * context must be an Activity, because onCreate casts it to read the display size.
	 */
	public DialogClientUpdate(Context context, String type, String message,
			String version, String downloadUrl) {
		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.type = type;
		this.message = message;
		this.version = version;
		this.downloadUrl = downloadUrl;
		downloadManager=(DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_clientupdate1);
		int width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		int height = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window takes 90 percent of the display width, for example 648 px on a 720 px
		// display, and is centred vertically.
		params.width = (int) (width * 0.9);
		params.gravity = Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		upgradeText = (TextView) findViewById(R.id.tv_disc_update);
		upgradeText2 = (TextView) findViewById(R.id.tv_disc2_update);
		pb=(ProgressBar)findViewById(R.id.prb_update);
		layout1 = (LinearLayout) findViewById(R.id.lin_layout1_update);
		layout2 = (LinearLayout) findViewById(R.id.lin_layout2_update);

		// Any type other than "-1" shows the upgrade layout, so an unrecognised type gets layout2
		// with no texts set by this code.
		if (type.equals("-1")) {
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			upgradeText2.setText(version);
		} else {
			layout2.setVisibility(View.VISIBLE);
			layout1.setVisibility(View.GONE);
		}

		sure=(TextView)findViewById(R.id.tv_sure_update);
		sure.setOnClickListener(this);
		yes = (TextView) findViewById(R.id.tv_yes_update);
		yes.setOnClickListener(this);
		no = (TextView) findViewById(R.id.tv_no_update);
		no.setOnClickListener(this);

		if (type.equals("0")) {
			no.setText("取消");
			yes.setText("立即升级");
			upgradeText.setText(message);

		} else if (type.equals("1")) {
			no.setText("退出APP");
			yes.setText("立即升级");
			upgradeText.setText(message);
		} else if (type.equals("-1")) {
			upgradeText.setText("速购私厨已是最新版本！");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure_update:
			dismiss();
			break;
		case R.id.tv_yes_update:
			// An optional upgrade closes the dialog before downloading. Any other type keeps the
			// dialog open, shows the progress bar and disables the upgrade button, so a second tap
			// cannot queue another download.
			if (type.equals("0")) {
				dismiss();
				// With an empty URL nothing is queued.
				if (!TextUtils.isEmpty(downloadUrl)) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						downloadApp(downloadUrl);
					}  else {
						ToastUtil.show(mContext, "请先安装sd卡！");
					}
				}
			} else {
				pb.setVisibility(View.VISIBLE);
				upgradeText.setText("新版本正在下载，请稍后");
				upgradeText2.setText("");
				yes.setEnabled(false);
				yes.setTextColor(Color.GRAY);
				if (!TextUtils.isEmpty(downloadUrl)) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						downloadApp(downloadUrl);
					}  else {
						ToastUtil.show(mContext, "请先安装sd卡！");
					}
				}
			}
			break;
		case R.id.tv_no_update:
			// Declining anything but "0" also ends the application through
			// BrarorexApplication.exit.
			if (type.equals("0")) {

				dismiss();
			} else {
				dismiss();
				((BrarorexApplication) mContext.getApplicationContext()).exit();
			}

			break;
		}

	}
	private void downloadApp(String url) {
		Uri uri=Uri.parse(url);
		String filename="";
		if (null != url) {
			// The file name is the text after the last slash, so a/b/app-2.apk gives app-2.apk; a
			// URL with no slash keeps the whole string, since lastIndexOf returns -1.
			filename=url.substring(url.lastIndexOf("/") + 1,url.length());
			Constant.DOWNLOAD_FILENAME=filename;
		}
		DownloadManager.Request request=new DownloadManager.Request(uri);
		// Downloading is allowed over mobile data or Wi-Fi but not while roaming. The file is
		// saved under that name in the public external download directory, and a notification is
		// shown while it runs.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
		String mimeString=mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir("/download/", filename);
		request.setTitle(filename);
		// The id returned by enqueue is kept in a static field of Constant, next to the file name.
		Constant.DOWNLOAD_ID=downloadManager.enqueue(request);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches return true without calling super, so the back key never reaches the
		// dialog's cancel handling.
		if (keyCode == event.KEYCODE_SEARCH) {
			return true;
		} else {
			return true;
		}
	}

}
