/*
 * Address edit response with no fields of its own, so only the inherited result and message are
 * read.
 */
package com.brarorex.wm.model.vo.person;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>Title: WM</p>
 * <p>Description: 编辑地址接口的返回（只读取 result、msg）</p>
 */
public class EditAddress extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
