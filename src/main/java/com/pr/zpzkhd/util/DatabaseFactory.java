/*
 * Lazily creates one shared ZPZKDbHelper on the first getInstance call and returns that same
 * object on every later call.
 */
package com.pr.zpzkhd.util;

public class DatabaseFactory {
	private static ZPZKDbHelper mBusinessHelper;
	
	public static ZPZKDbHelper getInstance() {
		if(null == mBusinessHelper) {
			mBusinessHelper = new ZPZKDbHelper();
		}
		
		return mBusinessHelper;
	}

}
