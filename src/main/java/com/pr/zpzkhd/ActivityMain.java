/*
 * Shows a paged, pull-to-refresh list of activities inside a sliding menu, and moves between list
 * sources by keeping a stack of request URIs in arrStrings whose top is activity_uri. Every
 * navigation, sort or refresh sets activity_uri, sortType and page, then calls reqActivity, which
 * fetches on a worker thread and hands the reply back to the UI thread. reqId makes sure only the
 * newest reply counts. loadListView either builds a fresh adapter for page 1 or notifies the
 * existing one after an append, and turns on scroll paging so onScroll can request the next page.
 * Row taps and tag-carrying views open WebViewActivity with the activity's fields and report a
 * click.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.adpter.ActivityListAdapter;
import com.pr.zpzkhd.adpter.MenuListAdapter;
import com.pr.zpzkhd.modle.ActivityClass;
import com.pr.zpzkhd.modle.InFo;
import com.pr.zpzkhd.modle.InfoActivity;
import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.util.DialogUtil;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.view.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends BaseActivity implements AbsListView.OnScrollListener {

	/**
	 * Stack of visited list URIs; the last entry is the list being shown and back pops it. init
	 * seeds it with the recommend URI and backhome resets it to only that entry.
	 */
	List<String> arrStrings = new ArrayList<String>();
	
	
	/**
	 * Path and query of the list being shown; sortType is appended to it on every request.
	 */
	String activity_uri = "activity_list?ptype=recommend";
	
	/*****侧滑*****/
	SlidingMenu mSlidingMenu ;  //侧滑
	ListView menuListView;

	int radio = 0;

	/**
	 * 1-based page sent with the next request; 1 replaces the list and shows the progress dialog,
	 * anything higher appends.
	 */
	int page = 1;
	
	/**
	 * Counts requests started; each reply compares the id it captured with this value so that a
	 * stale reply is dropped.
	 */
	int reqId = 0;
	
	/**
	 * Shop entries for the side menu; repmenu refuses to build the menu while this is empty.
	 */
	List<ShopClass> list = new ArrayList<ShopClass>();
	/**
	 * Activities currently listed; a page-1 reply replaces this reference, later pages add to it.
	 */
	List<ActivityClass> mlist = new ArrayList<ActivityClass>();
	
	/*****下拉刷新*****/
	PullToRefreshListView mPullToRefreshView;
	ListView mListView;
	Boolean isActivity;
	ActivityListAdapter mListAdapter;
	
	RadioGroup rankGroup;
	
	/**
	 * Query suffix such as &sort_type=create appended to activity_uri; empty means no sort.
	 */
	String sortType = "";
	
	RelativeLayout main_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		// Set before init because init's first reqActivity uses mContext for the network check and
		// the dialog.
		mContext = this;
		
		init();
		
		Factory.activityMain = this;
		
	}
	
	public void init(){
		
		isActivity = true;
		
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_menu, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.huodong, null));
		
		menuListView = (ListView) findViewById(R.id.secMenu);
		
		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		mListView = mPullToRefreshView.getRefreshableView();
		footView = (TextView) findViewById(R.id.foot);
		
		mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {  //下拉刷新
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Paging is detached during a pull refresh so a reply still loading cannot trigger
				// another page; loadListView attaches it again.
				mListView.setOnScrollListener(null);
				page = 1;
				reqActivity();
			}
		});
		
		// Seeds the stack before the first request, so back treats this URI as the root.
		arrStrings.add(activity_uri);
		reqActivity();
		
	}

	
	//请求返回数据
	@SuppressWarnings("deprecation")
	public void reqActivity(){
		
		// With no network, no request starts and page keeps its value.
		if( !HttpFactory.getInstance().isNetworkConnected(mContext) ){
			Toast.makeText(mContext, "网络出现点问题，重试一下吧", Toast.LENGTH_SHORT).show();
			return;
		}
			
		int size = arrStrings.size();
		// Only a first-page load shows the progress dialog and detaches paging; a next-page load
		// relies on the footer that onScroll shows.
		if( page == 1 ){
			mpDialog = DialogUtil.getProgressDialog(mContext, "正在加载。。。");
			mListView.setOnScrollListener(null);
		}
		// Pre-increment: with reqId at 4 this request gets 5, and a reply still pending from
		// request 4 is ignored when it arrives.
		final int id = ++reqId;
		
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					// Runs on a worker thread and reads page and the URI when it starts; a newer
					// request can overlap, and only the newest request's reply is shown.
					final List<ActivityClass> mlist2 = HttpFactory.getInstance().reqActivityList(mContext, page,activity_uri+sortType);
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							if( id != reqId )
								return;
							
							// Hides the loading footer from onScroll whether or not data came
							// back.
							footView.setVisibility(View.GONE);
							
							if( mpDialog!=null ){
								mpDialog.dismiss();
								mpDialog = null;
							}
							
							// An empty or failed reply leaves mlist and the adapter as they were;
							// the message differs between the first page and later ones.
							if( mlist2==null || mlist2.size()==0 ){  //没有数据时提示
								if( page == 1 )
									Toast.makeText(mContext, "暂无信息，请查看其他活动", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(mContext, "暂无更多信息", Toast.LENGTH_SHORT).show();
								
								mPullToRefreshView.onRefreshComplete();
								return;
								
							}
							
							
							// Drops activities without a discount; i-- re-checks the same index
							// because removal shifts the next item into it. With A, X, B where X
							// has no discount, removing index 1 moves B there, and lowering i
							// means B is still examined.
							for( int i=0 ;i<mlist2.size();i++ ){
								ActivityClass mClass = mlist2.get(i);
								
								if( mClass.getActivity_discount()==null ){
									mlist2.remove(mlist2.get(i));
									i--;
								}
								
							}
							
							// Clearing the adapter makes loadListView build a new one over the
							// replaced list; later pages only notify the existing adapter.
							if( page ==1 ){
								mListAdapter = null;
								ActivityMain.this.mlist = mlist2;
							}else{
								ActivityMain.this.mlist.addAll(mlist2);
							}
							
							loadListView();
							mPullToRefreshView.onRefreshComplete();
							
						}
					});
					
				}
			}).start();
		
		
	}
	
	//加载ListData
	private void loadListView(){
		
		// With an empty list, an existing adapter is replaced by one over the empty list so the
		// old rows disappear; with no adapter nothing is set.
		if( mlist==null || mlist.size()==0 ){
			
			if( mListAdapter!=null ){
				mListAdapter = new ActivityListAdapter(mContext, mlist);
				mListView.setAdapter(mListAdapter);
			}
			
			return;
		}
		
		
		if( mListAdapter==null ){
			mListAdapter = new ActivityListAdapter(mContext, mlist);
			mListView.setAdapter(mListAdapter);
		}else{
			mListAdapter.notifyDataSetChanged();
		}
		
		// Paging turns on only above six items, so a short list never triggers onScroll; onScroll
		// detaches it again after each trigger.
		if( mlist.size() > 6 ){  //超过6条才启用滚动加载更多
			mListView.setOnScrollListener(this);
		}
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// A position past the end of mlist, as after a reload emptied it, shows a message
				// instead of opening anything.
				if( mlist==null || mlist.size()<=position ){
					toastMsg(mContext, "与服务器断开连接，请稍后重试");
					return;
				}
				
				ActivityClass activity = mlist.get(position);
				// The click is reported on its own thread while the activity's page opens with its
				// url, shop and name as extras.
				postActivityClick(activity.getId());
	            Intent intent = new Intent(mContext, WebViewActivity.class);  
	            Bundle extras = new Bundle();  
	            extras.putString("url", activity.getUrl());
	            extras.putString("shop_id", activity.getShop_id());  
	            extras.putString("name", activity.getName());   //活动名称
	            extras.putString("activity_id",activity.getId());
	            extras.putString("shop_name", activity.getShop().getName());
	            intent.putExtras(extras);  
	            startActivity(intent); 
	            
	            MobclickAgent.onEvent(getApplicationContext(), "hd_click");  //统计活动的点击量
				
			}
		});
		
	}
	
	
	//生成侧滑menu
	public void repmenu(int selected){
		
		if( list==null || list.size()==0 ){
			toastMsg(mContext, "正在努力加载，请稍后重试");
			return;
		}
		
		// The selected index is handed to the adapter along with the shops.
		menuListView.setAdapter(new MenuListAdapter(mContext, list,selected));
		
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				
				if( list==null || list.size()<=i ){
					toastMsg(mContext, "与服务器失去连接，请稍后重试");
					return;
				}
				
				ShopClass shopClass = list.get(i);
				if( shopClass==null || shopClass.getRedirect_uri()==null ){
					toastMsg(mContext, "与服务器失去连接，请稍后重试");
					return;
				}
				
				// Choosing a shop loads its redirect URI as a new list level.
				activityListReload(shopClass.getRedirect_uri());
				
			}
		});
		
	}
	
	//刷新listData
	public void activityListReload(String uri){
		
		System.out.println(uri);
		
		mlist.removeAll(mlist);  //reload前先清空集合
		if( mListAdapter!=null )
			mListAdapter.notifyDataSetChanged();
		// Clearing mlist first and notifying the adapter removes the old rows while the new
		// request runs.
		activity_uri = uri;
		page = 1;
		// Pushing the URI lets back return to the previous list.
		arrStrings.add(activity_uri);
		reqActivity();
		
	}
	
	
	//活动点击量
	public void postActivityClick(final String activity_id){
	
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// A null id skips the report.
				if( activity_id!=null )
					HttpFactory.getInstance().postActivityClick(mContext, activity_id);
				
			}
		}).start();
		
	}
	
	//回到首页推荐列表并刷新
	public void backhome(){
		
		// Resets the stack to only the recommend URI, making it the root again, and hides the tab
		// host's back button.
		activity_uri = "activity_list?ptype=recommend";
		arrStrings.removeAll(arrStrings);
		arrStrings.add(activity_uri);
		Factory.tabHomeActivity.backButton.setVisibility(View.GONE);
		page = 1;
		reqActivity();
	}
	
	//点击商家进入商家活动列表
	public void mallClick(View view){
		
		if( !HttpFactory.getInstance().isNetworkConnected(mContext) ){
			Toast.makeText(mContext, "网络出现点问题，重试一下吧", Toast.LENGTH_SHORT).show();
			return;
		}
				
				// The tapped view's tag holds the row's index in mlist as text; that activity's
				// shop redirect URI becomes the next list level.
				int i = Integer.parseInt(view.getTag().toString());
				ActivityClass activityClass = mlist.get(i);
				activity_uri = activityClass.getShop().getRedirect_uri();
				arrStrings.add(activity_uri);
				page = 1;
				reqActivity();
			
	}
	
	//点击右侧扇形
	public void rightSectorClick(View view){
		
		if( !HttpFactory.getInstance().isNetworkConnected(mContext) ){
			Toast.makeText(mContext, "网络出现点问题，重试一下吧", Toast.LENGTH_SHORT).show();
			return;
		}
		
		int i = Integer.parseInt(view.getTag().toString());
		// The tag packs row and sector: the tens give the index in mlist and the last digit picks
		// the target. Tag 42 means row 4, results entry 2; a last digit of 3 uses the sector's own
		// URL instead.
		ActivityClass activityClass = mlist.get(i/10);
		
		InfoActivity infoActivity = activityClass.getActivity_sector();
		
		if( i%10 ==3 ){
			activity_uri = infoActivity.getUrl();
		}else{
			InFo inFo = infoActivity.getResults().get(i%10);
			activity_uri = inFo.getUrl(); 
		}
		arrStrings.add(activity_uri);
		page = 1;
		reqActivity();
		
	}
	
	
	public void activityClick(View view){
		
		final int i = Integer.parseInt(view.getTag().toString());
		
		
		// A tag at or past mlist's size means the rows no longer match the list, so the image
		// memory cache is cleared and the current page is requested again.
		if( mlist.size() <= i ){
			
			toastMsg(mContext, "内存不足了，正在帮你刷新");
			ImageLoader.getInstance().clearMemoryCache();
			reqActivity();
			
			return;
		}
				
				ActivityClass activity = mlist.get(i);
				postActivityClick(activity.getId());
				
					
					Intent intent = new Intent(mContext, WebViewActivity.class);
					Bundle extras = new Bundle();  
					extras.putString("url", activity.getUrl());
		            extras.putString("shop_id", activity.getShop_id());  
		            extras.putString("name", activity.getName());
		            extras.putString("activity_id",activity.getId());
		            extras.putString("shop_name", activity.getShop().getName());
		            // Unlike a list-row tap, this path also passes the image URL.
		            extras.putString("image_url", activity.getImage_url());
		            intent.putExtras(extras);
		            
					startActivity(intent);
					MobclickAgent.onEvent(getApplicationContext(), "hd_click");
				
	}
	
	
	
	
	//向上投票或向下投票
	public void UpOrDownClick(final View v){
		
		// The tag is the row's index in mlist; the id is read on the UI thread before the worker
		// starts.
		ActivityClass activityClass = mlist.get(Integer.parseInt(v.getTag().toString()));
		final String activity_id = activityClass.getId();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				final JSONObject parser;
				
				String url = "";
				// The button id picks the endpoint; any other view leaves url empty.
				if( v.getId()==R.id.upBtn ){
					url = "positive_comment";
				}else if( v.getId()==R.id.downBtn ){
					url = "negative_comment";
				}
				
				parser = HttpFactory.getInstance().UpOrDown(mContext, url ,activity_id);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null reply shows the HTTP error text; a reply whose flag is false
						// shows the vote error text.
						if( parser==null ){
							toastMsg(mContext.getResources().getString(R.string.http_erro));
						}else{
							try {
								
								if( parser.getBoolean("flag") ){
									// On success only that row's count text changes, found through
									// the adapter's view for the position; the null check covers a
									// row the adapter cannot return, and the list is not reloaded.
									View mView = mListAdapter.getListItem(Integer.parseInt(v.getTag().toString()));
									if( mView!=null ){
										if( v.getId()==R.id.upBtn ){
											TextView text = (TextView) mView.findViewById(R.id.upText);
											text.setText(parser.getInt("num")+"");
										}else if( v.getId()==R.id.downBtn ){
											TextView text = (TextView) mView.findViewById(R.id.downText);
											text.setText(parser.getInt("num")+"");
										}
									}
								}else{
									toastMsg(mContext.getResources().getString(R.string.up_down_erro));
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
					}
				});
				
			}
		}).start();
		
	}
	
	
	//完全退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	       // Back needs two presses within two seconds: the first sets isexit and schedules a
	       // timer to clear it after 2000 ms, and the second finishes and ends the process. An
	       // earlier timer is cancelled before a new one starts, and other keys go to the
	       // superclass.
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	   if( !isexit ){
		    		 isexit = true;
		    		 if(mytimer != null)
		    			mytimer.cancel();
					mytimer = new Timer();
					TimerTask task = new TimerTask() {
						public void run() {
							isexit = false;
						}
					};
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mytimer.schedule(task, 2000);
	    	   }else{
	    		   
	    		   finish();
	    		   
	    		   System.exit(0);
	    	   }
	       }else {
				return super.onKeyDown(keyCode, event);
	       }
		// Returning true consumes the back key, so the system does not also close the activity.
		return true;    
	}
	
	
		  /**
		   * Static, so the two-press state is shared across instances within the process.
		   */
		  private static boolean isexit = false;
			 
		  private static Timer mytimer = null;
			 
		  private static boolean isclose = false;
			 
		
		public void back(){
		// At the root URI, back only clears the sort and unchecks the sort boxes, without
		// reloading.
		if( arrStrings.size()<2 ){
			
			sortType = "";
			Factory.tabHomeActivity.rankTBox.setChecked(false);
			Factory.tabHomeActivity.rankZBox.setChecked(false);
			Factory.tabHomeActivity.salerank.setChecked(false);
			return;
		}
		// Pops the current URI and reloads the one below it from page 1; sortType stays as it was.
		arrStrings.remove(arrStrings.size()-1);
		activity_uri = arrStrings.get(arrStrings.size()-1);
		page = 1;
		reqActivity();
	}
	
	public void to_danpin(View view){
		
		startActivity(new Intent(this,ActivityDanpin.class));
		
	}
	
	//按时间排序
	public void rankByTime(){
		
		// A sort change keeps the current URI and restarts at page 1; the suffix is appended when
		// the worker builds the request.
		sortType = "&sort_type=create";
		page = 1;
		reqActivity();
		
	}
	
	//按折扣排序
	public void rankByZk(){
		
		sortType = "&sort_type=discount";
		page = 1;
		reqActivity();
		
	}
	
		//按销量排序
		public void rankBySale(){
			
			sortType = "&sort_type=sale";
			page = 1;
			reqActivity();
			
		}
	
	
	//滚动到底部时加载下一页
	private TextView footView;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		 // Fires once the last row is visible: first 0, 8 visible and 8 total gives 0+8>=8, so the
		 // next page is requested. The listener is removed first so repeated scroll callbacks
		 // cannot start several pages.
		 if (firstVisibleItem + visibleItemCount >= totalItemCount && HttpFactory.getInstance().isNetworkConnected(mContext)) {	
			 mListView.setOnScrollListener(null);
			 mListView.setSelection(mListView.getBottom());
			 footView.setVisibility(View.VISIBLE);
			 page++;
			 reqActivity();
		 }
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the tab host's sort bar for this list; BrandsActivity hides it again.
		Factory.tabHomeActivity.rank.setVisibility(View.VISIBLE);
	}

	

	
}
