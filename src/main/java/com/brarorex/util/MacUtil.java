/*
 * Returns a hardware address string chosen by SDK level: an empty string below 23 and the constant
 * "macSerial" at 23. From 24 it takes the first non-empty result of three lookups tried in order.
 * These are the interface of the first non-loopback IPv4 address, the first interface that has any
 * hardware address, and the HWaddr line of "busybox ifconfig".
 */
package com.brarorex.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * @Description: 获取mac地址
 */
public class MacUtil {
    public static String getDeviceMac(Context context) {
        if(Build.VERSION.SDK_INT < 23){ //6.0以下
            Log.e("=====","6.0以下");
            return getLegacyMac(context);
        }else if(Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23){  //6.0以上7.0以下
            Log.e("=====","6.0以上7.0以下");
            return getMacSerialFallback(context);
        }else if(Build.VERSION.SDK_INT >= 24){ //7.0以上
            Log.e("=====","7.0以上");
            // Each getMacAddress call enumerates the interfaces again. A null or empty result
            // moves on to the next lookup.
            if(!TextUtils.isEmpty(getMacAddress())){
                Log.e("=====","7.0以上1");
                return getMacAddress();
            }else if(!TextUtils.isEmpty(getInterfaceMac())){
                Log.e("=====","7.0以上2");
                return getInterfaceMac();
            }else{
                Log.e("=====","7.0以上3");
                return getMacFromBusybox();
            }
        }
        return "";
    }

    // 低于6.0版本用此 获取mac
    public static String getLegacyMac(Context context){
        return "";
    }

    // 6.0到7.0之间的版本用此 获取mac
    public static String getMacSerialFallback(Context context){
        return "macSerial";
    }

    /**
     * android 7.0以上获取MAC地址方式
     * @return
     */
    public static String getMacAddress() {
        // Stays null when anything in the try fails, such as no IPv4 address being found or the
        // interface having no hardware address.
        String strMacAddr = null;
        try {
            // 获取本地IP对象
            InetAddress ip = getLocalInetAddress();
            // 获取网络接口
            byte[] b = NetworkInterface.getByInetAddress(ip)
                    .getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                //将十六进制byte转化为字符串
                String str = Integer.toHexString(b[i] & 0xFF);
                // Adding int 0 to a String concatenates, which pads single digits. Byte 0x0A gives
                // "a" and then "0a", so bytes 0x0A and 0xFF end as "0A:FF" after upper-casing. The
                // & 0xFF keeps negative bytes in the range 0 to 255.
                buffer.append(str.length() == 1 ? 0 + str: str);
            }
            //转化为大写
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {

        }
        return strMacAddr;
    }

    /**
     * 获取本机第一个非回环的IPv4地址
     * @return
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // An address is accepted if it is not loopback and its text has no colon,
                    // which excludes IPv6. A rejected address resets ip to null, so an interface
                    // with no match leaves null and the outer loop continues.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 遍历网络接口获取MAC地址
     * @return
     */
    public static String getInterfaceMac(){
        String macStr = null;
        Enumeration<NetworkInterface> nis = null;
        try {
            nis = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (nis == null) return null;
        while (nis.hasMoreElements()) {
            NetworkInterface ni = nis.nextElement();
            try {
                macStr = bytesToString(ni.getHardwareAddress());
                // An interface without a hardware address gives null from bytesToString and is
                // skipped. The first interface that has one wins, in enumeration order.
                if(macStr == null) continue;
                else break;
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return macStr;
    }

    private static String bytesToString(byte[]bytes){
        if(bytes == null || bytes.length == 0) return null;
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            // %02X prints a byte's unsigned value, so -1 becomes "FF". Each byte gets a trailing
            // colon, and the last colon is removed below.
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * 通过 busybox 获取 MAC 地址
     * @return
     */
    public static String getMacFromBusybox() {
        String marshmallowMac = null;
        String result = execForLine("busybox ifconfig", "HWaddr");
        // execForLine gives null when no output line contains "HWaddr".
        if(result==null){
            marshmallowMac = "网络异常";
            return marshmallowMac;
        };
        if (result.length() > 0 && result.contains("HWaddr") == true) {
            // Keeps the text that starts right after the six letters of "HWaddr" and drops the
            // line's final character.
            marshmallowMac = result.substring(result.indexOf("HWaddr") + 6, result.length() - 1);
        } else {
            marshmallowMac = result;
        }
        return marshmallowMac;
    }

    /**
     * Returns the first stdout line that contains findKey, or null if the output ends without one.
     * If running or reading throws, it returns the lines read so far, joined without separators.
     */
    private static String execForLine(String command, String findKey) {
        String line = null;
        String result="";
        try {
            Process p = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            while ((line = input.readLine()) != null) {
                if(!line.contains(findKey)){
                    result=result+line;
                }else{
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // 出错时返回已读取的内容
            line = result;
        }
        return line;
    }
}
