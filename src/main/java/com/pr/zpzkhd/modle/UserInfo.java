/*
 * User record of id, name, icon, email and integral. The two int fields default to 0 when never
 * filled. The icon is the only value that can be changed after the object is built.
 */
package com.pr.zpzkhd.modle;

public class UserInfo {
	private int id;
	private String name;
	private String icon;
	private String email;
	private int integral;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getEmail() {
		return email;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
