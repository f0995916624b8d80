/*
 * Checks a server for a newer app release and prompts the user. The constructor records the
 * installed version code and name; checkUpgrade hands a GetNew task to a thread pool, which
 * fetches an XML document over HTTP, pulls five known tags into a map and, on success, posts a
 * message to MyHandler. The handler then calls handleSuccess on the thread whose Looper it is
 * bound to, which compares versions and shows an update dialog. The map and errMsg fields are
 * written on the worker thread and read later, errMsg through getErrMsg when no message is posted.
 */
package com.brarorex.wm.overall.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarorex.ui.MainActivity;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.net.ThreadPoolManager;
import com.brarorex.wm.view.DialogClientUpdate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * UpgradeHelper提供最新app版本相关信息的获取
 */
public class UpgradeHelper {
    private Map<String, String> map; // 远程版本信息
    private String errMsg = null; // 错误信息
    private Context context;
    /**
     * Stays 0 if the package lookup fails, which makes any positive server version count as newer.
     */
    private int versionCode = 0; // 当前versionCode
    private String versionName; // 当前versionName
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds this object; that thread must have one, typically the main thread, for the
     * dialog work in handleSuccess to run there.
     */
    private MyHandler myhander = new MyHandler();
    private static final String TAG = "UpgradeHelper";

    public UpgradeHelper(Context ctext) {
        super();
        errMsg = "";
        this.context = ctext;
        PackageInfo info;
        try {
            info = ctext.getPackageManager().getPackageInfo(ctext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSuccess() {
        // Both version tags must be present and numeric, otherwise parseInt throws
        // NumberFormatException here on the handler thread.
        int maxversion = Integer.parseInt(map.get("maxversion"));
        int minversion = Integer.parseInt(map.get("minversion"));
        String version_name = map.get("version_name");
        String url = map.get("apkurl");
        // Flag is -1 when current, 0 when an update is optional and 1 when the installed code is
        // below minversion; for example installed 5 with maxversion 7 and minversion 6 gives 1,
        // while installed 6 gives 0.
        int flag = -1;
        if (versionCode < maxversion) {
            flag = 0;
            if (versionCode < minversion) {
                flag = 1;
            }
        }
        //如果当前APK的版本号大等于maxversion,说明就是最新版本,并且是首页,则不弹窗
        if (versionCode >= maxversion && context.getClass() == MainActivity.class) {
            Log.e("版本相同", "位置在首页");
        } else {
            DialogClientUpdate dialog = new DialogClientUpdate(context, flag + "", map.get("log"), "v" + versionName, url);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 开始版本检测请求。
     */
    public void checkUpgrade() {
        ThreadPoolManager.getInstance().addTask(new GetNew());
    }

    /**
     * 从服务器获取最新版本信息
     */
    private Map<String, String> getRemoteVersionInfo() {
        Log.i(TAG, "UpdateHttp.getVersionInfo methed into...");
        // Resets errMsg so it reflects only this attempt; a non-200 status or an IOException
        // records a message, while protocol errors, other exceptions and any parse failure return
        // null and leave it empty.
        clear();

        HttpResponse httpResponse = null;
        String xml = null;

        HttpGet httpGet = new HttpGet(BaseUrl.baseurl + BaseUrl.upgrade);

        try {

            DefaultHttpClient dth = new DefaultHttpClient();
            httpResponse = dth.execute(httpGet);
            httpResponse.setHeader("Content-Encoding", "UTF-8");
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) // 服务器返回的错误信息
            {
                Log.e(TAG, "error msg:" + httpResponse.getStatusLine().toString());
                errMsg = httpResponse.getStatusLine().toString();
                return null;
            }

            // UTF-8 is used only when the response does not declare its own charset.
            xml = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            Log.d("xml", xml);
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            errMsg = "无法连接服务器，请检查网络配置！";
            Log.e(TAG, "UpgradeHttp.getVersionInfo connect server failed.");
            e1.printStackTrace();
            return null;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        // 解析出错时返回null
        HashMap<String, String> hashMap = null;
        try {
            /**得到Pull解析器**/
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(xml.getBytes());
            hashMap = new HashMap<String, String>();

            parser.setInput(tInputStringStream, "UTF-8");
            int eventType = parser.getEventType();
            // Tags are matched by name wherever they occur in the document, and a repeated tag
            // overwrites the earlier value; absent tags are simply missing from the map.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    /**事件类型：START_DOCUMENT、END_DOCUMENT、START_TAG、END_TAG**/
                    case XmlPullParser.START_TAG:
                        if ("maxversion".equals(parser.getName())) {
                            hashMap.put("maxversion", parser.nextText());
                        } else if ("minversion".equals(parser.getName())) {
                            hashMap.put("minversion", parser.nextText());
                        } else if ("apkurl".equals(parser.getName())) {
                            hashMap.put("apkurl", parser.nextText());
                        } else if ("version_name".equals(parser.getName())) {
                            hashMap.put("version_name", parser.nextText());
                        } else if ("log".equals(parser.getName())) {
                            // Pipe characters in the changelog become line breaks, so a|b shows as
                            // two lines in the dialog.
                            hashMap.put("log", replace(parser.nextText(), "|", "\n"));
                        }
                        break;
                }
                eventType = parser.next();
            }
            return hashMap;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception t) {
            t.printStackTrace();
        }
        return null;
    }

    private void clear() {
        errMsg = "";
    }

    /**
     * 版本检测请求错误信息获取函数
     *
     * @return 错误信息。
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Builds the result by repeatedly cutting the source at the first match; for example the
     * source x|y|z with | and a newline gives x, y and z on separate lines, and a null source
     * returns an empty string.
     */
    public String replace(String strSource, String strFrom, String strTo) {
        // 如果要替换的字符串为空，则直接返回
        if (strSource == null) {
            return "";
        }
        String strDest = "";
        // 要替换的字符串的长度
        int intFromLen = strFrom.length();
        int intPos;
        // 循环替换字符串
        while (strSource.length() > 0 && (intPos = strSource.indexOf(strFrom)) != -1) {
            // 获取匹配字符串的左侧字符串
            strDest = strDest + strSource.substring(0, intPos);
            // 加上替换后的字符串
            strDest = strDest + strTo;
            // 修改需要替换的字符串
            strSource = strSource.substring(intPos + intFromLen);
        }
        // 返回替换后的字符串
        strDest = strDest + strSource;
        return strDest;
    }

    class GetNew implements Runnable {
        @Override
        public void run() {
            // A null result posts nothing, so handleSuccess runs only when both the fetch and the
            // parse succeeded.
            map = getRemoteVersionInfo();
            if (map != null) {
                Message msg = new Message();
                msg.what = 0;
                myhander.sendMessage(msg);
            }
        }
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                handleSuccess();
        }
    }
}
