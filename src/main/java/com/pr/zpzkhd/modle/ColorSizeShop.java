/*
 * Plain holder pairing a colour code and a size code with a URL, all kept as strings without
 * checks.
 */
package com.pr.zpzkhd.modle;

public class ColorSizeShop {
	private String color_no; // 颜色
	private String size_no; // 尺码
	private String url;
	
	public String getColor_no() {
		return color_no;
	}
	public void setColor_no(String color_no) {
		this.color_no = color_no;
	}
	public String getSize_no() {
		return size_no;
	}
	public void setSize_no(String size_no) {
		this.size_no = size_no;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	
}
