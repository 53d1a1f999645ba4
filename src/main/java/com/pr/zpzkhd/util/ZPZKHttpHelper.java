/*
 * Wraps a remote client API: each public method builds a URL or form body from HostUrl plus an
 * endpoint name, sends it through the inherited httpGet or httpPost, and turns the JSON reply into
 * model objects with Gson or org.json. Most reads go through baseRequest, which adds device,
 * client and user parameters. Most writes build NameValuePair lists by hand with some of the same
 * fields. The only state the methods share is HostUrl, which reqClientVersion may switch to a
 * backup host, so that call decides the host for every later HostUrl-based call on the same
 * instance. A missing reply usually ends as a null result, because Gson turns null input into
 * null.
 */
package com.pr.zpzkhd.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pr.zpzkhd.app.MyApplication;
import com.pr.zpzkhd.modle.ActivityClass;
import com.pr.zpzkhd.modle.AddSubClass;
import com.pr.zpzkhd.modle.AllDetial;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.BrandSpecial;
import com.pr.zpzkhd.modle.CheckFocusClass;
import com.pr.zpzkhd.modle.CollectClass;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.modle.DetailClass;
import com.pr.zpzkhd.modle.ExchangeYhqBackClass;
import com.pr.zpzkhd.modle.GiftClass;
import com.pr.zpzkhd.modle.Hot_Brands;
import com.pr.zpzkhd.modle.IntegralClass;
import com.pr.zpzkhd.modle.LoginClass;
import com.pr.zpzkhd.modle.MenuClass;
import com.pr.zpzkhd.modle.MySubscribeClass;
import com.pr.zpzkhd.modle.Orderclass;
import com.pr.zpzkhd.modle.PrizeClass;
import com.pr.zpzkhd.modle.RuleClass;
import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.modle.ShopGroup;
import com.pr.zpzkhd.modle.SubClass;
import com.pr.zpzkhd.modle.TagClass;
import com.pr.zpzkhd.modle.YhqClass;
import com.pr.zpzkhd.modle.updateVersionClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps its own HostUrl, so a host switch made by reqClientVersion applies only to
 * the instance that made it; a fresh instance starts on the primary host again.
 */
