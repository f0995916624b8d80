/*
 * Adds the single String field o_invno beside the inherited int result and msg; the underscored
 * accessor names follow the field name.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * 微信付款码支付的返回：result 1 支付成功，2 支付失败（重新开单），其它可重新支付；o_invno 为小票号
 */
public class WeixinPayResult extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String o_invno; // 小票号

	public String getO_invno() {
		return o_invno;
	}

	public void setO_invno(String o_invno) {
		this.o_invno = o_invno;
	}

}
