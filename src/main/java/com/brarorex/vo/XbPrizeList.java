/*
 * Holds the treasure prize list answer: an int result flag and the prizes won. Each prize is a
 * nested record with a name, a time text, a note and a claim status. prizelist is null until set,
 * so check it as well as result.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 寻宝中奖列表（marketing/treausre/prize）：result 1 成功。
 */
public class XbPrizeList extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;	//1 成功
	private List<XbPrizeGot> prizelist;	//中奖的宝贝

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public List<XbPrizeGot> getPrizelist() {
		return prizelist;
	}

	public void setPrizelist(List<XbPrizeGot> prizelist) {
		this.prizelist = prizelist;
	}

	/**
	 * 一个宝贝
	 */
	public static class XbPrizeGot implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;	//奖品名称
		/**
		 * The time arrives already formatted as text, so no date parsing happens here.
		 */
		private String dateVOStr;	//中奖时间
		private String summary;	//说明
		/**
		 * Defaults to 0 when unset, which the note does not count as claimed.
		 */
		private int status;	//1 已领取

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDateVOStr() {
			return dateVOStr;
		}

		public void setDateVOStr(String dateVOStr) {
			this.dateVOStr = dateVOStr;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

	}

}
