/*
 * Alternative staff login screen in which one verification call returns both the user and the
 * store, register and payment settings, with no device lookup first. onCreate reuses the login
 * layout, takes a UserInfo from the launching intent or makes an empty one, fills in saved
 * credentials and shows a fixed version label. login sends the credentials with fixed type and
 * version values and a slash-joined parameter. On result 1 it stores every setting, saves the pay
 * code of the matching payment method and opens PosMainActivity. Otherwise flag fields pick the
 * message shown, and an upgrade flag reveals two download buttons: one opens a browser, the other
 * uses DownloadManager.
 */
package com.brarorex.pos.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.model.parses.LoginBParse;
import com.brarorex.pos.model.vo.LoginB;
import com.brarorex.pos.model.vo.PosPayWay;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.ui.R;
import com.brarorex.util.GlobalState;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.UserInfo;
import com.brarorex.wm.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PosLoginActivityB extends BaseActivity implements View.OnClickListener {
  private EditText usernameInput;
  private EditText passwordInput;
  private TextView deviceInfoText;
  private TextView storeText;
  private Button loginButton;
  private UserInfo userInfo;
  private LinearLayout downloadLayout;
  private TextView versionText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pos_activity_login);
    // With no extra, a blank UserInfo is created so that login can call getUserid without a null
    // check.
    userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
    if (userInfo == null) {
      userInfo = new UserInfo();
    }
    TextView title = (TextView) findViewById(R.id.title);
    title.setText("员工登录");
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
    deviceInfoText = (TextView) findViewById(R.id.tv_device_info);
    storeText = (TextView) findViewById(R.id.tv_store);
    loginButton = (Button) findViewById(R.id.email_sign_in_button);
    usernameInput = (EditText) findViewById(R.id.edt_user);
    passwordInput = (EditText) findViewById(R.id.edt_psw);

    // 获取本地存储的账号信息
    String userNumber = PrefStore.getValue(this, PrefStore.userNumberKey, "");
    if (!"".equals(userNumber)) {
      usernameInput.setText(userNumber);
      passwordInput.setText(PrefStore.getValue(this, PrefStore.password, ""));
      passwordInput.requestFocus();// 获取焦点
    }

    Button mEmailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
    mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        attemptLogin();
      }
    });

    downloadLayout = (LinearLayout) findViewById(R.id.lly_download);
    versionText = (TextView) findViewById(R.id.tv_version);
    // This label repeats the literal vversion that login sends, so changing one means changing the
    // other.
    String versionName = "10003" + "-" + "2018.11.28" + " (正式)";
    versionText.setText(versionName);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }

  private void attemptLogin() {
    // 工号
    String usernane = usernameInput.getText().toString();
    String psw = passwordInput.getText().toString();

    boolean cancel = false;
    // Each empty field shows its own alert. If both are empty, two alerts are raised, the employee
    // number first and then the password.
    if (TextUtils.isEmpty(usernane)) {
      DisplayUtils.AlertUtil.show(PosLoginActivityB.this, "请输入工号");
      cancel = true;
    }
    if (TextUtils.isEmpty(psw)) {
      // 请输入密码
      DisplayUtils.AlertUtil.show(PosLoginActivityB.this, "请输入密码");
      cancel = true;
    }
    if (cancel) {
      // Missing input; don't attempt login.
    } else {
      login(usernane, psw);
    }
  }

  private void login(final String username, final String password) {
    RequestConfig config = new RequestConfig();
    config.url = "https://cr.example/AutoCR/api/autoLogin/userverifyB";

    HashMap<String, String> map = new HashMap<String, String>();
    map.put("userID", username);
    map.put("password", password);
    map.put("vtype", "A");
    map.put("vversion", "10003-2018.11.28");
    // The three parts are joined with slashes, for example OS "7.1", user id "u1" and number
    // "1001" give "7.1/u1/1001". A null part is written as the text "null" by string
    // concatenation.
    map.put("vpara", PrefUtil.getString(this, PrefUtil.osVersionKey, "") + "/" + userInfo.getUserid() + "/" + username);
    map.put("vtest", "N");
    // The local test flag is set to "N" before the request so that it matches the vtest value
    // sent.
    PrefStore.putValue(getApplicationContext(), PrefStore.testKey, "N");
    config.params = map;
    config.parser = new LoginBParse();
    request(1, false, config, new Callback<LoginB>() {
      @Override
      public void onResult(LoginB data, boolean ok) {
        if (ok && data != null) {
          // The same store, register and payment keys that PosLoginActivity fills from its device
          // lookup are filled here from the login response.
          if (data.getResult() == 1) {
            // 保存登陆成功信息
            PrefStore.putValue(getApplicationContext(), PrefStore.userName, data.getOname());
            PrefStore.putValue(getApplicationContext(), PrefStore.userNumberKey, username);
            PrefStore.putValue(getApplicationContext(), PrefStore.password, password);
            PrefStore.putValue(getApplicationContext(), PrefStore.ojygs, data.getOjygs());
            PrefStore.putValue(getApplicationContext(), PrefStore.omktid, data.getOmktid());
            PrefStore.putValue(getApplicationContext(), PrefStore.omktname, data.getOmktname());
            PrefStore.putValue(getApplicationContext(), PrefStore.osyjid, data.getOsyjid());
            PrefStore.putValue(getApplicationContext(), PrefStore.wxappid, data.getWxappid());
            PrefStore.putValue(getApplicationContext(), PrefStore.wxmch_id, data.getWxmch_id());
            PrefStore.putValue(getApplicationContext(), PrefStore.wxsign, data.getWxsign());

            // 支付方式
            PrefStore.putValue(getApplicationContext(), PrefStore.opara, data.getOpara());
            PrefStore.putValue(getApplicationContext(), PrefStore.opriv, data.getOpriv());
            PrefStore.putValue(getApplicationContext(), PrefStore.oalpay, data.getOalpay());
            saveWechatPayCode(data);
            Intent intent = new Intent(getApplicationContext(), PosMainActivity.class);
            startActivity(intent);
            finish();
          } else {
            // The flags are checked in order and each "N" replaces the storeText message, so when
            // several fail the last matching message stays. The upgrade flag also shows the
            // download panel whatever later checks set. The "登录失败" toast appears on every non-1
            // result, but a failed or null response shows nothing.
            if ("N".equals(data.getJudgepassword())) {
              storeText.setText(data.getUpmsg());
            }
            if ("N".equals(data.getUpgrade())) {
              storeText.setText(data.getMkinfomsg());
              showDownload(data.getUrl());
            }
            if ("N".equals(data.getVertifyuser())) {
              storeText.setText(data.getUsermsg());
            }
            if ("N".equals(data.getGetmkinfo())) {
              storeText.setText(data.getMkinfomsg());
            }
            ToastUtil.show(getApplicationContext(), "登录失败");
          }
        }
      }
    });
  }

  /**
   * A null list leaves the stored code unchanged. Each entry whose name contains "微信" overwrites
   * wecodeKey, so the last such entry wins.
   */
  private void saveWechatPayCode(LoginB data) {
    ArrayList<PosPayWay> list = data.getOpmlist();
    if (list == null) {
      return;
    }
    for (PosPayWay pay : list) {
      if (pay.getPpmname().contains("微信")) {
        PrefStore.putValue(getApplicationContext(), PrefStore.wecodeKey, pay.getPaycode());
        Log.e("wepayCode", pay.getPaycode());
      }
    }
  }

  /**
   * Hiding the login button leaves downloading as the only action. The click listeners are
   * attached again on each call, replacing the earlier ones.
   */
  private void showDownload(final String url) {
    downloadLayout.setVisibility(View.VISIBLE);
    loginButton.setVisibility(View.GONE);
    findViewById(R.id.btn_download1).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // The stock browser component is tried first. If it is missing, the component is cleared
        // so that any app that handles the URL can open it.
        intent.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity");
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          intent.setComponent(null);
          startActivity(intent);
        }
        ToastUtil.show(getApplicationContext(), "浏览器下载");
      }
    });
    findViewById(R.id.btn_download2).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // 下载
        DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        String filename = "";
        Uri uri = Uri.parse(url);
        // The file name is the text after the last slash, for example ".../pos.apk" gives
        // "pos.apk". A URL with no slash makes lastIndexOf return -1, so the whole URL becomes the
        // name.
        if (url != null) {
          int index = url.lastIndexOf("/");
          int end = url.length();
          filename = url.substring(index + 1, end);
          GlobalState.authToken = filename;
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        if (url != null) {
          request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
          request.setAllowedOverRoaming(false);
          MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
          String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
          request.setMimeType(mimeString);
          request.setShowRunningNotification(true);
          request.setVisibleInDownloadsUi(true);
          // The file is saved under the public "/download/" directory with the name taken from the
          // URL, and that name is also used as the notification title.
          request.setDestinationInExternalPublicDir("/download/", filename);
          request.setTitle(filename);
          deviceInfoText.setText("正在后台下载，请稍等。。。");
          try {
            // enqueue returns the download id, which is kept in the shared GlobalState field. Any
            // exception from the system service is reported with a toast rather than crashing.
            GlobalState.startTime = downloadManager.enqueue(request);
          } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), "您的手机下载功能异常，你可通过其他途径更新版本");
          }

        } else {
          ToastUtil.show(getApplicationContext(), "您的手机下载功能异常，你可通过其他途径更新版本");
        }

      }
    });

  }
}
