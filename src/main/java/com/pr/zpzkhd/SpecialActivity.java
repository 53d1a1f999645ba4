/*
 * Shows a paged grid of products for one category chosen from a side list, narrowed by a radio
 * choice and four optional filters picked in a popup. initBigMenu loads the categories on a
 * background thread, then calls reqData, which fetches one page for the current category and
 * filters off the UI thread. Back on the UI thread, the response either replaces the product list
 * (page 1) or appends to it, and initViewPager binds it to the grid. Any change of category, radio
 * choice or filter resets page to 1 and drops the adapter before calling reqData. The scroll
 * listener raises page and calls reqData when the last item is reached, and reqId lets only the
 * newest response touch the views.
 */
package com.pr.zpzkhd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pr.zpzkhd.adpter.BigTagAdapter;
import com.pr.zpzkhd.adpter.GridsAdapter;
import com.pr.zpzkhd.adpter.SimpleTagAdapter;
import com.pr.zpzkhd.adpter.SimpleTagAdapter2;
import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.modle.AllDetial;
import com.pr.zpzkhd.modle.TagClass;
import com.pr.zpzkhd.util.DialogUtil;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.view.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 * 分页加载：当拉至列表的低端时，加载下一页
 */
public class SpecialActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/*
	 * 公共部分
	 */
	GridView mGridView;
	/**
	 * Set to null before every page-1 request, so initViewPager builds a new adapter over the
	 * replaced list instead of notifying one that holds the old list.
	 */
	GridsAdapter mGridsAdapter;
	ListView big_tags;
	/**
	 * Read from preferences in initView; while it is false the help button is shown and
	 * initBigMenu shows no progress dialog.
	 */
	boolean firstopen;
	Button help_spe;
	SharedPreferences userinfo;
	/**
	 * sizes is the product count at the last bind, lowered by one while a next-page load is
	 * pending; lastItem is the last visible grid position, updated on every scroll.
	 */
	int sizes, lastItem;
	RelativeLayout initBar;
	/* 数据部分 */
	ProgressDialog mProgressDialog;
	LayoutInflater mInflater;
	AllDetial mAllDetial;
	TagClass mTagClass = new TagClass();
	/* 分页部分 */
	int countpages;
	/**
	 * One-based page number sent with each request; reqId counts started requests so a response
	 * can tell whether it is still the latest.
	 */
	int page = 1;
	int reqId = 0;
	/* 大的标签 */
	LinearLayout tag_layout;
	/* 小的组建 */
	View menuFilter;
	PopupWindow pop;
	HorizontalListView sectag1, sectag2, sectag3, sectag4;
	ImageView showscMenu;
	/* 部分条件显示 */
	// 高亮标签
	SimpleTagAdapter peopleAdapter, priceAdapter, sizeAdapter;
	SimpleTagAdapter2 typeAdapter;
	// 高亮参数
	private String people = "", type = "", price = "", size = "";
	private RadioGroup special_group;
	String ptype = "&ptype=comment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_list);
		MobclickAgent.onEvent(getApplicationContext(),"youxuan");

		mContext = this;
		mInflater = getLayoutInflater();
		mGridView = (GridView) findViewById(R.id.mPager);
		big_tags = (ListView) findViewById(R.id.big_tags);
		tag_layout = (LinearLayout) findViewById(R.id.tag_layout);
		special_group = (RadioGroup) findViewById(R.id.special_group);
		special_group.setOnCheckedChangeListener(this);
		showscMenu = (ImageView) findViewById(R.id.showscMenu);
		initBar = (RelativeLayout) findViewById(R.id.initBar);
		help_spe = (Button) findViewById(R.id.help_spe);
		// initView must run first, because initBigMenu reads firstopen to decide whether to show
		// the loading dialog.
		initView();
		initBigMenu();
	}

	private void initView() {
		// 第一次打开提示控制
		userinfo = getSharedPreferences("firstopen", MODE_PRIVATE);
		// A missing preference reads as false, so the first launch shows the help button.
		firstopen = userinfo.getBoolean("firstopen", false);
		if (firstopen == false) {
			help_spe.setVisibility(View.VISIBLE);
			help_spe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					help_spe.setVisibility(View.GONE);
					// Once committed, later launches skip the help button and do show the loading
					// dialog.
					userinfo.edit().putBoolean("firstopen", true).commit();
					help_spe.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Called after each successful response, once mAllDetial has been replaced or extended. The
	 * listeners are registered again on every call.
	 */
	public void initViewPager() {
		if (mAllDetial.getProducts() == null) {
			Toast.makeText(mContext, "与数据库失去连接", Toast.LENGTH_SHORT).show();
		} else {
			sizes = mAllDetial.getProducts().size();
			if (mGridsAdapter == null) {
				// Later pages are appended into this same list, so notifyDataSetChanged is enough
				// for them.
				mGridsAdapter = new GridsAdapter(mContext, mAllDetial.getProducts());
				mGridView.setAdapter(mGridsAdapter);
			} else {
				mGridsAdapter.notifyDataSetChanged();
			}
			mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Example: with 64 products bound and countpages 3, a scroll-state change
					// while position 63 is the last visible item requests page 2.
					if (lastItem == sizes - 1 && page < countpages) {
						// Decrementing sizes makes the condition above stop matching. Further
						// scroll events then start no second request until initViewPager resets
						// sizes from the grown list, or a failed load restores it.
						sizes--;
						page++;
						// The bottom padding makes room for the loading bar; both are reset when
						// the response arrives.
						mGridView.setPadding(0, 0, 0, 35);
						initBar.setVisibility(View.VISIBLE);
						reqData();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					lastItem = view.getLastVisiblePosition();
				}
			});

			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Intent intent = new Intent(mContext, ExcpertActivity.class);
					Bundle bundle = new Bundle();
					// The clicked position indexes the list that backs the adapter.
					bundle.putString("id", mAllDetial.getProducts().get(arg2).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	private void initBigMenu() {
		// Without a network no request is started and the activity closes.
		if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "当前网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (firstopen) {
				mProgressDialog = DialogUtil.getProgressDialog(mContext, "正在努力加载。。。");
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread; a null result is treated as a failed load.
					final List<TagClass> mTagClasses = HttpFactory.getInstance().getTagClasses(mContext);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!isFinishing()) {

								if (mTagClasses == null) {
									Toast.makeText(mContext, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
								} else {
									final BigTagAdapter mBigTagAdapter = new BigTagAdapter(mContext, mTagClasses);
									// The first category is selected by default, so the list must
									// hold at least one entry.
									mTagClass = mTagClasses.get(0);
									big_tags.setAdapter(mBigTagAdapter);
									big_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
											mBigTagAdapter.modifyStatus(arg2);
											mTagClass = mTagClasses.get(arg2);
											people = "";
											size = "";
											type = "";
											price = "";
											tag_layout.setVisibility(View.GONE);
											// Clearing menuFilter makes show_secMenu rebuild the
											// popup from the newly chosen category's filter lists.
											menuFilter = null;
											mGridsAdapter = null;
											page = 1;
											reqData();
										}
									});
									// Initial load for the default category.
									reqData();

								}
							}
						}
					});
				}
			}).start();
		}

	}

	public void showbigMenu(View view) {
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}

		// The side panel is one fifth of the screen width, for example 216 px on a 1080 px screen.
		tag_layout.setLayoutParams(new RelativeLayout.LayoutParams(AppSession.widthPixels / 5, RelativeLayout.LayoutParams.MATCH_PARENT));
		if (tag_layout.getVisibility() == View.VISIBLE) {
			tag_layout.setVisibility(View.GONE);
		} else {
			tag_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkid) {
		// An unrecognised id keeps the previous ptype, but the list still reloads.
		switch (checkid) {
		case R.id.high_praise:
			ptype = "&ptype=comment";
			break;
		case R.id.crazy_discount:
			ptype = "&ptype=discount";
			break;
		default:
			break;
		}
		// Page 1 with no adapter makes the response replace the list and rebind.
		page=1;
		mGridsAdapter = null;
		reqData();
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}

	}

	/**
	 * Callers set page, and null mGridsAdapter for page 1, before calling. The query string is
	 * built on the background thread from the field values at that moment.
	 */
	public void reqData() {
		if (tag_layout.getVisibility() == View.VISIBLE) {
			tag_layout.setVisibility(View.GONE);
		}
		// Raising reqId makes every earlier, still running request stale.
		final int id = ++reqId;
		new Thread(new Runnable() {

			@Override
			public void run() {
				final AllDetial mDetial = HttpFactory.getInstance().getDetailClasses(mContext, ptype + size + price + people + type + "&catalog_id=" + mTagClass.getId(), page);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The loading bar is hidden even for stale responses, since any response
						// ends the wait.
						initBar.setVisibility(View.GONE);
						mGridView.setPadding(0, 0, 0, 0);
						// The activity may have finished, or a newer request started, while this
						// request ran on the background thread. Its views and dialog are then left
						// alone.
						if (!isFinishing() && id == reqId) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							if (mDetial == null) {

								Toast.makeText(mContext, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
								// A failed next page undoes the scroll listener's page++ and
								// sizes--, so scrolling to the end can try again.
								if (page > 1) {
									page--;
									sizes++;
								}

							} else {
								if (mDetial.getProducts() == null) {
									Toast.makeText(mContext, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
								} else {
									// A missing, empty or "0" total, or an empty page, leaves the
									// grid unchanged.
									if (mDetial.getTotal() == null || mDetial.getTotal().equals("") || mDetial.getTotal().equals("0") || mDetial.getProducts().size() == 0) {
										Toast.makeText(mContext, "暂无符合条件商品，请看看其他宝贝吧", Toast.LENGTH_SHORT).show();

									} else {
										if (page == 1) {
											mAllDetial = mDetial;
											// The total must be a decimal integer string here.
											int y = Integer.parseInt(mAllDetial.getTotal());

											// 每页64条，计算总页数
											if (y % 64 == 0) {
												countpages = y / 64;
											} else {
												countpages = y / 64 + 1;
											}
											System.out.println(y + "         " + countpages);
										} else {

											// Appends into the list the existing adapter already
											// holds.
											mAllDetial.getProducts().addAll(mDetial.getProducts());
										}
										initViewPager();
									}
								}
							}

						}
					}

				});
			}
		}).start();
	}

	/**
	 * Works as a toggle: if the popup is open it is closed and nothing else happens. The popup is
	 * built only when menuFilter is null, that is the first time and after each category change.
	 * Its height is half the screen height minus 10.
	 */
	public void show_secMenu(View view) {
		if (tag_layout.getVisibility() == View.VISIBLE) {
			tag_layout.setVisibility(View.GONE);
		}
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
				return;
			}
		}

		if (menuFilter == null) {
			menuFilter = getLayoutInflater().inflate(R.layout.sec_tag_menu, null);
			pop = new PopupWindow(menuFilter, RelativeLayout.LayoutParams.MATCH_PARENT, AppSession.heightPixels / 2 - 10, true);
			sectag1 = (HorizontalListView) menuFilter.findViewById(R.id.sectag1);
			sectag2 = (HorizontalListView) menuFilter.findViewById(R.id.sectag2);
			sectag3 = (HorizontalListView) menuFilter.findViewById(R.id.sectag3);
			sectag4 = (HorizontalListView) menuFilter.findViewById(R.id.sectag4);
			initSecMenu();
		}
		// The background drawable together with outside touchability lets a touch outside the
		// popup close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.showAsDropDown(showscMenu);
	}

	/**
	 * The rows are bound in the order people, price, type, size, each from the current category's
	 * lists.
	 */
	public void initSecMenu() {
		typeAdapter = new SimpleTagAdapter2(mContext, mTagClass.getType());
		peopleAdapter = new SimpleTagAdapter(mContext, mTagClass.getPeople());
		sizeAdapter = new SimpleTagAdapter(mContext, mTagClass.getSize());
		priceAdapter = new SimpleTagAdapter(mContext, mTagClass.getPrice());
		sectag1.setAdapter(peopleAdapter);
		sectag2.setAdapter(priceAdapter);
		sectag3.setAdapter(typeAdapter);
		sectag4.setAdapter(sizeAdapter);
		sectag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// If the adapter reports the tapped position through ischecked, the filter is
				// cleared; otherwise it takes the tapped value. Either way the list reloads from
				// page 1.
				if (peopleAdapter.ischecked(arg2)) {
					people = "";
				} else
					people = "&people=" + mTagClass.getPeople().get(arg2);
				to_check();

			}
		});

		sectag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (priceAdapter.ischecked(arg2)) {
					price = "";
				} else
					price = "&price=" + mTagClass.getPrice().get(arg2);
				to_check();
			}
		});
		sectag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (typeAdapter.ischecked(arg2)) {
					type = "";
				} else
					type = "&type=" + mTagClass.getType().get(arg2).getId();
				to_check();
			}
		});
		sectag4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (sizeAdapter.ischecked(arg2)) {
					size = "";
				} else
					size = "&size=" + mTagClass.getSize().get(arg2);
				to_check();
			}
		});
	}

	public void to_check() {
		mGridsAdapter = null;
		page = 1;
		reqData();
	}

	/**
	 * Needs the popup to have been built once, since the four adapters are created in initSecMenu.
	 * ischecked(-1) is passed to each of them before reloading.
	 */
	public void clear_conditions(View view) {
		people = "";
		size = "";
		type = "";
		price = "";
		sizeAdapter.ischecked(-1);
		peopleAdapter.ischecked(-1);
		priceAdapter.ischecked(-1);
		typeAdapter.ischecked(-1);
		to_check();
	}

	public void to_back(View view) {
		// The dialog is dismissed before finishing so that it does not outlive the activity.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		finish();
	}

	@Override
	public void onDestroy() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		super.onDestroy();
	}

}
