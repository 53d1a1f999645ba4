/*
 * Lets the user turn push notifications for activities and products on or off, saving each choice
 * in the UserInfo preferences and sending the resulting tag set to JPush. The stored flags are
 * inverted, so a true value means notifications are off. onCreate seeds tagSet from the saved
 * flags. Each switch change updates one tag, saves the flag, then sends the whole set with the
 * device IMEI as alias.
 */
package com.pr.zpzkhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.pr.zpzkhd.app.MyApplication;
import com.pr.zpzkhd.view.MySwitchView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.Set;

public class ActivitySet extends BaseActivity implements MySwitchView.OnChangedListener {
	
	private MySwitchView HdSwitch, DpSwitch;
	SharedPreferences userPreferences;
	
	/**
	 * Tags currently switched on; the whole set is sent on every change.
	 */
	Set<String> tagSet = new LinkedHashSet<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_set);
		
		HdSwitch = (MySwitchView)findViewById(R.id.HdSwitch);
		DpSwitch = (MySwitchView)findViewById(R.id.DpSwitch);
		
		HdSwitch.setOnChangedListener(this);
		DpSwitch.setOnChangedListener(this);
		 	     
		userPreferences = getSharedPreferences("UserInfo" , Context.MODE_PRIVATE);
		boolean activity = userPreferences.getBoolean("activity", false);
		// Stored true means off, so the switch is checked when the flag is false or absent.
		HdSwitch.setChecked( activity ? false : true);
		if( !activity )
			tagSet.add("activity");
		
		boolean product = userPreferences.getBoolean("product", false);
		DpSwitch.setChecked( product ? false : true);
		if( !product )
			tagSet.add("product");
		
	}
	
	public void back(View view){
		
		finish();
		
	}

	@Override
	public void OnChanged(MySwitchView wiperSwitch, boolean checkState) {
		
		switch( wiperSwitch.getId() ){
		
			case R.id.HdSwitch:
				
				if( checkState ){    //判断是否选中，决定是否将该用户并入该tag
					
					tagSet.add("activity");
					
				}else{
					
					if( tagSet.contains("activity"))
						tagSet.remove("activity");
				}
				
				// Saves the inverse of the switch state, matching the convention onCreate reads.
				userPreferences.edit().putBoolean("activity", checkState ? false : true).commit();
			
			break;
			
			case R.id.DpSwitch:
				
				if( checkState ){
					
					tagSet.add("product");
					
				}else{
					
					if( tagSet.contains("product"))
						tagSet.remove("product");
				}
				
				userPreferences.edit().putBoolean("product", checkState ? false : true).commit();
				
				break;
		
		}
		
		// Runs after either switch changes and sends the full set, so both tags are reflected in
		// each call.
		JPushInterface.setAliasAndTags(getApplicationContext(), new MyApplication().getIMEI(), tagSet);
		MobclickAgent.onEvent(getApplicationContext(), "notice");
	}
	
	
	
	
	
}
