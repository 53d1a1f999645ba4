/*
 * Loads the user's gift exchange records on a background thread and shows them in a list. onCreate
 * binds the list view and sets mContext before calling init, because the worker passes mContext to
 * the HTTP call and to the toasts.
 */
package com.pr.zpzkhd;

import android.os.Bundle;
import android.widget.ListView;

import com.pr.zpzkhd.adpter.GiftAdapter;
import com.pr.zpzkhd.modle.GiftClass;
import com.pr.zpzkhd.util.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity{
	ListView giftListView;
	List<GiftClass> mList=new ArrayList<GiftClass>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_activity);
		mContext=this;
		giftListView=(ListView) findViewById(R.id.giftList);
		init();
	}
	
	public void init(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mList=HttpFactory.getInstance().getGiftClasses(mContext);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null result is reported as a lost connection, while an empty list also
						// clears any adapter set earlier so that no stale rows stay on screen.
						if(mList==null){
							toastMsg(mContext, "与数据库失去连接");
						}else if(mList.size()==0){
							toastMsg(mContext, "暂无兑换记录");
							giftListView.setAdapter(null);
						}else {
							giftListView.setAdapter(new GiftAdapter(mContext, mList));
						}
					}
				});
			}
		}).start();
	}
}
