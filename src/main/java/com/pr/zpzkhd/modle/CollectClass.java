/*
 * One saved item: an int id, plus title, activity and shop ids, shop name and image, URL and
 * creation time, all as strings. CollectAdapter shows the title, shop name and created_at.
 */
package com.pr.zpzkhd.modle;

public class CollectClass {
	private int id;
	private String title;
	private String activity_id;
	private String shop_id;
	private String shop_name;
	private String shop_image;
	private String url;
	private String created_at;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_image() {
		return shop_image;
	}

	public String getUrl() {
		return url;
	}

	public String getCreated_at() {
		return created_at;
	}

}
