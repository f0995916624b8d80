/*
 * Holds the app-wide Bluetooth LE scanner as a lazily created singleton. initialize stores the
 * context and fetches the adapter, and it must run before start, because both start and the
 * support check need them. start begins an LE scan only when LE is supported and Bluetooth is on.
 * stop ends the scan with the same callback.
 */
package com.privilin.sdk.locate;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class BeaconScanner
{
	private static BeaconScanner instance;
	private BluetoothAdapter adapter = null;
	private Context context = null;
	/**
	 * The callback is created once, so start and stop pass the same object, which stopLeScan needs
	 * to match the running scan.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new BeaconScanCallback(this);
	
	private BeaconScanner()
	{
		
	}
	
	public static synchronized BeaconScanner getInstance()
	{
		if(instance == null)
		{
			instance = new BeaconScanner();
		}
		
		return instance;
	}
	
	public boolean isBluetoothLeSupported()
	{
		boolean flag = false;
		try
		{
			// Before initialize the context is null, so this call throws; the catch logs it and
			// the method returns false.
			flag = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		} 
		catch (Exception e)
		{
		    Log.e("PriviLinScanUnit", "isSuportBeacon", e);
		}
		return flag;
	}
	
	public boolean isBluetoothEnabled()
	{
		if(adapter != null)
			return adapter.isEnabled();
		return false;
	}
	
	public void releaseAdapter()
	{
		if(adapter != null)
			adapter = null;
	}
	
	public synchronized boolean initialize(Context context)
	{
		this.context = context;
		boolean result = false;

		if(this.isBluetoothLeSupported() == true)  
		{
			final BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
			// Returns true only when LE is supported, an adapter exists and Bluetooth is enabled.
			// The adapter is kept even when Bluetooth is disabled.
			adapter = null;
			adapter = bluetoothManager.getAdapter();
			if(adapter != null)
				result = adapter.isEnabled();
		}

		return result;
	}
	
	public void start()
	{
		if(this.isBluetoothLeSupported() == false || this.isBluetoothEnabled() == false)
			return;
		
		if(adapter != null)
			adapter.startLeScan(scanCallback);
	}
	
	public void stop()
	{
		if(this.isBluetoothLeSupported() == false)
			return;
		
		if(adapter != null)
			try
			{
				// Any exception from stopping the scan is ignored.
				adapter.stopLeScan(scanCallback);
			} catch (Exception e) {}
	}
}
