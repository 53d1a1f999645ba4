package com.pr.zpzkhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pr.zpzkhd.adpter.OrderAdapter;
import com.pr.zpzkhd.modle.Orderclass;
import com.pr.zpzkhd.util.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

	ListView orderListView;
	ImageView orderbg;
	ImageView finishThis;
	List<Orderclass> orderList = new ArrayList<Orderclass>();
	List<Orderclass> okOrderList = new ArrayList<Orderclass>();
	List<Orderclass> unSureOrderList = new ArrayList<Orderclass>();
	int listType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		mContext = this;
		orderbg = (ImageView) findViewById(R.id.orderBg);
		orderListView = (ListView) findViewById(R.id.orderlist);
		finishThis = (ImageView) findViewById(R.id.finishThis);
		finishThis.setVisibility(View.GONE);
		Factory.orderActivity = this;
		getResource();
	}

	/**
	 * Fetches all orders plus the status=1 and status=0 lists on a worker thread, then updates
	 * views on the UI thread. With no network it only toasts, so all three lists keep their
	 * previous contents.
	 */
	public void getResource() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!HttpFactory.getInstance().isNetworkConnected(mContext))
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mContext, "网络出现点问题，重试一下吧", Toast.LENGTH_SHORT).show();
						}
					});
				else {
					// The three requests run one after another. Each assignment replaces the list
					// object, so adapters built earlier keep the old list.
					orderList = HttpFactory.getInstance().getOrders(mContext, "order_list?");
					okOrderList = HttpFactory.getInstance().getOrders(mContext, "order_list?status=1");
					unSureOrderList = HttpFactory.getInstance().getOrders(mContext, "order_list?status=0");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A null or empty result shows the background image and stops here, so
							// initAll is not reached and the list keeps any adapter it already
							// had.
							if (orderList == null || orderList.size() == 0) {
								orderbg.setVisibility(View.VISIBLE);
								toastMsg(mContext, "暂无订单信息");
							} else {
								// Drops orders with no shop or with a null or empty shop id,
								// because the click handler reads getShop() and getShop_id().
								// After a removal, i is stepped back so the element that moved
								// into slot i is checked next.
								for (int i = 0; i < orderList.size(); i++) {
									if (orderList.get(i).getShop() == null
											|| orderList.get(i).getShop_id() == null
											|| orderList.get(i).getShop_id().equals("")) {
										orderList.remove(i);
										i--;
									}
								}
								initAll();
								if (listType == 1)
									initOk();
								else if (listType == 2)
									initUnSure();
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Shows the full order list and opens the tapped order's shop page in WebViewActivity.
	 */
	public void initAll() {
		finishThis.setVisibility(View.GONE);
		if (orderList == null || orderList.size() == 0) {
			toastMsg(mContext, "暂无订单信息");
		} else {
			orderbg.setVisibility(View.GONE);
			orderListView.setAdapter(new OrderAdapter(mContext, orderList));
			orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					final Orderclass orderclass = (Orderclass) arg0.getItemAtPosition(arg2);
					new Thread(new Runnable() {

						@Override
						public void run() {

							// This toast would run off the UI thread. The intent below already
							// calls orderclass.getShop() without a null check, so this branch does
							// not guard the launch.
							if (orderclass == null) {
								Toast.makeText(mContext, "与数据库失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
							} else {
								// Click reporting runs on its own thread and is not awaited. The
								// page opens regardless of whether the report succeeds.
								HttpFactory.getInstance().postActivityClick(mContext, orderclass.getActivity_id());
							}
						}
					}).start();
					Intent intent = new Intent(mContext, WebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", orderclass.getShop().getUrl());
					bundle.putString("shop_id", orderclass.getShop_id());
					bundle.putString("image_url", orderclass.getShop().getImage_url());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Shows the confirmed (status=1) orders and reveals the finishThis control, also once the
	 * lists of a newly created tab have loaded. It filters with the same rule as getResource, but
	 * in place on okOrderList, so repeat calls find nothing left to remove.
	 */
	public void initOk() {
		listType = 1;
		finishThis.setVisibility(View.VISIBLE);
		for (int i = 0; okOrderList != null && i < okOrderList.size(); i++) {
			if (okOrderList.get(i).getShop() == null || okOrderList.get(i).getShop_id() == null
					|| okOrderList.get(i).getShop_id().equals("")) {
				okOrderList.remove(i);
				i--;
			}
		}
		// Clearing the adapter first detaches the old one before the new list is attached.
		orderListView.setAdapter(null);
		orderListView.setAdapter(new OrderAdapter(mContext, okOrderList));
	}

	/**
	 * Same as initOk, but for the unconfirmed (status=0) list held in unSureOrderList.
	 */
	public void initUnSure() {
		listType = 2;
		orderListView.setAdapter(null);
		finishThis.setVisibility(View.VISIBLE);
		for (int i = 0; unSureOrderList != null && i < unSureOrderList.size(); i++) {
			if (unSureOrderList.get(i).getShop() == null || unSureOrderList.get(i).getShop_id() == null
					|| unSureOrderList.get(i).getShop_id().equals("")) {
				unSureOrderList.remove(i);
				i--;
			}
		}
		orderListView.setAdapter(new OrderAdapter(mContext, unSureOrderList));
	}

	/**
	 * Switches the user tab host to the tab tagged "itemString3" instead of finishing this
	 * activity.
	 */
	public void finishThis(View view) {
		Factory.userActivity.tabHost.setCurrentTabByTag("itemString3");
	}
}
