/*
 * Shows a member's growth-value records for a chosen time window. onCreate lays out the screen,
 * and init wires four tab views to onClick. The tapped tab highlights itself and calls
 * loadGrowthLog with a time type and value. The parsed reply reaches showDetails, which refills
 * the clubDetails list that the adapter reads. Because the adapter holds that same list object,
 * the list is changed in place and never replaced.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.ClubDetailAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ClubDetailParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.ClubDetail;
import com.brarorex.vo.ClubDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员俱乐部成长值明细
 */
public class MemberClubDetailActivity extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backButton;
	private TextView titleView;// 标题
	private RelativeLayout rightButton;
	private ImageView tipsImage;
	private TextView oneMonthTab;// 最近一个月
	private TextView threeMonthTab;// 最近三个月
	private TextView sixMonthTab;// 半年
	private TextView yearTab;// 最近一年
	private ListView listView;

	/**
	 * The adapter is built on this exact list instance, so it must be cleared and refilled rather
	 * than reassigned, or the ListView would keep showing the old list.
	 */
	private List<ClubDetail> clubDetails = new ArrayList<ClubDetail>();
	private ClubDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view with findViewById.
		setContentView(R.layout.activity_member_club_detail);
		init();
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		titleView.setText("成长值明细");
		backButton.setOnClickListener(this);
		// 右上角按钮
		tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		// The right button gets its own listener built with the badge image, so onClick never sees
		// that button.
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));
		// 初始化4个时间标签
		oneMonthTab = (TextView) findViewById(R.id.one_tv_clubdetail);
		threeMonthTab = (TextView) findViewById(R.id.three_tv_clubdetail);
		sixMonthTab = (TextView) findViewById(R.id.six_tv_clubdetail);
		yearTab = (TextView) findViewById(R.id.year_tv_clubdetail);
		oneMonthTab.setOnClickListener(this);
		threeMonthTab.setOnClickListener(this);
		sixMonthTab.setOnClickListener(this);
		yearTab.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list_lv_clubdetail);
		// The adapter must exist before the default tab click below, because that click goes
		// through onClick into loadGrowthLog, and the result calls adapter.notifyDataSetChanged.
		adapter = new ClubDetailAdapter(this, clubDetails);
		listView.setAdapter(adapter);

		// 默认选择第一个
		oneMonthTab.performClick();
	}

	/**
	 * 重置时间标签状态
	 */
	private void resetTabColors() {
		// Called before the chosen tab is recolored, so after any tab tap exactly one tab carries
		// the highlight color.
		oneMonthTab.setTextColor(getResources().getColor(R.color.txt_222222));
		threeMonthTab.setTextColor(getResources().getColor(R.color.txt_222222));
		sixMonthTab.setTextColor(getResources().getColor(R.color.txt_222222));
		yearTab.setTextColor(getResources().getColor(R.color.txt_222222));
	}

	@Override
	public void onClick(View v) {
		// Each tab maps to a (timeType, timeValue) pair: one month is ("month","1"), three months
		// ("month","3"), six months ("month","6"), and one year ("year","1") rather than
		// ("month","12").
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.one_tv_clubdetail:
				// 最近一个月
				resetTabColors();
				oneMonthTab.setTextColor(getResources().getColor(R.color.jinghuang));
				loadGrowthLog("month", "1");
				break;
			case R.id.three_tv_clubdetail:
				// 最近三个月
				resetTabColors();
				threeMonthTab.setTextColor(getResources().getColor(R.color.jinghuang));
				loadGrowthLog("month", "3");
				break;
			case R.id.six_tv_clubdetail:
				// 最近6个月
				resetTabColors();
				sixMonthTab.setTextColor(getResources().getColor(R.color.jinghuang));
				loadGrowthLog("month", "6");
				break;
			case R.id.year_tv_clubdetail:
				// 最近一年
				resetTabColors();
				yearTab.setTextColor(getResources().getColor(R.color.jinghuang));
				loadGrowthLog("year", "1");
				break;
			default:
				break;
		}
	}

	/**
	 * 成长值明细查询
	 */
	private void loadGrowthLog(String timeType, String timeValue) {
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		config.url = "https://www.store.example/api/growth/getGrowthLog";
		params.put("timeType", timeType);
		params.put("timeValue", timeValue);
		config.params = params;
		config.parser = new ClubDetailParse();
		// The cache flag is ignored, so every call of onResult replaces the rows with whatever it
		// delivers.
		sendRequest(1, true, config, new ResultCallback<Object>() {
			@Override
			public void onResult(Object result, boolean cache) {
				showDetails(result);
			}
		});
	}

	/**
	 * 展示明细数据
	 */
	private void showDetails(Object data) {
		// A null result leaves the current rows on screen, while a non-null result with a null
		// data list empties the list.
		if (data != null) {
			ClubDetails details = (ClubDetails) data;
			clubDetails.clear();
			if (details.getDataList() != null) {
				clubDetails.addAll(details.getDataList());
			}
			adapter.notifyDataSetChanged();
		}
	}
}
