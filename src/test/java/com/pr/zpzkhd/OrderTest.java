/*
 * Checks the orders tab and its two filtered views, for confirmed orders and for unconfirmed ones.
 * The points tab's bought-points and pending-points buttons lead to those views. Every helper
 * reads mTab, which openUser's tab listener replaces on each switch, so each helper must run after
 * the click that switches tabs. A second test checks that a failed load still gives both filters
 * an empty adapter.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.pr.zpzkhd.modle.Orderclass;

import org.junit.Test;

public class OrderTest extends UserTabsTestBase {

	/**
	 * Waits for the exact row count as well as an adapter, so the wait only ends once the expected
	 * list, for example two rows after the bought-points click, is in place.
	 */
	private ListView orders(int count) {
		OrderActivity orders = (OrderActivity) mTab;
		waitUntil(() -> orders.orderListView.getAdapter() != null && orders.orderListView.getAdapter().getCount() == count);
		return orders.orderListView;
	}

	private String status(ListAdapter adapter, int i) {
		return ((Orderclass) adapter.getItem(i)).getStatus();
	}

	private IntegralActivity points(UserActivity user) {
		user.to_integral(null);
		IntegralActivity points = (IntegralActivity) mTab;
		// The pending-points label showing 299 is the sign that IntegralActivity has finished
		// loading, so its buttons can be clicked.
		waitUntil(() -> points.unSureIntegral.getText().toString().equals("待确认积分\n299"));
		return points;
	}

	@Test
	public void listsOpenShopsAndPointJumps() {
		UserActivity user = openUser();
		user.to_order(null);
		ListView list = orders(3);
		list.performItemClick(null, 0, 0);
		assertEquals("http://shop2.deals-main.example/", waitForStarted(WebViewActivity.class).getStringExtra("url"));

		IntegralActivity points = points(user);
		assertEquals("购物得积分\n288", points.buyIntegral.getText().toString());
		points.buyIntegral.performClick();
		list = orders(2);
		assertEquals("已确认", status(list.getAdapter(), 0));
		assertEquals("已确认", status(list.getAdapter(), 1));
		list.performItemClick(null, 0, 0);
		// A confirmed order opens the web view with a shop_id extra, here 5, not the url extra
		// checked for the first list.
		assertEquals("5", waitForStarted(WebViewActivity.class).getStringExtra("shop_id"));

		points(user).unSureIntegral.performClick();
		list = orders(1);
		assertEquals("未确认", status(list.getAdapter(), 0));
		// The pending-points click switches back to the order tab, so Factory.orderActivity must
		// be the instance now held in mTab.
		assertEquals(Factory.orderActivity, mTab);
	}

	@Test
	public void failedLoadShowsEmptyFilteredLists() {
		UserActivity user = openUser();
		mServer.refuse("api.deals-main.example");
		user.to_order(null);
		OrderActivity orders = (OrderActivity) mTab;
		waitForToast("暂无订单信息");
		// Both filters are applied directly after the failed load to show that each builds an
		// empty adapter rather than leaving it null.
		orders.initOk();
		assertEquals(0, orders.orderListView.getAdapter().getCount());
		orders.initUnSure();
		assertEquals(0, orders.orderListView.getAdapter().getCount());
	}
}
