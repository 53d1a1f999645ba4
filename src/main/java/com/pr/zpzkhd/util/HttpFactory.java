/*
 * Lazily creates one shared ZPZKHttpHelper on the first call and returns that same object
 * afterwards.
 */
package com.pr.zpzkhd.util;

public class HttpFactory {
	private static ZPZKHttpHelper mHttpHelper;
	
	public static ZPZKHttpHelper getInstance() {
		if(null == mHttpHelper) {
			mHttpHelper = new ZPZKHttpHelper();
		}
		
		return mHttpHelper;
	}

}
