/*
 * Holds the display data for one filter entry as a plain mutable object, filled either through the
 * six-argument constructor or field by field with the setters.
 */
package com.pr.zpzkhd.modle;

public class SubFilterClass {
	String name;
	/**
	 * is_tag is set only through the constructor; no method of this class reads or changes it
	 * afterwards.
	 */
	boolean is_tag;
	String dataString;
	String image_url;
	String redirect_uri;
	String activity_amount;
	public SubFilterClass(){}
	/**
	 * The argument order differs from the field order: the first argument, amount, goes to
	 * activity_amount and the last goes to is_tag, so callers must follow this order.
	 */
	public SubFilterClass(String amount, String redirect_uri,String dataString,
			String name,String image_url, boolean is_tag) {
		this.activity_amount = amount;
		this.redirect_uri = redirect_uri;
		this.image_url = image_url;
		this.name = name;
		this.is_tag = is_tag;
		this.dataString = dataString;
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
	public String getimage_url() {
		return image_url;
	}
	public void setimage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getactivity_amount(){
		return activity_amount;
	} 
	public void setactivity_amount(String activity_amount){
		this.activity_amount = activity_amount;
	}
	
}
