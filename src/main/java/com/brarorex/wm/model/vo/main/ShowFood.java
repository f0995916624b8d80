/*
 * Represents one posted comment: ids for the comment, user and order, an image string, the text,
 * the shown user name and the creation time, all as strings. Each field has a matching getter and
 * setter, and toString prints every field.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

public class ShowFood extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Field names such as commensc_id are used as they stand; renaming one changes the getter and
	 * setter names, and so the property name fastjson matches when ShowFoodParse fills
	 * ShowFoods.commentList.
	 */
	private String commensc_id;
	private String commensc_img;
	private String commensc_text;
	private String brarorex_user_id;
	private String brarorex_user_name;// 用户名 手机号前3后4
	/**
	 * Kept as an unparsed string, so sorting comments by time needs parsing first; string order
	 * matches time order only for fixed-width formats.
	 */
	private String createdate;// 评论时间
	private String order_id;

	public String getCommensc_id() {
		return commensc_id;
	}

	public void setCommensc_id(String commensc_id) {
		this.commensc_id = commensc_id;
	}

	public String getCommensc_img() {
		return commensc_img;
	}

	public void setCommensc_img(String commensc_img) {
		this.commensc_img = commensc_img;
	}

	public String getCommensc_text() {
		return commensc_text;
	}

	public void setCommensc_text(String commensc_text) {
		this.commensc_text = commensc_text;
	}

	public String getBrarorex_user_id() {
		return brarorex_user_id;
	}

	public void setBrarorex_user_id(String brarorex_user_id) {
		this.brarorex_user_id = brarorex_user_id;
	}

	public String getBrarorex_user_name() {
		return brarorex_user_name;
	}

	public void setBrarorex_user_name(String brarorex_user_name) {
		this.brarorex_user_name = brarorex_user_name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	@Override
	public String toString() {
		return "ShowFood [commensc_id=" + commensc_id + ", commensc_img="
				+ commensc_img + ", commensc_text=" + commensc_text
				+ ", brarorex_user_id=" + brarorex_user_id + ", brarorex_user_name="
				+ brarorex_user_name + ", createdate=" + createdate
				+ ", order_id=" + order_id + "]";
	}

}
