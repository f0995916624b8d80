package com.brarorex.stub;

/** Self-checkout (issue 9): the endpoints of these jobs. */
public class SelfpayApi {

	static void register(final Backend backend) throws Exception {
	}
}
