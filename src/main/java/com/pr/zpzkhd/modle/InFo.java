/*
 * Pairs a link URL with a picture URL; it has only getters.
 */
package com.pr.zpzkhd.modle;

public class InFo {
	private String url;
	private String pic_url;

	public String getUrl() {
		return url;
	}

	public String getPic_url() {
		return pic_url;
	}

}
