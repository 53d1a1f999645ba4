/*
 * Reads and writes user profile values in the private preferences file UsrProfile. The file is
 * opened on first use and its handle is cached in a static field that every method shares. The
 * name, head, jifen and address getters return an empty string unless AppSession.userId is at
 * least 1, while getUserId, getFirstStar and getUrlHead read regardless. Writes use commit, so
 * they are stored before the method returns.
 */
package com.pr.zpzkhd.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.constant.Constant;

/**
 * 获取保留在preferences文件中的用户信息
 * */
public class ZPZKSharePreferences implements Constant {
	/**
	 * The handle is taken from whichever Context makes the first call, and later calls reuse it
	 * without consulting their own context.
	 */
	private static SharedPreferences mUserProfile;//用户资料

	// 获取用户id
	public static int getUserId(Context context) {
		if (null == mUserProfile) {// 对象不存在
			mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
		}

		// Returns -1 when no id has been saved.
		int nId = mUserProfile.getInt("id", -1);

		return nId;
	}

	// 获取用户名
	public static String getName(Context context) {
		// The gate reads AppSession.userId, not the stored id, so the session value must be set
		// before these getters return stored data.
		if (AppSession.userId < 1) {
			return "";
		} else {
			if (null == mUserProfile) {
				mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
			}
			String name = mUserProfile.getString("name", "");
			return name;
		}
	}
	// 获取用户头像路径
		public static String getHeadUrl(Context context){
			if (AppSession.userId < 1) {
				return "";
			} else {
				if (null == mUserProfile) {
					mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
				}
				String head = mUserProfile.getString("head", "");
				return head;
			}
		}
		
	// 获取用户积分
	public static String getJifen(Context context){
		if (AppSession.userId < 1) {
			return "";
		} else {
			if (null == mUserProfile) {
				mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
			}
			String jifen = mUserProfile.getString("jifen", "");
			return jifen;
		}
	}
	
	//获取用户地址
	public static String getAddress(Context context) {
		if (AppSession.userId < 1) {
			return "";
		} else {
			if (null == mUserProfile) {
				mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
			}
			String address = mUserProfile.getString("address", "");
			return address;
		}
	}

	// 保存用户信息
	public static void saveUserInfo(Context context, int user_Id,
			String nickName, String head,String address, String jifen) {
		if (null == mUserProfile) {
			mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
		}
		// All five keys are written in one commit. The boolean that commit returns is ignored.
		mUserProfile.edit()
				.putString("name", nickName).putInt("id", user_Id)
				.putString("head", head).putString("address", address).putString("jifen", jifen).commit();
	}

	// 保存用户信息
	public static void saveUserInfo(Context context, int user_Id) {
		// Stores the id and clears name, head, address and jifen to empty strings.
		saveUserInfo(context, user_Id, "", "", "","");
	}
	// 保存用户第一次是否进入大厅/用来判断一键关注链接设置
	public static void savefirstStar(Context context, int status){
			if (null == mUserProfile) {
				mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
			}
			mUserProfile.edit().putInt("firstStar", status).commit();
		}
	//获取用户是否是第一次进入大厅
	public static int getFirstStar(Context context){
		if (null == mUserProfile) {
			mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
		}
	// Returns 0 when no value has ever been saved.
	int firstStart = mUserProfile.getInt("firstStar", 0);
	return firstStart;
	}
	//保存当前正式服链接/用来判断一键关注链接设置
	public static void saveurlHead(Context context, String status){
		if (null == mUserProfile) {
			mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
		}
		mUserProfile.edit().putString("HeadUrl", status).commit();
	}
	//获取当前链接
	public static String getUrlHead(Context context){
		if (null == mUserProfile) {
			mUserProfile = context.getSharedPreferences("UsrProfile", Context.MODE_PRIVATE);
		}
	// The default covers a missing key, and the check below also maps a stored empty string to the
	// same address.
	String urlHead = mUserProfile.getString("HeadUrl", "http://www.mall.example");
	if(urlHead.equals("")||urlHead==null){
		urlHead="http://www.mall.example";
	}
	return urlHead;
	}
}
