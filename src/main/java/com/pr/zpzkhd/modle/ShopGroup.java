/*
 * A named group of shops, held as a list of ShopClass under value.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class ShopGroup {
	private String name;
	private List<ShopClass> value;

	public String getName() {
		return name;
	}

	public List<ShopClass> getValue() {
		return value;
	}

}
