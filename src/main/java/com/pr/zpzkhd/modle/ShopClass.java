/*
 * Shop record used by the menu and the shop grid. It holds ids, a name, two image URLs, business
 * scope, URL, redirect URI, rank, count and activity amount, all as strings. MenuListAdapter reads
 * image_url and activity_amount, and ShopAdapter reads client_image_url.
 */
package com.pr.zpzkhd.modle;

public class ShopClass {
	private String id;
	private String shop_id;
	private String name;
	private String image_url;
	private String client_image_url;
	private String business_scope;
	private String url;
	private String redirect_uri;
	private String rank;
	private String count;
	private String activity_amount;

	/**
	 * Leaves every field null, to be filled in through setters or from outside.
	 */
	public ShopClass() {
	}

	/**
	 * Sets seven fields and leaves id, client_image_url, redirect_uri and activity_amount null. Of
	 * those four, only redirect_uri can be set later.
	 */
	public ShopClass(String business_scope, String shop_id, String image_url,
			String name, String url, String rank, String count) {
		this.business_scope = business_scope;
		this.shop_id = shop_id;
		this.image_url = image_url;
		this.name = name;
		this.url = url;
		this.rank = rank;
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getClient_image_url() {
		return client_image_url;
	}

	public String getBusiness_scope() {
		return business_scope;
	}

	public String getUrl() {
		return url;
	}

	public String getRedirect_uri() {
		return redirect_uri;
	}

	public String getRank() {
		return rank;
	}

	public String getCount() {
		return count;
	}

	public String getActivity_amount() {
		return activity_amount;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setBusiness_scope(String business_scope) {
		this.business_scope = business_scope;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRedirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
