/*
 * Staff home screen for entitlements. It shows the saved login name, and toCheck asks for camera
 * permission before starting CaptureActivity for a result. A returned "result" string is forwarded
 * as the "sn" extra to RightCheckActivity. The back view and the first press of the hardware back
 * key both go through confirmExit, which closes the screen only after the user confirms.
 */
package com.brarorex.right;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.ToastUtil;

/**
 * 权益管理
 */

public class RightMasterMainActivity extends BaseFragment
{
    private TextView tvUserInfo;
    private String userName;
    private String orgCodeTxt;

    /**
     * onActivityResult matches this request code to recognise the scanner's reply.
     */
    private int scanRequestCode=1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_master);

        init();
    }

    private void init()
    {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("权益管理");
        tvUserInfo=(TextView)findViewById(R.id.tv_user_info);
        userName= RightPrefs.getValue(this,RightPrefs.userName,"");
        orgCodeTxt= RightPrefs.getValue(this,RightPrefs.orgCodeTxt,"");

        tvUserInfo.setText("登录名："+ userName);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
    }

    /**
     * 权益核销
     */
    public void toCheck(View view)
    {
        // The scanner starts only from onPermissionGranted; a denial does nothing.
        PermissionHelper permissionHelper = new PermissionHelper(this, new
                PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        Intent intent = new Intent();
                        intent.putExtra("time", true);
                        intent.setClass(getApplicationContext(), CaptureActivity.class);
                        startActivityForResult(intent, scanRequestCode);
                    }

                    @Override
                    public void onPermissionDenied(int requestCode) {

                    }
                });
        // Requests CAMERA with request code 1 and passes a rationale text explaining that scanning
        // needs the camera.
        permissionHelper.requestPermissionWithRationale(Manifest.permission.CAMERA,1,"示例商城需要相机权限，打开扫码功能");
    }

    /**
     * 查看更多，暂未开放
     */
    public void toMore(View view)
    {
        ToastUtil.show(getApplicationContext(),"暂未开放");
    }

    /**
     * 权益核销
     */
    private void openRightCheck(String sn)
    {
        Intent intent = new Intent(getApplicationContext(), RightCheckActivity.class);
        intent.putExtra("sn",sn);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three conditions must hold, so a cancelled scan, a different request code or missing
        // data leaves the screen as it is.
        if( resultCode == Activity.RESULT_OK
                && requestCode ==scanRequestCode &&data!=null )
        {
            String sn = data.getStringExtra("result");
            // A reply without a "result" string opens nothing.
            if (sn != null)
            {
                openRightCheck(sn);
            } else {
               return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event is handled, so repeats from holding the back key do not open
        // more dialogs.
        if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ){
            confirmExit();  //对退出进行确认
        }
        return false;
    }

    protected void confirmExit(){
        // Confirm dismisses the dialog and finishes the screen; cancel only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
        });
        builder.create().show();
    }
}
