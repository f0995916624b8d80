/*
 * Runs a beacon treasure hunt. It first loads the event's beacon MAC list from the server, then
 * starts the beacon scan and offers a treasure box when a ranged beacon matches the list. Opening
 * the box sends a draw request for that beacon and shows the prize dialog; its buttons either
 * resume the hunt or open the prize list. treasureBeacons, openedBeacons and boxShowing are shared
 * by the scan callback and the dialogs, so at most one box or result dialog is open at a time and
 * each beacon is offered once per screen.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.XbBeaconsParse;
import com.brarorex.parse.XbResultParse;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.DialogFindBox;
import com.brarorex.view.DialogXbResult;
import com.brarorex.vo.XbBeacons;
import com.brarorex.vo.XbResult;
import com.privilin.sdk.RangingBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;
import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.PriviLinManager;
import com.privilin.sdk.locate.SKYRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 牛城寻宝：取活动信标列表，扫描附近信标；走近其中一个时弹出宝箱，点开宝箱抽奖，显示结果（再找找 / 查看我的宝贝）。
 */
public class TreasureHuntActivity extends BaseFragment implements View.OnClickListener {

	/**
	 * Filled only from the server list, and scanning starts only after it is loaded.
	 */
	private ArrayList<String> treasureBeacons = new ArrayList<String>();
	/** 本次已开过的宝箱信标，不再弹出 */
	private List<String> openedBeacons = new ArrayList<String>();
	/** 宝箱或结果弹框正在显示 */
	private boolean boxShowing = false;
	private DialogFindBox findBoxDialog;
	private DialogXbResult resultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_hunt);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("牛城寻宝");

		// The manager is set up before startBeaconScan registers a listener or starts the scan.
		PriviLinManager.getInstance().init(this);
		loadBeacons();
	}

	/**
	 * 取活动的信标 mac 列表，取到后开始扫描
	 */
	private void loadBeacons() {
		RequestConfig config = new RequestConfig();
		config.url = "http://www.shop.example/api/marketing/treasure/beacons";
		config.params = new HashMap<String, String>();
		config.parser = new XbBeaconsParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<XbBeacons>() {

			@Override
			public void onResult(XbBeacons result, boolean loadFromCache) {
				// A null response or null list shows a network toast, and no scan starts.
				if (result != null && result.getBeaconList() != null) {
					treasureBeacons.clear();
					treasureBeacons.addAll(result.getBeaconList());
					startBeaconScan();
				} else {
					ToastUtil.showToast(getApplicationContext(), "当前网络不稳定");
				}
			}
		});
	}

	private void startBeaconScan() {
		PriviLinManager.getInstance().setRangingBeaconsListener(new RangingBeaconsListener() {
			@Override
			public void onRangedBeacons(SKYRegion region, List beacons) {
				for (int i = 0; i < beacons.size(); i++) {
					final String mac = ((PriviLin) beacons.get(i)).getDeviceAddress();
					// Only the first matching beacon not yet opened in each ranging batch is
					// handled; the break skips any later matches.
					if (treasureBeacons.contains(mac) && !openedBeacons.contains(mac)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showBox(mac);
							}
						});
						break;
					}
				}
			}

			@Override
			public void onRangedBeaconsMultiIDs(SKYRegion region, List beacons) {
			}

			@Override
			public void onRangedNearbyBeacons(SKYRegion region, List beacons) {
			}
		});
		PriviLinManager.getInstance().startScanService(new ScanServiceStateCallback() {
			@Override
			public void onServiceConnected() {
				// Ranging starts only once the scan service reports that it is connected.
				PriviLinManager.getInstance().startRangingBeacons(null);
			}

			@Override
			public void onServiceDisconnected() {
			}
		});
	}

	private void stopBeaconScan() {
		PriviLinManager.getInstance().stopScanService();
		PriviLinManager.getInstance().stopRangingBeasons(null);
	}

	/**
	 * 发现宝箱
	 */
	private void showBox(final String mac) {
		// Checked again here because several ranging batches can post showBox before the first one
		// runs. The MAC is recorded at once, so a box that is dismissed or fails is not offered
		// again.
		if (boxShowing || isFinishing() || openedBeacons.contains(mac)) {
			return;
		}
		boxShowing = true;
		openedBeacons.add(mac);
		findBoxDialog = new DialogFindBox(this);
		findBoxDialog.setListener(new DialogFindBox.BtnListener() {
			@Override
			public void click() {
				findBoxDialog.dismiss();
				draw(mac);
			}
		});
		findBoxDialog.show();
	}

	/**
	 * 开宝箱抽奖
	 */
	private void draw(String mac) {
		RequestConfig config = new RequestConfig();
		config.url = "http://www.shop.example/api/marketing/treasure/draw";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("beacon", mac);
		config.params = params;
		config.parser = new XbResultParse();
		sendRequestWithLoading(1, true, config, new ResultCallback<XbResult>() {

			@Override
			public void onResult(XbResult result, boolean loadFromCache) {
				if (result == null) {
					// A failed draw clears only the showing flag; the beacon stays in
					// openedBeacons.
					boxShowing = false;
					return;
				}
				showResult(result);
			}
		});
	}

	private void showResult(XbResult result) {
		resultDialog = new DialogXbResult(this, result.getType(), result.getName());
		resultDialog.setListener(new DialogXbResult.ResultBtnListener() {
			@Override
			public void againClick() {
				resultDialog.dismiss();
				// Clearing the flag lets the next matching beacon show a box.
				boxShowing = false;
			}

			@Override
			public void checkClick() {
				resultDialog.dismiss();
				startActivity(new Intent(getApplicationContext(), XbPrizeListActivity.class));
				finish();
			}
		});
		resultDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops scanning and closes any open dialog before the activity is destroyed.
		stopBeaconScan();
		if (findBoxDialog != null) {
			findBoxDialog.dismiss();
		}
		if (resultDialog != null) {
			resultDialog.dismiss();
		}
		super.onDestroy();
	}
}
