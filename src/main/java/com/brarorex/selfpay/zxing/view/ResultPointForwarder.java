/*
 * Forwards each candidate point the barcode decoder reports straight to the viewfinder view, so
 * the view can draw it while scanning goes on.
 */
package com.brarorex.selfpay.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 在照相机定界器上显示点的 ResultPointCallback. 向ViewfinderView转发结果
 */
public final class ResultPointForwarder implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ResultPointForwarder(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}
}
