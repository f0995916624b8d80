package com.brarorex.interfaces;

/**
 * Callbacks for a dialog that acts on a product id or navigates away.
 */
public interface DialogFanliListener {

	public void doExecfinli(String productid);

	public void jumpinli();

}
