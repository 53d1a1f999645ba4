/*
 * One rule: a name, its content text and an int integral value.
 */
package com.pr.zpzkhd.modle;

public class RuleClass {
	private String name;
	private String content;
	private int integral;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public int getIntegral() {
		return integral;
	}

}
