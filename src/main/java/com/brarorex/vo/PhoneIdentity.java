package com.brarorex.vo;

/**
 * Answer of the account calls (sms, login, register ...): result 1 is success, data a plain value such as the member id.
 */
public class PhoneIdentity extends BaseReq {
}
