package com.brarorex.stub;

/** Account, login and settings (issue 5): the endpoints of these jobs. */
public class AccountApi {

	static void register(final Backend backend) throws Exception {
	}
}
