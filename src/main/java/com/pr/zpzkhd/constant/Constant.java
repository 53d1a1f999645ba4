/*
 * Holds four tab labels in ConValue and a shared file-name constant that DbConstant inherits.
 */
package com.pr.zpzkhd.constant;

public interface Constant {

	final static class ConValue {

		public static String[] mTextviewArray = { "主页", "抢购", "精品", "我的" };
	}

	// 用户信息文件名
	public final static String USRPROFILE = "UsrProfile";

}
