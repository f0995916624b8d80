/*
 * Feeds a wheel view from a List, showing each element's toString. It reports a maximum length
 * equal to the longest string plus 6, so entries "ab" and "abcd" give 10, and a null list gives 6.
 */
package com.brarorex.fw.view;

import java.util.List;

public class ListWheelAdapter implements WheelWhiteView.WheelAdapter {
	private List data;
	private int maximumLength;
	@Override
	public int getItemsCount() {
		return data.size();
	}

	@Override
	public String getItem(int index) {
		return data.get(index).toString();
	}

	@Override
	public int getMaximumLength() {
		return maximumLength;
	}

	public ListWheelAdapter(List data){
		this.data = data;
		maximumLength = 0;
		if(data!=null){
			for(Object obj:data){
				int l = obj.toString().length();
				maximumLength = l>maximumLength?l:maximumLength;
			}
		}
		maximumLength = maximumLength+6;
	}
}
