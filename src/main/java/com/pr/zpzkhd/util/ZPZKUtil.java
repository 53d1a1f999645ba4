/*
 * Reads and writes user values in a separate private preferences file, UserInfo, which is distinct
 * from UsrProfile and uses different key names. The file is reopened on every call. Only user_id
 * is written here; icon, username, orders, collect_activities, integral and email are only read,
 * giving 0 or an empty string when absent. logout stores 0, the same as getUserId's default, so a
 * logged-out user reads the same as one who never logged in.
 */
package com.pr.zpzkhd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ZPZKUtil {
	 //获取保存到本地的用户id
		public static int getUserId(Context context){
			// MODE_PRIVATE is a static constant reached through the instance, so it equals
			// Context.MODE_PRIVATE.
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			int user_id = userInfo.getInt("user_id", 0);
			return user_id;
		}
		//保存用户id并设置登录状态
		public static void saveUserId(Context context, int user_id){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			// commit writes synchronously, so the id is stored before the method returns.
			userInfo.edit().putInt("user_id", user_id).commit();
		}
		//获取保存在本地的用户图标
		public static String getUserIcon(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
	        String user_icon = userInfo.getString("icon", "");
	        return user_icon;
		}
		//注销
		public static void logout(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			userInfo.edit().putInt("user_id", 0).commit();
		}
		//获取保存在本地的用户姓名
		public static String getUsername(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			String username = userInfo.getString("username", "");
			return username;
		}
		//获取保存在本地的用户订单数
		public static int getOrders(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			int orders = userInfo.getInt("orders", 0);
			return orders;
		}
		
		//获取保存在本地的用户收藏数
		public static int getCollects(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			int collect_activities = userInfo.getInt("collect_activities", 0);
			return collect_activities;
		}
		
		//获取保存在本地的用户积分数
		public static int getIntegral(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			int integral = userInfo.getInt("integral", 0);
			return integral;
		}
		
		//获取保存在本地的用户邮箱
		public static String getEmail(Context context){
			SharedPreferences userInfo = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
			String email = userInfo.getString("email", "");
			return email;

		}

		/**
		 * An instance method, unlike the rest of the class, so it needs an object to call it. The
		 * bitmap is encoded as lossless PNG into memory and then decoded again at reduced size.
		 */
		public Bitmap to_compress(Bitmap loadedImage) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
			InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With bounds-only decoding off, the decode returns pixel data instead of just the
			// dimensions.
			options.inJustDecodeBounds = false;
			// A sample size of 2 halves each side: an 800x600 image comes back as 400x300, a
			// quarter of the pixels.
			options.inSampleSize = 2;
			Bitmap btp = BitmapFactory.decodeStream(isBm, null, options);
			return btp;
		}
	
}
