/*
 * Shows one brand's page: a header with the logo, follower count, description and a looping
 * carousel of the brand's activities, above a grid of the brand's products that can be filtered by
 * sub-tag, re-sorted and paged on scroll. Each HttpFactory request, other than the connectivity
 * check, runs on a new thread and applies its result to views inside runOnUiThread. onCreate binds
 * the views, then starts the brand fetch and the follow-state fetch in parallel, then wires the
 * listeners. Later list reloads share page, sub_tag_id, sort_type and jiazaiOver. Tapping a
 * product opens a detail popup whose like button and buy link act on the entry of mList at index.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pr.zpzkhd.adpter.DanPinListAdapter;
import com.pr.zpzkhd.adpter.TagAdapter;
import com.pr.zpzkhd.modle.ActivityClass;
import com.pr.zpzkhd.modle.AddSubClass;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.BrandSpecial;
import com.pr.zpzkhd.modle.CheckFocusClass;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.modle.TagClass;
import com.pr.zpzkhd.util.DialogUtil;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.pr.zpzkhd.view.ChildViewPager;
import com.pr.zpzkhd.view.ChildViewPager.OnSingleTouchListener;
import com.pr.zpzkhd.view.HeaderGridView;
import com.pr.zpzkhd.view.HorizontalListView;
import com.pr.zpzkhd.view.ReHeightImageView;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.model.TradeResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BrandSpecialActivity extends BaseActivity {
	private RelativeLayout relativeLayout1;
	private TextView title;
	private TextView jiazai;
	private ChildViewPager headPager;
	private LinearLayout select_view;
	private ImageView back,fl_Button, px_Button ;
	/**
	 * Set once a page comes back empty; after that, scrolling to the bottom no longer asks for
	 * more pages until a new tag or sort order lists again.
	 */
	private Boolean jiazaiOver = false ;
	private LinearLayout tags_lay;
	private HorizontalListView tags;
	private TextView love_num, detail_name, price, old_price, to_buy,
			shop_name, detail_info;
	private TagAdapter mTagAdapter;
	/**
	 * Tag strip entries: a leading "全部" entry with an empty id, then the brand's own sub-tags, so
	 * a position in the strip maps straight to an index here.
	 */
	private List<TagClass> sub_tags;
	private View detailView,brand_header,aboutView;
	private List<DanPinClass> mList;
	private List<ActivityClass> activities;
	/**
	 * brand_id comes from the launching intent and is sent with every list, follow and brand
	 * request; sub_tag_id is null or empty when no sub-tag filter applies.
	 */
	private String brand_id,sub_tag_id;
	private BrandSpecial brandSpecial;
	private HeaderGridView mGridView;

	private DanPinListAdapter mDanPinListAdapter;// 内容框

	private TextView sort_default;// 排序按钮
	private TextView sort_time;
	private TextView sort_hot;
	private TextView sort_slary;
	private ImageView logo,toFocus;
	private ReHeightImageView detail_image;
	private TextView focusCount,about_text,about;
	private ImageView love;//  用户喜欢按钮 
	private PopupWindow mPopupWindow,mPxWindow,mAboutWindow;//  展示窗口
	/**
	 * Cleared while a like-state or like/unlike request is running, so extra taps are ignored
	 * until the reply comes back.
	 */
	boolean isclick = false ;//  喜欢按钮是否可点击
	/**
	 * Values sent as sort_type: empty for the default order, or created_at-desc, order_count-desc
	 * or discount-asc from the sort popup.
	 */
	private String sort_type = "" ;//  标记商品排序方式
	private TextView sel_tag_text ;//  标记选中标签框
	/**
	 * Index into mList of the product whose detail is shown; -1 before any product is tapped and
	 * after the list is reloaded.
	 */
	private int index = -1 ;// 当前选中商品的位置
	private boolean had_love;
	/**
	 * One indicator dot per activity, in activity order; changedButton highlights the dot at a
	 * given index.
	 */
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	private Timer mytimer;
	private TimerTask task;
	/**
	 * 1-based page number of the product list; a new tag or sort resets it to 1, and scrolling to
	 * the bottom raises it before the request is made.
	 */
	private int page = 1 ;
	/**
	 * had_focus and focus_num hold the follow state and the count shown in the header; focus_num
	 * starts from the brand's love_num and is then kept locally by to_focus without refetching.
	 */
	private boolean had_focus;
	private int focus_num;
	/**
	 * Carousel page views, n + 2 for n activities; the pager adapter hands out these same views
	 * instead of inflating new ones.
	 */
	private List<View> mActList = new ArrayList<View>();
	/**
	 * Keeps initActivities from adding pages and dots a second time.
	 */
	private boolean activitiesInitialized;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before initData and initFocusData because their callbacks write into
		// them; both fetches run on background threads, so the listeners are wired before any
		// result is applied.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.brand_special);
		mContext =this ;
		// getExtras() is not null-checked, so the activity must be started with a brand_id extra.
		brand_id = getIntent().getExtras().getString("brand_id") ;
		mList = new ArrayList<DanPinClass>();
		initViews();
		initData();
		initFocusData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the carousel timer so it posts no more page changes; the timer is null when fewer
		// than two activities were loaded.
		if (mytimer != null) {
			mytimer.cancel();
		}
	}

	private void initViews() {

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		title = (TextView) findViewById(R.id.title);
		
		back = (ImageView) findViewById(R.id.backbutton);
		fl_Button = (ImageView) findViewById(R.id.fl_button);
		px_Button = (ImageView) findViewById(R.id.px_button);

		// The header is inflated without a parent and added to the grid, so the logo, carousel and
		// dot views are looked up inside it and not in the activity layout.
		brand_header = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.brand_header, null);
		mGridView = (HeaderGridView) findViewById(R.id.danpins);
		mGridView.addHeaderView(brand_header);
		logo = (ImageView) brand_header.findViewById(R.id.logo);
		focusCount = (TextView) brand_header.findViewById(R.id.focus);
		toFocus= (ImageView) brand_header.findViewById(R.id.to_focus);
		about = (TextView) brand_header.findViewById(R.id.about);
		headPager =(ChildViewPager) brand_header.findViewById(R.id.headpager);
		select_view = (LinearLayout) brand_header
				.findViewById(R.id.select_view);
		tags_lay =(LinearLayout) findViewById(R.id.tags_lay);
		tags = (HorizontalListView) findViewById(R.id.tags);
		jiazai = (TextView) findViewById(R.id.jiazai);
	}

	private void initData() {
		// Without a connection nothing can be shown, so the activity toasts and closes at once.
		if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "当前网络异常，请检查网络后重试", Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			// The progress dialog stays up until the brand response arrives, whether or not it is
			// null.
			mpDialog = DialogUtil
					.getProgressDialog(mContext, "正在努力加载。。。");
			new Thread(new Runnable() {

				@Override
				public void run() {
					brandSpecial = HttpFactory.getInstance().getBrandSpecial(
							mContext, brand_id);
					
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mpDialog != null) {
								mpDialog.dismiss();
								mpDialog = null;
							}
							// A null response leaves the header and grid empty but keeps the
							// activity open.
							if (brandSpecial == null) {
								toastMsg(mContext, "暂无该品牌信息");
							} else {
								title.setText("品牌-"+brandSpecial.getName());
								ImageLoader.getInstance().displayImage(
										brandSpecial.getImage_url(), logo);
								focusCount.setText(brandSpecial.getLove_num()
										+ "关注者");
								// focus_num is seeded here and afterwards changed only by
								// to_focus.
								focus_num = brandSpecial.getLove_num();
								about.setText(brandSpecial.getContent());
								
								// activities must be set before initActivities, which reads it to
								// build the carousel.
								activities= brandSpecial.getActivities();
								initActivities();
								// mList is replaced by the server's first page of products; later
								// loads change this same list object in place.
								mList = brandSpecial.getProducts();
								
								mDanPinListAdapter = new DanPinListAdapter(
												mContext, mList);
								mGridView.setAdapter(mDanPinListAdapter);
								
								List<TagClass> l_sub_tags = brandSpecial
										.getSub_tags();
								

								// A synthetic "全部" tag with an empty id heads the strip; picking
								// it removes the sub-tag filter because reloadDanPin skips an
								// empty sub_tag_id.
								TagClass total = new TagClass();
								total.setId("");
								total.setName("全部");
								
								sub_tags = new ArrayList<TagClass>();
								sub_tags.add(total);
								sub_tags.addAll(l_sub_tags);
								
								mTagAdapter = new TagAdapter(
										mContext, sub_tags);
								tags.setAdapter(mTagAdapter);

								
							}
						}
					});
				}
			}).start();
		}

	}
	/**
	 * Builds the looping carousel; a brand with no activities gets none. For n activities there
	 * are n + 2 pages: page 0 shows the last activity, pages 1..n show activities 0..n-1, and page
	 * n+1 shows the first. Example: n = 3 gives 5 pages, mapping [2, 0, 1, 2, 0].
	 */
	void initActivities(){
		if(!activitiesInitialized){
			if(brandSpecial==null){
				System.out.println("====================");
			}else if(activities.size()>0){
			// 前后各多一页，用于循环轮播
			for(int i=0;i<activities.size()+2;i++){
				mActList.add(LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.brand_images, null));
				// Every page is inflated from brand_images, but a dot is added only in the first n
				// iterations, giving one dot per real activity.
				if (i < activities.size()) {
					ImageView mImageView = new ImageView(getApplicationContext());
					 mImageView.setLayoutParams(new LayoutParams(
					 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					mImageView.setScaleType(ScaleType.CENTER_INSIDE);
					select_view.addView(mImageView);
					 pointViews.add(mImageView);
				}
				// A single activity needs no dots, so the indicator row is hidden.
				if(activities.size()==1){
					select_view.setVisibility(View.GONE);
				}
				activitiesInitialized = true ;
			}
			
			 headPager.setAdapter(new PagerAdapter() {

				 @Override
				 public boolean isViewFromObject(View arg0, Object arg1) {
				 return arg0 == arg1;
				 }

				 @Override
				 public int getCount() {
				 return mActList.size();
				 }

				 // Only detaches the view; it stays in mActList and instantiateItem adds it back
				 // later.
				 @Override
				 public void destroyItem(View container, int position,
				 Object object) {
				 
				 ((ViewPager) container).removeView(mActList.get(position));
				 
				 
				 }

				 @Override
				 public View instantiateItem(View container, int
				 position) {
				 View view = mActList.get(position);
				 ((ViewPager) container).addView(view);
				 return view;
				 }
				 });
			 headPager.setOnPageChangeListener(new OnPageChangeListener() {

				 @Override
				 public void onPageSelected(int arg0) {
					 // Images are loaded when a page is selected, not when the pages are built;
					 // the branches apply the page-to-activity mapping.
					 ImageView mImage = (ImageView) mActList.get(arg0).findViewById(R.id.images);
					 if(arg0==0){
						 initImage(activities.get(activities.size()-1).getImage_url(), mImage);
					 }else if(arg0==mActList.size()-1){
						 initImage(activities.get(0).getImage_url(), mImage);
					 }else{
						 initImage(activities.get(arg0-1).getImage_url(), mImage);
					 }
	
				 // The dot index is page - 1, with the trailing copy page wrapped to dot 0. Page 0
				 // gives -1, which highlights no dot, but the jump below then selects page n and
				 // highlights dot n - 1.
				 int real_chage = arg0 - 1 ;
					 if(real_chage==activities.size()){
					 
					 changedButton(0);
					 }else{
					 
					 changedButton(real_chage);
					 }
					 // Landing on a copy page jumps without animation to the real page showing the
					 // same activity: page 0 goes to page n and page n + 1 to page 1. Example with
					 // n = 3: auto-advancing from page 3 to page 4 swaps straight to page 1, so
					 // the loop looks endless. Real pages map to themselves and no jump happens.
					 int to_change = -1;
					 if(arg0==0){
					 
					 to_change = activities.size();
					 }else if(arg0==activities.size()+1){
						 to_change = 1;
					 }else {
						 to_change = arg0;
					 }
					 if(arg0!=to_change){
					 headPager.setCurrentItem(to_change, false);
					 }
				 }
					 
				 @Override
				 public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				 }
				
				 @Override
				 public void onPageScrollStateChanged(int arg0) {
				
				 }
				 });
			 
			 // Starts on page 1, the first real activity; the page listener is attached first so
			 // that this selection loads its image and highlights dot 0.
			 headPager.setCurrentItem(1);
			 headPager.setOnSingleTouchListener(new OnSingleTouchListener() {
				
				@Override
				public void OnSingleTouch() {
					// Pager position p maps to activity p - 1; page 0 is ignored, and a position
					// past the last activity shows the error toast.
					int position = headPager.getCurrentItem();
					if(position>0){
						position = position-1; 
					if(activities!=null&&activities.size()>position){
					ActivityClass mActivityClass = activities.get(position);
					// The click is reported on its own thread, and the activity page opens without
					// waiting for it.
					postActivityClick(mActivityClass.getId());
					Intent mIntent = new Intent(mContext,WebViewActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("url", mActivityClass.getUrl());
					mBundle.putString("shop_id", mActivityClass.getShop_id());
					mBundle.putString("name", mActivityClass.getName());
					mBundle.putString("activity_id", mActivityClass.getId());
					mBundle.putString("shop_name", mActivityClass.getShop().getName());
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
					}else{
						toastMsg(mContext, "与服务器断开连接，请稍后重试");
					}
					}
				}
			});
			 // Auto-advance runs only with at least two activities (n + 2 > 3). It first fires
			 // after 4 s and then every 4 s, and moves one page forward through runOnUiThread
			 // because a TimerTask runs on the timer's own thread.
			 if(mActList.size()>3){
			mytimer= new Timer();
			task = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								headPager.setCurrentItem(headPager.getCurrentItem()+1);
							}
						});
					}
				};
				mytimer.schedule(task,4000,4000);
		}
		}
		}
	}
	
	private void initListener() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BrandSpecialActivity.this.finish();
			}
		});

		// 品牌标签按钮点击事件
		fl_Button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the sub-tag strip between shown and gone.
				if (tags_lay.getVisibility() == View.VISIBLE) 
					tags_lay.setVisibility(View.GONE);
				else {
					tags_lay.setVisibility(View.VISIBLE);
				}
			}
		});

		// 品牌下的子标签点击事件
		tags.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen sub-tag stays in effect for later sort changes and load-more pages,
				// since reloadDanPin reads sub_tag_id on every call.
				sub_tag_id = sub_tags.get(position).getId();
				page =1 ;
				// Only the most recently picked tag's text is red; the previously picked one goes
				// back to grey.
				if (sel_tag_text != null) {
					sel_tag_text.setTextColor(Color.rgb(139, 139, 139));
				}
				sel_tag_text = (TextView) view.findViewById(R.id.simpleText);
				sel_tag_text.setTextColor(Color.rgb(254, 44, 74));
				reloadDanPin(false);

			}
		});

		
		// 商品点击事件
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are offset by 4 before indexing mList, so position 4 is product 0
				// and position 6 is product 2.
				int index2 = position - 4;
				if (index2 < 0 || index2 >= mList.size() || mList.get(index2) == null) {
					finish();
					return;
				}
				MobclickAgent.onEvent(getApplicationContext(), "dp_click");
				// Tapping the product already shown reopens the popup without refetching; a
				// different product sets index first, because getDanPin reads mList at index.
				if (index == index2) {
					initPop(false);
				} else {
					index = index2;
					initPop(true);
				}

			}
		});

		// 滚动到底部时加载更多
		mGridView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// jiazai doubles as an in-flight flag: while it is visible no further page is
			// requested, and every outcome of reloadDanPin hides it again.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滚动条滚动到底部时
				if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !jiazaiOver &&
						jiazai.getVisibility() == View.GONE) {
					jiazai.setVisibility(View.VISIBLE); // 显示加载条

					// page is raised before the request, and reloadDanPin lowers it only when
					// there is no connection. Example: at page 2 the next scroll to the bottom
					// asks for page 3.
					page++;
					System.out.println(brand_id+"------------"+page);

					reloadDanPin(true);

				}
			}
		});
		
		about.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				// A new about popup is built on every tap; to_hide dismisses it.
				aboutView=getLayoutInflater().inflate(R.layout.brand_about,null);
				mAboutWindow=new PopupWindow(aboutView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
				about_text=(TextView) aboutView.findViewById(R.id.about_text);
				if(brandSpecial!=null){
					if(about_text!=null&&brandSpecial.getContent()!=null){
						about_text.setText(brandSpecial.getContent());
					}
				}
				// A non-null background drawable plus outside-touchable lets a touch outside the
				// window close it.
				mAboutWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mAboutWindow.setFocusable(true);
				mAboutWindow.setOutsideTouchable(true);
				mAboutWindow.showAsDropDown(relativeLayout1);
				mAboutWindow.setAnimationStyle(R.style.PopupAnimation);
				mAboutWindow.update();
			}
		});
		
		toFocus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				to_focus(v);
			}
		});
		

	}
	public void initImage(String url,ImageView mImageView) {
		ImageLoader.getInstance().displayImage(url, mImageView);
	}

	

	/**
	 * Any position outside 0..dots-1, such as -1, leaves every dot unhighlighted.
	 */
	public void changedButton(int position) {
		for (int i = 0; i < pointViews.size(); i++) {
			ImageView mImageView = pointViews.get(i);
			if (i == position)
				mImageView.setImageResource(R.drawable.lab_pointed);
			else
				mImageView.setImageResource(R.drawable.lab_point);
		}

	}

	/**
	 * Fire-and-forget report of an activity click; a null id sends nothing.
	 */
	public void postActivityClick(final String activity_id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (activity_id != null) {
					HttpFactory.getInstance().postActivityClick(mContext,
							activity_id);
				}
			}
		}).start();
	}

	/**
	 * 重新填充列表
	 * 
	 * @param isJiazai
	 *            是否是加载更多
	 */
	public void reloadDanPin(final boolean isJiazai) {
		// With no connection nothing is requested, and a load-more also undoes the scroll
		// listener's page++ so the same page is asked for next time.
		if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "当前网络异常，请检查网络后重试", Toast.LENGTH_SHORT)
					.show();
			jiazai.setVisibility(View.GONE);
			if(isJiazai){
				page-- ;
			}
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The query holds only the non-empty filters. Example: brand_id 7, sub_tag_id
					// "" and sort_type discount-asc give list?brand_id=7&sort_type=discount-asc.
					// page is passed separately and is read when this thread runs.
					String url = "list?"+"brand_id="+brand_id;
					if(sub_tag_id!=null&&!"".equals(sub_tag_id)){
						url +="&sub_tag_id="+sub_tag_id;
					}
					if(sort_type!=null&&!"".equals(sort_type)){
						url+="&sort_type="+sort_type;
					}
					final List<DanPinClass> list = HttpFactory.getInstance()
							.getDanPinClasses(mContext, page, url);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// An empty or failed response ends paging until the tag or sort order
							// changes; for a new tag or sort it also empties the grid.
							if (list == null || list.size() == 0) {
								toastMsg(mContext, "暂无更多信息");
								jiazai.setVisibility(View.GONE);
								jiazaiOver = true ;
								if(!isJiazai){
									mList.removeAll(mList);
									index = -1 ;
									if(mDanPinListAdapter != null){
										mDanPinListAdapter.notifyDataSetChanged();
									}
								}
							} else {
								// Load-more appends to the shown list; a new tag or sort refills
								// the same list object, clears the selected index, re-enables
								// paging and sets a fresh adapter.
								if(isJiazai){// 加载更多
									mList.addAll(list);
									if(mDanPinListAdapter != null){
										mDanPinListAdapter.notifyDataSetChanged();
									}
								}else{//分类筛选更多
									mList.removeAll(mList);
									mList.addAll(list);
									index = -1 ;
									jiazaiOver = false ;
									mDanPinListAdapter = new DanPinListAdapter(
											mContext, mList);
									mGridView.setAdapter(mDanPinListAdapter);
								}

								jiazai.setVisibility(View.GONE);
								// A successful reload closes the sort popup if it is showing;
								// after an empty result it stays open.
								if (mPxWindow != null && mPxWindow.isShowing()) {
									mPxWindow.dismiss();
								}
								
							}
						}
					});
				}
			}).start();
		}

	}

	/**
	 * The detail popup and its views are created once and reused. With refresh, isclick is cleared
	 * and the product at index is fetched, but the window is shown at once with whatever it last
	 * held until that fetch completes.
	 */
	public void initPop(boolean refresh) {
		if (mPopupWindow == null) {
			detailView = getLayoutInflater().inflate(R.layout.dan_detail, null);
			mPopupWindow = new PopupWindow(detailView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			detail_image = (ReHeightImageView) detailView
					.findViewById(R.id.detail_image);
			detail_name = (TextView) detailView.findViewById(R.id.detail_name);
			price = (TextView) detailView.findViewById(R.id.price);
			old_price = (TextView) detailView.findViewById(R.id.old_price);
			to_buy = (TextView) detailView.findViewById(R.id.to_buy);
			shop_name = (TextView) detailView.findViewById(R.id.shop_name);
			detail_info = (TextView) detailView.findViewById(R.id.detail_info);
			love = (ImageView) detailView.findViewById(R.id.love);
			love_num = (TextView) detailView.findViewById(R.id.love_num);
			
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

		}
		if(refresh){
			isclick = false ;
			getDanPin();
		}
		mPopupWindow.showAsDropDown(relativeLayout1);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
//  获取单品
	public void getDanPin() {
		// The id is read on the UI thread before the request starts, so a later change of index
		// does not change which product is fetched.
		final String danpin_id = mList.get(index).getId();
		new Thread(new Runnable() {

			@Override
			public void run() {
				final DanPinClass danpin = 
						HttpFactory.getInstance().getDanPin(mContext,danpin_id);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(danpin==null){
							toastMsg("与服务器失去连接");
						}else{
						final String d_id = danpin.getId();
						final String d_name = danpin.getName();
						String d_price = danpin.getPrice();
						String d_old_price = danpin.getOld_price();
						String d_love_num = danpin.getLove_num()+"";
						String d_shop_name = danpin.getShop_name();
						String d_info = danpin.getContent();
						final String d_shop_id= danpin.getShop_id();
						final String d_tmall_id= danpin.getTmall_id();
						final String d_url= danpin.getUrl();
						final String d_second_url = danpin.getSecond_url();
						final String d_image_url = danpin.getImage_url();
						Log.d("d_id", ""+d_id);
						Log.d("d_name", ""+d_name);
						Log.d("d_price", ""+d_price);
						Log.d("d_old_price", ""+d_old_price);
						Log.d("d_love_num", ""+d_love_num);
						Log.d("d_shop_name", ""+d_shop_name);
						Log.d("d_info", ""+d_info);
						Log.d("d_shop_id", ""+d_shop_id);
						Log.d("d_tmall_id", ""+d_tmall_id);
						Log.d("d_url", ""+d_url);
						Log.d("d_second_url", ""+d_second_url);
						Log.d("d_image_url", ""+d_image_url);
						// getData fetches this product's like state separately and re-enables the
						// like button when it returns.
						getData(d_id);
						detail_name.setText(d_name);
						price.setText("￥"+d_price);
						// The strike-through old price is set only when a value exists; otherwise
						// the label is cleared.
						if(d_old_price!=null&&!"".equals(d_old_price)){
							old_price.setText("￥"+d_old_price);
							
							old_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
						}else{
							old_price.setText("");
						}
						love_num.setText(d_love_num);
						shop_name.setText("来自 " + d_shop_name);
						detail_info.setText("        " + d_info);
						to_buy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								// Products with shop_id "4" and a tmall id open through the TaeSDK
								// item detail; all others open url in WebViewActivity with
								// second_url and image_url passed along.
								if ("4".equals(d_shop_id) && d_tmall_id!=null) {
									TaokeParams taokeParams = new TaokeParams();
									taokeParams.pid = "YOUR_TAOKE_PID";
								
									TaeSDK.showTaokeItemDetail(BrandSpecialActivity.this, new TradeProcessCallback() {
										
										@Override
										public void onPaySuccess(TradeResult arg0) {
										}

										@Override
										public void onFailure(int arg0, String arg1) {
											System.out.println(arg1+"                    "+arg0);
										}
									}, null, d_tmall_id, 2,
											null, taokeParams);
								} else {
									Intent mIntent = new Intent(
											getApplicationContext(),
											WebViewActivity.class);
									Bundle mBundle = new Bundle();
									mBundle.putString("url", d_url);
									mBundle.putString("second_url", d_second_url);
									mBundle.putString("shop_id", d_shop_id);
									mBundle.putString("name", d_name);
									mBundle.putString("image_url", d_image_url);
									mIntent.putExtras(mBundle);
									startActivity(mIntent);
									MobclickAgent.onEvent(
											getApplicationContext(), "dp_web");
								}
							}
						});
						// Once the image has loaded it fades in over 300 ms.
						ImageLoader.getInstance().displayImage(
								d_image_url, detail_image,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										FadeInBitmapDisplayer.animate(
												(ImageView) view, 300);
									}
								});
					}
					}
				});
			}
		}).start();
		
		}
		void getData(final String d_id){
			// The like button stays disabled until the like state arrives; a null reply and a
			// false flag both show the not-liked icon.
			isclick = false ;
			if(mList==null||mList.get(index)==null||d_id==null){
				finish();
			}else{
				
			new Thread(new Runnable() {
				
				@Override
				public void run() {
				
					final 	BaseClass mClass = HttpFactory.getInstance().hadLove(mContext, d_id);
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							isclick = true ;
							if (mClass == null|| !mClass.isFlag()) {
								had_love = false;
								love.setImageResource(R.drawable.icon_love);
							} else {
								had_love = true;
								love.setImageResource(R.drawable.icon_down_love);
							}
						}
					});
				}
			}).start();
			
			}
		}
	//	点击喜欢按钮
		public void to_love(View view){
			// A user id of 0 means no one is signed in, so the login screen opens instead.
			if(ZPZKUtil.getUserId(getApplicationContext())==0){
				startActivity(new Intent(this, LoginActivity.class));
			}else{
			// isclick is false while a like request is running, so extra taps do nothing until the
			// reply sets it again.
			if(isclick ){
				if(mList==null||mList.get(index)==null||mList.get(index).getId()==null){
					finish();
				}else{
				isclick = false ;
				final DanPinClass danpin = mList.get(index);
				// had_love picks between removing and adding. Only a reply with a true flag
				// changes the icon, had_love and the count, and the count is changed on the item
				// in mList as well as in the label.
				if(had_love){
					// 取消喜欢
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							final BaseClass base = HttpFactory.getInstance().delLove(mContext,danpin.getId());
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									isclick = true ;
									if(base==null){
										toastMsg(mContext, "无法连接到服务器，请重试");
									}else{
										if(base.isFlag()){
											had_love = false ;
											love.setImageResource(R.drawable.icon_love);
											danpin.setLove_num(danpin.getLove_num()-1);
											love_num.setText(danpin.getLove_num()+"");
											toastMsg(mContext, "您已取消该对商品的喜欢");
										}
									}
								}
							});
							
						}
					}).start();
				}else{
					//  加入喜欢
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							final BaseClass base = HttpFactory.getInstance().addLove(mContext,danpin.getId());
							 runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									isclick = true ;
									if(base==null){
										toastMsg(mContext, "无法连接到服务器，请重试");
									}else{
										if(base.isFlag()){
											had_love = true;
											love.setImageResource(R.drawable.icon_down_love);
											love_num.setText(love_num.getText());
											danpin.setLove_num(danpin.getLove_num()+1);
											love_num.setText(danpin.getLove_num()+"");	
										}
										// The server's notice is shown whatever the flag says, and
										// the event is logged for any non-null reply.
										toastMsg(mContext, base.getNotice());
										MobclickAgent.onEvent(mContext, "collect_product");
									}
								}
							});
							
						}
					}).start();
				}
				}
			}
		}
		}
	// 隐藏明细
		public void to_hide(View view){
			// Closes whichever of the detail and about popups is showing.
			if(mPopupWindow!=null&&mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}
			if(mAboutWindow!=null&&mAboutWindow.isShowing()){
				mAboutWindow.dismiss();
			}
		}
	// 弹出排序框
		public void px_pop(View view){
			// The sort popup is built and wired on the first tap only; later taps just toggle it.
			if(mPxWindow==null){
				View popView = getLayoutInflater().inflate(R.layout.pop_sort, null);
				mPxWindow = new PopupWindow(popView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				sort_default = (TextView) popView.findViewById(R.id.sort_default);
				sort_time = (TextView) popView.findViewById(R.id.sort_time);
				sort_hot = (TextView) popView.findViewById(R.id.sort_sale);
				sort_slary = (TextView) popView.findViewById(R.id.sort_discount);
				
				sort_default.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each option highlights itself, turns the others white, stores its
						// sort_type and reloads from page 1 while keeping the current sub-tag.
						sort_default.setTextColor(getResources().getColor(R.color.origionColor));
						sort_time.setTextColor(getResources().getColor(R.color.white));
						sort_hot.setTextColor(getResources().getColor(R.color.white));
						sort_slary.setTextColor(getResources().getColor(R.color.white));
						sort_type = "";
						page = 1 ; 
						reloadDanPin(false);
					}
				});
				sort_time.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sort_default.setTextColor(getResources().getColor(R.color.white));
						sort_time.setTextColor(getResources().getColor(R.color.origionColor));
						sort_hot.setTextColor(getResources().getColor(R.color.white));
						sort_slary.setTextColor(getResources().getColor(R.color.white));
						sort_type = "created_at-desc";
						
						page = 1 ; 
						reloadDanPin(false);
					}
				});
				sort_hot.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sort_default.setTextColor(getResources().getColor(R.color.white));
						sort_time.setTextColor(getResources().getColor(R.color.white));
						sort_hot.setTextColor(getResources().getColor(R.color.origionColor));
						sort_slary.setTextColor(getResources().getColor(R.color.white));
						sort_type = "order_count-desc";
						page = 1 ; 
						reloadDanPin(false);
					}
				});
				sort_slary.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sort_default.setTextColor(getResources().getColor(R.color.white));
						sort_time.setTextColor(getResources().getColor(R.color.white));
						sort_hot.setTextColor(getResources().getColor(R.color.white));
						sort_slary.setTextColor(getResources().getColor(R.color.origionColor));
						sort_type = "discount-asc";
						page = 1 ; 
						reloadDanPin(false);
					}
				});
				mPxWindow.showAsDropDown(px_Button, 0, 2);
				
			}else{
				if(mPxWindow.isShowing()){
					mPxWindow.dismiss();
				}else{
					mPxWindow.showAsDropDown(px_Button, 0, 2);
				}
			}
		}
		
		public void to_focus(View v){
			if(mContext==null){
				finish();
			}else{
			if(ZPZKUtil.getUserId(mContext)==0){
				startActivity(new Intent(mContext, LoginActivity.class));
			}else{
				if(brand_id==null){
					finish();
				}else{
					// The follow button is disabled while the request runs and is enabled again on
					// every reply, a null one included.
					toFocus.setClickable(false);
					if(had_focus){
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								final BaseClass mClass = HttpFactory.getInstance().cancelSub(mContext, brand_id);
								runOnUiThread(new Runnable() {
									public void run() {
										// Any non-null reply counts as a cancelled follow, and the
										// count drops locally, so 12 followers become 11.
										if(mClass==null){
											toastMsg(mContext, "与服务器失去连接，请稍后重试");
											toFocus.setClickable(true);
										}else{
											toastMsg(mContext, "该品牌关注已取消");
											focus_num -- ;
											focusCount.setText(focus_num+"关注者");
											toFocus.setImageResource(R.drawable.guanzhu);
											had_focus=false;
											toFocus.setClickable(true);
											}
									};
								});
							}
						}).start();
					}else{
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								final 	AddSubClass mClass = HttpFactory.getInstance().addSub(mContext, brand_id);
								runOnUiThread(new Runnable() {
									public void run() {
										if(mClass==null){
											toastMsg(mContext, "与服务器失去连接，请稍后重试");
											toFocus.setClickable(true);
										}else{
											had_focus=true;
											toFocus.setImageResource(R.drawable.guanzhu_down);
											// The welcome toast numbers the user from the brand's
											// loaded love_num plus one, not from focus_num.
											if(brandSpecial!=null){
												toastMsg(mContext,"第"+(brandSpecial.getLove_num()+1)+"位"+brandSpecial.getName()+"的粉丝您好，"+brandSpecial.getName()+"全网最新的折扣信息将在第一时间飞奔向您，一定要捂好钱包哦～");
											}
											focus_num ++ ;
											focusCount.setText(focus_num+"关注者");
											toFocus.setClickable(true);
										}
										};
									
								});
								
							}
						}).start();
						// The follow event is logged when the request starts, before its reply
						// arrives.
						MobclickAgent.onEvent(getApplicationContext(), "focus_brand");
					}
				}
			}
		}
		}
		/**
		 * Runs alongside initData; only a reply with a true flag marks the brand as followed, and
		 * the follow button becomes clickable either way.
		 */
		public void initFocusData(){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final CheckFocusClass mCheckFocusClass = HttpFactory.getInstance().getCheckFocusClass(getApplicationContext(), brand_id);
					runOnUiThread(new Runnable() {
						public void run() {
							toFocus.setClickable(true);
							
							if(mCheckFocusClass!=null&&mCheckFocusClass.isFlag()){
								had_focus = true ;
								toFocus.setImageResource(R.drawable.guanzhu_down);
							}
						};
					});
				}
			}).start();
		}
		}
