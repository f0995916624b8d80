package com.brarorex.stub;

/** Property service (issue 10): the endpoints of these jobs. */
public class HomeApi {

	static void register(final Backend backend) throws Exception {
	}
}
