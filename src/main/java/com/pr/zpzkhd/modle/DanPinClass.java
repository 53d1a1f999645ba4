/*
 * Single product: ids, a name, prices kept as strings, an int discount and love count, text, an
 * image URL and two links. It also holds the shop id and name alongside a nested ShopClass, plus
 * tmall_id and item_id. Only love_num has a setter, so the love count is the one value that can
 * change after the object is filled in.
 */
package com.pr.zpzkhd.modle;

public class DanPinClass {
	private String id;
	private String name;
	private String price;
	private String old_price;
	private int discount;
	private int love_num;
	private String content;
	private String image_url;
	private String url;
	private String second_url;
	private String shop_id;
	private String shop_name;
	private ShopClass shop;
	private String tmall_id;
	private String item_id;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getOld_price() {
		return old_price;
	}

	public int getDiscount() {
		return discount;
	}

	public int getLove_num() {
		return love_num;
	}

	public String getContent() {
		return content;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getUrl() {
		return url;
	}

	public String getSecond_url() {
		return second_url;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public ShopClass getShop() {
		return shop;
	}

	public String getTmall_id() {
		return tmall_id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setLove_num(int love_num) {
		this.love_num = love_num;
	}

}
