/*
 * Wraps the messages of one type: an int result that is 1 on success, a message text, and a list
 * of MsgCard entries. MsgCard is a static nested class, so a card exists without an outer instance
 * and is Serializable on its own, while the outer class extends BaseEntity.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Messages of one type: result 1 is success.
 */
public class MsgCardList extends BaseEntity {

	private int result;
	private String msg;
	private List<MsgCard> msgList;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<MsgCard> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<MsgCard> msgList) {
		this.msgList = msgList;
	}

	/**
	 * One message card: an expiry flag, a redirect type and parameter, the texts, a main image and
	 * the send time.
	 */
	public static class MsgCard implements Serializable {

		/**
		 * A primitive boolean, so a card that was never marked reads as not expired.
		 */
		private boolean expired;// 是否过期
		/**
		 * Reads as 0 when unset, which matches none of the listed types 1, 2 or 14.
		 */
		private int redirectType;// 跳转类型 1网页 2领券 14订单
		private String redirectParam1;// 跳转参数
		private String title;
		private String summary;
		private String content;
		private String mainImg;// 主图
		private String sendTime;// 发送时间

		public boolean getExpired() {
			return expired;
		}

		public void setExpired(boolean expired) {
			this.expired = expired;
		}

		public int getRedirectType() {
			return redirectType;
		}

		public void setRedirectType(int redirectType) {
			this.redirectType = redirectType;
		}

		public String getRedirectParam1() {
			return redirectParam1;
		}

		public void setRedirectParam1(String redirectParam1) {
			this.redirectParam1 = redirectParam1;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getMainImg() {
			return mainImg;
		}

		public void setMainImg(String mainImg) {
			this.mainImg = mainImg;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
	}
}
