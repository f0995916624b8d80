/*
 * Response wrapper for the item detail call: result and message come from BaseEntity, and the
 * single detail object sits in data, which is null until set.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description: 商品详情接口的返回
 * </p>
 */
public class SkuDetails extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private SkuDetail data;

	public SkuDetail getData() {
		return data;
	}

	public void setData(SkuDetail data) {
		this.data = data;
	}

}
