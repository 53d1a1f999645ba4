// Stand-in for the JPush SDK: records alias, tags and push state; sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	public static boolean inited;
	public static boolean debugMode;
	public static String alias;
	public static Set<String> tags;

	public static void init(Context context) {
		inited = true;
	}

	public static void setDebugMode(boolean enable) {
		debugMode = enable;
	}

	/**
	 * A null alias or null tags leaves that value as it was.
	 */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		if (newAlias != null) {
			alias = newAlias;
		}
		if (newTags != null) {
			tags = new LinkedHashSet<String>(newTags);
		}
	}
}
