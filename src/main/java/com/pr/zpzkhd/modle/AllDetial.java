/*
 * Pairs a total, kept as a string, with a list of ProductDetailClass entries; it has only getters.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class AllDetial {
	private String total;
	private List<ProductDetailClass> products;

	public String getTotal() {
		return total;
	}

	public List<ProductDetailClass> getProducts() {
		return products;
	}

}
