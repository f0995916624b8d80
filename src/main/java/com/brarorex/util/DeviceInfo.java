/*
 * Gathers device details along two separate paths. buildDeviceInfo hashes the Bluetooth adapter
 * address with MD5 into an uppercase hex device id and stores it, with Build.BRAND and
 * Build.MODEL, in a DeviceInfoBean. getLocalIpAddress, also exposed as getDeviceCode, scans the
 * network interfaces for an IPv4 address.
 */
package com.brarorex.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

public class DeviceInfo {
    public static DeviceInfoBean buildDeviceInfo(Context context) {
        int size4 = Build.BOARD.length() % 10;
        int size5 = Build.BRAND.length() % 10;
        int size8 = Build.CPU_ABI.length() % 10;
        int size9 = Build.DEVICE.length() % 10;
        int size12 = Build.DISPLAY.length() % 10;
        int size14 = Build.HOST.length() % 10;
        int size15 = Build.ID.length() % 10;
        int size19 = Build.MANUFACTURER.length() % 10;
        int size20 = Build.MODEL.length() % 10;
        int size23 = Build.PRODUCT.length() % 10;
        int size26 = Build.TAGS.length() % 10;
        int size29 = Build.TYPE.length() % 10;
        int size30 = Build.USER.length() % 10;

        // 通过获取蓝牙的MAC地址来标识唯一
        String bluetoothMac = "";

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null){
            bluetoothMac = bluetoothAdapter.getAddress();
        }
        // Concatenating with "" turns a null address into the text "null", so a device without an
        // address still hashes a fixed string.
        bluetoothMac = bluetoothMac + "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] byteArray = bluetoothMac.getBytes();
        // The count passed is the character count, which equals the byte count only for
        // single-byte text such as a hex MAC address.
        md5.update(byteArray, 0, bluetoothMac.length());

        byte[] sz = md5.digest();
        String md5Str = "";
        for(int i =0; i < sz.length; i++){
            int item = sz[i] & 0xFF;
            // Pads each byte to two hex digits: 0x0A becomes "0" + "a", so the 16-byte digest
            // yields 32 characters.
            if(item <=0xF){
                md5Str += "0";
            }
            md5Str += Integer.toHexString(item);
        }
        md5Str = md5Str.toUpperCase();

        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setDeviceId(md5Str);
        deviceInfoBean.setBrand(getBrand());
        deviceInfoBean.setModel(getModel());
        return deviceInfoBean;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    // 设备码（上报为 AppIp）即本地ip
    public static String getDeviceCode(Context c) {
        return getLocalIpAddress(c);
    }

    /**
     * 获取本地ip
     */
    public static String getLocalIpAddress(Context c) {
        // Returns the first non-loopback IPv4 address of any interface, which need not belong to
        // the active network. It returns null when nothing is connected, when the active network
        // is neither mobile nor Wi-Fi, when no such address exists, or when enumeration fails.
        ConnectivityManager con = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = con.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            if (net.getType() == ConnectivityManager.TYPE_MOBILE
                    || net.getType() == ConnectivityManager.TYPE_WIFI) {// 手机网络或 Wi-Fi
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Plain holder filled by buildDeviceInfo; each field stays null until its setter is called.
     */
    public static class DeviceInfoBean {
        private String brand;
        private String model;
        private String deviceId;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

}
