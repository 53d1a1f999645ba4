/*
 * Holds one discount rule: its id, the full and reduced price, the discount, a creation time and
 * ptype. Every value is kept as a string with no parsing or validation.
 */
package com.pr.zpzkhd.modle;

public class Huodong {
	private String discount_info_id;
	/**
	 * less_price and full_price are strings, so callers must convert them before doing any
	 * arithmetic.
	 */
	private String less_price;
	private String full_price;
	private String discount;
	private String created_at;
	String ptype;

	public String getLess_price() {
		return less_price;
	}

	public void setLess_price(String less_price) {
		this.less_price = less_price;
	}

	public String getFull_price() {
		return full_price;
	}

	public void setFull_price(String full_price) {
		this.full_price = full_price;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount_info_id() {
		return discount_info_id;
	}

	public void setDiscount_info_id(String discount_info_id) {
		this.discount_info_id = discount_info_id;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

}
