/*
 * Application subclass that keeps itself in a static field. initApp uses that field to set up
 * ImageLoader with in-memory caching on by default, and the screen size helpers read display
 * metrics from any context.
 */
package com.pr.zpzkhd.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppSession extends Application {

	private static AppSession mInstance;
	/**
	 * Static slots for the screen size and the user id; nothing here assigns them.
	 */
	public static int widthPixels;
	public static int heightPixels;
	public static int userId;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	/**
	 * Needs onCreate to have run first, because the configuration is built from mInstance.
	 */
	public static void initApp() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mInstance)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
