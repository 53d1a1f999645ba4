/*
 * Wraps a single boolean flag, read through isFlag; it is false unless filled in.
 */
package com.pr.zpzkhd.modle;

public class CheckFocusClass {
	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

}
