/*
 * Tree-shaped tag record: type holds child TagClass entries of the same shape, so tags can nest to
 * any depth. The people, size and price lists are plain strings. Only id and name can be set in
 * code; the lists stay null unless something writes the private fields directly.
 */
package com.pr.zpzkhd.modle;

import java.util.List;

public class TagClass {
	private String id;
	private String name;
	private List<TagClass> type;
	private List<String> people;
	private List<String> size;
	private List<String> price;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<TagClass> getType() {
		return type;
	}

	public List<String> getPeople() {
		return people;
	}

	public List<String> getSize() {
		return size;
	}

	public List<String> getPrice() {
		return price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
