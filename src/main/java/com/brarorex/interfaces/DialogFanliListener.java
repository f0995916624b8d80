package com.brarorex.interfaces;

/**
 * Callbacks for the rebate dialog: doExecfinli receives the rebate amount entered, jumpinli navigates away.
 */
public interface DialogFanliListener {

	public void doExecfinli(String amount);

	public void jumpinli();

}
