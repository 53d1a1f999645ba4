/*
 * Shows the user's liked items in a grid, opens an item's details in a full-screen popup and lets
 * the user remove the like. init fetches the list on a worker thread, then repData binds it and
 * attaches the grid click handler. A click stores the position in index and initPop fills the
 * popup from that item; to_love deletes the like for that same index, removes the item, resets
 * index and calls repData again. to_hide dismisses the popup.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pr.zpzkhd.adpter.DanPinListAdapter;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.pr.zpzkhd.view.ReHeightImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LoveActivity extends BaseActivity{
	ImageView loveBg;
	GridView pro_grid;
	/**
	 * Replaced by the server's list in init; the adapter wraps that instance, so later removals
	 * from it show up through notifyDataSetChanged.
	 */
	List<DanPinClass> mDanPinClasses;
	DanPinListAdapter mAdapter;
	PopupWindow mPopupWindow;
	/**
	 * Position of the item shown in the popup; -1 means no item is selected, as after a removal.
	 */
	int index=-1;
	
	View detailView;
	ReHeightImageView detail_image;
	TextView detail_name,price,old_price,to_buy,shop_name,detail_info,love_num;
	ImageView love;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_activity);
		loveBg=(ImageView)findViewById(R.id.loveBg);
		pro_grid=(GridView)findViewById(R.id.pro_grid);
		mDanPinClasses=new ArrayList<DanPinClass>();
		init();
	}
	private void init(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				mDanPinClasses=HttpFactory.getInstance().getloveClasses(getApplicationContext());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null list shows a connection toast, an empty one shows the loveBg
						// placeholder, and otherwise the grid is bound and the placeholder hidden.
						if (mDanPinClasses==null) {
							toastMsg(getApplicationContext(), "与服务器失去连接，请稍后重试");
							return;
						}
						if(mDanPinClasses.size()==0){
							loveBg.setVisibility(View.VISIBLE);
							return;
						}
						repData();
						loveBg.setVisibility(View.GONE);
					}
				});
			}
		}).start();
	}
	/**
	 * Called after the fetch and after each removal; when the last item is removed the adapter is
	 * dropped and the placeholder shown.
	 */
	private void repData(){
		if(mDanPinClasses.size()==0){
			pro_grid.setAdapter(null);
			loveBg.setVisibility(View.VISIBLE);
			return;
		}
		// The adapter is created once; later calls only notify it because it already holds the
		// same list.
		if(mAdapter==null){
			mAdapter=new DanPinListAdapter(getApplicationContext(), mDanPinClasses);
			pro_grid.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		// The click listener is set again on every call, replacing the previous one.
		pro_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				if((arg2>=mDanPinClasses.size())||(mDanPinClasses.get(arg2)==null)){
					finish();
					return;
				}
				MobclickAgent.onEvent(getApplicationContext(), "dp_click");
				// Clicking the item already shown reopens the popup without refilling its views; a
				// different item stores its position and refills them.
				if(index==arg2){
					initPop(false);
				}else{
					index=arg2;
					initPop(true);
				}
			}
		});
	}
	/**
	 * The popup and its views are built on the first call and reused; flag true refills them from
	 * the item at index before showing.
	 */
	private void initPop(boolean flag){
		if(mPopupWindow==null){
			detailView=getLayoutInflater().inflate(R.layout.dan_detail, null);
			mPopupWindow=new PopupWindow(detailView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			detail_image=(ReHeightImageView)detailView.findViewById(R.id.detail_image);
			detail_name=(TextView)detailView.findViewById(R.id.detail_name);
			price=(TextView)detailView.findViewById(R.id.price);
			old_price=(TextView)detailView.findViewById(R.id.old_price);
			to_buy=(TextView)detailView.findViewById(R.id.to_buy);
			shop_name=(TextView)detailView.findViewById(R.id.shop_name);
			detail_info=(TextView)detailView.findViewById(R.id.detail_info);
			love=(ImageView)detailView.findViewById(R.id.love);
			love_num=(TextView)detailView.findViewById(R.id.love_num);
			
			// A background drawable is set so that outside touches can dismiss the popup; a
			// transparent one keeps it invisible.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
		}
		if(flag){
			// The love icon is reset on every refill, since the views are shared by all items.
			love.setImageResource(R.drawable.icon_down_love);
			detail_name.setText(mDanPinClasses.get(index).getName());
			price.setText("￥"+mDanPinClasses.get(index).getPrice());
			// The old price is only set when present; otherwise the reused view is cleared.
			if(!(mDanPinClasses.get(index).getOld_price()==null||mDanPinClasses.get(index).getOld_price().equals(""))){
				old_price.setText("￥"+mDanPinClasses.get(index).getOld_price());
				old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				old_price.setText("");
			}
			love_num.setText(mDanPinClasses.get(index).getLove_num()+"");
			shop_name.setText("来自 "+mDanPinClasses.get(index).getShop().getName());			
			// The eight leading spaces indent the description text.
			detail_info.setText("        "+mDanPinClasses.get(index).getContent());
			// The listener reads the item at click time through index and passes its fields to
			// WebViewActivity as string extras.
			to_buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent toWeb=new Intent(getApplicationContext(), WebViewActivity.class);
					Bundle sBundle=new Bundle();
					sBundle.putString("url", mDanPinClasses.get(index).getUrl());
					sBundle.putString("second_url", mDanPinClasses.get(index).getSecond_url());
					sBundle.putString("shop_id", mDanPinClasses.get(index).getShop_id());
					sBundle.putString("name", mDanPinClasses.get(index).getName());
					sBundle.putString("image_url", mDanPinClasses.get(index).getImage_url());
					toWeb.putExtras(sBundle);
					startActivity(toWeb);
					MobclickAgent.onEvent(getApplicationContext(), "dp_web");
				}
			});
			// The image loads asynchronously and fades in over 300 ms once loaded.
			ImageLoader.getInstance().displayImage(mDanPinClasses.get(index).getImage_url(), detail_image,new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					FadeInBitmapDisplayer.animate(((ImageView) view), 300);
				}
			});
		}
		mPopupWindow.showAtLocation((View) findViewById(R.id.allbg), Gravity.RIGHT, 0,100);
		// The animation style is set after showing, so update() is needed for it to apply to the
		// popup already on screen.
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
	public void to_hide(View view){
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}
	/**
	 * A user id of 0 sends the user to LoginActivity instead of removing the like.
	 */
	public void to_love(View view){
		if(ZPZKUtil.getUserId(getApplicationContext())==0){
			startActivity(new Intent(LoveActivity.this, LoginActivity.class));
		}else{
			if((mDanPinClasses==null)||(mDanPinClasses.get(index)==null||mDanPinClasses.get(index).getId()==null)){
				finish();
				return;
			}
			// The item is captured before the thread starts, so the removal targets that object
			// even if index changes meanwhile.
			final DanPinClass danPin=mDanPinClasses.get(index);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseClass base=HttpFactory.getInstance().delLove(getApplicationContext(), danPin.getId());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(base==null){
								toastMsg(getApplicationContext(), "无法连接到服务器，请重试");
							}else{
								if(base.isFlag()){
									// Removed by object rather than position, so the shared list
									// and the adapter drop exactly this item.
									mDanPinClasses.remove(danPin);
									// the popup no longer matches any item
									index=-1;
									mPopupWindow.dismiss();
									toastMsg(getApplicationContext(), "您已取消该对商品的喜欢");
									repData();
								}
							}
						}
					});
				}
			}).start();
		}
	}
}
