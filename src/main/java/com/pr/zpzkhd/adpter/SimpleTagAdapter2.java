/*
 * Turns a TagClass list into its names and passes them to SimpleTagAdapter.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;

import com.pr.zpzkhd.modle.TagClass;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleTagAdapter for TagClass entries, shown by name.
 */
public class SimpleTagAdapter2 extends SimpleTagAdapter {

	public SimpleTagAdapter2(Context context, List<TagClass> list) {
		super(context, names(list));
	}

	/**
	 * Keeps the list order. A null list stays null, and a tag with a null name gives a null entry.
	 */
	private static List<String> names(List<TagClass> list) {
		if (list == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (TagClass tag : list) {
			names.add(tag.getName());
		}
		return names;
	}
}
