package com.brarorex.vo;

/**
 * Answer of the notice (sysArg) call: result 1 with msg the notice text.
 */
public class Notice extends BaseReq {
}
