/*
 * Stand-in for the PriviLin beacon SDK's region states (a device; not served).
 */
package com.privilin.sdk.locate;

public final class RegionState {
	public static final int ENTERED = 1;
	public static final int EXITED = 2;
}
