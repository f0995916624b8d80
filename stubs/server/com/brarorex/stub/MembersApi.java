package com.brarorex.stub;

/** Member cards, coupons, rights cards, brands, messages, car plates (issue 6): the endpoints of these jobs. */
public class MembersApi {

	static void register(final Backend backend) throws Exception {
	}
}
