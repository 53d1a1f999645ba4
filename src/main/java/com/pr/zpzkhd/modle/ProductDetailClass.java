/*
 * Product detail entry: id, name, idf, a nested SubrandClass brand, picture URL, price, full
 * price, discount, score and comment count. Every value except the brand is kept as a string, so
 * any arithmetic on them needs parsing first.
 */
package com.pr.zpzkhd.modle;

public class ProductDetailClass {
	private String id;
	private String name;
	private String idf;
	private SubrandClass brand;
	private String pic_url;
	private String price;
	private String full_price;
	private String discount;
	private String score;
	private String comment_count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIdf() {
		return idf;
	}

	public SubrandClass getBrand() {
		return brand;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getPrice() {
		return price;
	}

	public String getFull_price() {
		return full_price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getScore() {
		return score;
	}

	public String getComment_count() {
		return comment_count;
	}

}
