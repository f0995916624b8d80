/*
 * Carries the summary block of an order detail (amount, order code, status, creation time, payment
 * mode and a remark) as public String fields with matching accessors. OrderDetail embeds one in
 * orderdetail_info, and no field is parsed or validated here.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 订单详情-订单信息
 */
public class OrderdetailInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The amount stays a string, so any numeric parsing, rounding or currency formatting is left
     * to the caller; a null or empty value passes through unchanged.
     */
    public String order_amount;//string 应收总计
    public String order_aliascode;//string 订单编号
    public String order_status;// string 订单状态
    public String order_creattime;// string 下单时间
    public String order_paymode;//string 支付方式
    public String remark_msg;//订单信息说明
    
    
    
    
    public String getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public String getOrder_aliascode() {
		return order_aliascode;
	}
	public void setOrder_aliascode(String order_aliascode) {
		this.order_aliascode = order_aliascode;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getOrder_creattime() {
		return order_creattime;
	}
	public void setOrder_creattime(String order_creattime) {
		this.order_creattime = order_creattime;
	}
	public String getOrder_paymode() {
		return order_paymode;
	}
	public void setOrder_paymode(String order_paymode) {
		this.order_paymode = order_paymode;
	}
	public String getRemark_msg() {
		return remark_msg;
	}
	public void setRemark_msg(String remark_msg) {
		this.remark_msg = remark_msg;
	}

	
}
