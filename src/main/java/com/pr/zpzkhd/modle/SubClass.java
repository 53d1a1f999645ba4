/*
 * Plain holder for a named group of SubrandClass entries; with no setters or constructor
 * arguments, both fields stay null unless something writes the private fields directly.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class SubClass {
	private String name;
	private List<SubrandClass> value;

	public String getName() {
		return name;
	}

	public List<SubrandClass> getValue() {
		return value;
	}

}
