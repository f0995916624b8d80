/*
 * Plain public-field holder with no behavior; callers read and write its fields directly.
 */
package com.brarorex.ar.vo;

/**
 * 扫描到的一个信标（摇一摇进店模式、AR 调试页）：mac 地址、信号强度、是否多ID信标、详细信息文本。
 */
public class iBeaconView {
	public String mac;
	public int rssi;
	public boolean isMultiIDs;
	public String detailInfo;
}
