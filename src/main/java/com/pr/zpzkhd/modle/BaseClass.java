/*
 * General reply holding a flag, a notice and a message; WebViewActivity toasts the notice after
 * storing an item.
 */
package com.pr.zpzkhd.modle;

public class BaseClass {
	private boolean flag;
	private String notice;
	private String message;

	public boolean isFlag() {
		return flag;
	}

	public String getNotice() {
		return notice;
	}

	public String getMessage() {
		return message;
	}

}
