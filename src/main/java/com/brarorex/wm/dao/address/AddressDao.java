/*
 * Declares an empty class that has no fields or methods.
 */
package com.brarorex.wm.dao.address;

public class AddressDao {
}
