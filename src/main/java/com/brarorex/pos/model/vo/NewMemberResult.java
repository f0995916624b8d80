/*
 * Declares its own retcode over the inherited result and msg, matching vo.BaseResult in shape
 * while staying a separate type.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * 注册会员卡（newmember）的返回：retcode 为 1 表示注册成功
 */
public class NewMemberResult extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int retcode;

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

}
