/*
 * Shows a bar of subscription categories, a grid of brands for the selected category, and a grid
 * of the user's own subscriptions. onCreate builds the views and one shared popup, then init loads
 * categories and subscriptions on a worker thread and hands them to repSub and repMySub on the UI
 * thread. Tapping a brand asks the server to subscribe and puts the result at the front of
 * mSubscribeList; long-pressing a subscription deletes it; tapping one opens the popup, whose
 * edits change the list entry in place. The shared field index ties the popup, the delete and
 * to_shop to one entry, and onPause sends the whole list to the server.
 */
package com.pr.zpzkhd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pr.zpzkhd.adpter.MySubAdapter;
import com.pr.zpzkhd.adpter.SimpleSubTagAdapter;
import com.pr.zpzkhd.adpter.SubGridAdapter;
import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.modle.AddSubClass;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.MySubscribeClass;
import com.pr.zpzkhd.modle.SubClass;
import com.pr.zpzkhd.modle.SubrandClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.pr.zpzkhd.view.HorizontalListView;
import com.pr.zpzkhd.view.MySwitchView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseActivity {
	private HorizontalListView subscribeTag;
	private GridView subGridView;
	private GridView my_subGridView;
	/**
	 * Categories from the server; each category's getValue supplies the brand list shown in
	 * subGridView.
	 */
	List<SubClass> mClasses = new ArrayList<SubClass>();
	List<SubrandClass> mBrandList = new ArrayList<SubrandClass>();
	List<MySubscribeClass> mSubscribeList = new ArrayList<MySubscribeClass>();
	MySubAdapter mySubAdapter;
	SimpleSubTagAdapter mySimpleSubTagAdapter;
	private PopupWindow popupWindow;
	/**
	 * Grid position of the last tapped or long-pressed subscription, read later by showPop,
	 * to_delete_subscribe and to_shop.
	 */
	int index;
	View pbView;
	TextView link_shops,link_activity,link_product,set_discount;
	SeekBar my_seekBar;
	MySwitchView discount_sure;
	ImageView sub_bg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_activity);
		mContext=this;
		subscribeTag=(HorizontalListView)findViewById(R.id.subscrible_tag);
		subGridView=(GridView)findViewById(R.id.subscrible_grid);
		my_subGridView=(GridView)findViewById(R.id.my_subscrible_grid);

		// The popup is built once and reused for every subscription item; its width is half the
		// screen less 60 px, e.g. 1080 px wide gives (1080 - 60) / 2 = 510, and its height is a
		// fixed 160 px that the placement above an item depends on.
		pbView = LayoutInflater.from(mContext).inflate(
				R.layout.subcribe_pop, null);
		popupWindow = new PopupWindow(mContext);
		popupWindow.setWidth((AppSession.widthPixels - 60) / 2);
		popupWindow.setHeight(160);
		popupWindow.setContentView(pbView);
		sub_bg=(ImageView)findViewById(R.id.sub_bg);
		link_shops=(TextView)pbView.findViewById(R.id.link_shops);
		link_activity=(TextView)pbView.findViewById(R.id.link_activitys);
		link_product=(TextView)pbView.findViewById(R.id.link_product);
		set_discount=(TextView)pbView.findViewById(R.id.set_discount);
		my_seekBar=(SeekBar)pbView.findViewById(R.id.my_seekbar);
		discount_sure=(MySwitchView)pbView.findViewById(R.id.discount_sure);
		init();

	}
	/**
	 * Both requests run one after the other on a new thread and replace the initial empty lists
	 * with the returned ones; if either is null, the connection toast shows and both grids stay
	 * empty.
	 */
	private void init(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mClasses=HttpFactory.getInstance().getSubClass();
				mSubscribeList=HttpFactory.getInstance().getMySubscribeClasses(ZPZKUtil.getUserId(mContext)+"");
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(mClasses!=null&&mSubscribeList!=null){
							repSub();
							repMySub();
						}else{
							Toast.makeText(mContext, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
			}
		}).start();
	}
	/**
	 * An empty category list is treated like a lost connection; otherwise the first category's
	 * brands are shown before any tag is tapped.
	 */
	public void repSub() {
		if(mClasses.size()==0){
			Toast.makeText(mContext, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
		}else{
			mySimpleSubTagAdapter = new SimpleSubTagAdapter(mContext,mClasses);
			subscribeTag.setAdapter(mySimpleSubTagAdapter);

			mBrandList = mClasses.get(0).getValue();
			repGride();
			subscribeTag
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// modifyStatus marks the tapped tag, then the brand grid is rebuilt
							// from that category's list.
							mySimpleSubTagAdapter.modifyStatus(arg2);
							mBrandList = mClasses.get(arg2).getValue();

							repGride();
						}
					});
		}
		
	}

	public void repMySub() {
		// mSubscribeList is null-checked by init before this runs, and the adapter path below relies on it
		// being non-null.
		if(mSubscribeList.size()==0||mSubscribeList==null){
			// sub_bg is the empty-state background; notifying an existing adapter lets the grid
			// drop the entry that was just removed from the shared list.
			sub_bg.setVisibility(View.VISIBLE);
			if (mySubAdapter != null) {
				mySubAdapter.notifyDataSetChanged();
			}
			Toast.makeText(mContext, "您还没任何订阅哦，订阅中意的品牌，折扣不容错过", Toast.LENGTH_SHORT).show();
		}else{
			sub_bg.setVisibility(View.GONE);
			// The adapter keeps the list it was built with; later calls only notify it, so mSubscribeList
			// must stay the same object after the first build.
			if (mySubAdapter == null) {
				mySubAdapter = new MySubAdapter(mContext, mSubscribeList);
				my_subGridView.setAdapter(mySubAdapter);
			} else {
				mySubAdapter.notifyDataSetChanged();
			}
			my_subGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// A popup that is still showing would not be moved by the show calls below, so
					// it is closed first.
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					int[] location = new int[2];  
					arg1.getLocationOnScreen(location);
					// The grid column picks the arrow background; items in the lower half get the popup above them
					switch(arg2%3){
					case 0:
						// location[1] is the item's top on screen; with heightPixels 1920, an item
						// at y 1200 is past 960, so the popup is shown at 1200 - 160 = 1040 and
						// ends at the item's top, while higher items get it dropped below them.
						if(location[1]>AppSession.heightPixels/2){
							
							popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_04));
							popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, location[0],location[1]-popupWindow.getHeight());
						}else {
							popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_03));
							popupWindow.showAsDropDown(arg1);
						}
						break;
					case 1:
						if(location[1]>AppSession.heightPixels/2){
							
							popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_middle_04));
							popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, location[0],location[1]-popupWindow.getHeight());
						}else {
							popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_middle_03));
							popupWindow.showAsDropDown(arg1);
						}
						break;
					default:
						if(location[1]>AppSession.heightPixels/2){
							
							popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_04));
							popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, location[0],location[1]-popupWindow.getHeight());
						}else {
							popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_03));
							popupWindow.showAsDropDown(arg1);
						}
						break;
					}
					// The popup, delete, and shop actions all read mSubscribeList at this shared index.
					index=arg2;
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					showPop();
				}

			});
			// The long press sets index before the dialog, and returning true consumes the event
			// so the click listener does not also open the popup.
			my_subGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					index=arg2;
					new AlertDialog.Builder(mContext).setMessage("真的要删除该订阅么?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							to_delete_subscribe();
							
						}
					}).setNegativeButton("取消", null).create().show();
					return true;
				}
			});
		}
	}

	/**
	 * A new adapter is made on every call for the current mBrandList; the click listener is
	 * attached only when that list has entries.
	 */
	public void repGride() {
		subGridView.setAdapter(new SubGridAdapter(mContext, mBrandList));
		if(mBrandList.size()!=0&&mBrandList!=null){
			subGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int arg2, long arg3) {
					System.out.println(mBrandList.get(arg2).getId()+mBrandList.get(arg2).getName());
					// The brand id is read on the UI thread before the request starts, so
					// switching category while it runs does not change which brand is added.
					final String brandId=mBrandList.get(arg2).getId();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							final AddSubClass mClass=HttpFactory.getInstance().addSub(mContext, brandId);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(mClass==null){
										Toast.makeText(mContext, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(mContext, mClass.getMessage(), Toast.LENGTH_SHORT).show();
										// The new subscription is added only when the server
										// reports success and returns brand data; putting it at
										// position 0 shifts every other entry down by one, and
										// repMySub refreshes the grid over the same list.
										if(mClass.isFlag()&&mClass.getUser_subscribe()!=null){
											if(mClass.getUser_subscribe().getBrands()!=null){
												mSubscribeList.add(0, mClass.getUser_subscribe().getBrands());
												repMySub();
											}
										}
									}
								}
							});

						}
					}).start();
					
				}
			});
		}
	}
	public void to_delete_subscribe(){
		// The entry object is captured up front and later removed by object rather than by
		// position, so if the list changes while the request runs, the same subscription is still
		// the one removed.
		final MySubscribeClass mSub=mSubscribeList.get(index);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final BaseClass mClass=HttpFactory.getInstance().cancelSub(mContext, mSub.getBrand_id());
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Results that arrive after the activity starts finishing are dropped
						// without a toast or list change.
						if (!isFinishing()) {
							if(mClass==null){
								toastMsg("与服务器失去连接,请稍后重试");
							}else{
								toastMsg(mClass.getMessage());
								if(mClass.isFlag()){
									mSubscribeList.remove(mSub);
									repMySub();
								}
							}
						}
					}
				});
				
			}
		}).start();
		
		
	}
	/**
	 * Fills the popup from the entry at index; a product count of zero or below hides the product
	 * row.
	 */
	public void showPop(){
		link_shops.setText(mSubscribeList.get(index).getShopping_link_num()+"个旗舰店");
		link_activity.setText(mSubscribeList.get(index).getActivity_num()+"个活动");
		if(mSubscribeList.get(index).getProduct_num()==0||mSubscribeList.get(index).getProduct_num()<0){
			link_product.setVisibility(View.GONE);
		}else{
			link_product.setVisibility(View.VISIBLE);
			link_product.setText(mSubscribeList.get(index).getProduct_num()+"件正品");
		}
		discount_sure.setChecked(mSubscribeList.get(index).isStatus());
		// The seek bar listener set by an earlier call reads the field index, which already points
		// at this entry, so this setProgress writes the same value back rather than changing
		// another entry.
		my_seekBar.setProgress(mSubscribeList.get(index).getDiscount());
		set_discount.setText(mSubscribeList.get(index).getDiscount()+"折以下提醒我");
		my_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Each progress change is stored straight into the list entry as its discount
					// and shown as that number followed by 折; onPause sends it to the server.
					mSubscribeList.get(index).setDiscount(progress);
					set_discount.setText(mSubscribeList.get(index).getDiscount()+"折以下提醒我");
			}
		});
		// The discount slider is visible only while the entry's reminder status is on, and the
		// switch listener below keeps it in step.
		if(!mSubscribeList.get(index).isStatus()){
			my_seekBar.setVisibility(View.GONE);
		}else{
			my_seekBar.setVisibility(View.VISIBLE);
		}
		discount_sure.setOnChangedListener(new MySwitchView.OnChangedListener() {
			@Override
			public void OnChanged(MySwitchView wiperSwitch, boolean checkState) {
				mSubscribeList.get(index).setStatus(checkState);
				if(checkState){
					my_seekBar.setVisibility(View.VISIBLE);
				}else{
					my_seekBar.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	/**
	 * Opens WebViewActivity with the brand URL of the entry at index, so it depends on a
	 * subscription item having been tapped first.
	 */
	public void to_shop(View view){
		Intent i=new Intent(mContext, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", mSubscribeList.get(index).getBrand_url());
		bundle.putString("shop_id", "124");
		i.putExtras(bundle);
		startActivity(i);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Every pause pushes the whole mSubscribeList, including discount and status edits made in the popup,
	 * to the server on a background thread; the popup only changes the local list.
	 */
	@Override
	protected void onPause() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpFactory.getInstance().editSub(mSubscribeList, ZPZKUtil.getUserId(mContext)+"");
				
			}
		}).start();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
