/*
 * Shows a dialog with a wheel of time-slot strings and writes the confirmed slot into the given
 * TextView. The constructor inflates the layout, sizes the window, finds the wheel and buttons,
 * and then wires their listeners. On confirm, the part of the slot before the first dash is joined
 * to the stored date and parsed. The slot is accepted only if that moment is later than now.
 * Callers obtain the dialog through getDialog to show it.
 */
package com.brarorex.fw.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.util.DateUtils;
import com.brarorex.wm.overall.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimePickDialog {

    private TextView tv;
    private Activity activity;
    private Button btnSure, btnCancel;
    private Window mWindow;// 获得窗口对象
    private Dialog dialog;
    private View contentView;
    /**
     * Date text that is prefixed, with a space, to a slot's start time before parsing.
     */
    private String dateString;
    private WheelWhiteView wwv_time;
    private String[] times;
    private int type;

    public TimePickDialog(Activity activity, TextView tv, String[] times, String data) {
        this.times = times;
        this.tv = tv;
        this.activity = activity;
        this.dateString = data;
        contentView = activity.getLayoutInflater().inflate(R.layout.activity_service_time,
                null);
        WindowManager m = (WindowManager) activity.getSystemService(Service.WINDOW_SERVICE);
        dialog = new Dialog(activity, R.style.mydialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        WindowManager.LayoutParams p = mWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog is three quarters of the screen width; for example, a 1080-pixel display
        // gives 810.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.75); // 宽度设置为屏幕的0.75
        mWindow.setAttributes(p);

        wwv_time = (WheelWhiteView) contentView.findViewById(R.id.wwv_time);
        btnSure = (Button) contentView.findViewById(R.id.btn_datetime_sure);
        btnCancel = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        setListenerForPopupWindow();
    }

    private void setListenerForPopupWindow() {

        List<String> dataSet = new ArrayList<String>();
        for (int i = 0; i < times.length; i++) {
            dataSet.add(times[i]);
        }

        wwv_time.setAdapter(new ListWheelAdapter(dataSet));


        float scale = activity.getResources()
                .getDisplayMetrics().density;

        // Converts 15 dp to pixels, with the added 0.5 rounding to nearest; a density of 2.0 gives
        // 30.5, truncated to 30.
        wwv_time.TEXT_SIZE = (int) (15 * scale + 0.5f); // 字体大小

        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String t = times[wwv_time.getCurrentItem()];
                // A slot such as "09:00-10:00" yields "09:00" as the start time; text before the
                // first dash that is empty makes confirm do nothing.
                String[] mytime = t.split("-");
                if (mytime != null && mytime[0] != null && !"".equals(mytime[0])) {
                    Date dt = DateUtils.formatStr(dateString + " " + mytime[0].trim(), 16);
                    Date now = DateUtils.now();
                    if (dt != null) {
                        // The comparison is strict, so a start equal to now is rejected and the
                        // dialog stays open.
                        if (dt.getTime() > now.getTime()) {
                            tv.setText(t);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            ToastUtil.show(activity, "不可以选择当前时段之前哦~");
                        }
                    } else {
                        ToastUtil.show(activity, "请重新选择时间");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 获取显示的dialog
     */
    public Dialog getDialog() {
        // The dialog is returned unshown, so the caller must show it.
        return dialog;
    }

}
