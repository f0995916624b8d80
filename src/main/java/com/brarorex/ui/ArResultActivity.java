/*
 * Scans for nearby beacons while the screen is in the foreground and lists their MAC addresses.
 * onResume starts the scan service, and ranging begins once the service connects. onPause stops
 * both. Each ranging result rebuilds the shared beacons list, then posts message 11 to mHandler,
 * which redraws the TextView from that list.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privilin.sdk.RangingBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;
import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.PriviLinManager;
import com.privilin.sdk.locate.SKYRegion;
import com.brarorex.ar.vo.iBeaconView;

import java.util.ArrayList;
import java.util.List;

public class ArResultActivity extends BaseFragment implements View.OnClickListener {
	/**
	 * Shared state: the ranging callback rebuilds it and mHandler reads it to build the text.
	 */
	List<iBeaconView> beacons = new ArrayList<iBeaconView>();
	TextView resultView;
	
	/**
	 * Built during construction without a looper argument, so it binds to the creating thread's
	 * looper and setText runs there.
	 */
	Handler mHandler = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
			// Only message 11 triggers a redraw; each beacon's MAC goes on its own line.
			if (msg.what == 11) {
				String str = "";
				for (int i = 0; i < beacons.size(); ++i) {
					str += beacons.get(i).mac + "\n";
				}
				resultView.setText(str);
			}
			super.handleMessage(msg);
		}
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ar_result);
		
		PriviLinManager.getInstance().init(this);
		// The manager is set up with a 3000 ms cache time and a 2000 ms scan interval before any
		// scan starts.
		PriviLinManager.getInstance().setCacheTimeMillisecond(3000);
		PriviLinManager.getInstance().setScanTimerIntervalMillisecond(2000);
		init();
		

	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Start and stop are paired with onResume and onPause, so scanning runs only while the
		// screen is visible.
		startScan();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		stopScan();
	}


	private void init() {
		resultView = (TextView)findViewById(R.id.tv);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			this.finish();
		}
	}
	
	private void startScan() {
		PriviLinManager.getInstance().startScanService(new ScanServiceStateCallback() {
			
			@Override
			public void onServiceDisconnected() {
				
			}
			
			@Override
			public void onServiceConnected() {
				// Ranging can only begin after the scan service has connected, so it is started
				// from this callback.
				PriviLinManager.getInstance().startRangingBeacons(null);
			}
		});
		
		PriviLinManager.getInstance().setRangingBeaconsListener(
				new RangingBeaconsListener() {

					@Override
					public void onRangedBeacons(SKYRegion region,
												List beaconList) {
						
						// The list is cleared on every callback. An empty beaconList sends no
						// message, so the view keeps showing the previous addresses.
						beacons.clear();
						for (int i = 0; i < beaconList.size(); ++i) {
							iBeaconView beacon = new iBeaconView();
							beacon.mac = ((PriviLin) beaconList.get(i)).getDeviceAddress();
							beacon.rssi = ((PriviLin) beaconList.get(i)).getRssi();
							beacon.isMultiIDs = false;
							beacon.detailInfo = ((PriviLin) beaconList.get(i)).getProximityUUID() + "\r\n"
		                                      + "Major: " + ((PriviLin) beaconList.get(i)).getMajor()
		                                      + "\t" + "Minir: " + ((PriviLin) beaconList.get(i)).getMinor() + "\r\n";
							beacon.detailInfo += "version: " + ((PriviLin) beaconList.get(i)).getHardwareVersion()
												 + "." + ((PriviLin) beaconList.get(i)).getFirmwareVersionMajor()
												 + "." + ((PriviLin) beaconList.get(i)).getFirmwareVersionMinor();
							beacons.add(beacon);
							Message message = new Message();
							message.what = 11;
							// One message goes out per beacon, so three beacons cause three
							// redraws, each showing the beacons added so far.
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void onRangedBeaconsMultiIDs(
														SKYRegion region,
														List beacons) {

					}

					@Override
					public void onRangedNearbyBeacons(SKYRegion region,
													  List beacons) {
					}
				});
	}

	private void stopScan() {
		// Stops the scan service first, then ranging, with a null argument.
		PriviLinManager.getInstance().stopScanService();
		PriviLinManager.getInstance().stopRangingBeasons(null);

	}

}
