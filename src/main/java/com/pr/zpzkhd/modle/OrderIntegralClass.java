/*
 * Wraps one int experience value, which is 0 unless filled in.
 */
package com.pr.zpzkhd.modle;

public class OrderIntegralClass {
	private int experience;

	public int getExperience() {
		return experience;
	}

}
