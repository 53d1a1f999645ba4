/*
 * Holds a flag and a msg string; it has only getters.
 */
package com.pr.zpzkhd.modle;

public class ExchangeYhqBackClass {
	private boolean flag;
	private String msg;

	public boolean isFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

}
