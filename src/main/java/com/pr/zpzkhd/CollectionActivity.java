/*
 * Shows the user's collected items in a list. init() checks the stored count, fetches the list on
 * a worker thread and, back on the UI thread, hands it to setCollectAdapter, which binds the
 * adapter and both click handlers. A tap opens WebViewActivity for the item and posts a click for
 * its activity id in the background. A long press asks for confirmation, then deleteCollection
 * deletes the item on the server and, on success, removes it from collectList and rebinds.
 * collectList is the shared state: the fetch replaces it, and the handlers index into it.
 */
package com.pr.zpzkhd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pr.zpzkhd.adpter.CollectAdapter;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.CollectClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.umeng.socialize.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面
 */

public class CollectionActivity extends BaseActivity{
	
	ListView collectionListView;
	ImageView collectionbgView;
	/**
	 * The fetch in init() replaces this list and deleteCollection() shrinks it. The click handlers
	 * index it by ListView position, so it must always be the list the current adapter was built
	 * from.
	 */
	List<CollectClass> collectList = new ArrayList<CollectClass>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collection_view);
		
		mContext = CollectionActivity.this;
		
		collectionbgView = (ImageView)findViewById(R.id.collectionbg);
		
		collectionListView = (ListView) findViewById(R.id.collectionlist);
		
		init();
	
	}
	
	public void init() {
		
		// When ZPZKUtil.getCollects reports 0, the network fetch is skipped and the empty
		// background image is shown instead.
		if(ZPZKUtil.getCollects(mContext) == 0){
			
			toastMsg(mContext, "暂无收藏信息");
			collectionbgView.setVisibility(View.VISIBLE);
			
		} else {
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					// This is assigned on the worker thread but read only inside the runOnUiThread
					// block posted after it, so the UI sees the finished result.
					collectList = HttpFactory.getInstance().getCollects(mContext);
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							// A null or empty answer is treated as a lost connection: the
							// background stays visible and no adapter is set.
							if(collectList == null || collectList.size() == 0){
								
								toastMsg(mContext, "与服务器失去连接");
								collectionbgView.setVisibility(View.VISIBLE);
								
							} else {
								
								collectionbgView.setVisibility(View.GONE);
								setCollectAdapter();
								
							}
							
						}
					});
					
				}
			}).start();
						
		}
	}
	
	public void setCollectAdapter() {
		
		// This runs again after every successful delete, so each time a fresh CollectAdapter and
		// fresh listeners are built over the current collectList.
		collectionListView.setAdapter(new CollectAdapter(mContext,collectList));
		
		collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				final CollectClass collectClass = collectList.get(position);
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if(collectClass == null){
							
							Toast.makeText(mContext, "与数据库失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
							
						} else {
							
							HttpFactory.getInstance().postActivityClick(mContext, collectClass.getActivity_id());
							
						}
						
					}
				}).start();
				
				// The four extras are keyed url, shop_id, image_url and name, and are taken from
				// the tapped item.
				Intent intent = new Intent(mContext, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url",collectClass.getUrl());
				bundle.putString("shop_id",collectClass.getShop_id());
				bundle.putString("image_url",collectClass.getShop_image());
				bundle.putString("name",collectClass.getTitle());
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		collectionListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Factory.tabHomeActivity.mContext)
				.setMessage("你真的要删除此收藏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						if (collectList == null) {
							
							ToastUtil.showToast(CollectionActivity.this.getParent(), "与服务器断开连接");
							
						} else {
							
							deleteCollection(collectList.get(position));
							
						}
					}
				}).setNegativeButton("取消",null);
				
				builder.create().show();
				
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}
		});
		
		
	}
	
	/**
	 * The server delete is keyed by the item's getId(). Only a reply with isFlag() true drops the
	 * item locally; a null reply shows an error toast, and a false flag leaves the list unchanged.
	 */
	public void deleteCollection(final CollectClass collectClass) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				final BaseClass basic = HttpFactory.getInstance().delCollection(mContext, collectClass.getId());
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						if (basic == null) {
							
							Toast.makeText(mContext, "与数据库失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
							
						} else {
						
							if (basic.isFlag()) {
								
								Factory.userActivity.getUserInfo();
								Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
								// List.remove(Object) finds the same instance that was passed in.
								// The rebind that follows keeps list positions aligned with
								// collectList.
								collectList.remove(collectClass);
								setCollectAdapter();
								
							}
						}
					}
				});
				
			}
		}).start();
					
	}
}
