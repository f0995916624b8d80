/*
 * Lists the devices tied to the logged-in account, shows the current phone separately, and lets
 * the user remove the other devices after a confirmation. Each time the screen resumes, it closes
 * if the user is not logged in; otherwise loadDevices clears the shown data and requests the list,
 * sending this device's key built in onCreate. A successful reply goes through filterDevices,
 * which separates the current phone from the rest, and then updateView, which fills the header and
 * attaches a fresh adapter. A confirmed delete posts the device id and, on success, calls
 * loadDevices again.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.parse.BrarorexDeviceListParser;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.BrarorexDevice;
import com.brarorex.vo.BrarorexDeviceList;
import com.brarorex.wm.dialog.ConfirmListener;
import com.brarorex.wm.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceManageActivity extends BaseFragment implements View.OnClickListener{
    private RelativeLayout backButton;
    private TextView titleView;

    private ListView deviceListView;

    private RelativeLayout currentPhoneLayout;
    private TextView phoneNameView;
    private TextView dateView;

    private RelativeLayout rightButton;
    private ImageView msgTipsView;

    /**
     * The entry flagged as this phone, which is shown in the header instead of the list. It is
     * null when the reply has no such entry.
     */
    private BrarorexDevice currentDevice;
    /**
     * Devices other than this phone, read directly by DeviceAdapter. The list is cleared and
     * refilled in place, so every adapter keeps pointing at the same list.
     */
    private List<BrarorexDevice> devices = new ArrayList<BrarorexDevice>();
    /**
     * Holds the dialog opened most recently from a delete button. The delete callback dismisses
     * whichever dialog this field holds when the reply arrives.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Built in onCreate, and its device id is sent as deviceKey with every request. onResume runs
     * after onCreate, so this is set before loadDevices uses it.
     */
    private DeviceInfo.DeviceInfoBean userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        init();
        userStore = DeviceInfo.buildDeviceInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen after logging out closes it instead
        // of loading the list.
        if (!ApiClient2.isLoggedIn(this)) {
            finish();
        } else {
            loadDevices();
        }
    }

    private void loadDevices() {
        // Clearing the list and notifying the old adapter first removes stale rows while the
        // request is pending. The header stays hidden until a non-empty reply arrives.
        devices.clear();
        if (deviceListView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) deviceListView.getAdapter()).notifyDataSetChanged();
        }
        currentDevice = null;
        currentPhoneLayout.setVisibility(View.GONE);

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.shop.example/api/device/mine";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceKey",userStore.getDeviceId());
        requestConfig.params = params;
        requestConfig.parser = new BrarorexDeviceListParser();
        sendRequest(1, true, requestConfig,
                new BaseFragment.ResultCallback<BrarorexDeviceList>() {

                    @Override
                    public void onResult(BrarorexDeviceList t, boolean connError) {
                        // A null reply shows a generic network toast, and a result code other than
                        // 1 shows the server's message. In both cases, and for an empty list, the
                        // screen stays empty.
                        if (t == null) {
                            ToastUtil.showToast(getApplicationContext(),"当前网络不稳定");
                            return;
                        }
                        if (t.getResult() != 1) {
                            ToastUtil.showToast(getApplicationContext(),t.getMsg());
                            return;
                        }
                        if (t.getDevices()==null || t.getDevices().size()<1) {
                            return;
                        }
                        currentPhoneLayout.setVisibility(View.VISIBLE);
                        filterDevices(t.getDevices());
                        updateView();
                    }

                });
    }

    /**
     * Splits the reply: an entry with isSelf equal to 1 becomes currentDevice, and every other
     * entry goes to devices. If several entries are flagged, the last one wins; for example, flags
     * 0, 1, 0 give one header device and two list rows. A null or empty input leaves devices empty
     * and currentDevice unchanged.
     */
    protected void filterDevices(ArrayList<BrarorexDevice> list) {
        devices.clear();
        if (list == null || list.size()<1) {
            return;
        }
        for (BrarorexDevice device : list) {
            if (device.getIsSelf() == 1) {
                currentDevice = device;
            } else {
                devices.add(device);
            }
        }
    }
    private void updateView() {
        if (currentDevice != null) {
            currentPhoneLayout.setVisibility(View.VISIBLE);
            phoneNameView.setText(currentDevice.getDeviceName());
            dateView.setText(currentDevice.getDate());
        } else {
            currentPhoneLayout.setVisibility(View.GONE);
        }
        // A new adapter is attached on each update rather than notifying the old one, and it reads
        // the same devices list.
        DeviceAdapter deviceAdapter = new DeviceAdapter();
        deviceListView.setAdapter(deviceAdapter);
    }

    private void init() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = (RelativeLayout) findViewById(R.id.rightBtn); // 右按钮
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsView));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("设备管理");
        deviceListView = (ListView) findViewById(R.id.lv_device);
        phoneNameView = (TextView) findViewById(R.id.tv_phone_name);
        dateView = (TextView) findViewById(R.id.tv_time);
        currentPhoneLayout = (RelativeLayout) findViewById(R.id.rly_current_phone);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    class DeviceViewHolder{
        TextView phoneNameView;
        TextView dateView;
        TextView deleteButton;
    }
    class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return devices != null ? devices.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return devices != null ? devices.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceViewHolder holder = null;
            if (convertView == null) {
                holder = new DeviceViewHolder();
                convertView = LayoutInflater.from(
                        DeviceManageActivity.this.getApplicationContext()).inflate(
                        R.layout.item_device, null);
                holder.phoneNameView = (TextView) convertView.findViewById(R.id.tv_phone_name);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.deleteButton = (TextView) convertView.findViewById(R.id.btn_delete);
                convertView.setTag(holder);
            } else {
                holder = (DeviceViewHolder) convertView.getTag();
            }
            // The device is captured as final, and the delete listener is reassigned on every
            // bind, so a recycled view's button acts on its current item.
            final BrarorexDevice device = devices.get(position);
            if (device != null) {
                holder.phoneNameView.setText("" + device.getDeviceName());
                holder.dateView.setText("" + devices.get(position).getDate());
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmListener confirmListener = new ConfirmListener() {
                            @Override
                            public void confirm() {
                                // Without an id there is nothing to send, so the confirmation does
                                // nothing further.
                                if (device.getId() == null) {
                                    return;
                                }
                                RequestConfig requestConfig = new RequestConfig();
                                requestConfig.url = "https://www.shop.example/api/device/delete";
                                HashMap<String, String> params = new HashMap<String, String>();
                                // The delete request sends the same deviceKey as the list request,
                                // together with the id of the chosen device.
                                params.put("deviceKey",userStore.getDeviceId());
                                params.put("id",device.getId());
                                requestConfig.params = params;
                                requestConfig.parser = new PhoneIdentityParser();
                                sendRequest(1, true, requestConfig,
                                        new BaseFragment.ResultCallback<PhoneIdentity>() {

                                            @Override
                                            public void onResult(PhoneIdentity t, boolean connError) {
                                                // The dialog is dismissed whatever the outcome, but
                                                // only a result code of 1 reloads the list; any
                                                // other reply leaves the rows as they were and shows
                                                // no message.
                                                confirmDialog.dismiss();
                                                if (t!=null && t.getResult() == 1) {
                                                    loadDevices();
                                                }
                                            }

                                        });
                            }

                            @Override
                            public void cancel() {
                            }
                        };

                        // A new dialog is built for each tap and stored in the shared field, so
                        // the request callback can dismiss it.
                        confirmDialog = new ConfirmDialog(DeviceManageActivity.this, confirmListener);
                        confirmDialog.setTitle("是否移除该设备");
                        confirmDialog.show();
                    }
                });
            }
            return convertView;
        }
    }
}
