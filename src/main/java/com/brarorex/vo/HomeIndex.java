/*
 * Adds nothing to BaseReq; instances carry only what BaseReq defines.
 */
package com.brarorex.vo;

public class HomeIndex extends BaseReq{
}
