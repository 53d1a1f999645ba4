/*
 * Base for JSON parsers: stores the raw text that subclasses read, which defaults to an empty
 * string.
 */
package com.pr.zpzkhd.jsonpaser;

public class BaseJSONParser {

	// 所需要解析的文件
	String jsonString = "";

	public BaseJSONParser() {
	}

	public BaseJSONParser(String jsonString) {
		this.jsonString = jsonString;
	}
}
