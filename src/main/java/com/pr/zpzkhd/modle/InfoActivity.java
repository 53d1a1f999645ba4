/*
 * Holds a num string, a URL and a list of InFo entries. The list starts as an empty ArrayList
 * rather than null.
 */
package com.pr.zpzkhd.modle;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity {
	private String num;
	private String url;
	private List<InFo> results = new ArrayList<InFo>();

	public String getNum() {
		return num;
	}

	public String getUrl() {
		return url;
	}

	public List<InFo> getResults() {
		return results;
	}

}
