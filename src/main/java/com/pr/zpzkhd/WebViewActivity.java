/*
 * Shows a page in a WebView and adds shop actions around it. The page URL is first rewritten by
 * HttpFactory on a worker thread, coupons are fetched when the coupon panel opens, and store and
 * share call the server in the background. Each network call here runs on a new thread and hands
 * its result back through runOnUiThread, because views may only be touched on the UI thread. The
 * extras url, shop_id, name, activity_id and shop_name are read once in onCreate and feed all
 * later requests.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pr.zpzkhd.adpter.MyYhqAdapter;
import com.pr.zpzkhd.adpter.SimpleYhqAdapter;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.YhqClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

import java.util.List;

public class WebViewActivity extends BaseActivity {

	WebView webView;
	View yhqContent;
	ListView yhqList, havingYhq;
	String url, shop_id, name, activity_id, shop_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		mContext = this;
		// Puts this instance in a static field of Factory.
		Factory.mWebViewActivity = this;

		// The starting intent must carry extras; any key that is absent reads as null.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		shop_id = bundle.getString("shop_id");
		name = bundle.getString("name");
		activity_id = bundle.getString("activity_id");
		shop_name = bundle.getString("shop_name");

		init();
		loadUrl();
	}

	private void init() {
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());

		yhqContent = findViewById(R.id.yhqContent);
		yhqList = (ListView) findViewById(R.id.yhqList);
		havingYhq = (ListView) findViewById(R.id.havingYhq);
		yhqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ExchangeYhq.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	private void loadUrl() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the UI thread because it calls the server; the page starts loading only
				// once the rewritten URL is back.
				final String rebateUrl = HttpFactory.getInstance().getUrlWithRebate(mContext, url, shop_id);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						webView.loadUrl(rebateUrl);
					}
				});
			}
		}).start();
	}

	public void getYhqs() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final List<YhqClass> list = HttpFactory.getInstance().getYhqClasses(mContext, shop_id);
				final List<YhqClass> myList = HttpFactory.getInstance().getMyYhqClasses(mContext, shop_id);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null coupon list counts as a lost connection and leaves both lists as
						// they were. An empty list still gets adapters, plus a notice.
						if (list == null) {
							toastMsg(mContext, "与服务器失去连接");
							return;
						}
						// Stored before SimpleYhqAdapter is built, since that adapter takes only a
						// context.
						Factory.mList = list;
						yhqList.setAdapter(new SimpleYhqAdapter(mContext));
						havingYhq.setAdapter(new MyYhqAdapter(mContext, myList));
						if (list.size() == 0) {
							toastMsg(mContext, "暂无优惠券");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Toggles the coupon panel. Each opening fetches the coupons again; closing fetches nothing.
	 */
	public void showyhq(View v) {
		if (yhqContent.getVisibility() == View.VISIBLE) {
			yhqContent.setVisibility(View.GONE);
		} else {
			yhqContent.setVisibility(View.VISIBLE);
			getYhqs();
		}
	}

	public void store(View v) {
		// A user id of 0 is treated as logged out and sends the user to LoginActivity instead of
		// saving.
		if (ZPZKUtil.getUserId(mContext) == 0) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				final BaseClass baseClass = HttpFactory.getInstance().storeUp(mContext, name, activity_id, shop_id, url, shop_name);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (baseClass == null) {
							toastMsg(mContext, "与服务器失去连接");
						} else {
							toastMsg(mContext, baseClass.getNotice());
						}
					}
				});
			}
		}).start();
	}

	public void share(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The text is the name, a space and the URL, or the URL alone when name is null.
		intent.putExtra(Intent.EXTRA_TEXT, (name == null ? "" : name + " ") + url);
		startActivity(Intent.createChooser(intent, "分享"));
		// The server is told about the share as soon as the chooser opens, whether or not a target
		// is picked.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpFactory.getInstance().share_to(mContext);
			}
		}).start();
	}

	public void web_back(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	public void web_forward(View v) {
		if (webView.canGoForward()) {
			webView.goForward();
		}
	}

	public void web_refresh(View v) {
		webView.reload();
	}

	public void to_browser(View v) {
		// Falls back to the URL from the extras while the WebView has no current URL.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl() == null ? url : webView.getUrl())));
	}

	public void back(View v) {
		finish();
	}
}
