/*
 * Lists a member card's purchase history for a chosen period and opens the detail screen for a
 * tapped entry. Four period tabs (one, three and six months, one year) set periodType and
 * periodNum, recolour themselves, slide an underline indicator and reload through loadRecords,
 * which replaces the contents of recordItems shared with the adapter. onResume also reloads
 * whenever a card number was passed in. Tab screen positions are captured once, on the first
 * window-focus change, and moveIndicator and onClick rely on them being set before any tab is
 * tapped.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.adapter.ConsumeRecordAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ConsumeListParse;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.ConsumeItem;
import com.brarorex.vo.ConsumeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员卡消费记录
 */
public class MemberCardRecordActivity extends BaseFragment implements android.view.View.OnClickListener {
	private RelativeLayout backLayout; // 返回按钮
	private TextView titleView; // 标题
	private RelativeLayout rightBtnLayout; // 右边按钮
	private ImageView msgTipsImage; // 消息图标

	private TextView oneMonthText; // 一个月
	private TextView threeMonthText; // 三个月
	private TextView sixMonthText; // 六个月
	private TextView oneYearText; // 一年
	private View indicatorView; // 指示器
	private ListView recordListView; // 消费记录列表
	private ConsumeRecordAdapter recordAdapter; // 消费记录适配器

	/**
	 * Widths and x positions are screen pixels read in onWindowFocusChanged; they stay 0 until the
	 * window first gains focus.
	 */
	private int tabWidth; // 每个选项卡的宽度
	private int tabLastWidth; // 最后一个选项卡宽度
	private int indicatorStartX; // 指示器移动起始x坐标
	private int indicatorEndX; // 指示器移动结束x坐标
	private int tabOneX; // 一个月选项卡x坐标
	private int tabTwoX; // 三个月选项卡x坐标
	private int tabThreeX; // 六个月选项卡x坐标
	private int tabFourX; // 一年选项卡x坐标
	/**
	 * While onClick computes indicatorStartX this still holds the previously selected tab; the
	 * switch then sets the new tab, 0 to 3.
	 */
	private int index; // 选项卡选择索引
	private boolean firstLayout = true; // 是否是第一次布局

