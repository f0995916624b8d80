package com.brarorex.stub;

/** Group buying, mask reservation, shake, scratch, treasure hunt (issue 7): the endpoints of these jobs. */
public class TuanApi {

	static void register(final Backend backend) throws Exception {
	}
}
