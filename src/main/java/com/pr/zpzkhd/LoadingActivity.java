/*
 * Splash screen that sets up push notifications and screen metrics, then fetches hot brands,
 * categories and shop groups on a worker thread. When all three lists arrive and at least one has
 * entries, they are published in Factory and the home tab screen replaces this one. Otherwise a
 * dialog offers to retry through req or to close. onCreate must open the firstOpen preferences
 * before calling req, because initView reads them.
 */
package com.pr.zpzkhd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.app.MyApplication;
import com.pr.zpzkhd.modle.EasyBrandClass;
import com.pr.zpzkhd.modle.Hot_Brands;
import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.modle.ShopGroup;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKHttpHelper;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LoadingActivity extends BaseActivity {

	private boolean firstOpen;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			UmengUpdateAgent.update(LoadingActivity.this);	
			
			setContentView(R.layout.activity_loading);		
			// This preference file holds the per-version first-open flag.
			userInfo = getSharedPreferences("firstOpen", Context.MODE_PRIVATE);
			init();
			req();
		}
		SharedPreferences userInfo;
		List<EasyBrandClass> easyBrandList=new ArrayList<EasyBrandClass>();
		List<ShopClass> shopList=new ArrayList<ShopClass>();
		List<ShopGroup> shopGroupList=new ArrayList<ShopGroup>();
		
		
		public void init()
		{
			//极光推送相关   	
	      	JPushInterface.init(getApplicationContext());// 初始化 JPush
	      	TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
	      	String IMEI=tm.getDeviceId();//获取智能设备唯一编号
	    	mContext = this;
	    	final MyApplication mApp = new MyApplication();
	    	mApp.setExit(false);
	    	mApp.setIMEI(IMEI); 
	    	AppSession.initApp();
	    	//获取屏幕分辨率
			AppSession.widthPixels=AppSession.getScreenWidth(mContext);
			AppSession.heightPixels=AppSession.getScreenHeight(mContext);
			//初始化极光推送标签
			boolean activity=getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("activity", false);
			boolean product=getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("product", false);
			Set<String> tagSet=new LinkedHashSet<String>();
			// Each push tag is added only while its UserInfo flag is false, so a user whose
			// activity flag is set is given only the product tag; the alias is the user id as
			// text.
			if(!activity){
				tagSet.add("activity");
			}
			if(!product){
				tagSet.add("product");
			}
			JPushInterface.setAliasAndTags(getApplicationContext(),ZPZKUtil.getUserId(mContext)+"", tagSet);//设置标签
			JPushInterface.setDebugMode(true);// 设置开启日志
		}
		
		

		    /**
		     * Also called by the retry button, so each retry rereads the first-open flag and
		     * starts a fresh load.
		     */
		    public void req(){
	    	initView();
	    	loadin();
		}
		 
		
		
		
		
		
		public void showInterErro() {

			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setTitle("网络出了点问题，重试一下吧");

			alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					req();
				}
			});

			alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}
			});
			alert.show();
		}
		
		
		private void initView() {
			// The key includes the version name, so each app version reads its own flag, which is
			// false when absent.
			firstOpen=userInfo.getBoolean("firstOpen"+ZPZKHttpHelper.getVersionName(mContext), false);
		}

		private void loadin() {

			new Thread(new Runnable() {
				@Override
				public void run() {
					Hot_Brands hot_brands=HttpFactory.getInstance().getHot_Brands(mContext);					
					// A null Hot_Brands keeps the previous easyBrandList, initially an empty list,
					// so a failed brand call alone does not trigger the error dialog if the other
					// lists have entries.
					if(hot_brands!=null){
						easyBrandList=hot_brands.getRes();
					}
					shopList=HttpFactory.getInstance().getFlArray(mContext);
					shopGroupList=HttpFactory.getInstance().getShopGroupsArray(mContext);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Skips all UI work when the activity is already closing, for example
							// after back was pressed during the load.
							if (!isFinishing()){
								// Any null list, or all three empty, counts as a network failure;
								// sizes 0, 5 and 0 add up to 5, so that case passes and navigation
								// proceeds.
								if(easyBrandList==null||shopList==null||shopGroupList==null||(easyBrandList.size()+shopList.size()+shopGroupList.size())==0){
									showInterErro();
								}
								else {
									Factory.shopGroupList=shopGroupList;
									Factory.hotBrandList=easyBrandList;
									Factory.categoryList=shopList;
									Intent intent = new Intent(mContext, TabHomeActivity.class);
									startActivity(intent);
									finish();
				                  							    			    		        
								}
							}
						}
					});
	
				}
			}).start();

		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag = false;
			// Back closes the activity and then ends the whole process through System.exit instead
			// of using the default back handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				System.exit(0);
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}

	}
