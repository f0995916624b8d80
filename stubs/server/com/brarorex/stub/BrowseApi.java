package com.brarorex.stub;

/** Home entries, topic page, product pages, goods lists (issue 4): the endpoints of these jobs. */
public class BrowseApi {

	static void register(final Backend backend) throws Exception {
	}
}
