/*
 * Wraps the list of OfflineCardBatchVO batches on top of BaseEntity; the list stays null until
 * set.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Coupon batches of the coupon centre.
 */
public class OfflineCardBatchVOs extends BaseEntity {

	private List<OfflineCardBatchVO> result;

	public List<OfflineCardBatchVO> getResult() {
		return result;
	}

	public void setResult(List<OfflineCardBatchVO> result) {
		this.result = result;
	}
}
