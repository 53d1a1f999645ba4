/*
 * Shows paged search results for the "searchString" extra in a pull-to-refresh grid. initGrid
 * fetches one page for the current page and sort_type on a worker thread. On the UI thread it
 * replaces danPinList on page 1 or appends to it otherwise; the adapter shares that list. Paging
 * runs through onScroll: the activity becomes the scroll listener only once more than six items
 * are loaded, and it removes itself before each load. Sort tabs and pull-down reset to page 1.
 * Tapping an item opens its detail through the Taobao TAE SDK.
 */
package com.pr.zpzkhd;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pr.zpzkhd.adpter.DanPinListAdapter;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class SearchResultActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private TextView default_sort;
	private TextView price_asc;
	private TextView volume_desc;
	private TextView credit_desc;
	private ColorStateList selectedColor;
	private ColorStateList normalColor;
	private String jsonString;
	private HttpResponse httpResponse;
	private HttpEntity httpEntity;
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;
	private String resultURL;
	/**
	 * Stays empty until a sort tab is tapped, so the first load sends an empty sort key.
	 */
	private String sort_type = "";
	/**
	 * Eight slots, loaded from and saved to the "lateStrings" preferences under the keys "0" to
	 * "7".
	 */
	private String[] lateStrings = new String[8];

	private InputMethodManager imm;
	private PullToRefreshGridView mPullToRefreshGridView;
	private GridView mGridView;
	private String searchString = "";
	/**
	 * This is 1-based. onScroll increments it, while pull-down and the sort tabs reset it to 1.
	 */
	private int page = 1;
	/**
	 * The adapter holds this same list, so it is changed only on the UI thread and then the grid
	 * is notified or given a new adapter.
	 */
	private List<DanPinClass> danPinList = new ArrayList<DanPinClass>();
	private DanPinListAdapter danPinListAdapter;
	/**
	 * A loading hint, shown when a scroll reaches the end and hidden when the next page arrives or
	 * fails.
	 */
	private TextView jiazai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_result_activity);

		selectedColor = getResources().getColorStateList(R.color.origionColor);
		normalColor = getResources().getColorStateList(R.color.text_gray);
		mySharedPreferences = getSharedPreferences("lateStrings", MODE_PRIVATE);
		getLateStringsData();
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView);
		jiazai = (TextView) findViewById(R.id.jiazai);
		jiazai.setVisibility(View.GONE);
		mGridView = mPullToRefreshGridView.getRefreshableView();
		danPinListAdapter = new DanPinListAdapter(this, danPinList);
		mPullToRefreshGridView.setAdapter(danPinListAdapter);

		// The launching intent must carry this extra; initGrid calls replaceAll on it.
		searchString = getIntent().getExtras().getString("searchString");

		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clearing here empties the grid at once; initGrid clears it again when page 1
				// arrives.
				page = 1;
				danPinList.clear();
				initGrid();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}
		});

		mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Guards against taps while the list is empty, for example right after a pull-down
				// has cleared it.
				if (danPinList == null || danPinList.size() == 0) {
					toastMsg(mContext, "网络异常，请稍后重试");
				} else if (danPinList.get(arg2) == null) {
					toastMsg(mContext, "网络异常，请稍后重试");
				} else {
					goToBuy(danPinList.get(arg2).getItem_id());
				}

			}
		});

		// Runs before any sort tab exists, so the first page uses the empty sort_type.
		initGrid();
		initSort();
	}

	/**
	 * Each tab highlights itself, greys the others, resets to page 1, stores its sort key and
	 * reloads. Old items stay visible until the new page 1 arrives and initGrid clears them. The
	 * three non-default tabs also log an analytics event.
	 */
	public void initSort() {
		default_sort = (TextView) findViewById(R.id.default_sort);
		price_asc = (TextView) findViewById(R.id.price_asc);
		volume_desc = (TextView) findViewById(R.id.volume_desc);
		credit_desc = (TextView) findViewById(R.id.credit_desc);

		default_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				default_sort.setTextColor(selectedColor);
				price_asc.setTextColor(normalColor);
				volume_desc.setTextColor(normalColor);
				credit_desc.setTextColor(normalColor);
				page = 1;
				sort_type = "default";
				initGrid();
				mGridView.scrollBy(0, 0);
			}
		});

		price_asc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, "px_discout");
				default_sort.setTextColor(normalColor);
				price_asc.setTextColor(selectedColor);
				volume_desc.setTextColor(normalColor);
				credit_desc.setTextColor(normalColor);
				page = 1;
				sort_type = "price_asc";
				initGrid();
				mGridView.scrollBy(0, 0);
			}
		});

		volume_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, "px_sales");
				default_sort.setTextColor(normalColor);
				price_asc.setTextColor(normalColor);
				volume_desc.setTextColor(selectedColor);
				credit_desc.setTextColor(normalColor);
				page =1;
				sort_type = "volume_desc";
				initGrid();
				mGridView.scrollBy(0, 0);

			}
		});

		credit_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, "px_new");
				default_sort.setTextColor(normalColor);
				price_asc.setTextColor(normalColor);
				volume_desc.setTextColor(normalColor);
				credit_desc.setTextColor(selectedColor);
				page = 1;
				sort_type = "credit_desc";
				initGrid();
				mGridView.scrollBy(0, 0);
			}
		});
	}

	private void initGrid() {

		new Thread(new Runnable() {

			// The worker thread overwrites this with the fetched page, and the UI runnable below
			// reads it.
			List<DanPinClass> l = new ArrayList<DanPinClass>();

			@Override
			public void run() {
				// Spaces are replaced with "zpzk" before the query is sent.
				String searchStr = searchString.replaceAll(" ", "zpzk");
				l = HttpFactory.getInstance().getTmallSearchResult(mContext, searchStr, page, sort_type);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// page is read when the result is delivered, not when the request was
						// made.
						if (page == 1) {
							danPinList.clear();
						}
						// Removing the scroll listener stops paging until a pull-down or sort tab
						// loads a page with more than six items.
						if (l == null) {
							jiazai.setVisibility(View.GONE);

							toastMsg(getApplicationContext(), "与服务器失去连接，请稍后重试");
							mPullToRefreshGridView.onRefreshComplete();
							mGridView.setOnScrollListener(null);
						} else if (l.size() == 0) {
							jiazai.setVisibility(View.GONE);

							toastMsg(getApplicationContext(), "更多给力正品小编正在编辑中，敬请期待");
							mPullToRefreshGridView.onRefreshComplete();
							mGridView.setOnScrollListener(null);
						} else {
							danPinList.addAll(l);
							Log.d("danpinsize", danPinList.size() + "");
							mPullToRefreshGridView.onRefreshComplete();
							// With six or fewer items the listener stays off. For example, a first
							// page of 6 never triggers page 2, but a page of 7 does.
							if (danPinList.size() > 6) {
								mGridView.setOnScrollListener(SearchResultActivity.this);
							}

							// Page 1 gets a fresh adapter so the grid resets; later pages only
							// notify the existing adapter.
							if (page == 1) {
								danPinListAdapter = new DanPinListAdapter(SearchResultActivity.this, danPinList);
								mPullToRefreshGridView.setAdapter(danPinListAdapter);
							} else {
								jiazai.setVisibility(View.GONE);
								danPinListAdapter.notifyDataSetChanged();
							}

						}
					}
				});
			}
		}).start();
	}

	private void getLateStringsData() {
		for (int i = 0; i < lateStrings.length; i++) {
			lateStrings[i] = mySharedPreferences.getString(i + "", "");
		}
	}

	private void setLateStringsData() {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		for (int i = 0; i < lateStrings.length; i++) {
			editor.putString(i + "", lateStrings[i]);
		}
		editor.commit();
	}

	private View.OnClickListener back = new View.OnClickListener() {// 返回键

		@Override
		public void onClick(View arg0) {
			setLateStringsData();
			finish();
		}
	};

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, 3 first visible + 4 visible ≥ 7 loaded triggers page 2. The listener is
		// removed at once so that repeated scroll callbacks don't send more requests, and initGrid
		// adds it back after the page arrives.
		if (firstVisibleItem + visibleItemCount >= danPinList.size()) {
			jiazai.setVisibility(View.VISIBLE);
			page++;
			Log.d("luania", page + "");
			mGridView.setOnScrollListener(null);
			initGrid();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	/** 显示指定商品的详情页面 */
	public void goToBuy(String tmall_id) {
		// A null id is ignored without feedback.
		if (tmall_id != null) {
			TaokeParams taokeParams = new TaokeParams();
			taokeParams.pid = "YOUR_TAOKE_PID";
			TaeWebViewUiSettings taeWebViewUiSettings = new TaeWebViewUiSettings();
			// onPaySuccess toasts success. onFailure toasts a confirmation failure for the
			// order-query exception code and a cancellation for every other code.
			TaeSDK.showItemDetailByOpenItemId(SearchResultActivity.this, new TradeProcessCallback() {

				@Override
				public void onPaySuccess(TradeResult tradeResult) {
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(int code, String msg) {
					if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
						Toast.makeText(mContext, "确认交易订单失败", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "交易取消", Toast.LENGTH_SHORT).show();
					}
				}
			}, taeWebViewUiSettings, tmall_id, 1, null);
		}
	}

	public void back(View view) {
		// Dismisses and clears mpDialog if one is set, before finishing.
		if (mpDialog != null) {
			mpDialog.dismiss();
			mpDialog = null;
		}
		finish();
	}
}
