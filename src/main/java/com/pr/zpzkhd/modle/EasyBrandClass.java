/*
 * Holds an id, a note, the strings oline and tline, and a picture path, all as strings with
 * getters only.
 */
package com.pr.zpzkhd.modle;

public class EasyBrandClass {
	private String id;
	private String note;
	private String oline;
	private String tline;
	private String pic_path;

	public String getId() {
		return id;
	}

	public String getNote() {
		return note;
	}

	public String getOline() {
		return oline;
	}

	public String getTline() {
		return tline;
	}

	public String getPic_path() {
		return pic_path;
	}

}
