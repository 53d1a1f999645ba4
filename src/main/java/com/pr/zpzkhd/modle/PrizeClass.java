/*
 * One prize: an int id, a name and an int integral value.
 */
package com.pr.zpzkhd.modle;

public class PrizeClass {
	private int id;
	private String name;
	private int integral;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIntegral() {
		return integral;
	}

}
