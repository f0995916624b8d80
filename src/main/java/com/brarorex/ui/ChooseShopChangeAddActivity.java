/*
 * Lets the user pick one of their saved addresses as the default delivery address and reports the
 * outcome to the caller. onResume fetches the address list using the stored coordinate area and
 * fills the adapter. Tapping a row sends that address's id to the server, and on a result of 1 the
 * screen finishes with RESULT_OK and a type extra of 1. Separately, onCreate and reLocate request
 * coarse location permission through PermissionHelper. System results are forwarded to that helper
 * from onRequestPermissionsResult, and the helper was given this screen as its PermissionCallback
 * for onPermissionGranted and onPermissionDenied.
 */
package com.brarorex.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.brarorex.adapter.AddressAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.AddressListParser;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.Address;
import com.brarorex.vo.AddressList;
import com.brarorex.vo.PhoneIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择门店的切换地址
 */
public class ChooseShopChangeAddActivity extends BaseFragment implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback, PermissionCallback {

    private ListView listView;
    private AddressAdapter adapter;
    private List<Address> list = new ArrayList<Address>();
    private Context mContext;
    private PermissionHelper permissionHelper;
    private String flag;
    /**
     * Never reassigned in this class, so the list request always sends scope 1.
     */
    private String scope = "1";

    public ChooseShopChangeAddActivity() {
        super();
    }

    //location 相关
    private LinearLayout locationLayout;
    private String delivertodesc = "";

    private TextView locationText;

    private TextView noticeView;

    /**
     * Code for the location permission request. The callbacks switch on the literal 100, which
     * must stay equal to this value, and their requestCode parameters shadow this field.
     */
    private final int requestCode = 100;

    // ===========================生命周期===========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_shop_change_add);
        mContext = this;
        flag = getIntent().getStringExtra("flag");
        permissionHelper = new PermissionHelper(this, this);
        // Requested as soon as the screen is created; reLocate repeats the same request.
        permissionHelper.requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, requestCode);
        init();
    }

    //===========================初始化============================

    private void init() {
        // 中间标题
        findViewById(R.id.back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("选择地址");
        //右侧-消息
        View rightButton = findViewById(R.id.rightBtn);
        ImageView badge = (ImageView) findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), badge));

        //手动输入
        findViewById(R.id.tv_add_address).setOnClickListener(this);

        // 关联列表
        listView = (ListView) findViewById(R.id.listView);
        adapter = new AddressAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Sends the tapped address to the server, then moves the adapter's
                        // highlight to this row and redraws.
                        Address address = (Address) (parent.getItemAtPosition(position));
                        selectAddress(address);
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                }
        );

        /************************* location *************/
        // 定位部分
        locationText = (TextView) (this.findViewById(R.id.tv_location));
        locationLayout = (LinearLayout) findViewById(R.id.lly_location);
        locationText.setClickable(false);
        noticeView = (TextView) findViewById(R.id.tv_notice);

    }

    /**
     * 选择关联地址,显示默认关联地址
     */
    private void selectAddress(Address address) {
        RequestConfig request = new RequestConfig();
        request.url = "http://www.shop.example/api/newaddressarea/default";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("did", address.getId());
        request.params = params;

        request.parser = new PhoneIdentityParser();

        // A null result is treated as a network problem. Result 1 means the server accepted the
        // default; any other value shows the server's own message and keeps the screen open.
        sendRequestWithLoading(1, true, request, new ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity phoneIdentity, boolean isLoadFromCache) {
                if (phoneIdentity == null) {
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定");
                    return;
                }

                if (phoneIdentity.getResult() == 1) {
                    Intent intent = new Intent();
                    // ChooseShopNewActivity reads type 1 as a saved address being picked, sets
                    // currentlocation to 0 and reloads shops.
                    intent.putExtra("type", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(),
                            phoneIdentity.getMsg());
                }
            }
        });
    }


    /**
     * 请求地址列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        RequestConfig request = new RequestConfig();
        request.url = "http://www.shop.example/api/newaddressarea/list";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scope", scope);
        // Because scope is always "1", sellerid is always sent, as an empty string.
        if (scope != null && "1".equals(scope)) {
            params.put("sellerid", "");
        }
        // Reads the value saved under multiArea, which ChooseShopNewActivity writes when a shop is
        // chosen; it defaults to empty.
        params.put("coordinatearea", MultiSPHelper.getString(mContext, MultiSPHelper.multiArea, ""));
        request.parser = new AddressListParser();
        request.params = params;
        sendRequestWithLoading(1, true, request, new ResultCallback<AddressList>() {
            @Override
            public void onResult(AddressList addressList, boolean isLoadFromCache) {
                // The list is replaced only on a usable reply, so a failed request keeps the
                // previous rows. The first row is highlighted after each refill.
                if (addressList != null && addressList.getAddresslist() != null) {
                    list.clear();
                    list.addAll(addressList.getAddresslist());
                    adapter.setSelectedPosition(0);
                    adapter.notifyDataSetChanged();
                }
                // Checked on every reply, so the notice follows the adapter's count even when the
                // list was left unchanged.
                if (adapter.getCount() == 0) {
                    noticeView.setVisibility(View.VISIBLE);
                } else {
                    noticeView.setVisibility(View.GONE);
                }
            }
        });
    }

    //===========================事件处理============================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    //========================= location ============================

    public void resetLocation() {
        // Clears the location line, makes it unclickable and empties delivertodesc; called when
        // the permission is granted.
        locationText.setText("定位失败");
        locationText.setClickable(false);
        delivertodesc = "";
        locationText.setText("");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler, and repeats the same location permission
     * request as onCreate.
     */
    public void reLocate(View view) {
        permissionHelper.requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, requestCode);
    }


    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 100:
                resetLocation();
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case 100:
                // The dialog cannot be cancelled, so the user must choose. The negative button
                // marks location as failed; the positive one opens this app's system settings
                // page.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChooseShopChangeAddActivity.this, 5);
                builder.setTitle("帮助");
                builder.setMessage("未取得定位权限，快选将无法开启。请点击“设置”-“权限”打开定位权限");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        locationText.setText("定位失败");
                        locationText.setClickable(false);
                        delivertodesc = "";
                    }
                });

                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        openAppSettings();
                    }
                });

                builder.setCancelable(false);
                builder.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 100 is forwarded to permissionHelper; any other code stops here after the
        // base class has seen it.
        switch (requestCode) {
            case 100:
                permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings intent at this app's own details page, where the
        // permission can be granted.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
