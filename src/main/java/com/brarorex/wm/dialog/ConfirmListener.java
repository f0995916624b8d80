/*
 * Two-method callback whose implementer is told of a confirm or a cancel outcome.
 */
package com.brarorex.wm.dialog;

public interface ConfirmListener {
	
	public void confirm();
	
	public void cancel();
}
