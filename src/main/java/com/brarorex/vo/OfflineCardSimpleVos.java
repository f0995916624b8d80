/*
 * Pairs one page of OfflineCardSimpleVO coupons with a total count kept as text, on top of
 * BaseEntity; with paging, the total can differ from the list size.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * A page of the user's offline coupons and their total.
 */
public class OfflineCardSimpleVos extends BaseEntity {

	private String offlineCardTotalNum;
	private List<OfflineCardSimpleVO> offlineCardList;

	public String getOfflineCardTotalNum() {
		return offlineCardTotalNum;
	}

	public void setOfflineCardTotalNum(String offlineCardTotalNum) {
		this.offlineCardTotalNum = offlineCardTotalNum;
	}

	public List<OfflineCardSimpleVO> getOfflineCardList() {
		return offlineCardList;
	}

	public void setOfflineCardList(List<OfflineCardSimpleVO> offlineCardList) {
		this.offlineCardList = offlineCardList;
	}
}
