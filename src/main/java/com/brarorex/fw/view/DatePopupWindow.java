/*
 * Shows a centered date picker dialog with year, month and day wheels and writes the chosen date
 * into a TextView as yyyy-MM-dd. The constructor inflates the layout, sizes the dialog and finds
 * the views. Only when type is 3 does setListenerForPopupWindow fill the wheels with today's date,
 * tie the day range to the month and year wheels, and wire up the buttons. Confirm accepts a date
 * only if compareToday finds it is today or later, then dismisses the dialog; cancel just
 * dismisses it. Callers show the dialog through getPopu.
 */
package com.brarorex.fw.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.util.DateUtils;
import com.brarorex.wm.overall.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DatePopupWindow {
	private Activity activity;
	private WheelWhiteView wvYear;
	private WheelWhiteView wvMonth;
	private WheelWhiteView wvDay;
	private Button btnSure;
	private Button btnCancel;
	private View contentView; // 总的布局
	private Date date;
	private TextView tv;
	private Dialog dialog;
	private Window mWindow;
	/**
	 * Only the value 3 enables wheel setup and the button handlers; with any other value the
	 * wheels stay empty and the buttons have no click listeners.
	 */
	private int type;
	/**
	 * Set by compareToday: true when the chosen date equals the computed midnight for today, false
	 * when it is later.
	 */
	private boolean isToday;

	public DatePopupWindow(Activity activity, TextView tv, int type) {
		super();
		this.type = type;
		this.tv = tv;
		this.activity = activity;
		contentView = activity.getLayoutInflater().inflate(
				R.layout.activity_service_date, null);
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		dialog = new Dialog(activity,R.style.mydialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;

		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Dialog width is 75% of the display width, truncated, so a 1080-pixel display gives 810.
		lp.width = (int)(0.75 * display.getWidth());

		mWindow.setAttributes(lp);
		
		wvYear = (WheelWhiteView) contentView.findViewById(R.id.year);
		wvMonth = (WheelWhiteView) contentView.findViewById(R.id.month);
		wvDay = (WheelWhiteView) contentView.findViewById(R.id.day);
		
		btnSure = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		btnCancel = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		if(type==3){
			setListenerForPopupWindow();
		}
		
	}
	
	private void setListenerForPopupWindow() {
		
		// Set initial day
		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// 初始化数据
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		
		// The adapter starts at 0, so a wheel index equals the year itself, and
		// setCurrentItem(year) selects the current year directly.
		wvYear.setAdapter(new NumericWheelAdapter(0, 2100));
		wvYear.setCyclic(true);
		wvYear.setLabel("年");
		wvYear.setCurrentItem(year + 0);

		wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
		wvMonth.setCyclic(true);
		wvMonth.setLabel("月");
		// Calendar.MONTH is zero-based and the month adapter starts at 1, so index month displays
		// month + 1.
		wvMonth.setCurrentItem(month);

		wvDay.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wvDay.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little
				.contains(String.valueOf(month + 1))) {
			wvDay.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year + 0) % 4 == 0 && (year + 0) % 100 != 0
					|| (year + 0) % 400 == 0)
				wvDay.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wvDay.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wvDay.setLabel("日");
		// The day wheel index is day minus one because its adapter starts at 1.
		wvDay.setCurrentItem(day - 1);

		// 设置年滚轮的事件监听
		WheelWhiteView.OnWheelChangedListener listener_year = new WheelWhiteView.OnWheelChangedListener() {
			// Rebuilds the day range whenever the year changes; only February depends on the year,
			// and the current day index is left unchanged.
			public void onChanged(WheelWhiteView wheel, int oldValue, int newValue) {
				int n_year = newValue + 0;
				if (list_big.contains(String.valueOf(wvMonth
						.getCurrentItem() + 1))) {
					wvDay.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little
						.contains(String.valueOf(wvMonth
								.getCurrentItem() + 1))) {
					wvDay.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year + 0) % 4 == 0
							&& (n_year + 0) % 100 != 0
							|| (n_year + 0) % 400 == 0)
						wvDay.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wvDay.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// 设置月滚轮的事件监听
		WheelWhiteView.OnWheelChangedListener listener_month = new WheelWhiteView.OnWheelChangedListener() {
			public void onChanged(WheelWhiteView wheel, int oldValue, int newValue) {
				// newValue is the zero-based wheel index, so adding 1 gives the month number used
				// in the lists.
				int n_month = newValue + 1;
				if (list_big.contains(String.valueOf(n_month))) {
					wvDay.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					wvDay.setAdapter(new NumericWheelAdapter(1, 30));
					// After the range shrinks to 30 days, an index above 29 (day 31) is pulled
					// back to 29 (day 30). The February branches clamp to 28 or 27 in the same
					// way.
					if(wvDay.getCurrentItem()>29){
						wvDay.setCurrentItem(29);
					}
				} else {
					if (((wvYear.getCurrentItem() + 0) % 4 == 0 && (wvYear.getCurrentItem() + 0) % 100 != 0)
							|| (wvYear.getCurrentItem() + 0) % 400 == 0) {
						wvDay.setAdapter(new NumericWheelAdapter(1, 29));
						if(wvDay.getCurrentItem()>28){
							wvDay.setCurrentItem(28);
						}
					} else {
						wvDay.setAdapter(new NumericWheelAdapter(1, 28));
						if(wvDay.getCurrentItem()>27){
							wvDay.setCurrentItem(27);
						}
					}
				}
			}
		};

		wvYear.addChangingListener(listener_year);
		wvMonth.addChangingListener(listener_month);

		// 根据屏幕密度来指定选择器字体的大小
		float scale = activity.getResources().getDisplayMetrics().density;
		// Converts 15 dp to pixels with rounding: density 1.5 gives 22.5 + 0.5 = 23, and density 2
		// gives 30.
		int TEXT_SIZE = (int) (15 * scale + 0.5f);
		wvDay.TEXT_SIZE = TEXT_SIZE;
		wvMonth.TEXT_SIZE = TEXT_SIZE;
		wvYear.TEXT_SIZE = TEXT_SIZE;

		btnSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DecimalFormat df = new DecimalFormat("00");
				// Builds yyyy-MM-dd from the wheel indexes: the year index is used as is, and the
				// month and day indexes plus one are padded to two digits, so indexes 1 and 8 give
				// 02 and 09.
				String datetime = (wvYear.getCurrentItem() + 0) + "-"
						+ df.format((wvMonth.getCurrentItem() + 1)) + "-"
						+ df.format((wvDay.getCurrentItem() + 1));
				if (type ==3) {
					datetime = (wvYear.getCurrentItem() + 0) + "-"
						+ df.format((wvMonth.getCurrentItem() + 1)) + "-"
						+ df.format((wvDay.getCurrentItem() + 1));
				}
				// For an earlier date the dialog stays open and a toast is shown instead of the
				// text being written.
				if (compareToday(datetime)) {
					tv.setText(datetime);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					ToastUtil.show(activity, "不可以选择今天以前哦~");
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				
			}
		});
	}

	private boolean compareToday(String time) {
		Date currentDate = DateUtils.formatStr(time, 10);
	       // Integer division followed by multiplication drops the time of day, giving UTC
	       // midnight of the current instant in milliseconds. Subtracting the default zone's raw
	       // offset, which excludes daylight saving, moves it to local midnight; a +8 hour zone
	       // subtracts 28,800,000. The parsed date is then compared with this value: greater means
	       // a later day and equal means today, and both are accepted.
	       long now = (DateUtils.now().getTime())/(86400000)*(86400000) ;
		   now =now- TimeZone.getDefault().getRawOffset();
		   if(currentDate.getTime() > now){
			   isToday = false;
			   return true ;
		   }else if(currentDate.getTime() == now){
			   isToday = true;
			   return true;
		   }
		   else{
			   return false;
		   }

	}
	public String getDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	public Dialog getPopu() {
		return dialog;
	}
}
