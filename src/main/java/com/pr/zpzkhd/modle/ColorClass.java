/*
 * One colour option: its colour number, its picture URL and its list of size strings.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class ColorClass {
	private String color_no;
	private String pic_url;
	private List<String> size;

	public String getColor_no() {
		return color_no;
	}

	public String getPic_url() {
		return pic_url;
	}

	public List<String> getSize() {
		return size;
	}

}
