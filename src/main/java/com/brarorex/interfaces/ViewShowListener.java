/*
 * Declares one callback that receives a view item typed only as Object.
 */
package com.brarorex.interfaces;

public interface ViewShowListener {

    public void viewShow(Object viewItem) ;
}
