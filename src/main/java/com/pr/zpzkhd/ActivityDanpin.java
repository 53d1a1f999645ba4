/*
 * Shows a paged grid of products fetched through HttpFactory, which the user can sort with a radio
 * group and filter with a horizontal category menu. Tapping a product opens a full-screen popup
 * with its details, a like toggle and a buy link. The request query is built from uri plus type,
 * and page counts from 1: page 1 replaces mList, and later pages append to it. Each network call
 * runs on its own thread and posts its result back through runOnUiThread. The grid adapter, the
 * popup and the like handlers all read mList at the shared index.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pr.zpzkhd.adpter.DanPinListAdapter;
import com.pr.zpzkhd.adpter.SimpleMenuAdapter;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.util.DialogUtil;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.pr.zpzkhd.view.HorizontalListView;
import com.pr.zpzkhd.view.ReHeightImageView;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.model.TradeResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityDanpin extends BaseActivity implements
		OnCheckedChangeListener, OnScrollListener {

	private RadioGroup rankGroup;
	GridView mGridView;
	DanPinListAdapter mDanPinListAdapter;
	RadioButton salesrank, timerank, discountrank, pricerank;
	ImageView imageView1, imageView2, imageView3, imageView4;
	PullToRefreshGridView pull_refresh_grid;
	View jiazai;

	/**
	 * The 1-based page of the latest request. reqActivity compares it with a captured copy to drop
	 * stale responses, and a failed connectivity check rolls it back by one.
	 */
	int page = 1;
	List<DanPinClass> mList = new ArrayList<DanPinClass>();
	/**
	 * The endpoint path. The category menu replaces it, and type is appended as the sort suffix:
	 * for example "product_list?" + "&sort_type=price" gives "product_list?&sort_type=price".
	 */
	String uri = "product_list?";
	String type = "";

	HorizontalListView menuView;
	List<ShopClass> mShopClasses = new ArrayList<ShopClass>();

	PopupWindow mPopupWindow;

	ReHeightImageView detail_image;
	TextView detail_name, price, old_price, to_buy, shop_name, detail_info,
			love_num;
	ImageView love;
	View detailView;
	RelativeLayout head_layout;
	/**
	 * Position in mList of the item shown in the popup, or -1 for none. Each fresh page 1 resets
	 * it, so the next tap always refills the popup.
	 */
	int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danpin);
		mContext = this;
		init();
		MobclickAgent.onEvent(getApplicationContext(), "danpin");
	}

	/**
	 * Binds the views and hooks the pull-to-refresh header to onHeaderRefresh. It then starts the
	 * menu and first-page requests, which run in parallel. The pull-up callback is empty, so
	 * paging comes only from onScroll.
	 */
	private void init() {
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		salesrank = (RadioButton) findViewById(R.id.salesrank);
		timerank = (RadioButton) findViewById(R.id.timerank);
		discountrank = (RadioButton) findViewById(R.id.discountrank);
		pricerank = (RadioButton) findViewById(R.id.pricerank);
		menuView = (HorizontalListView) findViewById(R.id.grid);
		jiazai = findViewById(R.id.jiazai);

		imageView1 = (ImageView) findViewById(R.id.image1);
		imageView2 = (ImageView) findViewById(R.id.image2);
		imageView3 = (ImageView) findViewById(R.id.image3);
		imageView4 = (ImageView) findViewById(R.id.image4);

		pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		// The inner GridView is what receives the adapter and the click and scroll listeners.
		mGridView = pull_refresh_grid.getRefreshableView();

		pull_refresh_grid
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						onHeaderRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

					}
				});

		rankGroup = (RadioGroup) findViewById(R.id.rank_select);
		rankGroup.setOnCheckedChangeListener(this);
		mList = new ArrayList<DanPinClass>();

		reqMenu();
		reqActivity();
	}

	/**
	 * With no network, it shows a toast, hides the footer and ends the refresh. It also rolls page
	 * back so that a later scroll asks for the same page again: if page 3 is refused, page becomes
	 * 2 and the next footer refresh requests 3 again, while page 1 stays 1.
	 */
	public void reqActivity() {
		if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "网络出现点问题，重试一下吧", Toast.LENGTH_SHORT)
					.show();
			jiazai.setVisibility(View.GONE);
			pull_refresh_grid.onRefreshComplete();
			if (page > 1) {
				page -= 1;
			}
		} else {
			// Only the first page shows the blocking progress dialog. Later pages rely on the
			// jiazai footer that onScroll makes visible.
			if (page == 1)
				mpDialog = DialogUtil.getProgressDialog(mContext, "正在加载。。。");
			// The page number is captured here so that the UI callback can tell which page this
			// response belongs to.
			final int mPage = page;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// This runs off the UI thread and reads uri and type when it runs. A sort or
					// menu change made before that point changes this request.
					final List<DanPinClass> mList2 = HttpFactory.getInstance()
							.getDanPinClasses(mContext, mPage, uri + type);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// If the user scrolled to page 3 and then changed the sort, page is
							// now 1, so the late page-3 response sees 3 != 1 and is ignored.
							if (mPage != page) {
								return;
							}
							jiazai.setVisibility(View.GONE);
							if (mpDialog != null) {
								mpDialog.dismiss();
								mpDialog = null;
							}
							// There are three outcomes. Items append or replace the list; an empty
							// later page means there is no more data; an empty or null first page
							// is reported as a lost server connection.
							if (mList2 != null && mList2.size() != 0) {
								if (page == 1) {
									// Page 1 replaces the list object itself and clears index, so
									// a popup left from an earlier list is refilled on the next
									// tap.
									mList = mList2;
									index = -1;
								} else {
									mList.addAll(mList2);
								}
								loadListView();
								pull_refresh_grid.onRefreshComplete();
							} else if (page > 1) {
								Toast.makeText(mContext, "暂无更多信息",
										Toast.LENGTH_SHORT).show();
								pull_refresh_grid.onRefreshComplete();
							} else {
								Toast.makeText(mContext, "与服务器失去连接，请稍后重试",
										Toast.LENGTH_SHORT).show();
								pull_refresh_grid.onRefreshComplete();
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Builds the adapter only when none exists. The sort, menu and header-refresh paths set it to
	 * null, so a page-1 load wraps the current mList, while later pages just notify the existing
	 * adapter. The item click listener is set again on each load.
	 */
	private void loadListView() {
		if (mDanPinListAdapter == null) {
			mDanPinListAdapter = new DanPinListAdapter(mContext, mList);
			mGridView.setAdapter(mDanPinListAdapter);
		} else {
			mDanPinListAdapter.notifyDataSetChanged();
		}

		// 滚动监听
		if (mList.size() > 12) {
			mGridView.setOnScrollListener(this);
		}
		// 滚动监听结束

		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Out-of-range or null rows close the activity.
				if (position >= mList.size() || mList.get(position) == null) {
					finish();
					return;
				}
				MobclickAgent.onEvent(getApplicationContext(), "dp_click");
				// A second tap on the same position re-shows the popup as it is, without refilling
				// it or asking again for the like state. A different position updates index and
				// refills the popup.
				if (index == position) {
					initPop(false);
				} else {
					index = position;
					initPop(true);
				}
			}
		});
	}

	/**
	 * Sends the click on a background thread and ignores the result.
	 */
	public void postActivityClick(final String activity_id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpFactory.getInstance().postActivityClick(mContext,
						activity_id);
			}
		}).start();
	}

	public void onFooterRefresh() {
		page += 1;
		reqActivity();
	}

	/**
	 * Resets to page 1 with an empty list and no adapter, so the response builds a new adapter
	 * around the new list.
	 */
	public void onHeaderRefresh() {
		page = 1;
		mList = new ArrayList<DanPinClass>();
		mDanPinListAdapter = null;
		reqActivity();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each case gives the chosen button the up arrow and the highlight colour, and gives the
		// other three the down arrow and grey. It then sets the sort suffix in type, resets to
		// page 1 without an adapter, and requests again. The uri chosen from the menu is kept.
		switch (checkedId) {
		case R.id.salesrank:

			imageView4.setImageResource(R.drawable.up);
			imageView1.setImageResource(R.drawable.down);
			imageView2.setImageResource(R.drawable.down);
			imageView3.setImageResource(R.drawable.down);

			salesrank.setTextColor(getResources().getColor(R.color.more_bg));
			pricerank.setTextColor(getResources().getColor(R.color.text_gray));
			discountrank.setTextColor(getResources().getColor(R.color.text_gray));
			timerank.setTextColor(getResources().getColor(R.color.text_gray));
			page = 1;
			mDanPinListAdapter = null;
			type = "&sort_type=sale";
			reqActivity();
			break;
		case R.id.timerank:
			imageView1.setImageResource(R.drawable.up);
			imageView4.setImageResource(R.drawable.down);
			imageView2.setImageResource(R.drawable.down);
			imageView3.setImageResource(R.drawable.down);

			timerank.setTextColor(getResources().getColor(R.color.more_bg));
			pricerank.setTextColor(getResources().getColor(R.color.text_gray));
			discountrank.setTextColor(getResources().getColor(R.color.text_gray));
			salesrank.setTextColor(getResources().getColor(R.color.text_gray));
			page = 1;
			mDanPinListAdapter = null;
			type = "&sort_type=time";
			mGridView.setOnScrollListener(null);
			reqActivity();
			break;
		case R.id.discountrank:
			imageView2.setImageResource(R.drawable.up);
			imageView1.setImageResource(R.drawable.down);
			imageView4.setImageResource(R.drawable.down);
			imageView3.setImageResource(R.drawable.down);

			discountrank.setTextColor(getResources().getColor(R.color.more_bg));
			pricerank.setTextColor(getResources().getColor(R.color.text_gray));
			salesrank.setTextColor(getResources().getColor(R.color.text_gray));
			timerank.setTextColor(getResources().getColor(R.color.text_gray));
			page = 1;
			mDanPinListAdapter = null;
			type = "&sort_type=discount";
			mGridView.setOnScrollListener(null);
			reqActivity();
			break;
		case R.id.pricerank:

			imageView3.setImageResource(R.drawable.up);
			imageView1.setImageResource(R.drawable.down);
			imageView2.setImageResource(R.drawable.down);
			imageView4.setImageResource(R.drawable.down);

			pricerank.setTextColor(getResources().getColor(R.color.more_bg));
			salesrank.setTextColor(getResources().getColor(R.color.text_gray));
			discountrank.setTextColor(getResources().getColor(R.color.text_gray));
			timerank.setTextColor(getResources().getColor(R.color.text_gray));
			page = 1;
			mDanPinListAdapter = null;
			type = "&sort_type=price";
			mGridView.setOnScrollListener(null);
			reqActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the category list on a worker thread. A null result shows a toast and leaves the menu
	 * without an adapter. Otherwise an entry whose redirect uri is "product_list?", the same as
	 * the starting uri, is put at position 0 as the unfiltered choice.
	 */
	public void reqMenu() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				mShopClasses = HttpFactory.getInstance().getProductFl(mContext);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mShopClasses == null) {
							toastMsg(mContext, "与数据库失去连接");
						} else {
							ShopClass shopClass = new ShopClass();
							shopClass.setRedirect_uri("product_list?");
							shopClass.setName("全部");
							mShopClasses.add(0, shopClass);
							final SimpleMenuAdapter newAdapter = new SimpleMenuAdapter(
									mContext, mShopClasses);
							menuView.setAdapter(newAdapter);
							menuView.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									ShopClass shopClass = mShopClasses
											.get(position);
									if (shopClass == null) {
										toastMsg(mContext, "与数据库失去连接");
									} else {
										// Marks the tapped entry as selected in the menu adapter
										// before redrawing it.
										newAdapter.modifyStates(position);
										newAdapter.notifyDataSetChanged();
										page = 1;
										mDanPinListAdapter = null;
										// A new list is started, so the adapter still attached
										// keeps the items it shows until the page-1 response
										// replaces it.
										if (mList != null) {
											mList = new ArrayList<DanPinClass>();
										}
										// The category's redirect path is reused with "activity"
										// swapped for "product": for example "activity_list?x=1"
										// becomes "product_list?x=1". Any sort suffix in type
										// still applies.
										uri = shopClass.getRedirect_uri()
												.replace("activity", "product");
										reqActivity();
									}
								}
							});
						}
					}
				});

			}
		}).start();
	}

	/**
	 * Dismisses any open progress dialog before closing the activity.
	 */
	public void back(View view) {
		if (mpDialog != null) {
			mpDialog.dismiss();
			mpDialog = null;
		}
		finish();
	}

	/**
	 * Inflates the popup once and caches its child views in fields, so later calls only refill
	 * them. When isShow is true, it loads the item at index into the views and starts the
	 * like-state request. Either way it then shows the popup below the header.
	 */
	private void initPop(boolean isShow) {

		if (mPopupWindow == null) {
			detailView = getLayoutInflater()
					.inflate(R.layout.dan_detail, null);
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

			// A non-null background together with outside-touchable lets a touch outside the popup
			// dismiss it.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
		}
		if (isShow) {
			// Blocks to_love until getData's like-state response arrives.
			isclick = false;
			getData();
			detail_name.setText(mList.get(index).getName());
			price.setText("￥" + mList.get(index).getPrice());
			// The strike-through old price is set only when one exists; an item without one
			// clears the reused view.
			if (mList.get(index).getOld_price() != null
					&& !mList.get(index).getOld_price().equals("")) {
				old_price.setText("￥" + mList.get(index).getOld_price());
				old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				old_price.setText("");
			}
			love_num.setText(mList.get(index).getLove_num() + "");
			shop_name.setText("来自 " + mList.get(index).getShop().getName());
			// The leading spaces indent the first line of the description text.
			detail_info.setText("        " + mList.get(index).getContent());
			to_buy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Items whose shop id is "4" and that have a tmall id open through the TaeSDK
					// item detail with taoke params. All others open WebViewActivity with the
					// item's url fields.
					if (mList.get(index).getShop_id().equals("4")
							&& mList.get(index).getTmall_id() != null) {
						TaokeParams taokeParams = new TaokeParams();
						taokeParams.pid = "YOUR_TAOKE_PID";
						TaeSDK.showTaokeItemDetail(ActivityDanpin.this,
								new TradeProcessCallback() {

									@Override
									public void onPaySuccess(
											TradeResult tradeResult) {

									}

									@Override
									public void onFailure(int code, String msg) {
										System.out.println(msg
												+ "                    " + code);
									}
								}, null, mList.get(index).getTmall_id(), 2, null,
								taokeParams);
					} else {
						Intent intent = new Intent(getApplicationContext(),
								WebViewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", mList.get(index).getUrl());
						bundle.putString("second_url",
								mList.get(index).getSecond_url());
						bundle.putString("shop_id", mList.get(index)
								.getShop_id());
						bundle.putString("name", mList.get(index).getName());
						bundle.putString("image_url",
								mList.get(index).getImage_url());
						intent.putExtras(bundle);
						startActivity(intent);
						MobclickAgent.onEvent(getApplicationContext(),
								"dp_web");
					}
				}
			});
			// When the image finishes loading, it fades in over 300 ms.
			ImageLoader.getInstance().displayImage(
					mList.get(index).getImage_url(), detail_image,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							FadeInBitmapDisplayer
									.animate((ImageView) view, 300);
						}
					});
		}
		// The animation style is set after showing, and update() then applies it to the window
		// already on screen.
		mPopupWindow.showAsDropDown(head_layout);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}

	@Override
	public void onDestroy() {

		// Dismisses the popup before the activity is destroyed, so its window is not left attached
		// to a destroyed activity.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		super.onDestroy();
	}

	public void to_hide(View view) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * had_love holds the last like state the server reported for the popup item. isclick is true
	 * only when no like request is in flight, and to_love ignores taps while it is false.
	 */
	boolean had_love;
	boolean isclick = false;

	/**
	 * Asks the server whether the current item is liked and sets the heart icon from the answer. A
	 * null or unsuccessful reply counts as not liked. The item is captured so that a later change
	 * of index does not affect the request.
	 */
	void getData() {
		isclick = false;
		if (mList != null && mList.get(index) != null
				&& mList.get(index).getId() != null) {
			final DanPinClass danPin = mList.get(index);
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseClass mClass = HttpFactory.getInstance().hadLove(
							mContext, danPin.getId());
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							isclick = true;
							if (mClass != null && mClass.isFlag()) {
								had_love = true;
								love.setImageResource(R.drawable.icon_down_love);
							} else {
								had_love = false;
								love.setImageResource(R.drawable.icon_love);
							}
						}
					});
				}
			}).start();
		} else {
			finish();
		}
	}

	/**
	 * A user id of 0 sends the user to the login screen. Otherwise, once the like state is known,
	 * it toggles it: delLove when the item is liked, addLove when it is not. isclick is cleared
	 * during the request and set again on any reply.
	 */
	public void to_love(View view) {
		if (ZPZKUtil.getUserId(getApplicationContext()) == 0) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			if (isclick) {
				if (mList != null && mList.get(index) != null
						&& mList.get(index).getId() != null) {
					final DanPinClass danPin = mList.get(index);
					isclick = false;
					if (had_love) {
						new Thread(new Runnable() {

							@Override
							public void run() {

								final BaseClass base = HttpFactory.getInstance()
										.delLove(mContext, danPin.getId());
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										isclick = true;
										if (base == null) {
											toastMsg(mContext, "无法连接到服务器，请重试");
										} else {
											// Only a successful delete flips the state and lowers
											// the count, for example from 5 to 4. A refused delete
											// leaves the icon and count as they were.
											if (base.isFlag()) {
												had_love = false;
												love.setImageResource(R.drawable.icon_love);
												danPin.setLove_num(danPin
														.getLove_num() - 1);
												love_num.setText(danPin
														.getLove_num() + "");
												toastMsg(mContext, "您已取消该对商品的喜欢");
											}

										}
									}
								});
							}
						}).start();
					} else {
						new Thread(new Runnable() {

							@Override
							public void run() {
								final BaseClass base = HttpFactory.getInstance()
										.addLove(mContext, danPin.getId());
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										isclick = true;
										if (base == null) {
											toastMsg(mContext, "无法连接到服务器，请重试");
										} else {
											if (base.isFlag()) {
												had_love = true;
												love.setImageResource(R.drawable.icon_down_love);
												love_num.setText(love_num.getText());
												danPin.setLove_num(danPin
														.getLove_num() + 1);
												love_num.setText(danPin
														.getLove_num() + "");
											}
											// The server notice is shown after every add reply,
											// whatever its flag. The count rises only on success,
											// for example from 4 to 5.
											toastMsg(mContext, base.getNotice());
											MobclickAgent.onEvent(mContext,
													"collect_product");
										}
									}
								});
							}
						}).start();
					}
				} else {
					finish();
				}
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The grid has reached the end once the last visible position covers the total: for
		// example, first 10 + 8 visible >= 18. The listener is removed first so that repeated
		// scroll events cannot start several page requests at once. The grid then jumps to the
		// last item, shows the footer and loads the next page.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			mGridView.setOnScrollListener(null);
			mGridView.setSelection(totalItemCount - 1);
			jiazai.setVisibility(View.VISIBLE);
			onFooterRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
