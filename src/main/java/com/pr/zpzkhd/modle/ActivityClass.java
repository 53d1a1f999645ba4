/*
 * Holds one activity record with its text fields, and the shop, discount and sector objects it
 * refers to. All scalar values, counts included, are kept as strings. The three nested objects are
 * created empty, so their getters return non-null objects unless a setter is passed null. The
 * second constructor fills only the basic text fields.
 */
package com.pr.zpzkhd.modle;

public class ActivityClass {
	String id;
	String image_url;
	String shop_id;
	String name;
	String second_url;

	public String getSecond_url() {
		return second_url;
	}

	public void setSecond_url(String second_url) {
		this.second_url = second_url;
	}

	String created_at;
	String start_time;
	String end_time;
	String url;
	/**
	 * Created eagerly so that code reading getShop(), getActivity_discount() or
	 * getActivity_sector() can call into the result without a null check.
	 */
	ShopClass shop = new ShopClass();
	private Huodong activity_discount = new Huodong();
	private InfoActivity activity_sector = new InfoActivity();
	/**
	 * The comment and click counts are strings, so callers must parse them before doing arithmetic
	 * or numeric comparison.
	 */
	String negative_comment_num;
	String click_num;

	String positive_comment_num;

	String time_info;

	public ActivityClass() {
	}

	/**
	 * Sets only these eight fields. second_url, the count fields and time_info stay null, and the
	 * nested objects keep their empty defaults.
	 */
	public ActivityClass(String id, String shop_id, String image_url,
			String name, String created_at, String start_time,
			String end_time, String url) {
		this.id = id;
		this.shop_id = shop_id;
		this.image_url = image_url;
		this.name = name;
		this.created_at = created_at;
		this.start_time = start_time;
		this.end_time = end_time;
		this.url = url;
	}

	public Huodong getActivity_discount() {
		return activity_discount;
	}

	public void setActivity_discount(Huodong activity_discount) {
		this.activity_discount = activity_discount;
	}

	public InfoActivity getActivity_sector() {
		return activity_sector;
	}

	public void setActivity_sector(InfoActivity activity_sector) {
		this.activity_sector = activity_sector;
	}

	public String getTime_info() {
		return time_info;
	}

	public void setTime_info(String time_info) {
		this.time_info = time_info;
	}

	public String getPositive_comment_num() {
		return positive_comment_num;
	}

	public void setPositive_comment_num(String positive_comment_num) {
		this.positive_comment_num = positive_comment_num;
	}

	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getNegative_comment_num() {
		return negative_comment_num;
	}

	public void setNegative_comment_num(String negative_comment_num) {
		this.negative_comment_num = negative_comment_num;
	}

	public ShopClass getShop() {
		return shop;
	}

	public void setShop(ShopClass shop) {
		this.shop = shop;
	}

	public String getId() {
		return id;
	}

	/**
	 * Writes the same id field that the constructor's first argument sets.
	 */
	public void setId(String activity_id) {
		this.id = activity_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
