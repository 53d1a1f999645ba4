/*
 * Holds a flag, a message and a MyAddSub under user_subscribe; it has only getters.
 */
package com.pr.zpzkhd.modle;

public class AddSubClass {
	private boolean flag;
	private String message;
	private MyAddSub user_subscribe;

	public boolean isFlag() {
		return flag;
	}

	public String getMessage() {
		return message;
	}

	public MyAddSub getUser_subscribe() {
		return user_subscribe;
	}

}