public class ZPZKHttpHelper extends HttpHelper{
	private static final String TAG = ZPZKHttpHelper.class.getSimpleName();
	/**
	 * This is the base prefix for most endpoints, and endpoint names are joined to it with no
	 * separator. It is not final because reqClientVersion replaces it when the primary host gives
	 * no reply.
	 */
	private String HostUrl="http://api.deals-main.example/client/";
/**
 * The Context is ignored; the call goes straight to the inherited single-argument httpGet. It
 * exists so callers can use the same argument shape as the other request methods.
 */
public String httpGet(Context context,String urlStr){
	return super.httpGet(urlStr);
}
/**
 * The str argument must already start a query string (for example "list?type=1"), because "&page="
 * is appended without a "?". baseRequest then finds the "?" and joins the device parameters with
 * "&". For str "list?type=1" and index 2, the request path becomes
 * "list?type=1&page=2&device_id=…".
 */
public List<ActivityClass> reqActivityList(Context mContext,int index,String str){

	MyApplication app=new MyApplication();
	String urlStr=HostUrl+str+"&page="+index;
System.out.println(urlStr);
String jsonStr=baseRequest(mContext, urlStr);
System.out.println(jsonStr);
	Gson gson=new Gson();
	// The TypeToken subclass keeps the generic List<ActivityClass> type at runtime so Gson can
	// build typed elements. A null reply gives a null list.
	List<ActivityClass> mList=gson.fromJson(jsonStr, new TypeToken<List<ActivityClass>>(){}.getType());

	return mList;
}
/**
 * Asks the server for a rebate form of the link and falls back to the original url. The fallback
 * happens when there is no reply, when the reply is not JSON, or when the reply has no "url" key,
 * because getString throws JSONException for a missing key. A reply of {"url":"X"} returns X.
 */
public String getUrlWithRebate(Context mContext,String url,String shopId){
	MyApplication app=new MyApplication();
	// Uri.encode percent-encodes the target link so that its own "?" and "&" do not split the
	// outer query string. This URL skips baseRequest, so it adds device and client fields itself,
	// with client_type "android_pad".
	String rebateUrl=HostUrl+"add_rebate_url?url="+Uri.encode(url)+"&shop_id="+shopId
			+"&device_id="+MyApplication.getIMEI()+"&client_type=android_pad&client_version="+ZPZKHttpHelper.getVersionName(mContext);
	String jsonStr=httpGet(mContext, rebateUrl);
	if (jsonStr!=null) {
		String jsonGet=null;
		try {
			JSONObject jobject = new JSONObject(jsonStr);
			jsonGet= jobject.getString("url");
		} catch (JSONException e) {
			MyLog.d("ShopsJSONParser", "Json parse error");
			e.printStackTrace();
		}
		if (jsonGet!=null) {
			url=jsonGet;
		}
	}
	return url;
}
/**
 * This is a fire-and-forget click report: the reply from httpPost is discarded, so a failure is
 * invisible to the caller.
 */
public void postActivityClick(Context mContext,String activity_id){
	String urString=HostUrl+"activity_click";
	MyApplication app=new MyApplication();
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	nameValuePairs.add(new BasicNameValuePair("activity_id", activity_id));
	nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
	nameValuePairs.add(new BasicNameValuePair("client_type", "android_pad"));
	nameValuePairs.add(new BasicNameValuePair("client_version", getVersionName(mContext)));
	nameValuePairs.add(new BasicNameValuePair("web_user_id", ZPZKUtil.getUserId(mContext)+""));
	httpPost(urString, nameValuePairs);
}
/**
 * The url argument is an endpoint path relative to HostUrl, so the same method serves more than
 * one vote endpoint. It returns the parsed reply object, or null when there is no reply or the
 * body is not valid JSON.
 */
public JSONObject UpOrDown(Context mContext,String url,String activity_id){
	JSONObject job;
	String urString=HostUrl+url;
	MyApplication app=new MyApplication();
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	nameValuePairs.add(new BasicNameValuePair("activity_id", activity_id));
	nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
	nameValuePairs.add(new BasicNameValuePair("client_type", "android_pad"));
	nameValuePairs.add(new BasicNameValuePair("client_version", getVersionName(mContext)));
	String jsonString=httpPost(urString, nameValuePairs);
	if (jsonString==null) {
		job=null;
	}else{	
		try {
			job=new JSONObject(jsonString);
		} catch (JSONException e) {
			job=null;
			e.printStackTrace();
		}}
	return job;
}
	/**
	 * Reads versionName from this app's own package info. The result goes into the client_version
	 * parameter of many requests.
	 */
	public  static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		   PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		
		   } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		   String version = packInfo.versionName;
		return version;
	}
	// appends device id, client info and user id to every request
	public String baseRequest(Context mContext,String urlStr){
		MyApplication app=new MyApplication();
		// Picks the separator so the added parameters extend any existing query. "index_brand"
		// becomes "index_brand?device_id=…", and "had_love?product_id=5" becomes
		// "had_love?product_id=5&device_id=…". A URL that already ends in "?" (collection_list?
		// and others) becomes "…?&device_id=…".
		if (urlStr.contains("?")) {
			urlStr+="&";
		}else {
			urlStr+="?";
		}
		// This path sends client_type "android", while the hand-built URLs and form bodies in this
		// class send "android_pad".
		urlStr+="device_id="+app.getIMEI()+"&client_type=android&client_version="+getVersionName(mContext)+"&web_user_id="+ZPZKUtil.getUserId(mContext);
System.out.println(urlStr);
		String jsonStr=httpGet(mContext, urlStr);

		return jsonStr;
	}

	/**
	 * The reply is mapped onto a single Hot_Brands object.
	 */
	public Hot_Brands getHot_Brands(Context mContext){
		String urString=HostUrl+"index_brand";
		String jsonString=baseRequest(mContext, urString);
		// An empty JSON array is treated as "no data" and returns null. Gson could not map an
		// array onto the Hot_Brands object type.
		if (jsonString!=null&&!"[]".equals(jsonString)) {
			Gson gson=new Gson();
			Hot_Brands hb=gson.fromJson(jsonString, Hot_Brands.class);
			return hb;
		}
		return null;
	}
	/**
	 * Flattens an object whose letter fields A through Z each hold a list of ShopClass into one
	 * list in alphabetical order. A null reply makes Gson return null, and the method then returns
	 * null. Every letter field must be present (an empty list is allowed), because addAll throws
	 * on a null collection.
	 */
	public List<ShopClass> getPpArray(Context mContext){
		String urlString=HostUrl+"brand_list";
		String jsonString=httpGet(mContext, urlString);
		Gson gson=new Gson();
		MenuClass menuClass=gson.fromJson(jsonString, MenuClass.class);
		if (menuClass==null) {
			return null;
		}
		List<ShopClass> mlist=new ArrayList<ShopClass>();
		mlist.addAll(menuClass.A);
		mlist.addAll(menuClass.B);
		mlist.addAll(menuClass.C);
		mlist.addAll(menuClass.D);
		mlist.addAll(menuClass.E);
		mlist.addAll(menuClass.F);
		mlist.addAll(menuClass.G);
		mlist.addAll(menuClass.H);
		mlist.addAll(menuClass.I);
		mlist.addAll(menuClass.J);
		mlist.addAll(menuClass.K);
		mlist.addAll(menuClass.L);
		mlist.addAll(menuClass.M);
		mlist.addAll(menuClass.N);
		mlist.addAll(menuClass.O);
		mlist.addAll(menuClass.P);
		mlist.addAll(menuClass.Q);
		mlist.addAll(menuClass.R);
		mlist.addAll(menuClass.S);
		mlist.addAll(menuClass.T);
		mlist.addAll(menuClass.U);
		mlist.addAll(menuClass.V);
		mlist.addAll(menuClass.W);
		mlist.addAll(menuClass.X);
		mlist.addAll(menuClass.Y);
		mlist.addAll(menuClass.Z);
		return mlist;
	}
	
	/**
	 * This request, like the other plain catalogue lists below, calls httpGet directly, so no
	 * device or user parameters are sent.
	 */
	public List<ShopGroup> getShopGroupsArray(Context mContext){
		String urlString=HostUrl+"tag_shop_list";
		String mString=httpGet(mContext, urlString);
		Gson gson=new Gson();
		List<ShopGroup> mlist=gson.fromJson(mString, new TypeToken<List<ShopGroup>>(){}.getType());
		return mlist;
	}
	public List<ShopClass> getScArray(Context mContext){
		String urlString=HostUrl+"shop_list";
		String mString=httpGet(mContext, urlString);
		Gson gson=new Gson();
		List<ShopClass> mlist=gson.fromJson(mString, new TypeToken<List<ShopClass>>(){}.getType());
		return mlist;
	}
	public List<ShopClass> getFlArray(Context mContext){
		String urlString=HostUrl+"tag_list";
		String mString=httpGet(mContext, urlString);
		Gson gson=new Gson();
		List<ShopClass> mlist=gson.fromJson(mString, new TypeToken<List<ShopClass>>(){}.getType());
		return mlist;
	}
	public List<ShopClass> getProductFl(Context mContext){
		// This uses the same endpoint as getFlArray, with is_product=1 selecting the product
		// variant of the tag list.
		String urlString=HostUrl+"tag_list?is_product=1";
		String mString=httpGet(mContext, urlString);
		Gson gson=new Gson();
		List<ShopClass> mlist=gson.fromJson(mString, new TypeToken<List<ShopClass>>(){}.getType());
		return mlist;
	}
	/**
	 * Version check that doubles as host selection. Calling it before the other methods makes them
	 * use whichever host answered.
	 */
	public updateVersionClass reqClientVersion(Context mContext){
		MyApplication app=new MyApplication();
		String urlStr=HostUrl+"client_version?ctype=android_pad"+"&cversion="+getVersionName(mContext);
		String jsonStr=baseRequest(mContext, urlStr);
		// primary host unreachable: switch to the backup host for all later requests
		if (jsonStr==null) {
			// The check on the primary host name means at most one switch: after the change
			// HostUrl no longer matches, so a second failure does not retry. The retry URL is
			// rebuilt from the new HostUrl. getDetails, getTagClasses and getDetailClasses use a
			// separate fixed host and are never switched.
			if (HostUrl.contains("deals-main.example")) {
				HostUrl="http://api.deals-backup.example/client/";
				urlStr=HostUrl+"client_version?ctype=android_pad"+"&cversion="+getVersionName(mContext);
				jsonStr=baseRequest(mContext, urlStr);
			}
		}
		 Gson gson = new Gson(); 
		 // If both hosts fail, jsonStr is still null and Gson returns null, so callers must handle
		 // a null version object.
		 updateVersionClass mClass=(gson.fromJson(jsonStr,updateVersionClass.class));
		return mClass;
}
	/**
	 * Returns false for a null context or when there is no active network. Otherwise it reports
	 * whether the active network is available.
	 */
	public boolean isNetworkConnected(Context context) { 
		  if (context != null) { 
		  ConnectivityManager mConnectivityManager = (ConnectivityManager) context 
		  .getSystemService(Context.CONNECTIVITY_SERVICE); 
		  NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo(); 
		  if (mNetworkInfo != null) { 
		  return mNetworkInfo.isAvailable(); 
		  } 
		  } 
		  return false; 
		} 
	/**
	 * Like reqActivityList, url must already contain "?", since "&page=" is appended directly. The
	 * device and client fields are added here rather than by baseRequest, so no web_user_id is
	 * sent.
	 */
	public List<DanPinClass> getDanPinClasses(Context mContext,int page,String url){

		MyApplication app =new MyApplication();
		String urlString=HostUrl+url+"&page="+page+"&device_id="+app.getIMEI()+"&client_type=android_pad&client_version="+getVersionName(mContext);
		String jsonString=httpGet(mContext, urlString);
		Gson gson =new Gson();
		List<DanPinClass> mList=gson.fromJson(jsonString, new TypeToken<List<DanPinClass>>(){}.getType());
		return mList;
	}
	/**
	 * This list is personal to the user: baseRequest supplies the web_user_id that identifies
	 * whose list to return.
	 */
	public List<DanPinClass> getloveClasses(Context mContext){
		String urlString=HostUrl+"my_love_list";
		String jsString=baseRequest(mContext, urlString);
		 Gson gson = new Gson(); 
		 List<DanPinClass> mClass=(gson.fromJson(jsString,new TypeToken<List<DanPinClass>>(){}.getType()));
		return mClass;
	}
	/**
	 * Posts a like for product_id together with the user id and device id, and returns the
	 * server's status object parsed from the reply.
	 */
	public BaseClass postZan(Context mContext,String product_id){

		MyApplication app=new MyApplication();
		String uriString=HostUrl+"new_product_praise";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("product_id", product_id));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",ZPZKUtil.getUserId(mContext)+""));
		nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
		String jsString=httpPost(uriString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsString, BaseClass.class);
		return baseClass;
	}
	
	/**
	 * The credentials go in the POST body, not the URL. The raw reply is logged before parsing,
	 * and a null reply gives a null LoginClass.
	 */
	public LoginClass getLoginClass(Context mContext,String name,String pwd){

		MyApplication app=new MyApplication();
		String urlString=HostUrl+"login";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
		nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
		String string=httpPost(urlString, nameValuePairs);
		MyLog.d("loginclass", string);
		Gson gson=new Gson();
		LoginClass clazz=gson.fromJson(string, LoginClass.class);
		return clazz;
	}
	/**
	 * The map must hold "screen_name", "uid" and "profile_image_url", since toString is called on
	 * each of them directly. str is sent as wtype to name the login type.
	 */
	public LoginClass snsLogin(Context mContext,Map<String, Object> map,String str){

		String urString=HostUrl+"web_user_authorize?name="+Uri.encode(map.get("screen_name").toString())+"&authorize_id="+map.get("uid")+"&wtype="+str;
		// Uri.encode has already escaped the name, so this replacement only affects spaces left in
		// the unencoded uid and wtype parts.
		urString=urString.replaceAll(" ", "%20");

		String jsonString=baseRequest(mContext, urString);
		Gson gson=new Gson();
		LoginClass loginClass=gson.fromJson(jsonString, LoginClass.class);
		// The server reply does not decide the user icon: the profile image URL from the map
		// replaces it on the returned object only when a web_user was parsed.
		if (loginClass!=null&&loginClass.getWeb_user()!=null) {
			loginClass.getWeb_user().setIcon(map.get("profile_image_url").toString());
		}
		return loginClass;
	}
	/**
	 * Registration sends only the name and password, with no device or user id, and parses the
	 * reply as the same LoginClass used for login.
	 */
	public LoginClass toregister(Context mContext,String username,String pwd){
		String urString=HostUrl+"register";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("name", username));
		nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
		String  jsonsString=httpPost(urString, nameValuePairs);
		Gson gson=new Gson();
		LoginClass loginClass=gson.fromJson(jsonsString, LoginClass.class);
		return loginClass;
	}
	/**
	 * str is an endpoint path, optionally with its own query. baseRequest adds the user and device
	 * fields.
	 */
	public List<Orderclass> getOrders(Context mContext,String str){

		String urString=HostUrl+str;
		String jsonString=baseRequest(mContext, urString);
		Gson gson=new Gson();
		List<Orderclass> orderclasses=gson.fromJson(jsonString, new TypeToken<List<Orderclass>>(){}.getType());
		return orderclasses;
	}
	/**
	 * The trailing "?" makes baseRequest append "&", giving "collection_list?&device_id=…".
	 */
	public List<CollectClass> getCollects(Context mContext){

		String ursString=HostUrl+"collection_list?";
		String jsonString=baseRequest(mContext, ursString);
		Gson gson=new Gson();
		List<CollectClass> collectclasses=gson.fromJson(jsonString, new TypeToken<List<CollectClass>>(){}.getType());
		return collectclasses;
	}
	public LoginClass getUserInfo(Context mContext){

		String ursString=HostUrl+"web_user_count_order_and_activity";
		String jsonString=baseRequest(mContext, ursString);
		Gson gson=new Gson();
		LoginClass loginClass=gson.fromJson(jsonString, LoginClass.class);
		return loginClass;
	}
	/**
	 * The int id is converted with String.valueOf because form values must be strings. The reply
	 * is parsed into the generic status object.
	 */
	public BaseClass delCollection(Context mContext,int id){
		String uString=HostUrl+"cancel_collect";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(id)));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		MyApplication app = new MyApplication();
		nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
		String jsonString=httpPost(uString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	/**
	 * All collection details (title, shop and link) are sent in the request, so the server record
	 * does not depend on a separate lookup.
	 */
	public BaseClass storeUp(Context mContext,String title,String activity_id, String shop_id,String url,String shop_name){
		String uString=HostUrl+"collect_activity";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("title", title));
		nameValuePairs.add(new BasicNameValuePair("activity_id", activity_id));
		nameValuePairs.add(new BasicNameValuePair("shop_id", shop_id));
		nameValuePairs.add(new BasicNameValuePair("url", url));
		nameValuePairs.add(new BasicNameValuePair("shop_name", shop_name));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		MyApplication app = new MyApplication();
		nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
		String jsonString=httpPost(uString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	public List<GiftClass> getGiftClasses(Context mContext){
		String urString=HostUrl+"web_user_prize_list?";
		String jsonString=baseRequest(mContext, urString);
		Gson gson=new Gson();
		List<GiftClass> giftClasses=gson.fromJson(jsonString, new TypeToken<List<GiftClass>>(){}.getType());
		return giftClasses;
	}
	/**
	 * This call and the prize and coupon list calls below use the inherited one-argument httpGet,
	 * so mContext is unused and no device fields are sent.
	 */
	public List<RuleClass> getRuleClasses(Context mContext){
		String urString=HostUrl+"integral_rule_list";
		String jsonString=httpGet(urString);
		Gson gson=new Gson();
		List<RuleClass> ruleClasses=gson.fromJson(jsonString, new TypeToken<List<RuleClass>>(){}.getType());
		return ruleClasses;
	}
	public IntegralClass getIntegralClass(Context mContext){
		// Like getCollects, the trailing "?" makes baseRequest join its parameters with "&".
		String urString=HostUrl+"count_order_share_integral?";
		String jsonString=baseRequest(mContext, urString);

		Gson gson=new Gson();
		IntegralClass integralClass=gson.fromJson(jsonString, IntegralClass.class);
		return integralClass;
	} 
	
	public List<PrizeClass> getPrizeClasses(Context mContext){
		String urString=HostUrl+"prize_list";
		String jsonString=httpGet(urString);
		Gson gson=new Gson();
		List<PrizeClass> prizeClasses=gson.fromJson(jsonString, new TypeToken<List<PrizeClass>>(){}.getType());
		return prizeClasses;
	}
	/**
	 * Posts an exchange of points for prize_id, with the email and count given. The user id is
	 * read from ZPZKUtil, not passed in.
	 */
	public BaseClass to_exchangeGwk(Context mContext,String email,String count,String prize_id){
		String urString=HostUrl+"web_user_prize_integral";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("count", count));
		nameValuePairs.add(new BasicNameValuePair("prize_id", prize_id));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		MyApplication app = new MyApplication();
		nameValuePairs.add(new BasicNameValuePair("device_id", app.getIMEI()));
		String jsonString=httpPost(urString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	public List<YhqClass> getYhqClasses(Context mContext,String shop_id){
		String urString=HostUrl+"coupon_list?shop_id="+shop_id;
		String jsonString=httpGet(urString);
		Gson gson=new Gson();
		List<YhqClass> yhqClasses=gson.fromJson(jsonString, new TypeToken<List<YhqClass>>(){}.getType());
		return yhqClasses;
	}
	/**
	 * The coupon item id goes into the query, and baseRequest then adds the user and device fields
	 * with "&".
	 */
	public ExchangeYhqBackClass getBackClass(Context mContext,int coupon_item_id){
		String urString=HostUrl+"integral_exchange_coupon?coupon_item_id="+coupon_item_id;
		String jsonString=baseRequest(mContext, urString);
		Gson gson=new Gson();
		ExchangeYhqBackClass backClass=gson.fromJson(jsonString, ExchangeYhqBackClass.class);
		return backClass;
	}
	/**
	 * shop_id is passed through unencoded, so it must already be safe to use in a URL.
	 */
	public List<YhqClass> getMyYhqClasses(Context mContext,String shop_id){
		String urString=HostUrl+"my_coupon_list?shop_id="+shop_id;
		String jsonString=baseRequest(mContext, urString);
		Gson gson=new Gson();
		List<YhqClass> yhqClasses=gson.fromJson(jsonString, new TypeToken<List<YhqClass>>(){}.getType());
		return yhqClasses;
	}
	/**
	 * The user id travels in the query string and the body is an empty string. The reply is
	 * ignored.
	 */
	public void share_to(Context mContext){
		String urString=HostUrl+"web_user_share_integral?"+"web_user_id="+ZPZKUtil.getUserId(mContext);
		httpPost(urString, "");}
	/**
	 * This uses a separate fixed product host instead of HostUrl, so the failover in
	 * reqClientVersion does not affect it. baseRequest appends web_user_id again after the one
	 * added here.
	 */
	public DetailClass getDetails(Context mContext,String product_id){
		String urlString="http://yxapi.deals-main.example/client/product_detail_two.json?"+"product_id="+product_id+"&web_user_id="+ZPZKUtil.getUserId(mContext);
		String jsonString=baseRequest(mContext, urlString);
		Gson gson=new Gson();
		DetailClass detailClass=gson.fromJson(jsonString, DetailClass.class);
		return detailClass;
	}
	public List<TagClass> getTagClasses(Context mContext){
		String urlString="http://yxapi.deals-main.example/client/catalog_list_two.json?is_wf=true";
		String jsonString=baseRequest(mContext, urlString);
		Gson gson=new Gson();
		List<TagClass> list=gson.fromJson(jsonString, new TypeToken<List<TagClass>>(){}.getType());
		return list;
	}
	/**
	 * str must be a query fragment such as "tag_id=3" with no leading "?" or "&", because it is
	 * joined straight onto "product_list.json?" before "&page=" is added.
	 */
	public AllDetial getDetailClasses(Context mContext,String str,int cur_page){
		String url="http://yxapi.deals-main.example/client/product_list.json?";
		String jsonString=baseRequest(mContext, url+str+"&page="+cur_page);
		Gson gson=new Gson();
		AllDetial detailClass=gson.fromJson(jsonString, AllDetial.class);
		return detailClass;
	}
	/**
	 * This call needs no Context: it sends a plain GET with no device or user fields.
	 */
	public List<SubClass> getSubClass(){
		String url=HostUrl+"sector_brand_list_two";
		String jsString=httpGet(url);
		Gson gson=new Gson();
		List<SubClass> subClasses=gson.fromJson(jsString,new TypeToken<List<SubClass>>(){}.getType());
		return subClasses;
	}
	/**
	 * The user id is passed in explicitly rather than read from ZPZKUtil, which lets the method
	 * run without a Context.
	 */
	public List<MySubscribeClass> getMySubscribeClasses(String id){
		String urString=HostUrl+"subscribe_list?web_user_id="+id;
		String jsonString=httpGet(urString);
		Gson gson=new Gson();
		List<MySubscribeClass> subClasses=gson.fromJson(jsonString,new TypeToken<List<MySubscribeClass>>(){}.getType());
		return subClasses;
	}
	public AddSubClass addSub(Context mContext,String brand_id){
		String urString=HostUrl+"new_subscribe";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("brand_id", brand_id));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		// The discount value is fixed at "10" for every new subscription; callers cannot set it.
		nameValuePairs.add(new BasicNameValuePair("discount","10"));
		String jsonString=httpPost(urString, nameValuePairs);
		Gson gson=new Gson();
		AddSubClass baseClass=gson.fromJson(jsonString, AddSubClass.class);
		return baseClass;
	}
	public BaseClass cancelSub(Context mContext,String brand_id){
		String urString=HostUrl+"cancel_subscribe";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("brand_id", brand_id));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		String jsonString=httpPost(urString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	/**
	 * The whole subscription list is serialized to JSON and sent as the single form field
	 * "brands". The same Gson instance then parses the reply.
	 */
	public BaseClass editSub(List<MySubscribeClass> mList,String web_user_id){
		String urString=HostUrl+"edit_subscribe";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		Gson gson=new Gson();
		nameValuePairs.add(new BasicNameValuePair("brands",gson.toJson(mList)));
		nameValuePairs.add(new BasicNameValuePair("web_user_id", web_user_id));
		String jsonString=httpPost(urString, nameValuePairs);
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);	
		return baseClass;
	}
	/**
	 * Posts a link to the change_url2 endpoint and parses the reply into the generic status
	 * object. It sends no device or user fields.
	 */
	public BaseClass changeString(Context mContext,String url){
		String urlString=HostUrl+"change_url2";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("url", url));
		String jsonString=httpPost(urlString, nameValuePairs);
		System.out.println(jsonString+"");
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	/**
	 * product_id is placed in the query first, so baseRequest adds its fields after "&".
	 */
	public BaseClass hadLove(Context mContext,String product_id){
		String jsonString=baseRequest(mContext,HostUrl+"had_love?product_id="+product_id);
		System.out.println("product_id="+product_id);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	/**
	 * This call and addLove post the same two fields to mirrored endpoints. Only the endpoint name
	 * decides whether the like is removed or added.
	 */
	public BaseClass delLove(Context mContext,String product_id){
		String uriString=HostUrl+"del_love";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("product_id", product_id));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		String jsonString=httpPost(uriString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);

		return baseClass;
	}
	public BaseClass addLove(Context mContext,String product_id){
		String uriString=HostUrl+"add_love";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("product_id", product_id));
		nameValuePairs.add(new BasicNameValuePair("web_user_id",String.valueOf(ZPZKUtil.getUserId(mContext))));
		String jsonString=httpPost(uriString, nameValuePairs);
		Gson gson=new Gson();
		BaseClass baseClass=gson.fromJson(jsonString, BaseClass.class);
		return baseClass;
	}
	/**
	 * The user id is added here only when it is non-null and non-empty. An empty JSON array means
	 * "no brand data" and returns null, because it cannot map onto the BrandSpecial object.
	 */
	public BrandSpecial getBrandSpecial(Context mContext,String brand_id){
		String web_user_id = String.valueOf(ZPZKUtil.getUserId(mContext));
		String urlString=HostUrl+"brand_detail_info?brand_id="+brand_id;
		if (web_user_id!=null&&!"".equals(web_user_id)) {
			urlString+="&web_user_id="+web_user_id;
		}
		String jsonString=baseRequest(mContext,urlString);
		if (jsonString!=null&&!"[]".equals(jsonString)) {
			Gson gson=new Gson();
			BrandSpecial brandSpecial=gson.fromJson(jsonString,BrandSpecial.class );
			return brandSpecial;
		}
		return null;
	}
	/**
	 * This follows the same pattern as getBrandSpecial, but for a single product: an empty array
	 * reply gives null and an object reply is mapped onto DanPinClass.
	 */
	public DanPinClass getDanPin(Context mContext,String id){
		String web_user_id = String.valueOf(ZPZKUtil.getUserId(mContext));
		String urlString=HostUrl+"product_detail?id="+id;
		if (web_user_id!=null&&!"".equals(web_user_id)) {
			urlString+="&web_user_id="+web_user_id;
		}
		String jsonString=baseRequest(mContext,urlString);
		if (jsonString!=null&&!"[]".equals(jsonString)) {
			Gson gson=new Gson();
			DanPinClass mDanPinClass=gson.fromJson(jsonString, DanPinClass.class);
			return mDanPinClass;
		}
		return null;
	}
	public CheckFocusClass getCheckFocusClass(Context mContext,String id){
		String url =HostUrl+"brand_focus?brand_id="+id;
		String jsonString=baseRequest(mContext, url);
		// An empty array gives null. A null reply also ends as null, because Gson maps null input
		// to null.
		if (null!=jsonString&&jsonString.equals("[]")) {
			return null;
		}
		Gson gson=new Gson();
		CheckFocusClass checkFocusClass=gson.fromJson(jsonString, CheckFocusClass.class);
		return checkFocusClass;
	}
	/**
	 * The keyword is percent-encoded. sort_type is added only when it is not the empty string, so
	 * passing "" means the server's default order. The request is a plain GET with no device or
	 * user fields.
	 */
	public List<DanPinClass> getTmallSearchResult(Context mContext,String search,int page,String sort_type){
		String urlString=HostUrl+"tmall_search?keyword="+Uri.encode(search)+"&page="+page;
		Log.d("urlString", urlString);
		if (!"".equals(sort_type)) {
			urlString+="&sort_type="+sort_type;
		}
		Log.d("urlString", urlString);
		String jsString=httpGet(urlString);
		Gson gson=new Gson();
		return gson.fromJson(jsString,new TypeToken<List<DanPinClass>>(){}.getType());
	}
}
