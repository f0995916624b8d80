package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * 现金POS支付结果
 */
public class CashPayResult extends BaseEntity implements Serializable {
	/**
	 * 0-下单成功
	 * 1-登录回调
	 * 2-满足条件回调
	 * 3-更新配置回调
	 * 
	 * 4-支付结果异步
	 * 5-下单成功，未获得结果
	 * 6-支付中
	 * 7-支付异常需要退货
	 * 
	 * 8-统计成功
	 * 
	 * 9-业务异常
	 * 10-网络异常
	 * 11-服务器异常
	 * 12-系统异常
	 * 13-局方返回异常
	 *
	 * 14-交易取消成功
	 * 15-交易取消异常
	 * 
	 * 16-退货失败
	 * 17-退货成功
	 * 18-重置成功
	 * 19-重置失败
	 * 20-其他异常
	 */
	private int Ret;

	/**
	 * Returns 0 when the response omits the key, which reads the same as code 0 in the list above.
	 */
	public int getRet() {
		return Ret;
	}

	/**
	 * The field is capitalized, so its JSON key is resolved through this setter name rather than
	 * the field name.
	 */
	public void setRet(int ret) {
		Ret = ret;
	}
}
