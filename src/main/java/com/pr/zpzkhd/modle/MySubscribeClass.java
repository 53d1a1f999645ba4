/*
 * One brand entry in a subscription list: id, name, image and brand URLs, int counts of shopping
 * links, activities and products, a discount and a status flag. Only discount and status have
 * setters, so those two can change after loading while the rest stay fixed.
 */
package com.pr.zpzkhd.modle;

public class MySubscribeClass {
	private String brand_id;
	private String name;
	private String image_url;
	private String brand_url;
	private int shopping_link_num;
	private int activity_num;
	private int product_num;
	private int discount;
	private boolean status;

	public String getBrand_id() {
		return brand_id;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getBrand_url() {
		return brand_url;
	}

	public int getShopping_link_num() {
		return shopping_link_num;
	}

	public int getActivity_num() {
		return activity_num;
	}

	public int getProduct_num() {
		return product_num;
	}

	public int getDiscount() {
		return discount;
	}

	public boolean isStatus() {
		return status;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
