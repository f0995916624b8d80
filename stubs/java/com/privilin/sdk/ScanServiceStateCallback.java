/*
 * Stand-in for the PriviLin beacon SDK's scan service callback (a device; not served).
 */
package com.privilin.sdk;

public interface ScanServiceStateCallback {
	void onServiceConnected();

	void onServiceDisconnected();
}
