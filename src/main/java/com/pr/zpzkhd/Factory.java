/*
 * Static fields that let screens reach each other and share loaded data without passing it through
 * intents. LoadingActivity fills the brand, category and shop-group lists before opening the home
 * tab, and other screens read userActivity and orderActivity, which are null until assigned.
 */
package com.pr.zpzkhd;

import android.widget.TextView;

import com.pr.zpzkhd.modle.EasyBrandClass;
import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.modle.ShopGroup;
import com.pr.zpzkhd.modle.YhqClass;

import java.util.List;

public class Factory {
	public static TabHomeActivity tabHomeActivity=null;
	public static UserActivity userActivity=null;
	public static OrderActivity orderActivity=null;
	public static ActivityMain activityMain=null;
	public static WebViewActivity mWebViewActivity = null;
	public static List<EasyBrandClass> hotBrandList=null;
	public static List<ShopClass> categoryList=null;
	public static List<YhqClass> mList=null;
	public static List<ShopGroup> shopGroupList=null;
	public static TextView showTextView=null;
}
