/*
 * Describes one line of an order (name, id, picture, item count and a Prices object); OrderDetail
 * keeps these in orderdetail_productlist.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 订单详情-商品列表
 */
public class OrderdetailProduct implements Serializable{
    private static final long serialVersionUID = 1L;
    public String pro_name;
    public String product_id;//string 商品id
    public String pro_pic;// string 商品图片（URL地址）
    /**
     * The count is a string; nothing here multiplies it by trade_price or checks that it is
     * positive.
     */
    public String product_amount;//string 商品件数
    /**
     * Created eagerly so getTrade_price returns an instance on a new line item;
     * setTrade_price(null) removes it.
     */
    public Prices trade_price =new Prices();//价格列表
    
    public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getPro_pic() {
		return pro_pic;
	}
	public void setPro_pic(String pro_pic) {
		this.pro_pic = pro_pic;
	}
	public String getProduct_amount() {
		return product_amount;
	}
	public void setProduct_amount(String product_amount) {
		this.product_amount = product_amount;
	}
	public Prices getTrade_price() {
		return trade_price;
	}
	public void setTrade_price(Prices trade_price) {
		this.trade_price = trade_price;
	}
    
    
}
