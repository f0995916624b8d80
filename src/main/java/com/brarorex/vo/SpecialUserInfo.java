package com.brarorex.vo;

import java.io.Serializable;

/**
 * Pairs a user name with an ID card number as two public fields.
 */
public class SpecialUserInfo implements Serializable {
	public String userName;
	public String idCardno;

}
