/*
 * Hosts four tab screens (ActivityMain, UserActivity, ShopsActivity, BrandsActivity) under tag
 * strings, and switches between them with checkboxes rather than tab indicators. onCreate builds
 * the tabs and stores this instance in Factory.tabHomeActivity, then init attaches
 * onCheckedChanged to every box. That listener treats the section boxes as a radio group: checking
 * one unchecks its siblings, may start reloadList to fill the shared Factory lists on a background
 * thread, and selects a tab. The back key must be pressed twice within two seconds, tracked by a
 * static flag and timer, before the process exits.
 */
package com.pr.zpzkhd;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TabHomeActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Each tag is both the TabSpec key and its indicator label; onCheckedChanged and back() select
	 * tabs by these same strings, so every use of a tag must change together.
	 */
	public static final String TAB_ITEM = "tabItem1";
	public static final String USER_ITEM = "tabItem2";
	public static final String SHOP_ITEM = "tabItem3";
	public static final String BRAND_ITEM = "tabItem4";
	private static final int CWJ_HEAP_SIZE = 30 * 1024 * 1024;
  
  
	public TabHost tabHost;
	public CheckBox ppBox,flBox,scBox,userBox,rankTBox,rankZBox,salerank;
	public ImageView backButton;
	public ImageView homeImage;
	public LinearLayout rank;
	/**
	 * Records which of the shop, brand or category boxes was checked last; it starts at the brand
	 * box id.
	 */
	int tabSelectId = R.id.pp_button;
	int userid;
	LayoutInflater inflater;
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabber);
		mContext = this;
		// 获取标签子控件
		tabHost = this.getTabHost();
		homeImage=(ImageView) this.findViewById(R.id.homeImage);
		// 标签 肯定有一个内容
		TabHost.TabSpec huodonSpec = tabHost.newTabSpec(TAB_ITEM);

		TabHost.TabSpec userSpec = tabHost.newTabSpec(USER_ITEM);

		TabHost.TabSpec shopSpec = tabHost.newTabSpec(SHOP_ITEM);

		TabHost.TabSpec brandSpec = tabHost.newTabSpec(BRAND_ITEM);

		huodonSpec.setIndicator(TAB_ITEM).setContent(
				new Intent(this, ActivityMain.class));

		userSpec.setIndicator(USER_ITEM).setContent(
				new Intent(this, UserActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  

		shopSpec.setIndicator(SHOP_ITEM).setContent(
				new Intent(this, ShopsActivity.class));

		brandSpec.setIndicator(BRAND_ITEM).setContent(
				new Intent(this, BrandsActivity.class)
		);
 
		// 把标签添加到标签团
		tabHost.addTab(huodonSpec);

		tabHost.addTab(userSpec);

		tabHost.addTab(shopSpec);

		tabHost.addTab(brandSpec);
		// This static reference lets other screens reach this instance; UserActivity.login_out
		// uses it to uncheck userBox.
		Factory.tabHomeActivity=this;
		init();
	} 
	
	public void init(){  
		ppBox =(CheckBox) findViewById(R.id.pp_button); 
		flBox = (CheckBox) findViewById(R.id.fl_button);
		scBox = (CheckBox) findViewById(R.id.sc_button);
		userBox = (CheckBox) findViewById(R.id.user_button);  
		rank=(LinearLayout) findViewById(R.id.rank);
		rankTBox=(CheckBox)findViewById(R.id.tmrank);
		rankZBox=(CheckBox)findViewById(R.id.zhekourank);
		salerank=(CheckBox)findViewById(R.id.salerank);
		backButton = (ImageView) this.findViewById(R.id.backbutton);
		backButton.setVisibility(View.GONE);
		// All seven boxes share the one listener, which dispatches on the view id.
		ppBox.setOnCheckedChangeListener(this);
		flBox.setOnCheckedChangeListener(this);
		scBox.setOnCheckedChangeListener(this);
		userBox.setOnCheckedChangeListener(this);
		rankTBox.setOnCheckedChangeListener(this);
		rankZBox.setOnCheckedChangeListener(this);
		salerank.setOnCheckedChangeListener(this);
	}
 
  
		
		/**
		 * Both fields are static, so the exit window is shared by all instances; the timer thread
		 * resets isexit.
		 */
		private static Timer mytimer = null;
		private static boolean isexit = false;
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        
	        boolean ret = true;
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	// First press: set the flag and schedule a reset 2000 ms later. A second press
	        	// inside that window exits; a later press shows the prompt again. Cancelling the
	        	// old timer leaves only one reset pending.
	        	if (!isexit){
	            	isexit=true;
	            	if(mytimer!=null)
	            	  mytimer.cancel();
	            	mytimer = new Timer();
	            	//两秒后重置退出标记
	            	TimerTask task = new TimerTask(){
	                    public void run() {
	                        isexit = false;
	                    }
	                };
	                //提示用户
	                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	                //发送延时2秒的指令
	                mytimer.schedule(task, 2000);//2秒
	            }else{
	                finish();
	                // The shared Factory lists are emptied before System.exit ends the whole
	                // process rather than only this activity.
	                if(Factory.hotBrandList!=null)Factory.hotBrandList.clear();
	    			if(Factory.categoryList!=null)Factory.categoryList.clear();
	    			if(Factory.shopGroupList!=null)Factory.shopGroupList.clear();
	                System.exit(0);
	            }
			break;
	        
	        default:
				ret = super.onKeyDown(keyCode, event);
				break;
			}
			return ret;
	   }
		
		@Override
		public void onCheckedChanged(CompoundButton view, boolean ckflag) {
			// When offline, only a toast is shown; the box keeps its toggled state, but no sibling
			// or tab changes.
			if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
				 Toast.makeText(mContext, "网络出现点问题，重试一下吧",
						Toast.LENGTH_SHORT).show(); 
			}else
			switch (view.getId()){
			
			case R.id.sc_button:
				if (ckflag) {
					if(userBox.isChecked()){
						userBox.setChecked(false);
					}
					
					// reloadList() runs on a background thread and fills all three lists, so shopGroupList
					// can still be null right after this line.
					if(Factory.shopGroupList==null)reloadList();
					
					tabSelectId=R.id.sc_button;
					flBox.setChecked(false);
					ppBox.setChecked(false);
					homeImage.setBackground(mContext.getResources().getDrawable(R.drawable.shouye01));
					// The tab is selected last because the sibling unchecks above can switch to
					// TAB_ITEM, close the menu or show the rank bar; selecting SHOP_ITEM
					// afterwards overrides them.
					tabHost.setCurrentTabByTag(SHOP_ITEM); 
				}else{
					// Also reached when another section box unchecks this one, so the host briefly
					// falls back to the main tab.
					tabHost.setCurrentTabByTag(TAB_ITEM); 
				}
				
				break;
			case R.id.pp_button:
				if (ckflag) {
					if(userBox.isChecked()){
						userBox.setChecked(false);
					}
					if(Factory.hotBrandList==null)reloadList();
					
					tabSelectId=R.id.pp_button;
					flBox.setChecked(false);
					scBox.setChecked(false);
					homeImage.setBackground(mContext.getResources().getDrawable(R.drawable.shouye01));
					tabHost.setCurrentTabByTag(BRAND_ITEM); 
				}else{
					tabHost.setCurrentTabByTag(TAB_ITEM); 
				} 
				break;
			case R.id.fl_button:
				if (ckflag) {
					
					if(userBox.isChecked()){
						userBox.setChecked(false);
					}
					
					tabSelectId=R.id.fl_button;
					if(Factory.categoryList==null)reloadList();
					
					ppBox.setChecked(false);
					scBox.setChecked(false);  
					homeImage.setBackground(mContext.getResources().getDrawable(R.drawable.shouye01));
					// Takes categoryList at this moment; if reloadList() was just started, categoryList may
					// still be null here.
					Factory.activityMain.list=Factory.categoryList;
					// The category menu is rebuilt from the list just assigned, then the sliding
					// menu opens over the main tab.
					Factory.activityMain.repmenu(1);
					tabHost.setCurrentTabByTag(TAB_ITEM);
					Factory.activityMain.mSlidingMenu.showLeftView(); 
				}else{
					Factory.activityMain.mSlidingMenu.closeView(); 
				}
				break;
			case R.id.user_button:
				userid=ZPZKUtil.getUserId(mContext);
				if (ckflag) {
					// A user id of 0 opens the login screen and unchecks the box. That uncheck
					// re-enters this method with ckflag false, which shows the rank bar and
					// returns to TAB_ITEM.
					if(userid ==0 ){
						startActivity(new Intent(mContext, LoginActivity.class));
						userBox.setChecked(false);
					}else{
						ppBox.setChecked(false);
						scBox.setChecked(false);  
						homeImage.setBackground(mContext.getResources().getDrawable(R.drawable.shouye01));
						flBox.setChecked(false);
						// The rank bar is hidden while the user tab is shown; the unchecked branch
						// below makes it visible again.
						rank.setVisibility(View.GONE);
						backButton.setVisibility(View.GONE);
						tabHost.setCurrentTabByTag(USER_ITEM);
					}
					}else{
					Factory.activityMain.arrStrings.size();
					rank.setVisibility(View.VISIBLE);
					tabHost.setCurrentTabByTag(TAB_ITEM);
				}
				break; 
			case R.id.zhekourank:
				// The three rank boxes form their own radio group; unchecking a rank box does
				// nothing, so the last chosen sort stays in effect.
				if (ckflag) {
					rankTBox.setChecked(false);
					salerank.setChecked(false);
					Factory.activityMain.rankByZk();
				}
		        break;
		    case R.id.tmrank:
		        if (ckflag) { 
		        	rankZBox.setChecked(false);
		        	salerank.setChecked(false);
		        	Factory.activityMain.rankByTime();
		        }
		        break;
		    case R.id.salerank:
		        if (ckflag) {
		        	rankTBox.setChecked(false);
		        	rankZBox.setChecked(false);
		        	Factory.activityMain.rankBySale();
		        }
		        break;
			} 
		}
   
		/**
		 * The public handlers that take a View use the signature Android expects for click
		 * handlers named in a layout.
		 */
		public void to_danpin(View view){
			Intent intent= new Intent(TabHomeActivity.this,ActivityDanpin.class);
			startActivity(intent);
		}

		public void to_special(View view){
			Intent intent= new Intent(TabHomeActivity.this,SpecialActivity.class);
			startActivity(intent);
		}
		   
		public void to_set(View view){ 
			startActivity(new Intent(mContext,ActivitySet.class) );
		}
		  
		/**
		 * Every box is cleared, and userBox last: if it was checked, its unchecked branch shows
		 * the rank bar and selects TAB_ITEM. The home image becomes shouye02, while each section
		 * selection sets shouye01.
		 */
		public void backhome(View view){ 
			flBox.setChecked(false);
			scBox.setChecked(false);
			ppBox.setChecked(false); 
			rankTBox.setChecked(false);
			rankZBox.setChecked(false);
			salerank.setChecked(false);
			Factory.activityMain.sortType="";
			Factory.activityMain.backhome();
			userBox.setChecked(false);
			homeImage.setBackground(mContext.getResources().getDrawable(R.drawable.shouye02));
		}
		
		public void back(View view){
			// Has no effect while the user tab is current.
			if (!tabHost.getCurrentTabTag().equals(USER_ITEM)) {
				backButton.setVisibility(View.GONE);
				Factory.activityMain.back();	
			}
		}
		
		public void menu_search(View view){
			if(userBox.isChecked()){
				userBox.setChecked(false);
			} 
			
			startActivity(new Intent(mContext,SearchActivity.class) );
		}
		
		
		@Override
		protected void onResume() {
			super.onResume();
			
		}
		
		
		/**
		 * Each call starts a new thread that runs the three requests in sequence and assigns each
		 * Factory field as soon as its request returns, so the brand list can be set before the
		 * other two.
		 */
		private void reloadList() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Factory.hotBrandList=HttpFactory.getInstance().getHot_Brands(mContext).getRes(); 
					Factory.categoryList=HttpFactory.getInstance().getFlArray(mContext);
					Factory.shopGroupList=HttpFactory.getInstance().getShopGroupsArray(mContext);
				}
		}).start();
			
	}
	
}
