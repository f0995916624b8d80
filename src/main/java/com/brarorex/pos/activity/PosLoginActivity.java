/*
 * Staff login screen for a cash register: it first registers the device with the backend, then
 * checks employee credentials. onCreate binds the views, fills in the saved employee number and
 * password, wires the sign-in button to attemptLogin and calls loadPosInfo at once. loadPosInfo
 * sends the device MAC, IP and version data, then shows and stores the store, register and payment
 * settings, or hides the sign-in button if the server refuses. login sends the credentials with
 * the store id that loadPosInfo last saved in PrefStore. On success it saves the user details and
 * opens PosMainActivity.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.pos.model.parses.AutoCRParse;
import com.brarorex.pos.model.parses.LoginParse;
import com.brarorex.pos.model.vo.AutoCR;
import com.brarorex.pos.model.vo.LoginEntity;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.R;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.MacUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ToastUtil;

import java.util.HashMap;

public class PosLoginActivity extends BaseActivity implements View.OnClickListener {
  private EditText usernameInput;
  private EditText passwordInput;
  private TextView deviceInfoText;
  private TextView storeText;
  private Button loginButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pos_activity_login);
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
    // The prefill happens only after a successful login, because login is what writes both the
    // number and the password.
    if (!"".equals(userNumber)) {
      usernameInput.setText(userNumber);
      passwordInput.setText(PrefStore.getValue(this, PrefStore.password, ""));
      passwordInput.requestFocus();// 获取焦点
    }

    // This is the same view as loginButton, but it gets its own listener, so the activity's
    // onClick only ever handles the back button.
    Button mEmailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
    mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        attemptLogin();
      }
    });

    // Runs on every creation, before any login can start. login depends on the omktid value this
    // call stores.
    loadPosInfo();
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
    // Both fields are checked, and either one empty cancels the attempt without any message to the
    // user.
    if (TextUtils.isEmpty(psw)) {
      // 请输入密码
      cancel = true;
    }
    // 请输入工号
    if (TextUtils.isEmpty(usernane)) {
      cancel = true;
    }
    if (cancel) {
      // Missing input; don't attempt login.
    } else {
      login(usernane, psw);
    }
  }

  public void loadPosInfo() {
    // Without a network the method stops after a toast. The sign-in button stays visible, and
    // login then sends whatever omktid an earlier run stored.
    if (!ApiClient2.hasNetwork(getApplicationContext())) {
      ToastUtil.show(getApplicationContext(), "请打开网络后重新获取pos信息");
      return;
    }
    // The MAC is upper-cased once, so the stored value and the sent value match, for example
    // "aa:bb" becomes "AA:BB".
    String mac = MacUtil.getDeviceMac(getApplicationContext()).toUpperCase();
    final String ipAddress = DeviceInfo.getLocalIpAddress(getApplicationContext());

    PrefStore.putValue(getApplicationContext(), PrefStore.mac, mac);
    PrefStore.putValue(getApplicationContext(), PrefStore.ipKey, ipAddress);
    // 获取后台配置的超市，收银机信息
    UserDao dao = new UserDao(PosLoginActivity.this);

    RequestConfig config = new RequestConfig();
    config.url = "http://cr.example/AutoCR/api/auto/helloAutoCR";
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("ip", ipAddress);
    map.put("mac", mac);
    // The OS version here comes from the UserDao config table, while login reads it from PrefUtil
    // instead.
    map.put("vos", dao.queryValue(ConfigKeys.osVersionKey));
    // The version code is stored as an int that defaults to 0 and is sent as its decimal string,
    // for example 12 becomes "12".
    map.put("vvs", PrefUtil.getInt(PosLoginActivity.this, PrefUtil.versionCodeKey, 0) + "");
    config.params = map;
    config.parser = new AutoCRParse();
    request(0, true, config, new Callback<AutoCR>() {
      @Override
      public void onResult(AutoCR data, boolean ok) {
        if (ok && data != null) {
          // Only result 1 counts as accepted. Any other result shows the server message, and a
          // failed or null response also hides sign-in, so login is blocked until the activity is
          // created again.
          if (data.getResult() == 1) {
            storeText.setText("门店：" + data.getOmktname());
            deviceInfoText.setText("IP：" + ipAddress + "\n收银机号：" + data.getOsyjid() + "\n经营公司："
                    + data.getOjygs());

            // 保存获取的超市，收银机信息
            PrefStore.putValue(getApplicationContext(), PrefStore.ojygs, data.getOjygs());
            PrefStore.putValue(getApplicationContext(), PrefStore.omktid, data.getOmktid());
            PrefStore.putValue(getApplicationContext(), PrefStore.omktname, data.getOmktname());
            PrefStore.putValue(getApplicationContext(), PrefStore.osyjid, data.getOsyjid());
            PrefStore.putValue(getApplicationContext(), PrefStore.wxappid, data.getWxappid());
            PrefStore.putValue(getApplicationContext(), PrefStore.wxmch_id, data.getWxmch_id());
            PrefStore.putValue(getApplicationContext(), PrefStore.wxsign, data.getWxsign());
            // The test flag from the server replaces any earlier value each time the device is
            // registered.
            PrefStore.putValue(getApplicationContext(), PrefStore.testKey, data.getOtest());
          } else {
            deviceInfoText.setText(data.getOmsg() + "\n请联系信息管理人员");
            loginButton.setVisibility(View.GONE);
          }
        } else {
          loginButton.setVisibility(View.GONE);
        }
      }
    });
  }

  private void login(final String username, final String password) {
    RequestConfig config = new RequestConfig();
    config.url = "https://cr.example/AutoCR/api/autoLogin/userverify";
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("userID", username);
    map.put("password", password);
    // The store id is whatever loadPosInfo last saved, or "" if it never succeeded.
    map.put("omktid", PrefStore.getValue(this, PrefStore.omktid, ""));
    map.put("vos", PrefUtil.getString(this, PrefUtil.osVersionKey, ""));
    map.put("vvs", PrefUtil.getInt(PosLoginActivity.this, PrefUtil.versionCodeKey, 0) + "");
    config.params = map;
    config.parser = new LoginParse();
    request(0, false, config, new Callback<LoginEntity>() {
      @Override
      public void onResult(LoginEntity data, boolean ok) {
        // A failed or null response gives no feedback at all; a rejected one shows the server's
        // message.
        if (ok && data != null) {
          if (data.getResult() == 1) {
            // 保存登陆成功信息
            PrefStore.putValue(getApplicationContext(), PrefStore.userName, data.getUserName());
            PrefStore.putValue(getApplicationContext(), PrefStore.userNumberKey, username);
            // These saved values are what onCreate uses to prefill the form next time.
            PrefStore.putValue(getApplicationContext(), PrefStore.password, password);
            Intent intent = new Intent(getApplicationContext(), PosMainActivity.class);
            startActivity(intent);
            // finish removes the login screen, so pressing back from the main screen does not
            // return here.
            finish();
          } else {
            ToastUtil.show(getApplicationContext(), data.getMsg());
          }
        }
      }
    });
  }
}
