package com.brarorex.interfaces;

/**
 * 弹出框内容接口
 * 
 */

public interface DialogListener {

	/**
	 * 返回接口
	 * 
	 * @param content
	 */
	public void doExec(String content, String isEncrypt);

	/**
	 * 跳转接口
	 */
	public void jump();
}
