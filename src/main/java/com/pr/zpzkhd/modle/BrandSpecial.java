/*
 * Brand page data: name, image URL, love count, text content, and lists of activities, single
 * products and sub-tags. It has only getters, so any list stays null if it was never filled in.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class BrandSpecial {
	private String name;
	private String image_url;
	private int love_num;
	private String content;
	private List<ActivityClass> activities;
	private List<DanPinClass> products;
	private List<TagClass> sub_tags;

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public int getLove_num() {
		return love_num;
	}

	public String getContent() {
		return content;
	}

	public List<ActivityClass> getActivities() {
		return activities;
	}

	public List<DanPinClass> getProducts() {
		return products;
	}

	public List<TagClass> getSub_tags() {
		return sub_tags;
	}

}
