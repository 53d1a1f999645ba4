/*
 * Wraps a single MySubscribeClass under brands, which is null until set.
 */
package com.pr.zpzkhd.modle;

public class MyAddSub {
	MySubscribeClass brands;

	public MySubscribeClass getBrands() {
		return brands;
	}

	public void setBrands(MySubscribeClass brands) {
		this.brands = brands;
	}

}
