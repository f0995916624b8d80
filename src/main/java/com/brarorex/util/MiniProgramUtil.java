/*
 * Opens a WeChat mini program, asking for consent the first time. The choice is kept under
 * PrefUtil.isShowMiniKey: 0 shows the dialog, and only Confirm stores 1, so after a cancel the
 * dialog appears again on the next launch.
 */
package com.brarorex.util;

import android.app.Activity;

import com.brarorex.view.ConfirmDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramUtil {
	public static void launchMiniProgram(final Activity activity, final String userName, final String path) {
		int isShow = PrefUtil.getInt(activity, PrefUtil.isShowMiniKey, 0);
		if (isShow == 0 ) {
			// 首次使用先弹框提示，用户确认后才打开微信小程序
			final ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setButtonTexts("取消","确认");
			dialog.showNoticeHtml("示例商城需要打开微信，并通过示例商城旗下微信小程序完成此功能。" +
					"若您同意此操作，点击“确认”后将会打开微信");
			dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onCancel() {
					dialog.dismiss();
				}

				@Override
				public void onConfirm() {
					PrefUtil.saveInt(activity, PrefUtil.isShowMiniKey, 1);
					dialog.dismiss();
					launchMiniProgramDirect(activity, userName, path);
				}
			});
			dialog.show();
		} else {
			launchMiniProgramDirect(activity, userName, path);
		}
	}

	private static void launchMiniProgramDirect(Activity activity, String userName, String path){
		// userName is the mini program's original id, which MainBtnClickListener takes from the
		// second field of the button url.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = userName;
		// A null or empty path leaves the request's path unset.
		if (!StringUtils.isEmpty(path)) {
			req.path = path;
		}
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
		api.sendReq(req);
	}
}
