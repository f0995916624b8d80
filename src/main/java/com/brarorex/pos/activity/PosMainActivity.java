/*
 * Main screen of the self-service checkout. On creation it fills the header from stored
 * preferences (shop name, staff name and number) and a fixed version label, then requests the
 * device's payment modes. Two view handlers open the member and order-list screens. The header
 * back button and the hardware back key both go through one confirmation dialog before the
 * activity finishes.
 */
package com.brarorex.pos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.model.parses.PaymodeParse;
import com.brarorex.pos.model.vo.Paymode;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;

import java.util.HashMap;

public class PosMainActivity extends BaseActivity {
  private TextView shopText;
  private TextView userInfoText;
  private String userName;
  private String staffNo;
  private TextView versionText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before init runs, because init looks up its views with findViewById.
    setContentView(R.layout.pos_activity_main);
    init();
    loadPayModes();
  }

  private void loadPayModes() {
    RequestConfig config = new RequestConfig();
    config.url = "http://cr.example/AutoCR/api/autoPayMode/paymode";
    HashMap<String, String> map = new HashMap<String, String>();
    // Market and terminal ids default to empty strings, so the request is still sent with empty
    // values if they were never stored.
    map.put("vmkt", PrefStore.getValue(this, PrefStore.omktid, ""));
    map.put("vsyjid", PrefStore.getValue(this, PrefStore.osyjid, ""));
    config.params = map;
    config.parser = new PaymodeParse();
    request(0, true, config, new Callback<Paymode>() {

      @Override
      public void onResult(Paymode data, boolean ok) {
        // The toast appears only when the flag is true, data is non-null and a first payment-mode
        // name is present. Any other result is silently ignored.
        if (ok && data != null && data.getPpmname1() != null) {
          ToastUtil.show(getApplicationContext(), "获取设备支付方式成功");

        }
      }
    });
  }

  private void init() {
    TextView title = (TextView) findViewById(R.id.title);
    title.setText("自助收银");
    userInfoText = (TextView) findViewById(R.id.tv_user_info);
    userName = PrefStore.getValue(PosMainActivity.this, PrefStore.userName, "");
    staffNo = PrefStore.getValue(PosMainActivity.this, PrefStore.userNumberKey, "");
    userInfoText.setText("员工姓名：" + userName + "\n员工工号：" + staffNo);
    shopText = (TextView) findViewById(R.id.tv_shop);
    shopText.setText(PrefStore.getValue(this, PrefStore.omktname, ""));
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmExit();
      }
    });
    findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);

    versionText = (TextView) findViewById(R.id.tv_version);
    // The version label is a fixed literal joined from three parts, not read from the installed
    // package.
    String versionName = "10003" + "-" + "2018.11.28" + " (正式)";
    versionText.setText(versionName);

  }

  public void toCheck(View v) {
    Intent intent = new Intent();
    intent.setClass(PosMainActivity.this, MemberActivity.class);
    // The member screen is started on top of this one, so this screen stays in the back stack.
    startActivity(intent);
  }

  public void toOrder(View v) {
    Intent intent = new Intent();
    intent.setClass(PosMainActivity.this, PosOrderListActivity.class);
    startActivity(intent);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Checking for repeat count zero means a held back key opens only one dialog.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      confirmExit();
    }
    return false;
  }

  protected void confirmExit() {
    // 创建退出对话框
    AlertDialog.Builder builder = new AlertDialog.Builder(PosMainActivity.this);
    builder.setMessage("确认退出吗？");
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity finishes only on confirm. Cancel just closes the dialog and keeps the
        // screen.
        PosMainActivity.this.finish();
      }
    });
    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }
}
