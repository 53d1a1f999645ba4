/*
 * Shows the user area as a nested tab host with six tabs (love, orders, collection, integral,
 * gift, gwk). The to_* handlers select a tab and colour its label, while resetting the other
 * labels to black. secInit draws the header (name, counts, points, rounded avatar) from ZPZKUtil
 * getters. getUserInfo fetches fresh data on a worker thread, writes it to SharedPreferences on
 * the UI thread, then calls secInit again. Logging out reaches back through
 * Factory.tabHomeActivity to uncheck the host's user box.
 */
package com.pr.zpzkhd;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.pr.zpzkhd.modle.LoginClass;
import com.pr.zpzkhd.modle.Orderclass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends TabActivity  {

	/**
	 * Tab tags shared by onCreate and the to_* handlers; the love tab uses the literal "love"
	 * instead.
	 */
	public static String itemString1 = "itemString1";
	public static String itemString2 = "itemString2";
	public static String itemString3 = "itemString3";
	public static String itemString4 = "itemString4";
	public static String itemString5 = "itemString5";
	List<Orderclass> orderList = new ArrayList<Orderclass>();
	TabHost tabHost;
	Context mContext;
	int userid;
	TextView  name, orderView, collectView, jfView,integralTag,giftTag;
	ImageView headView; 
	TextView loveTag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		// Records an analytics event named "user" each time this activity is created.
		MobclickAgent.onEvent(getApplicationContext(), "user");//友盟统计
		Factory.userActivity=null;
		// Stores this instance in the static Factory.userActivity field, replacing any earlier
		// one.
		Factory.userActivity=this;
		// Started before the layout is set, but the result only arrives later through
		// runOnUiThread, once the views below are set.
		getUserInfo();
		setContentView(R.layout.mineview);
		tabHost = this.getTabHost();
		TabHost.TabSpec loveSpec = tabHost.newTabSpec("love");
		TabHost.TabSpec orderSpec = tabHost.newTabSpec(itemString1);

		TabHost.TabSpec collectSpec = tabHost.newTabSpec(itemString2);

		TabHost.TabSpec integralSpec = tabHost.newTabSpec(itemString3);

		TabHost.TabSpec giftSpec = tabHost.newTabSpec(itemString4);

		TabHost.TabSpec gwkSpec = tabHost.newTabSpec(itemString5);

		orderSpec.setIndicator(itemString1).setContent(
				new Intent(this, OrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		collectSpec.setIndicator(itemString2).setContent(
				new Intent(this, CollectionActivity.class ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		integralSpec.setIndicator(itemString3).setContent(
				new Intent(this, IntegralActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		giftSpec.setIndicator(itemString4).setContent(
				new Intent(this, GiftActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		gwkSpec.setIndicator(itemString5).setContent(
				new Intent(this, GwkActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		loveSpec.setIndicator("love").setContent(
				new Intent(this, LoveActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		// Because the love tab is added first, it is the tab shown when the host starts; the
		// handlers select tabs by tag, so the order of addTab calls matters only for this default.
		tabHost.addTab(loveSpec);
		tabHost.addTab(orderSpec);

		tabHost.addTab(collectSpec);

		tabHost.addTab(integralSpec);

		tabHost.addTab(giftSpec);

		tabHost.addTab(gwkSpec);

		
		// init must run after setContentView, because it looks up views in the mineview layout.
		init();
	}
	
	public void init() {
		
		loveTag=(TextView)findViewById(R.id.loveTag);
		name = (TextView) findViewById(R.id.user_name);
		headView = (ImageView) findViewById(R.id.userhead); 
		orderView = (TextView) findViewById(R.id.ordernum);
		collectView = (TextView) findViewById(R.id.collectnum);
		jfView = (TextView) findViewById(R.id.jifen);
	 
		integralTag=(TextView) findViewById(R.id.integralTag);
		giftTag=(TextView) findViewById(R.id.giftTag);
		secInit();
	}

	
	/**
	 * First called from init with whatever ZPZKUtil returns at that point, and again after
	 * getUserInfo saves fresh values.
	 */
	public void secInit(){
		name.setText(ZPZKUtil.getUsername(mContext));
		orderView.setText("我的订单("+ZPZKUtil.getOrders(mContext)+")");
		collectView.setText("我的收藏("+ZPZKUtil.getCollects(mContext)+")");
		jfView.setText(ZPZKUtil.getIntegral(mContext)+" 积分");
		ImageLoader.getInstance().displayImage(ZPZKUtil.getUserIcon(mContext), headView, new SimpleImageLoadingListener() {//下载头像 
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				Bitmap bitmap = loadedImage;
				// A null result is replaced by the bundled default icon, so the rounding step
				// always receives a bitmap.
				if (null==loadedImage) {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon_default);
				}
				// With roundPx 2, the corner radii are half the width and half the height, giving
				// an oval; for example, a 120×120 avatar becomes a circle of radius 60.
				headView.setImageBitmap(getRoundedCornerBitmap(bitmap, 2)); // 调用函数进行圆角处理，传递原bitmap和圆度
			
			}
		});
	}
	
	/**
	 * Builds a same-size ARGB_8888 bitmap: it draws a rounded-rectangle mask with radii
	 * width/roundPx and height/roundPx, then paints the source only where the mask is.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap,	 float roundPx) {  
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
	    Canvas canvas = new Canvas(output);  

	    final Paint paint = new Paint();	
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
	    final RectF rectF = new RectF(rect);  

	    paint.setAntiAlias(true);	
	    // Starts from fully transparent pixels, so everything outside the mask stays see-through.
	    canvas.drawARGB(0, 0, 0, 0);	
	    canvas.drawRoundRect(rectF, bitmap.getWidth()/roundPx,bitmap.getHeight()/roundPx, paint);  

	    // SRC_IN keeps the source pixels only where the mask already drew, and uses the mask's
	    // alpha there.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
	    canvas.drawBitmap(bitmap, rect, rect, paint);  

	    return output;  
	}  
	
	/**
	 * Confirm logs out, shows a toast and unchecks the host's user box; that fires
	 * TabHomeActivity's listener, which shows the rank bar and returns to its main tab. Cancel
	 * only dismisses the dialog.
	 */
	public void login_out(View view) {
		new AlertDialog.Builder(mContext).setMessage("确定要退出登录吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				ZPZKUtil.logout(mContext);
				Toast.makeText(mContext, "注销成功",  Toast.LENGTH_SHORT).show(); 
				Factory.tabHomeActivity.userBox.setChecked(false);
			}
			
		}).setNegativeButton("取消", null).show();
	
	}

	/**
	 * The order tab is highlighted through orderView, the order count text, rather than a separate
	 * tag view.
	 */
	public void to_order(View view) {
		
		
		orderView.setTextColor(getResources().getColor(R.color.more_bg));
		collectView.setTextColor(Color.BLACK);
		integralTag.setTextColor(Color.BLACK);
		giftTag.setTextColor(Color.BLACK);
		loveTag.setTextColor(Color.BLACK);
		tabHost.setCurrentTabByTag(itemString1);
	}

	public void to_collection(View view) {
		integralTag.setTextColor(Color.BLACK);
		giftTag.setTextColor(Color.BLACK);
		orderView.setTextColor(Color.BLACK);
		loveTag.setTextColor(Color.BLACK);
		collectView.setTextColor(getResources().getColor(R.color.more_bg));
		tabHost.setCurrentTabByTag(itemString2);
	}

	/**
	 * Opens a separate activity; no tab changes and no label highlight changes.
	 */
	public void to_focus(View view) {
		Intent intent= new Intent(UserActivity.this,SubscribeActivity.class);
		startActivity(intent);
	}

	public void to_integral(View view) {
		giftTag.setTextColor(Color.BLACK);
		collectView.setTextColor(Color.BLACK);
		orderView.setTextColor(Color.BLACK);
		loveTag.setTextColor(Color.BLACK);
		integralTag.setTextColor(getResources().getColor(R.color.more_bg));
		tabHost.setCurrentTabByTag(itemString3);
	}

	public void to_change(View view) {
		integralTag.setTextColor(Color.BLACK);
		collectView.setTextColor(Color.BLACK);
		orderView.setTextColor(Color.BLACK);
		loveTag.setTextColor(Color.BLACK);
		giftTag.setTextColor(getResources().getColor(R.color.more_bg));
		tabHost.setCurrentTabByTag(itemString4);
	}

	public void to_love(View view) {
		integralTag.setTextColor(Color.BLACK);
		collectView.setTextColor(Color.BLACK);
		orderView.setTextColor(Color.BLACK);
		giftTag.setTextColor(Color.BLACK);
		loveTag.setTextColor(getResources().getColor(R.color.more_bg));
		tabHost.setCurrentTabByTag("love");
	}
	
	
	/**
	 * The network call runs off the UI thread; the saving and redrawing are posted back with
	 * runOnUiThread, because secInit touches views.
	 */
	public void getUserInfo(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
		 final LoginClass parser=HttpFactory.getInstance().getUserInfo(mContext);
		 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The toast goes through getParent(), the activity that hosts this one as tab
					// content.
					if (parser==null) {
						ToastUtil.showToast(getParent(), "网络出了点问题，重试一下吧");
					}else{
						SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
							// Each field uses its own editor and commit(), so every line writes to
							// storage on its own; secInit() then redraws the header from them.
							sp.edit().putString("username", parser.getWeb_user().getName()).commit();
							sp.edit().putInt("user_id", parser.getWeb_user().getId()).commit();
							sp.edit().putInt("orders", parser.getOrders()).commit();  
							sp.edit().putString("email", parser.getWeb_user().getEmail()).commit();
							sp.edit().putInt("collect_activities", parser.getCollect_activities()).commit(); 
							sp.edit().putInt("integral", parser.getWeb_user().getIntegral()).commit();
							secInit();
					}
				}
			});	
			} 
		}).start();	
		
	 	
	}
	
	 
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
