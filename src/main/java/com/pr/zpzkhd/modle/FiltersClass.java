/*
 * Holds one filter entry: its name, button and footer images, redirect URI, amount text, data
 * string and tag flag. It also holds a list of sub-filters. Accessors only get and set fields. The
 * full constructor takes the values in an order that differs from the field order.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

/**
 * 
 * 筛选
 * 
 */
public class FiltersClass {
	String redirect_uri;

	String dataString;

	String name;

	String btn_image;

	String activity_amount;

	boolean is_tag;

	String footImage;

	/**
	 * Null until set. The list is stored by reference, so changes made to it elsewhere are visible
	 * here.
	 */
	List<SubFilterClass> DataList;

	public FiltersClass() {
	}

	/**
	 * Argument order is amount, uri, button image, name, data string, list, tag, footer image.
	 * Because most of these are Strings, swapping two of them still compiles.
	 */
	public FiltersClass(String activity_amount, String redirect_uri,
			String btn_image, String name, String dataString,
			List<SubFilterClass> DataList, boolean is_tag, String footImage) {
		this.activity_amount = activity_amount;
		this.redirect_uri = redirect_uri;
		this.btn_image = btn_image;
		this.name = name;
		this.dataString = dataString;
		this.DataList = DataList;
		this.is_tag = is_tag;
		this.footImage = footImage;
	}

	public String getredirect_uri() {
		return redirect_uri;
	}

	public void setredirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}

	public String getdataString() {
		return dataString;
	}

	public void setdataString(String dataString) {
		this.dataString = dataString;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getbtn_image() {
		return btn_image;
	}

	public void setbtn_image(String btn_image) {
		this.btn_image = btn_image;
	}

	public String getactivity_amount() {
		return activity_amount;
	}

	public void setactivity_amount(String activity_amount) {
		this.activity_amount = activity_amount;
	}

	public List<SubFilterClass> getDataList() {
		return DataList;
	}

	public void setDataList(List<SubFilterClass> DataList) {
		this.DataList = DataList;
	}

	/**
	 * The no-argument constructor leaves this false.
	 */
	public boolean getis_tag() {
		return is_tag;
	}

	public void setis_tag(boolean is_tag) {
		this.is_tag = is_tag;
	}

	public String getfootImage() {
		return footImage;
	}

	public void setfootImage(String footImage) {
		this.footImage = footImage;
	}
}
