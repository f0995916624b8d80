/*
 * One order as the server returns it. It serves as the payload of the detail response and as each
 * element of the order list, where the list screen reads the code, creation time, status and
 * amount. Money values are kept as strings, while status, payment method and the share flag are
 * ints, and the dish lines sit in sku_order. Every field is null or zero until a setter or parser
 * fills it.
 */
package com.brarorex.wm.model.vo.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>Title: WM</p>
 * <p>Description: 订单详情</p>
 */
public class OrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_id; // 订单id
	/**
	 * Epoch-time text; the list screen shows an empty date when this is null, and otherwise
	 * normalizes and formats it.
	 */
	private String create_date; // 下单时间（毫秒时间戳）
	private String order_code; // 订单编号
	/**
	 * Numeric status that the list screen turns into a display label through a status helper; it
	 * is zero if never set.
	 */
	private int order_status_id; // 订单状态
	private int order_pay_id; // 支付方式 1支付宝 4银联
	private int is_share; // 是否已晒单
	private String user_name; // 联系人
	private String tel; // 联系电话
	private String city_name;
	private String area_name;
	private String delivery_address; // 送餐地址
	/**
	 * Amounts are text, not numbers, so they are shown as received (for example "12.50" becomes
	 * "￥12.50" in the list), and any arithmetic on them needs parsing first.
	 */
	private String need_pay; // 支付金额
	private String shipping_fee; // 运费
	private String yh; // 优惠金额
	private String provider_name; // 商户名称
	/**
	 * May be null; the dish adapter treats a null list as empty and draws no rows.
	 */
	private ArrayList<OrderFood> sku_order; // 菜品

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public int getOrder_status_id() {
		return order_status_id;
	}

	public void setOrder_status_id(int order_status_id) {
		this.order_status_id = order_status_id;
	}

	public int getOrder_pay_id() {
		return order_pay_id;
	}

	public void setOrder_pay_id(int order_pay_id) {
		this.order_pay_id = order_pay_id;
	}

	public int getIs_share() {
		return is_share;
	}

	public void setIs_share(int is_share) {
		this.is_share = is_share;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getDelivery_address() {
		return delivery_address;
	}

	public void setDelivery_address(String delivery_address) {
		this.delivery_address = delivery_address;
	}

	public String getNeed_pay() {
		return need_pay;
	}

	public void setNeed_pay(String need_pay) {
		this.need_pay = need_pay;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getYh() {
		return yh;
	}

	public void setYh(String yh) {
		this.yh = yh;
	}

	public String getProvider_name() {
		return provider_name;
	}

	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}

	public ArrayList<OrderFood> getSku_order() {
		return sku_order;
	}

	public void setSku_order(ArrayList<OrderFood> sku_order) {
		this.sku_order = sku_order;
	}

}
