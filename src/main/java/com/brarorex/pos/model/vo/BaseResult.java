/*
 * Adds retcode beside the inherited result and msg, so one reply can carry both status codes, with
 * neither derived from the other.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * 通用返回：result、retcode（1 为成功）、msg
 */
public class BaseResult extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int retcode;

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

}
