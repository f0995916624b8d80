/*
 * Feedback form with required text, an optional phone number and an optional picture. The picUrl
 * field carries the picture state between methods. toPic either opens a source dialog that
 * launches UploadPicActivity with request code 1, or, once a url is set, opens a preview.
 * onActivityResult stores the returned url and shows the image, and delPic clears it. Sending
 * validates the input, posts the fields plus the stored app version, and closes the screen when
 * the server returns a message.
 */
package com.brarorex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.ui.home.UploadPicActivity;
import com.brarorex.vo.Responses;
import com.brarorex.wm.ui.main.ShowPicActivity;

import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

/**
 * 意见反馈界面
 *
 *
 */
public class YijianActivity extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private TextView titleView; //标题显示
    private RelativeLayout backLayout; //返回键
    private RelativeLayout rightBtnLayout;
    private ImageView msgTipsImage;
    private EditText feedbackEdit;
    private EditText phoneEdit;
    private Button sendButton;

    private ImageView picImage;
    private ImageView delImage;
    private String picUrl;
    /**
     * Decoded once and passed to FinalBitmap.display with each picture url.
     */
    private Bitmap emptyBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_yijian);
        mContext = this;
        init();
        // Decoded after init; it is only needed later, when onActivityResult shows a picture.
        emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.empty_photo);
    }

    /**
     * 控件初始化
     */
    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        rightBtnLayout = (RelativeLayout) this.findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) this.findViewById(R.id.img_msg_tips);
        rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), msgTipsImage));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.yijian);

        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        feedbackEdit = (EditText) findViewById(R.id.yijian);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        picImage = (ImageView) findViewById(R.id.img_pic);
        delImage = (ImageView) findViewById(R.id.img_del);
        // The delete icon stays hidden until a picture has been attached.
        delImage.setVisibility(View.GONE);
    }

    public void delPic(View v) {
        // Resets the picture state: the camera icon comes back and the delete icon is hidden
        // again.
        picUrl = "";
        picImage.setImageResource(R.drawable.paizhao);
        delImage.setVisibility(View.GONE);
    }

    public void toPic(View v) {
        // With no picture, the user chooses a source; with one, tapping opens the preview instead.
        if (StringUtils.isEmpty(picUrl)) {
            showPicSourceDialog();
        } else {
            openPicPreview();
        }
    }

    /**
     * 控件事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                String content = feedbackEdit.getText().toString();
                String phone = phoneEdit.getText().toString();

                // Feedback text is required. The phone is optional but is checked when given, so
                // empty content shows a toast and returns before any request is built.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(mContext, "请填写你的宝贵建议！");
                    return;
                } else if (!TextUtils.isEmpty(phone) && !Validator.isValidPhone(phone)) {
                    ToastUtil.showToast(mContext, "请输入的手机号");
                    return;
                }
                RequestConfig config = new RequestConfig();
                config.url = "http://www.shop.example/api/client/newTickling";
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("feedback", content);
                // The app version is read from local storage on each send.
                String versionName = new UserDao(this).queryValue(ConfigKeys.appVersionKey);
                params.put("version", versionName);
                // The phone key is always sent, as an empty string when the field was left blank.
                params.put("phonenumber", phone);
                // imagePath is added only when a picture url is held.
                if (!StringUtils.isEmpty(picUrl)) {
                    params.put("imagePath", picUrl);
                }
                config.params = params;
                config.parser = new FindPasswordParser();
                sendRequest(1, true, config, new ResultCallback<Responses>() {
                    @Override
                    public void onResult(Responses result, boolean loadFromCache) {
                        // The screen closes only when the response carries message text; a null
                        // result leaves the form open with the input kept, so it can be sent
                        // again.
                        if (result != null && result.getResponse() != null) {
                            ToastUtil.showToast(mContext, result.getResponse());
                            finish();
                        }
                    }
                });
                break;
        }
    }

    private void openPicPreview() {
        Intent intent = new Intent();
        intent.putExtra("picpath", picUrl);
        intent.setClass(this, ShowPicActivity.class);
        startActivity(intent);
    }

    private void showPicSourceDialog() {
        final String[] items = { "拍照", "选择相册" };
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this, 5);
        listDialog.setTitle("选择照片方式");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Index 0 is the first item, taking a photo, and sends picType 0; any other index,
                // the album item, sends picType 1.
                if (which == 0) {
                    intent.putExtra("picType", 0);
                } else {
                    intent.putExtra("picType", 1);
                }
                intent.putExtra("name", "yijian");
                intent.setClass(getApplicationContext(), UploadPicActivity.class);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // A cancelled return or another request code leaves the current picture untouched.
        if (arg0 == 1 && arg1 == RESULT_OK) {
            picUrl = arg2.getStringExtra("url");
            if (!StringUtils.isEmpty(picUrl)) {
                // The image at picUrl is loaded into picImage, and the delete icon is shown only
                // after a non-empty url comes back.
                FinalBitmap fb = FinalBitmap.create(this);
                fb.display(picImage, picUrl, emptyBitmap);
                delImage.setVisibility(View.VISIBLE);
            }
        }
    }

}
