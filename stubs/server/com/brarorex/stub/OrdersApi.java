package com.brarorex.stub;

/** Orders, payments and e-receipts (issue 8): the endpoints of these jobs. */
public class OrdersApi {

	static void register(final Backend backend) throws Exception {
	}
}
