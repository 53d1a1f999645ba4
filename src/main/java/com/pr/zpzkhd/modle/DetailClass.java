/*
 * Groups a product's colour-size entries, its mall entries and its product info. None of the
 * fields has a default, so each getter returns null until its setter runs.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class DetailClass {

	private List<ColorClass> color_size_map;
	private List<ShopingClass> mall;

	private ProductDetailClass product_info;

	public List<ShopingClass> getMall() {
		return mall;
	}

	public void setMall(List<ShopingClass> mall) {
		this.mall = mall;
	}

	public List<ColorClass> getColor_size_map() {
		return color_size_map;
	}

	public void setColor_size_map(List<ColorClass> color_size_map) {
		this.color_size_map = color_size_map;
	}

	public ProductDetailClass getProduct_info() {
		return product_info;
	}

	public void setProduct_info(ProductDetailClass product_info) {
		this.product_info = product_info;
	}

}
