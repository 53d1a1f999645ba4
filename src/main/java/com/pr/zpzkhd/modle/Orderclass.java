/*
 * Holds one order: its number, time, price, shop, status, activity id, shop id and a nested point
 * record. Three getters reshape the stored text rather than returning it unchanged.
 */
package com.pr.zpzkhd.modle;

public class Orderclass {

	private String order_no;
	private String order_time;
	private double price;
	private ShopClass shop;
	private String status;
	private String activity_id;
	/**
	 * Pre-created so getUser_integral() is non-null until a setter is passed null.
	 */
	private OrderIntegralClass user_integral = new OrderIntegralClass();

	public OrderIntegralClass getUser_integral() {
		return user_integral;
	}

	public void setUser_integral(OrderIntegralClass user_integral) {
		this.user_integral = user_integral;
	}

	private String shop_id;

	public void setPrice(double price) {
		this.price = price;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	/**
	 * Same reshaping as a "yyyy-MM-ddTHH:mm:ss..." timestamp: characters 0 to 9, a space, then
	 * characters 11 to 18. The value needs at least 19 characters.
	 */
	public String getOrder_time() {
		return this.order_time.substring(0, 10) + " "
				+ this.order_time.substring(11, 19);
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	/**
	 * Drops the last two characters, so "AB12345XY" comes back as "AB12345". A null order_no or
	 * one shorter than two characters throws.
	 */
	public String getOrder_no() {
		return order_no.substring(0, order_no.length() - 2);

	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * The boxed overload unboxes its argument, so passing null throws NullPointerException.
	 * setPrice(double) takes primitives directly.
	 */
	public void setPrice(Double price) {
		this.price = price;
	}

	public ShopClass getShop() {
		return shop;
	}

	public void setShop(ShopClass shop) {
		this.shop = shop;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * Only "0" maps to "未确认", and every other value maps to "已确认". A null status throws.
	 */
	public String getStatus() {
		return status.equals("0") ? "未确认" : "已确认";
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
