/*
 * Wheel adapter over a continuous integer range, with both ends inclusive.
 */
package com.brarorex.fw.view;

/**
 * 数字滚轮：从 minValue 到 maxValue 的整数
 */
public class NumericWheelAdapter implements WheelWhiteView.WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// For minValue -5 and maxValue 12 this gives 18 items, and getItem(0) returns "-5".
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// For -5..12, the larger magnitude 12 has two digits, plus one for the minus sign, giving
		// 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
