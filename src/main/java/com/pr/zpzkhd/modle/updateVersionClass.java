/*
 * Holds two flags and three strings describing a version update, each reached through its own
 * setter and getter.
 */
package com.pr.zpzkhd.modle;

public class updateVersionClass {
	/**
	 * Both flags start true and the strings start empty, so an instance nobody has set reports
	 * true for both flags and empty text.
	 */
	boolean flag = true;
	boolean is_compel = true;
	String content ="";
	String c_version = "";
	String url = "";
	
	public void setFlag(boolean f){
		this.flag = f;
	}
	public boolean getFlag(){
		return flag;
	}
	public void setCompel(boolean c){
		this.is_compel = c;
	}
	public boolean getCompel(){
		return is_compel;
	}
	public void setContent(String c){
		this.content = c;
	}
	public String getContent(){
		return content;
	}
	public void setVersion(String v){
		this.c_version = v;
	}
	public String getVersion(){
		return c_version;
	}
	public void setUrl(String u){
		this.url = u;
	}
	public String getUrl(){
		return url;
	}
}