	private String cardNumber; // 会员卡号
	/**
	 * Together these form the request period: month/1, month/3, month/6 or year/1, defaulting to
	 * one month.
	 */
	private String periodType = "month"; // 周期类型 （month-月，year-年）
	private String periodNum = "1"; // 时间周期
	private List<ConsumeItem> recordItems; // 消费记录列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.membercard_record);
		cardNumber = getIntent().getStringExtra("cardNumber");
		init();
	}

	private void init() {
		recordItems = new ArrayList<ConsumeItem>();

		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		titleView.setText("消费记录");
		backLayout.setOnClickListener(this);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
		oneMonthText = (TextView) findViewById(R.id.onemonth_tv_membercardrecord);
		threeMonthText = (TextView) findViewById(R.id.threemonth_tv_membercardrecord);
		sixMonthText = (TextView) findViewById(R.id.sixmonth_tv_membercardrecord);
		oneYearText = (TextView) findViewById(R.id.oneyear_tv_membercardrecord);
		indicatorView = findViewById(R.id.v_membercardrecord);
		recordListView = (ListView) findViewById(R.id.lv_membercardrecord);
		recordAdapter = new ConsumeRecordAdapter(this, recordItems);
		recordListView.setAdapter(recordAdapter);
		
		// The list has no header or footer views, so position maps straight into recordItems; the
		// bill number and creation time are what the detail screen needs for its query.
		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MemberCardRecordActivity.this, MemberCardDetailActivity.class);
				intent.putExtra("billNo", recordItems.get(position).getTransactionNo()); // 单号
				intent.putExtra("createTime", recordItems.get(position).getCreateTime()); // 创建时间
				startActivity(intent);
			}
		});

		oneMonthText.setOnClickListener(this);
		threeMonthText.setOnClickListener(this);
		sixMonthText.setOnClickListener(this);
		oneYearText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!TextUtils.isEmpty(cardNumber)) {
			loadRecords();
		}
	}

	/**
	 * 加载消费记录
	 */
	private void loadRecords() {
		// Emptying the list before the request stops rows from another period showing while
		// loading; the callback clears again before adding so two overlapping loads cannot leave
		// duplicated rows.
		recordItems.clear();
		recordAdapter.notifyDataSetChanged();
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		config.url = "https://www.store.example/api/V3.1/getPurchaseHistory";
		params.put("crmCardNo", cardNumber);
		params.put("periodType", periodType);
		params.put("periodNum", periodNum);
		config.params = params;
		config.parser = new ConsumeListParse();
		sendRequest(1, true, config, new ResultCallback<ConsumeList>() {

			@Override
			public void onResult(ConsumeList result, boolean netSuccess) {
				// A null result or missing data list leaves the list empty from the earlier clear.
				if (result != null && result.getDataList() != null) {
					recordItems.clear();
					recordItems.addAll(result.getDataList());
					recordAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		
        // Runs only once: by the time the window gains focus layout has finished, so
        // getLocationOnScreen returns real positions, which it would not in onCreate.
        if (firstLayout)
        {
            firstLayout = false;
            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's natural
            // width rather than its laid-out width.
            oneMonthText.measure(0, 0);
            oneYearText.measure(0, 0);
            tabWidth = oneMonthText.getMeasuredWidth();
            tabLastWidth = oneYearText.getMeasuredWidth();
            int[] location = new int[2];
            oneMonthText.getLocationOnScreen(location);
            tabOneX = location[0];
            threeMonthText.getLocationOnScreen(location);
            tabTwoX = location[0];
            sixMonthText.getLocationOnScreen(location);
            tabThreeX = location[0];
            oneYearText.getLocationOnScreen(location);
            tabFourX = location[0];


            // The indicator is one tab wide and 1 dp tall, pinned to the parent's bottom and
            // starting under the one-month tab.
            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(tabWidth,
                    BitmapEncoder.dpToPx(this, 1));
            indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            indicatorParams.leftMargin = tabOneX;
            indicatorView.setLayoutParams(indicatorParams);
        }
	}
	
	
	/**
	 * 移动指示器
	 */
	private void moveIndicator()
	{
		// The target x is the tab's screen x minus 20 dp, or 21 dp for the last tab; an index
		// outside 0 to 3 keeps the previous end value.
		switch (index)
		{
		case 0:
			indicatorEndX = tabOneX - BitmapEncoder.dpToPx(this,20);
			break;
		case 1:
			indicatorEndX = tabTwoX - BitmapEncoder.dpToPx(this, 20);
			break;
		case 2:
			indicatorEndX = tabThreeX - BitmapEncoder.dpToPx(this, 20);
			break;
		case 3:
			indicatorEndX = tabFourX - BitmapEncoder.dpToPx(this, 21);
			break;
		}
		TranslateAnimation translate = new TranslateAnimation(indicatorStartX,
				indicatorEndX, 0, 0);
		// TranslateAnimation does not move the view's layout, so setFillAfter keeps the indicator
		// drawn at the end position after the 300 ms slide.
		translate.setFillAfter(true);
		translate.setDuration(300);
		indicatorView.startAnimation(translate);
	}
	
	
	private void resetTabColors()
	{
		oneMonthText.setTextColor(getResources().getColor(R.color.cl_black_222222));
		threeMonthText.setTextColor(getResources().getColor(R.color.cl_black_222222));
		sixMonthText.setTextColor(getResources().getColor(R.color.cl_black_222222));
		oneYearText.setTextColor(getResources().getColor(R.color.cl_black_222222));
	}

	@Override
	public void onClick(View v) {
		// Uses the previous index before the switch changes it and assumes evenly spaced tabs;
		// with tabs at x 40 and 220 and six months previously selected, the start offset is 2 ×
		// 180 = 360.
		indicatorStartX = index * (tabTwoX - tabOneX);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.onemonth_tv_membercardrecord:
			index = 0;
			resetTabColors();
			oneMonthText.setTextColor(getResources().getColor(R.color.cl_orange_ff7701));
			moveIndicator();
			periodType = "month";
			periodNum = "1";
			loadRecords();
			break;
		case R.id.threemonth_tv_membercardrecord:
			index = 1;
			resetTabColors();
			threeMonthText.setTextColor(getResources().getColor(R.color.cl_orange_ff7701));
			moveIndicator();
			periodType = "month";
			periodNum = "3";
			loadRecords();
			break;
		case R.id.sixmonth_tv_membercardrecord:
			index = 2;
			resetTabColors();
			sixMonthText.setTextColor(getResources().getColor(R.color.cl_orange_ff7701));
			moveIndicator();
			periodType = "month";
			periodNum = "6";
			loadRecords();
			break;
		case R.id.oneyear_tv_membercardrecord:
			index = 3;
			resetTabColors();
			oneYearText.setTextColor(getResources().getColor(R.color.cl_orange_ff7701));
			moveIndicator();
			periodType = "year";
			periodNum = "1";
			loadRecords();
			break;
		}
	}
}
