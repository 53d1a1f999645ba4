/*
 * Read-only record of one entry with a numeric id and string fields for name, shop name, state,
 * end time, code and passwd. end_time and state are kept as raw strings and never parsed or
 * checked here. There are no setters, so every field stays at its default (0 or null) unless
 * something writes the private fields directly.
 */
package com.pr.zpzkhd.modle;

public class YhqClass {
	private int id;
	private String name;
	private String shop_name;
	private String state;
	private String end_time;
	private String code;
	private String passwd;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getState() {
		return state;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getCode() {
		return code;
	}

	public String getPasswd() {
		return passwd;
	}

}
