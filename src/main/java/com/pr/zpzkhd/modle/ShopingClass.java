/*
 * One shop's offer for a product: shop id and name, price, scores and comment count as strings, a
 * redirec_url link, a picture URL and a list of ColorSizeShop sku entries.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class ShopingClass {
	private String shop_id;
	private String shop_name;
	private String price;
	private String score;
	private String shop_score;
	private String comment_count;
	private String redirec_url;
	private String pic_url;
	private List<ColorSizeShop> sku;

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	public String getShop_score() {
		return shop_score;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getRedirec_url() {
		return redirec_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public List<ColorSizeShop> getSku() {
		return sku;
	}

	/**
	 * Only redirec_url and pic_url can be replaced after the object is filled in.
	 */
	public void setRedirec_url(String redirec_url) {
		this.redirec_url = redirec_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

}
