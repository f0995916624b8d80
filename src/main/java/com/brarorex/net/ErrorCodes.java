/*
 * Holds four named server status-code strings as public static fields that are not final.
 */
package com.brarorex.net;

public class ErrorCodes {
	
	public static String successCode = "200";
    
	public static String serverErrorCode = "50200";
	
	public static String sessionErrorCode = "51000";
	
	public static String maintenanceCode = "52000";
}
