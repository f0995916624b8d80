/*
 * Maps an order status code to a display name through a switch over fixed codes.
 */
package com.brarorex.wm.overall.util;

public class OrderStatusUtil {

    public static String getOrderStatusFrontName(int status){
        // Any code not listed in the switch, for example 25, returns this initial value.
        String name = "";
        // Listed codes are 0, 10, 13, 15, 20, 30, 35, 40, 50, 60, 70 and 80; each case breaks, so
        // none fall through.
        switch (status){
            case 0:
                name="";
                break;
            case 10:
                name="";
                break;
            case 13:
                name="";
                break;
            case 15:
                name="";
                break;
            case 20:
                name="";
                break;
            case 30:
                name="";
                break;
            case 35:
                name="";
                break;
            case 40:
                name="";
                break;
            case 50:
                name="";
                break;
            case 60:
                name="";
                break;
            case 70:
                name="";
                break;
            case 80:
                name="";
                break;
        }
        return name;
    }

}
