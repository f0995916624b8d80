/*
 * Declares one callback, text_1, that receives a content string.
 */
package com.brarorex.interfaces;

public interface Text_1_Listener {
	public void text_1(String content);
}
