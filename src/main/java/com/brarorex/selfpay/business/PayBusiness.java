package com.brarorex.selfpay.business;

import com.brarorex.net.RequestVo;
import com.brarorex.selfpay.model.parser.WechatParmParse;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.ui.BaseActivity;

public class PayBusiness {

	private BaseActivity activity;
	private WechatListener wechatListener;
	private AlipayListener alipayListener;
	
	public PayBusiness(BaseActivity context) {
		this.activity = context;
	}

	/**
	 * 获得微信支付sign
	 * @param orderId
	 * @param payModeId
	 * @param sotreId
	 */
	public void getWechatPaySign(String orderId, String payModeId, String sotreId) {
		// The three values are joined into the query string as given, with no encoding, so each
		// must already be valid inside a URL query. A null argument becomes the text "null".
		String params = "?orderid=" + orderId + "&paymodeid=" + payModeId + "&storeid="
				+ sotreId;
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "https://cashier.store.example/api/pay/goPay" + params;
		requestVo.parserJson = new WechatParmParse();
		// The result comes back through the callback, not as a return value. A listener set after
		// the request is started is still used, because the field is read only when processData
		// runs.
		activity.getDataFromServerNew(0, true, requestVo, new BaseActivity.DataCallback<PayResponse>() {

			@Override
			public void processData(PayResponse paramObject, boolean paramBoolean) {
				// With no listener set, the parsed result is dropped without notice.
				if(wechatListener != null) {
					wechatListener.onResult(paramObject);
				}
			}
		});
	}

	/**
	 * 获得阿里支付sign
	 * @param orderId
	 * @param payModeId
	 * @param sotreId
	 */
	public void getAliPaySign(String orderId, String payModeId, String sotreId) {
		// Uses the same goPay endpoint, parser and PayResponse result type as the WeChat request.
		// The two differ only in which listener receives the result.
		String params = "?orderid=" + orderId + "&paymodeid=" + payModeId + "&storeid="
				+ sotreId;
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "https://cashier.store.example/api/pay/goPay" + params;
		requestVo.parserJson = new WechatParmParse();
		activity.getDataFromServerNew(0, true, requestVo, new BaseActivity.DataCallback<PayResponse>() {

			@Override
			public void processData(PayResponse paramObject, boolean paramBoolean) {
				// With no Alipay listener set, the result is dropped without notice.
				if(alipayListener != null) {
					alipayListener.onResult(paramObject);
				}
			}
		});
	}
	
	
	public WechatListener getWechatListener() {
		return wechatListener;
	}


	public void setWechatListener(WechatListener wechatListener) {
		this.wechatListener = wechatListener;
	}


	public AlipayListener getAlipayListener() {
		return alipayListener;
	}


	public void setAlipayListener(AlipayListener alipayListener) {
		this.alipayListener = alipayListener;
	}

	public interface WechatListener{
		void onResult(PayResponse wechatParm);
	}
	
	public interface AlipayListener{
		/**
		 * The Alipay result is delivered as a PayResponse, matching the parser used in
		 * getAliPaySign.
		 */
		void onResult(PayResponse aliParm);
	}
}
