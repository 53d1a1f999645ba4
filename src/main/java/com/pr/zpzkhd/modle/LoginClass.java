/*
 * Holds the result of a login: a flag, notice and message texts, the user record, and counts of
 * orders and collected activities.
 */
package com.pr.zpzkhd.modle;

public class LoginClass {

	boolean flag;
	String notice;
	String message;
	UserInfo web_user;
	int orders;
	int collect_activities;

	/**
	 * Gives every field a non-null default: false, empty strings, zeros and an empty UserInfo.
	 * Code reading a result whose fields were never set gets these values, not null.
	 */
	public LoginClass() {
		this.flag = false;
		this.notice = "";
		this.message = "";
		this.orders = 0;
		this.collect_activities = 0;
		web_user = new UserInfo();
	}

	public int getCollect_activities() {
		return collect_activities;
	}

	public void setCollect_activities(int collect_activities) {
		this.collect_activities = collect_activities;
	}

	public UserInfo getWeb_user() {
		return web_user;
	}

	public void setWeb_user(UserInfo web_user) {
		this.web_user = web_user;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getOrders() {
		return orders;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

}
