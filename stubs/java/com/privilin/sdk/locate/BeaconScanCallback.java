/*
 * Stand-in for the PriviLin beacon SDK's scan callback (a device; not served): the stand-in
 * decodes no beacon advertisements, so no beacon is ever in range and BeaconStore stays empty.
 */
package com.privilin.sdk.locate;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class BeaconScanCallback implements BluetoothAdapter.LeScanCallback {
	BeaconScanCallback(BeaconScanner scanner) {
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
	}
}
