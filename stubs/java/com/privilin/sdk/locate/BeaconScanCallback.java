/*
 * Stand-in for the PriviLin beacon SDK's scan callback (a device; not served): reads each iBeacon
 * advert that the phone's Bluetooth reports (Apple's manufacturer data, id 0x004C, type 0x02 length
 * 0x15: UUID, major, minor, measured power) into BeaconStore, under the device's address; other
 * adverts are ignored.
 */
package com.privilin.sdk.locate;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.privilin.sdk.utils.DataConvertUtils;

import java.nio.ByteBuffer;
import java.util.UUID;

final class BeaconScanCallback implements BluetoothAdapter.LeScanCallback {
	BeaconScanCallback(BeaconScanner scanner) {
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// the advert is a run of structures: length, type, data (type 0xFF: manufacturer data)
		for (int i = 0; i + 1 < scanRecord.length && scanRecord[i] != 0; i += (scanRecord[i] & 0xff) + 1) {
			int length = scanRecord[i] & 0xff;
			if (length != 26 || i + length >= scanRecord.length || (scanRecord[i + 1] & 0xff) != 0xff) {
				continue;
			}
			ByteBuffer data = ByteBuffer.wrap(scanRecord, i + 2, length - 1);
			if (data.getShort() != 0x4c00 || data.get() != 0x02 || data.get() != 0x15) {
				continue;
			}
			UUID uuid = new UUID(data.getLong(), data.getLong());
			int major = data.getShort() & 0xffff;
			int minor = data.getShort() & 0xffff;
			BeaconStore.getInstance().add(new PriviLin(device.getAddress(), rssi, uuid.toString().toUpperCase(), major, minor,
					data.get(), DataConvertUtils.getCurrentTimestampMillisecond()));
		}
	}
}
