/*
 * Read-only record of an id, a name and an image address, all kept as strings; nothing in the
 * class sets them.
 */
package com.pr.zpzkhd.modle;

public class SubrandClass {
	private String id;
	private String name;
	private String image_url;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

}
